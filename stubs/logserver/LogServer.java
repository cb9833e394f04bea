/*
 * Stand-in for the study's log server, which can't be had: takes the POST that
 * LogUploader.postLines sends (JSON with AppId, AppUid, AppCs, vc, AppData), checks AppCs by the
 * rule of LogUploader.md5Hash, appends the AppData lines (one JSON per line) to a file named after
 * the AppUid in its folder, and answers {"status":"success"}, else {"status":"error"}.
 *
 * Start: java stubs/logserver/LogServer.java <port> <folder>
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogServer {

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("log server stand-in on port " + args[0] + ", storing in " + args[1]);
	}

	public static HttpServer start(int port, File folder) throws Exception {
		folder.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			boolean stored;
			try {
				stored = store(body, folder);
			} catch (Exception e) {
				stored = false;
			}
			byte[] answer = ("{\"status\":\"" + (stored ? "success" : "error") + "\"}").getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}

	/**
	 * Stores the AppData lines of an upload whose checksum holds. The checksum is taken over the
	 * AppData text as sent, with escaped slashes unescaped, as LogUploader.postLines takes it.
	 */
	private static boolean store(String body, File folder) throws Exception {
		Matcher uid = Pattern.compile("\"AppUid\":\"([\\w-]+)\"").matcher(body);
		Matcher cs = Pattern.compile("\"AppCs\":\"(\\w*)\"").matcher(body);
		int start = body.indexOf("\"AppData\":[") + 10;
		if (!uid.find() || !cs.find() || start < 10) {
			return false;
		}
		// split the AppData array into its elements, as sent
		List<String> lines = new ArrayList<String>();
		int depth = 0, from = start + 1, end = start;
		boolean inString = false;
		for (; depth > 0 || end == start; end++) {
			char c = body.charAt(end);
			if (inString) {
				if (c == '\\') end++;
				else if (c == '"') inString = false;
			} else if (c == '"') {
				inString = true;
			} else if (c == '[' || c == '{') {
				depth++;
			} else if ((c == ',' && depth == 1) || ((c == ']' || c == '}') && --depth == 0)) {
				lines.add(body.substring(from, end));
				from = end + 1;
			}
		}
		String data = body.substring(start, end).replace("\\/", "/") + "CHECKSUM_SALT";
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8))));
		if (!md5.substring(24).equals(cs.group(1))) {
			return false;
		}
		Files.write(new File(folder, uid.group(1)).toPath(), lines, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return true;
	}
}
