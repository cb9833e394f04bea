package org.talvitia.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.util.Log;

import com.app.install.id.util.Installation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talvitia.sns.NetUtils;
import org.talvitia.sns.NotificationHelper;
import org.talvitia.sns.R;
import org.talvitia.sns.SnsLogger;
import org.talvitia.sns.StorageUtils;

/**
 * Accepts log messages and transmits them asynchronously.
 *
 */
public class LogUploader implements Runnable {
	static final String TAG = LogUploader.class.getSimpleName();
	
	private Context context;
	
	// number of written messages between two upload attempts
	public int flushInterval = 2000;
	
	public boolean enabled = false;
	
	public boolean closed = false;

	// the URL of the log server
	public String hostUrl;
	
	// app id sent with each upload
	private String appId;
	
	// the version code of the app
	private int versionCode = 0;

	private ConnectivityManager connectivityManager;
	
	public boolean paused;
	
	private MessageQueue queue;
	private boolean running;
	private Thread worker;
	
	boolean uploading = false;
	
	File logDir;
	private File logFile;
	

	
	// file lock between LogUploader and LogUploadTask
	private final static Object fileLock = new Object();
	
	public LogUploader(Context context, String appId, String hostUrl) {
		this.context = context;
		this.appId = appId;
		this.hostUrl = hostUrl;
		
		Installation.ensureId(context);
		
		queue = new MessageQueue();
		
		LogUtils.getElapsedSeconds();
		logDir = StorageUtils.getDirectory(context, "logs");
		
		// the default log file is named after the installation id
		logFile = new File(logDir, Installation.getId(context));
		Log.i(TAG, "default log file: " + logFile);

		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		try {
		    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		    versionCode = packageInfo.versionCode;
		} catch (Exception ex) {
			Log.e(TAG, "Cannot obtain version code due to " + ex, ex);
		}
	}
	
	/**
	 * Calculates a salted checksum for the input string.
	 * 
	 * @param s the string to get a hash from
	 * @return the last 8 hex digits of the salted MD5 hash, an empty string for empty input
	 */
	public static String md5Hash(String s) {
		if (s.length() == 0)
			return "";
		
		s += "CHECKSUM_SALT";

		
		String md5 = null;
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes());
			
