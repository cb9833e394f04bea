/*
 * Covers the web-based stimuli: the animation list fetched from a local HTTP server, error pages
 * for replies that are unreachable or unparsable, the filtering of video and sound results, the
 * shuffled URL lists of the page and game activities, and the request filter of the game
 * WebViewClient. fetch queues a FetchTextTask through fetchContent, runs it on the test thread and
 * drains the main looper so the reply reaches the activity, whose WebView content is then read
 * back through the Robolectric shadow.
 */
package telefonica.internship.bcardoso.stimuli;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.talvitia.sns.R;
import org.talvitia.sns.TestLogs;

@RunWith(RobolectricTestRunner.class)
public class WebStimuliTest {
	// FetchTextTasks wait here; a test runs only those it points at localhost, so none reaches a real host.
	private final List<Runnable> tasks = new ArrayList<Runnable>();

	@Before
	public void setUp() throws Exception {
		TestLogs.reset();
		// Each task handed to the AsyncTask executor is only appended, so nothing runs until a
		// test calls run on it.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
	}

	private static <T extends AbstractWebBasedStimulusActivity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	private void fetch(AbstractWebBasedStimulusActivity a, int port) {
		a.fetchContent("http://127.0.0.1:" + port + "/", "UTF-8");
		// The last queued task is the one fetchContent just added; running it here makes the
		// request blocking and keeps its order fixed.
		tasks.get(tasks.size() - 1).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String page(AbstractWebBasedStimulusActivity a) {
		// This is the HTML last passed to loadData, not a URL.
		return shadowOf(a.webView).getLastLoadData().data;
	}

	private static List<Object> items(AbstractWebBasedStimulusActivity a) {
		List<Object> items = new ArrayList<Object>();
		for (Object pair : a.stimuli) {
			// Each stimulus is a Pair, and only its second part, the item itself, is compared.
			items.add(((Pair) pair).second);
		}
		return items;
	}

	@Test
	public void animationShowsFetchedItemsNextWrapsRoundAndLeavingIsLogged() throws Exception {
		// Port 0 lets the system choose a free port; every path gets the same two-image JSON
		// reply.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "{\"data\":[{\"images\":{\"fixed_width\":{\"url\":\"http://localhost/1.gif\"}}},{\"images\":{\"fixed_width\":{\"url\":\"http://localhost/2.gif\"}}}]}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		ActivityController<AnimationActivity> controller = Robolectric.buildActivity(AnimationActivity.class).setup();
		AnimationActivity a = controller.get();
		fetch(a, server.getAddress().getPort());
		// The reply has already been read, because fetch ran the task synchronously before this
		// stop.
		server.stop(0);

		assertEquals(2, a.stimuli.size());
		String first = page(a);
		assertTrue(first, first.contains("<img src=\"http://localhost/"));
		a.findViewById(R.id.button).performClick();
		assertNotEquals(first, page(a));
		a.findViewById(R.id.button).performClick();
		// With two items, the second Next click wraps round to the first page.
		assertEquals(first, page(a));

		controller.pause();
		JSONObject usage = TestLogs.waitFor(a, "StimulusUsage").get(0).getJSONObject("SensVal");
		assertEquals("ANIMATION", usage.getString("Stimulus"));
		// NextCount equals the two clicks made on the loaded list.
		assertEquals(2, usage.getInt("NextCount"));
		assertTrue(usage.getLong("TimeSpent") >= 0);
	}

	@Test
	public void unreachableOrMalformedAnswerShowsErrorPageAndNextFetchesAgain() throws Exception {
		AnimationActivity a = start(AnimationActivity.class);
		// Next while the first fetch is still running asks for nothing more
		a.findViewById(R.id.button).performClick();
		// The only task is the one queued by setup, so the early click queued nothing.
		assertEquals(1, tasks.size());
		ServerSocket socket = new ServerSocket(0);
		// Closing the socket frees a port with nothing listening, so the connection is refused.
		socket.close();
		fetch(a, socket.getLocalPort());
		String title = a.getString(R.string.page_not_reachable_title);
		assertTrue(page(a).contains("<h2>" + title + "</h2>"));

		int fetches = tasks.size();
		a.findViewById(R.id.button).performClick();
		// After the error page, Next queues a fresh fetch but is not counted as a Next.
		assertEquals(fetches + 1, tasks.size());
		assertEquals(0, a.nextCount);

		a = start(AnimationActivity.class);
		// onDataReceived is called directly, which skips the network and tests the parsing alone.
		a.onDataReceived("<html>not json</html>");
		assertTrue(page(a).contains(title));
		// an error reply without the data array
		a = start(AnimationActivity.class);
		a.onDataReceived("{\"message\":\"Invalid authentication credentials\"}");
		assertTrue(page(a).contains(title));
	}

	@Test
	public void videoLeavesOutRatedVideosAndSoundTakesEveryTrackByPopularity() throws Exception {
		VideoActivity v = start(VideoActivity.class);
		v.onDataReceived("{\"items\":[{\"id\":\"v1\"},{\"id\":\"v2\",\"contentDetails\":{\"contentRating\":{\"r\":\"x\"}}},{\"id\":\"v3\",\"contentDetails\":{}}]}");
		// v2 has a contentRating and is dropped, while v1 without contentDetails and v3 with empty
		// details are kept.
		assertEquals(2, v.stimuli.size());
		assertFalse(items(v).toString().contains("v2"));
		// Either v1 or v3 may come first, so the order of the kept videos is not fixed here.
		assertTrue(page(v).matches(".*src=\"http://www.youtube.com/embed/v[13]\\?autoplay=1\".*"));

		SoundActivity s = start(SoundActivity.class);
		s.onDataReceived("[{\"permalink_url\":\"http://localhost/a\",\"favoritings_count\":5,\"playback_count\":200},"
				+ "{\"permalink_url\":\"http://localhost/b\",\"favoritings_count\":6},{\"permalink_url\":\"http://localhost/c\",\"favoritings_count\":5,\"playback_count\":100}]");
		// Track b has no playback_count and is still kept; the comparison is by set, so order is
		// not checked.
		assertEquals(new HashSet<Object>(Arrays.asList("http://localhost/a", "http://localhost/b", "http://localhost/c")), new HashSet<Object>(items(s)));
		assertEquals(items(s).get(0), shadowOf(s.webView).getLastLoadedUrl());
		PopularityComparator popularity = new PopularityComparator(s);
		JSONObject few = new JSONObject("{\"favoritings_count\":5,\"playback_count\":200}");
		// With equal favourites, fewer plays sorts lower; with fewer favourites a track sorts
		// lower even when its play count is the one given.
		assertTrue(popularity.compare(new JSONObject("{\"favoritings_count\":5,\"playback_count\":100}"), few) < 0);
		assertTrue(popularity.compare(few, new JSONObject("{\"favoritings_count\":6}")) < 0);
	}

	@Test
	public void pagesAndGamesLoadTheirShuffledListAndGamesStayOnTheirSites() throws Exception {
		for (Class<? extends AbstractWebBasedStimulusActivity> type : Arrays.asList(TrendingGamesActivity.class, SmartVideogameActivity.class, NoBrainerVideogameActivity.class)) {
			AbstractWebBasedStimulusActivity a = start(type);
			// Each of these activities loads the first entry of its list as a URL right on start.
			assertEquals(items(a).get(0), shadowOf(a.webView).getLastLoadedUrl());
		}

		WikipediaActivity w = start(WikipediaActivity.class);
		List<Object> days = new ArrayList<Object>();
		Calendar day = Calendar.getInstance();
		// Today and the 14 days before it, formatted in English as "MMMM d, yyyy" to match the
		// article-of-the-day page titles.
		for (int i = 0; i < 15; i++, day.add(Calendar.HOUR, -24)) {
			days.add("https://en.wikipedia.org/wiki/Wikipedia:Today%27s_featured_article/" + new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).format(day.getTime()));
		}
		assertEquals(new HashSet<Object>(days), new HashSet<Object>(items(w)));
		// Same days, different order, so the list was shuffled.
		assertNotEquals(days, items(w));
		assertEquals(items(w).get(0), shadowOf(w.webView).getLastLoadedUrl());

		NoBrainerVideogameActivity g = start(NoBrainerVideogameActivity.class);
		assertEquals(Arrays.asList(g.getResources().getStringArray(R.array.no_brainer_videogames)).size(), g.stimuli.size());
		WebView view = g.webView;
		WebViewClient client = shadowOf(view).getWebViewClient();
		// A null result lets the WebView load the request itself: the game's own host and the
		// script host both pass.
		assertNull(client.shouldInterceptRequest(view, "http://agar.io/game.js"));
		assertNull(client.shouldInterceptRequest(view, "https://code.example.com/jquery.min.js"));
		// The ad host gets a response with no data, so that request loads nothing.
		assertNull(client.shouldInterceptRequest(view, "https://ads.example.com/ad.js").getData());
		assertFalse(client.shouldOverrideUrlLoading(view, "http://agar.io/"));
		// The game's root page stays in the view, while /shop is kept from loading there.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://agar.io/shop"));
	}
}
