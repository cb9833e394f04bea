package org.talvitia.sns;

import java.io.BufferedReader;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class NetUtils {

	/** The platform's default host name check. */
	public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	/**
	 * HTTPS connections use the platform's default trust store.
	 */
	public static void setUpHttps() throws NoSuchAlgorithmException {
		HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getDefault().getSocketFactory());
	}

	/**
	 * Reads all lines, joined by line breaks.
	 */
	public static String readAll(BufferedReader reader) throws IOException {
		StringBuilder builder = new StringBuilder();
		for (String line; (line = reader.readLine()) != null;) {
			builder.append(line).append('\n');
		}
		reader.close();
		return builder.toString();
	}
}
