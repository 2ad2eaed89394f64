/*
 * Checks the countries screen: loading and refreshing its list, how often a failed fetch is tried,
 * reactions to preference changes, how a tapped row is routed by country id, and leaving by
 * pressing back twice. main() serves four countries whose ids pick each route and starts
 * MainActivity on them. queues() counts live Volley CacheDispatcher threads, which lets a test
 * tell how many request queues a screen made.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.CacheDispatcher;
import com.dornelin.EPGFrekans.actvty.KanallarEspana;
import com.dornelin.EPGFrekans.actvty.Kategori;
import com.dornelin.EPGFrekans.actvty.Webplayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

public class MainActivityTest extends AppTest {

    private MainActivity main() throws Exception {
        // Id 7 opens Kategori, 9998 opens Webplayer, 888 opens KanallarEspana and 9999 opens its
        // link in a browser view.
        pages.put("/ulke.json", json("Ulke", ulke(7, "Turkey", url("/tr.json")), ulke(9998, "Web TV", url("/web.html")),
                ulke(888, "All channels", url("/all.json")), ulke(9999, "Website", "http://site.test/")));
        return start(MainActivity.class, adExtras(new Intent()).putExtra("main_link", url("/ulke.json")));
    }

    /** The Volley request queues running, one cache thread each. */
    private static long queues() {
        // Each started Volley RequestQueue runs one CacheDispatcher thread, so this count follows
        // the number of queues.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count();
    }

    @Test
    public void showsTheCountriesAndTheRefreshItemReloadsThem() throws Exception {
        MainActivity main = main();
        ListView list = main.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Turkey", "Web TV", "All channels", "Website"), rows(list, R.id.baslik));

        // An answer with the Ulke key but no items.
        pages.put("/ulke.json", json("Ulke"));
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // Both conditions are needed: the second fetch must be recorded and the spinner stopped,
        // otherwise the count could be read before the answer is applied.
        waitFor(() -> seen.size() == 2 && !swipe.isRefreshing());
        assertEquals("an answer with no rows empties the list", 0, list.getCount());

        pages.put("/ulke.json", json("Ulke", ulke(8, "Spain", url("/es.json"))));
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Spain"), rows(list, R.id.baslik));
        // Refreshing twice must not add a second banner to frAdView.
        assertEquals("one banner", 1, ((FrameLayout) main.findViewById(R.id.frAdView)).getChildCount());
    }

    @Test
    public void aFailedFetchIsTriedAgainThreeTimesAtMostOnOneQueue() throws Exception {
        // Threads left by earlier tests may still run, so the count is taken before and compared
        // after.
        long queues = queues();
        MainActivity main = start(MainActivity.class, adExtras(new Intent()).putExtra("main_link", url("/none.json")));
        settle();
        // No page is served for /none.json, and four recorded fetches are the first try plus three
        // more.
        assertEquals(4, seen.size());
        // All attempts go through one new queue rather than a queue for each try.
        assertEquals(1, queues() - queues);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void theCacheSettingWipesOnceAndOtherSettingsAskNothing() throws Exception {
        MainActivity main = main();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(main);
        // Writing PREF_PLAYER as "2" raises a dialog; it is kept as store and dismissed, so any
        // later dialog would show up as a new latest one.
        settings.edit().putString("PREF_PLAYER", "2").commit();
        Dialog store = ShadowDialog.getLatestDialog();
        store.dismiss();

        settings.edit().putBoolean("PREF_CACHE", true).commit();
        // The listener clears the cache and sets PREF_CACHE back to false, so the wipe runs once
        // for each switch.
        assertFalse(settings.getBoolean("PREF_CACHE", true));
        File kept = new File(main.getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());
        settings.edit().putInt("PlayLinked", 1).commit();
        // Another key such as PlayLinked leaves the files directory untouched and raises no
        // dialog.
        assertTrue(kept.exists());
        assertSame(store, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTapRoutesByTheCountryId() throws Exception {
        ListView list = main().findViewById(R.id.listView);
        rows(list, R.id.baslik);

        tap(list, 0);
        Intent kategori = nextIntent();
        assertEquals(Kategori.class.getName(), kategori.getComponent().getClassName());
        assertEquals("Turkey", kategori.getStringExtra("ulke"));
        assertEquals("7", kategori.getStringExtra("ulke_id"));
        assertEquals(url("/tr.json"), kategori.getStringExtra("ulke_url"));
        // The country's name, its id as a string, its link and the list's own address are all
        // passed on.
        assertEquals(url("/ulke.json"), kategori.getStringExtra("main_link"));

        tap(list, 1);
        Intent web = nextIntent();
        assertEquals(Webplayer.class.getName(), web.getComponent().getClassName());
        assertEquals(url("/web.html"), web.getStringExtra("url"));

        tap(list, 2);
        Intent channels = nextIntent();
        assertEquals(KanallarEspana.class.getName(), channels.getComponent().getClassName());
        assertEquals(url("/all.json"), channels.getStringExtra("cat_url"));

        tap(list, 3);
        Intent browser = nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://site.test/", browser.getDataString());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = main();
        // The first back does not finish the activity, and the second one does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