			String md5Full = "";
			for (int i = 0; i < bytes.length; i++) {
				md5Full += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
			}
			md5 = md5Full.substring(md5Full.length()-8, md5Full.length());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	    return md5;
	}
	
	/**
	 * Reads a log file, uploads it partially (1 log msgs/line, limits to 1000 lines), rewrites the file for the remaining lines, and deletes it, when the file is empty.
	 * 
	 * @param file the file to upload
	 * @return <code>TRUE</code> if a part was uploaded and lines remain in the file
	 * @throws IOException if reading the file isn't possible
	 */
	boolean uploadFile(File file) throws IOException {

		boolean success = false;
		
		// only allow the transmitter or the upload task to access the file at a time
		synchronized(fileLock) {
			
			if (!file.exists())
				return success;
			
			// read the lines of the file
			BufferedReader reader = new BufferedReader(new FileReader(file));
			
			JSONArray lines = new JSONArray();
			int MAX_LINES_TRANSFERRED = 1000;
			
			int numLinesUploaded = 0;
			String line;
			while ((line = reader.readLine())!=null && numLinesUploaded < MAX_LINES_TRANSFERRED) {
				try {
					JSONObject json = new JSONObject(line);
					lines.put(json);
				} catch (JSONException ex) {
					Log.e(TAG, "ERROR: Could not parse log to JSON: '" + line + "'", ex);
				}
				numLinesUploaded++;
			}
			
			
			if (lines.length() == 0) {
				// skip uploading if there are no lines to be uploaded ...
				reader.close();
			} else if (postLines(file, lines)) {
				// interesting: we need the last string 'line'...
				Log.d(TAG,"successfully uploaded " + numLinesUploaded + " lines from " + file.getName());
				
				// we consumed all content in the log file, delete it
				if (line == null) {
					reader.close();
					boolean deleted = file.delete();
					if (!deleted)
						Log.e(TAG, "no more data in log, log file deleted == " + deleted);
				} else {
					// create a temporary file next to the log file
					File tmpFile = new File(file.getAbsolutePath() + "tmp");
					
					// open a writer for the temporary file
					FileWriter fw = new FileWriter(tmpFile);

					// write everything to the file that hasn't being uploaded yet
					int linesWritten = 0;
					do {
						fw.write(line);
						fw.write("\r\n");
						linesWritten++;
					} while((line = reader.readLine()) != null);
					
					// close the writer and the reader for the log file
					fw.close();
					reader.close();
					
					boolean logFileDeleted = file.delete();
					boolean tmpFileRenamed = tmpFile.renameTo(file);
					
					String msg = "uploaded partially. Wrote remaining " + linesWritten + " lines into temp file and renamed to original. original deleted == " + logFileDeleted + ", tmp renamed == " + tmpFileRenamed;
						Log.d(TAG, msg);
					success = true;
				}
			} else {
				// close the reader
				reader.close();
				
				Log.i(TAG, "upload not successful, try again later");
			}
		}
		
		return success;
	}
	
	/**
	 * Transmits any log lines at once.
	 * @param lines log messages
	 */
	private boolean postLines(File file, JSONArray lines) {
		boolean post = false;
		
		String uid = file.getName();
		String content = lines.toString();
		String cs = md5Hash(content.replaceAll("\\\\/", "/"));
		
		try {
			// build the post request
			JSONObject root = new JSONObject();
			root.put("AppId", appId);
			root.put("AppUid", uid);
			root.put("AppCs", cs);
			root.put("vc", versionCode);
			root.put("AppData", lines);
			
			Log.d(TAG, "Connecting to host: " + hostUrl);
			URL url = new URL(hostUrl);
			
			HttpURLConnection conn;
			String protocol = url.getProtocol();
			boolean isHttps = protocol.toLowerCase().equals("https");
			if (isHttps) {
				// prepare HTTPS before connecting
				NetUtils.setUpHttps();
				
				HttpsURLConnection tmpConn = (HttpsURLConnection) url.openConnection();
				tmpConn.setHostnameVerifier(NetUtils.hostnameVerifier);
				
				conn = tmpConn;
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			
			
			conn.setDoOutput(true);
			conn.setDoInput(true);
			
			conn.setRequestMethod("POST");
			conn.setRequestProperty("User-Agent", "GYUserAgentAndroid");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setUseCaches (false);
			
			DataOutputStream output = new DataOutputStream(conn.getOutputStream());
			
			String st = root.toString().replaceAll("\\\\\\\\\\\\/", "/");
			// because every forward slash is escaped with one or more slashes (according to the depth)
			Log.v(TAG, "dataString: " + st);
			Log.v(TAG, st.length() + " bytes, hash: " + cs);
			output.write(st.getBytes());
			output.flush();
			output.close();
			
			// read the response
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String buffer = NetUtils.readAll(reader);
			JSONObject jsonBuffer = new JSONObject(buffer);
			
			post = jsonBuffer.getString("status").equals("success");
			
			String msg = hostUrl + ", " + uid + ", " + lines.length() + " lines, " + LogUtils.formatDouble(st.length() / 1024.0) + " kb, response: '" + jsonBuffer + "' == " + (post ? "success" : "failed");
			Log.i(TAG, msg);
			
		} catch(Exception ex) {
			SnsLogger.logException(context, "JsonLogTransmitter", "upload()", ex);
			post = false;
		}
		return post;
	}
	
	/**
	 * Starts the worker thread that writes queued messages to the log files.
	 */
    public final void start() {
    	if (!running) {
    		running = true;
    		worker = new Thread(this);
    		worker.start();
    	}
    }
    
    /**
     * Adds a single log message to the {@link #queue}.
     * @param name the name of the log file the message is written to
     * @param json log message
     */
    public final void log(String name, JSONObject json) {
    	String message = json.toString();
    	LogMessage item = new LogMessage(name , message);
    	queue.enqueue(item);
    }
    
    /**
	 * Starts the upload process of the log files as {@link Thread}, if connected to WiFi or if forced.<br>
	 * <br>
	 * The logs are divided into chunks of 1000 lines (max) for each log file.
	 */
	public final synchronized void uploadFiles(boolean forceUploadOverMobile) {
		if (!uploading) {
		    boolean isWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			if (isWifi || forceUploadOverMobile) {
				uploading = true;
			    
			    // start the upload thread
			    LogUploadTask uploadRunnable = new LogUploadTask(this);
			    Thread uploadThread = new Thread(uploadRunnable);
			    uploadThread.start();
			}
		} else {
			Log.w(TAG, "startUploadFiles(..) - already uploading");
		}
	}
    
    public final boolean isRunning() {
    	return running;
    }
    
    public final File getLogFile() {
    	return logFile;
    }
	
    /**
     * Reads the message queue and writes the message to the log destination.
     */
	@Override
	public void run() {
		// upload the log files left from earlier sessions
		uploadFiles(false);
		
		int count = 0;
		do {
			try {
				LogMessage logMessage = queue.peek();
				
				if (logMessage != null) {
					// fetch the message from the queue
					try {
						// build the file
						File file = new File(logDir, logMessage.name);

						synchronized(fileLock) {
							if(!file.exists()) {
								file.createNewFile();
							}
							long lengthBefore = file.length();
							
							// append the message to the file
							boolean append = true;
							BufferedWriter writer = new BufferedWriter(new FileWriter(file, append));
							writer.append(logMessage.content);
							writer.append("\r\n");
							writer.close();
							
							long lengthAfter = file.length();
							
							boolean crossedSizeThresh = false;
							crossedSizeThresh |= isThresholdCrossed(lengthBefore, lengthAfter, 5 * 1024 * 1024);
							crossedSizeThresh |= isThresholdCrossed(lengthBefore, lengthAfter, 1 * 1024 * 1024);
							crossedSizeThresh |= isThresholdCrossed(lengthBefore, lengthAfter, 2 * 1024 * 1024);
							
							if (crossedSizeThresh) {
								Log.i(TAG, file.getName() + " size crossed thresh: " + lengthBefore + " --> " + lengthAfter);
								NotificationHelper.showNotification(context, R.string.warn_notif_title, R.string.warn_notif_text);
							}
						}

					} catch(Exception ex) {
						Log.e(TAG, "could not write message to file", ex);
					}
					
					
					if (count % flushInterval == 0) {
						// flush the log file to the upload
						uploadFiles(false);
					} 
					
					count++;
					// destroy the message before looking at the next one
					queue.take();
				}
			} catch (Exception ex) {
				Log.e(TAG, "unexpected exception in run()", ex);
				try {
					// sleep at least 1s to avoid a tight loop
					Thread.sleep(1000);
				} catch (InterruptedException ex2) {
					// nothing to do here
				}
			}
        } while(running);

		uploadFiles(false);
		
        Log.i(TAG, "run() left");
	}
	
	/**
	 * Checks if the old size is < thres and the new size >= thres.
	 * @param lengthBefore old size
	 * @param lengthAfter new size
	 * @param thresh threshold to check
	 * @return true if the threshold was crossed
	 */
	private static boolean isThresholdCrossed(long lengthBefore, long lengthAfter,
			long thresh) {
		return lengthBefore < thresh && lengthAfter >= thresh;
	}

}
