package org.talvitia.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.talvitia.sns.R;
import org.talvitia.sns.SnsLogger;
import org.talvitia.sns.TestLogs;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {
	private Application context;
	private HttpServer server;
	private File stored;

	@Before
	public void setUp() throws Exception {
		TestLogs.reset();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts the log server stand-in (stubs/logserver) on the port that the app's setting names. */
	private File startServer(String uid) throws Exception {
		stored = Files.createTempDirectory("logserver").toFile();
		int port = new URL(context.getString(R.string.log_server_url)).getPort();
		server = (HttpServer) Class.forName("LogServer").getMethod("start", int.class, File.class).invoke(null, port, stored);
		return new File(stored, uid);
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
	}

	private static JSONObject message(String sensId, Object value) throws Exception {
		return new JSONObject().put("SensId", sensId).put("SensVal", value);
	}

	@Test
	public void loggedMessagesAreUploadedToTheLogServer() throws Exception {
		SnsLogger logger = SnsLogger.getInstance(context);
		File file = TestLogs.logFile(context);
		File received = startServer(file.getName());
		logger.log(message("Test", "https://example.org/a/b, 2024/05/06 07:08, Zürich"));
		assertNotNull(LogUtils.parseTime(TestLogs.waitFor(context, "Test").get(0).getString("Time")));
		List<String> sent = Files.readAllLines(file.toPath());

		logger.upload(true);
		waitUntil(() -> !file.exists());
		assertFalse(file.exists());
		assertEquals(sent, Files.readAllLines(received.toPath()));
	}

	@Test
	public void uploadsUnforcedOnlyOverWifiAndAtMost1000LinesPerRequest() throws Exception {
		LogUploader uploader = new LogUploader(context, "app", context.getString(R.string.log_server_url));
		File file = uploader.getLogFile();
		File received = startServer(file.getName());
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < 1500; i++) {
			lines.add(message("Test", i).toString());
		}
		Files.write(file.toPath(), lines);

		uploader.uploadFiles(false);
		assertFalse(uploader.uploading);

		assertTrue(uploader.uploadFile(file));
		assertEquals(lines.subList(0, 1000), Files.readAllLines(received.toPath()));
		assertEquals(lines.subList(1000, 1500), Files.readAllLines(file.toPath()));

		ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		uploader.uploadFiles(false);
		waitUntil(() -> !file.exists());
		assertEquals(lines, Files.readAllLines(received.toPath()));
	}

	@Test
	public void aFailedUploadKeepsTheFile() throws Exception {
		LogUploader uploader = new LogUploader(context, "app", context.getString(R.string.log_server_url));
		File file = uploader.getLogFile();
		// postLines's slash replacement changes the sent text of "\/", so the checksum fails
		String line = message("Test", "a\\/b").toString();
		Files.write(file.toPath(), List.of(line));

		// server unreachable
		assertFalse(uploader.uploadFile(file));
		assertEquals(line, Files.readAllLines(file.toPath()).get(0));

		// wrong checksum
		File received = startServer(file.getName());
		assertFalse(uploader.uploadFile(file));
		assertEquals(line, Files.readAllLines(file.toPath()).get(0));
		assertFalse(received.exists());
	}

	@Test
	public void crossing1MiBPostsTheSizeWarningOnce() throws Exception {
		SnsLogger logger = SnsLogger.getInstance(context);
		String fill = "{\"SensId\":\"Fill\",\"SensVal\":\"" + "x".repeat(1024 * 1024 - 1 - 32) + "\"}\r\n";
		Files.write(TestLogs.logFile(context).toPath(), fill.getBytes());
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager shadow = shadowOf(notifications);

		logger.log(message("A", 1));
		waitUntil(() -> shadow.size() > 0);
		Notification warning = shadow.getAllNotifications().get(0);
		assertEquals(context.getString(R.string.warn_notif_title), warning.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		notifications.cancelAll();
		logger.log(message("B", 2));
		logger.log(message("C", 3));
		TestLogs.waitFor(context, "C");
		assertEquals(0, shadow.size());
	}
}
