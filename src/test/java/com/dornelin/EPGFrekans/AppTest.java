/*
 * Base class for Robolectric tests. Before each test, a JDK HttpServer on a free loopback port
 * serves the strings in pages by path and records every request in seen; it is stopped after the
 * test. Helpers build the backend's JSON rows, start screens from intents as the system would, and
 * run the main looper until a list fills or a player plays. This way tests read app state only
 * after the app's callbacks have run.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The tests' host: pages served by a local HTTP server, the requests it saw, and waiting on the
 * main looper for the app's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** One request the server saw. */
    public static class Seen {
        /**
         * referer is null when the request had no Referer header, and body is "" for a request
         * without one.
         */
        public String method, path, body, referer;
    }

    /**
     * Keyed by path only, without the query. A path with no page gets a 404 with no body.
     */
    protected final Map<String, String> pages = new HashMap<>();
    /**
     * Synchronized because the server's thread adds requests while the test thread reads them.
     */
    protected final List<Seen> seen = Collections.synchronizedList(new ArrayList<>());
    protected HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = serve(0);
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    protected HttpServer serve(int port) throws IOException {
        // A backlog of 0 uses the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            Seen request = new Seen();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            request.referer = exchange.getRequestHeaders().getFirst("Referer");
            try (InputStream in = exchange.getRequestBody()) {
                request.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            seen.add(request);
            String page = pages.get(request.path);
            byte[] bytes = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
            // HttpServer reads a length of 0 as chunked, so an empty page is sent with -1, meaning
            // no body. For a missing path this gives 404 with -1.
            exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        return http;
    }

    /** The address of a path on the test's server. */
    protected String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 s, idling before each check so the condition sees
        // callbacks already posted. On timeout it fails the test instead of returning.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Lets the app's requests run for a while, for tests that wait on nothing happening. */
    protected static void settle() {
        // Always runs the full 1.5 s, so a test can check afterwards that nothing changed.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The ad extras every screen hands on. */
    protected static Intent adExtras(Intent intent) {
        // "Admob" sends the screens that branch on ad_id down the AdMob path; the other ids stay
        // empty.
        return intent.putExtra("ad_id", "Admob").putExtra("app_id", "").putExtra("banner_unit_id", "")
                .putExtra("inter_unit_id", "").putExtra("iron_id", "");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass points the intent at the given screen, so an intent captured from startActivity
        // can be replayed. setup() takes the screen through create, start and resume until it is
        // visible.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    /** The screen that the app started last, started as the system would. */
    protected static <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // started screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // The class names are compared so that a wrong screen fails with the name of the one
        // actually started.
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return start(screen, intent);
    }

    protected static Intent nextIntent() {
        // Returns null when nothing was started. Unlike next, it does not check which screen the
        // intent targets.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for a player's Vitamio view to play, and returns the address it plays. */
    protected static String stream(Activity player) {
        io.vov.vitamio.widget.VideoView video = player.findViewById(R.id.surface_view);
        // Both conditions must hold, so a player that is still resolving, or has set a URI but not
        // started, is not taken as playing.
        waitFor(() -> video.getVideoURI() != null && video.isPlaying());
        return video.getVideoURI().toString();
    }

    /** Waits for a list to show rows, and returns the texts of the given view in each. */
    protected static List<String> rows(ListView list, int textId) {
        // Waits on the adapter's count, so rows count as soon as the adapter has them, whether or
        // not the list has laid them out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView gives each row a fresh view, so every row is read, including
            // those off screen.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected static JSONObject ulke(int id, String country, String url) throws JSONException {
        // ulke is the country name in lower case, so "Poland" gives "poland". Every row shares the
        // flag flag.png.
        return new JSONObject().put("ulke_id", id).put("country", country).put("ulke", country.toLowerCase())
                .put("country_foto", "").put("ulke_flag", "flag.png").put("ulke_url", url);
    }

    protected static JSONObject kategori(int id, String name, String ulke, String url) throws JSONException {
        return new JSONObject().put("cat_id", id).put("kategory", name).put("ulke", ulke)
                .put("cat_foto", "").put("ulke_flag", "flag.png").put("cat_url", url);
    }

    /** A channel whose servers, patterns and static texts run in parallel, comma-separated. */
    protected static JSONObject kanal(int no, String name, String servers, String patterns, String statics,
                                      String playerType) throws JSONException {
        // UserAgent and Headers are empty, so a player built on them sends neither header.
        // KategoriNo is always "1".
        return new JSONObject().put("KanalNo", no).put("KanalAdi", name).put("KanalLogo", "").put("Bayrak", "")
                .put("ServerUrl", servers).put("UserAgent", "").put("Headers", "").put("PatternText", patterns)
                .put("StaticText", statics).put("KategoriNo", "1").put("PlayerType", playerType)
                .put("Aciklama", "").put("RegexContains", "");
    }

    /** The backend's answer: the rows under their key. */
    protected static String json(String key, JSONObject... rows) throws JSONException {
        // Example: json("rows", a, b) gives {"rows":[a,b]}.
        return new JSONObject().put(key, new JSONArray(Arrays.asList(rows))).toString();
    }

    /** Taps a row as a finger would. */
    protected static void tap(ListView list, int position) {
        // performItemClick calls the list's OnItemClickListener with the row's view, position and
        // id, without the row having to be on screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }
}
