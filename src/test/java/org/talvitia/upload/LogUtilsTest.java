/*
 * Checks LogUtils rounding, time formatting and parsing, and recursive deletion under the app
 * cache folder, plus the blocking first-in-first-out behaviour of MessageQueue; each test stands
 * alone and shares no state with the others.
 */
package org.talvitia.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

	@Test
	public void logUtilsRoundFormatAndParse() {
		assertEquals("3.14", LogUtils.formatDouble(3.14159));
		// Rounding 1.999 to two places gives 2.00, and the result comes back as "2.0", so trailing
		// zeros past the first decimal are not kept.
		assertEquals("2.0", LogUtils.formatDouble(1.999));
		// GregorianCalendar months count from zero, so 5 is June and matches the "06" in the
		// expected text; both sides use local time.
		long time = new GregorianCalendar(2013, 5, 20, 14, 28, 1).getTimeInMillis();
		assertEquals("2013-06-20 14:28:01", LogUtils.formatTime(time));
		assertEquals(time, LogUtils.parseTime("2013-06-20 14:28:01").getTime());
		// A dotted date that does not fit the dash pattern yields null instead of an exception.
		assertNull(LogUtils.parseTime("20.06.2013"));
	}

	@Test
	public void recursiveDeleteEmptiesTheFolderButKeepsIt() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logs");
		File nested = new File(new File(dir, "old"), "a.txt");
		nested.getParentFile().mkdirs();
		File top = new File(dir, "b.txt");
		assertTrue(nested.createNewFile() && top.createNewFile());
		// The tree holds a file in a subfolder and one at the top, so the call must descend before
		// it reports success.
		assertTrue(LogUtils.recursiveDelete(dir));
		assertFalse(nested.exists());
		assertFalse(top.exists());
		assertTrue(dir.isDirectory());
	}

	@Test(timeout = 10000)
	public void messageQueueWaitsForMessagesAndKeepsTheirOrder() throws Exception {
		MessageQueue queue = new MessageQueue();
		List<LogMessage> taken = new CopyOnWriteArrayList<LogMessage>();
		Thread reader = new Thread(() -> taken.add(queue.take()));
		reader.start();
		// The reader is given 300 ms; still being alive afterwards shows that take blocks while
		// the queue is empty.
		reader.join(300);
		assertTrue(reader.isAlive());

		LogMessage first = new LogMessage("Test", "1");
		LogMessage second = new LogMessage("Test", "2");
		queue.enqueue(first);
		queue.enqueue(second);
		// This join has no limit of its own, so only the 10-second test timeout ends a take that
		// never returns.
		reader.join();
		assertSame(first, taken.get(0));
		// peek leaves the head in place, which is why the following take still returns the second
		// message.
		assertSame(second, queue.peek());
		assertSame(second, queue.take());
	}
}
