/*
 * Drives the navigation drawer of several screens by calling each activity's item-selected
 * listener directly and then draining the main looper, so any intent or dialog a choice raises is
 * ready to check. Each test serves JSON or HTML bodies through pages, starts a screen on url() of
 * that path with adExtras, and then reads the launched intent or the latest dialog. The choices
 * covered are the terms link, cache clearing that spares the files directory, the share chooser,
 * and the player chooser with its follow-up store prompt.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dornelin.EPGFrekans.actvty.KanallarEspana;
import com.dornelin.EPGFrekans.actvty.Kategori;
import com.dornelin.EPGFrekans.actvty.Seir_Link;
import com.dornelin.EPGFrekans.actvty.Webplayer;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class DrawerTest extends AppTest {

    /**
     * Finds the drawer by R.id.nav_view, so only screens that inflate that view can be passed;
     * otherwise the cast gets null and getMenu throws.
     */
    private static Menu menu(Activity screen) {
        return ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * Casts the activity itself to the listener, so only screens that implement
     * OnNavigationItemSelectedListener work here; idling the main looper afterwards runs posted
     * work before the caller asserts.
     */
    private static void choose(Activity screen, int item) {
        ((NavigationView.OnNavigationItemSelectedListener) screen).onNavigationItemSelected(menu(screen).findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void termsOpenTheTermsPageInWebplayer() throws Exception {
        pages.put("/ulke.json", json("Ulke", ulke(1, "Turkey", url("/tr.json"))));
        MainActivity main = start(MainActivity.class, adExtras(new Intent()).putExtra("main_link", url("/ulke.json")));
        // The countries screen's drawer menu has no favourites item.
        assertNull(menu(main).findItem(R.id.favori));
        choose(main, R.id.terms);
        assertEquals(main.getString(R.string.info_link), next(Webplayer.class).getIntent().getStringExtra("url"));

        // An empty body is enough, since only the drawer of this screen is used.
        pages.put("/seir/", "");
        Seir_Link seir = start(Seir_Link.class, adExtras(new Intent()).putExtra("url", url("/seir/")));
        // Seir_Link's drawer has no country item but still offers terms, which opens the same
        // info_link.
        assertNull(menu(seir).findItem(R.id.country));
        choose(seir, R.id.terms);
        assertEquals(main.getString(R.string.info_link), next(Webplayer.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void clearCacheEmptiesTheCacheAloneAndShareOffersTheStorePage() throws Exception {
        pages.put("/ulke.json", json("Ulke", ulke(1, "Turkey", url("/tr.json"))));
        pages.put("/tr.json", json("Kategory", kategori(1, "News", "tr", url("/news.json"))));
        MainActivity main = start(MainActivity.class, adExtras(new Intent()).putExtra("main_link", url("/ulke.json")));
        // A file in the files directory acts as a control: clearing must delete old.txt from the
        // cache directory and leave kept.txt alone.
        File kept = new File(main.getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());
        File old = new File(main.getCacheDir(), "old.txt");
        assertTrue(old.createNewFile());
        choose(main, R.id.waste);
        assertFalse(old.exists());
        assertTrue(kept.exists());

        Kategori kategori = start(Kategori.class, adExtras(new Intent()).putExtra("ulke_url", url("/tr.json")));
        // The cache file is made again so that the same drawer item on Kategori is checked on its
        // own.
        assertTrue(old.createNewFile());
        choose(kategori, R.id.waste);
        assertFalse(old.exists());
        assertTrue(kept.exists());

        choose(main, R.id.nav_share);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the store details path for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dornelin.EPGFrekans"));
    }

    @Test
    public void thePlayerChoiceIsStoredAndMxPlayerWithNoneInstalledOffersTheStore() throws Exception {
        pages.put("/list.json", json("Kanallar", kanal(1, "One", "http://cdn.test/one.m3u8", "", "", "defaultplayer")));
        KanallarEspana channels = start(KanallarEspana.class, adExtras(new Intent()).putExtra("cat_url", url("/list.json")));
        // Only the call matters here; the row texts go unchecked before the player item is chosen.
        rows((ListView) channels.findViewById(R.id.listView), R.id.baslik);
        choose(channels, R.id.player);
        ListView players = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The player dialog offers four choices, and tapping position 2 stores the string "2"
        // under PREF_PLAYER.
        assertEquals(4, players.getCount());

        tap(players, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(channels).getString("PREF_PLAYER", null));
        // With no MX Player package registered, choosing player 2 shows a second dialog whose
        // message is mxmessage.
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        assertEquals(channels.getString(R.string.mxmessage),
                ((TextView) store.findViewById(android.R.id.message)).getText().toString());

        store.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the market URI for the MX Player package.
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", nextIntent().getDataString());

        // The list is served again with a RegexContains field, and the refresh makes the screen
        // store that value as a setting.
        pages.put("/list.json", json("Kanallar", kanal(1, "One", "http://cdn.test/one.m3u8", "", "", "defaultplayer")
                .put("RegexContains", "m3u8,1")));
        shadowOf(channels).clickMenuItem(R.id.action_refresh);
        // Waits for the second recorded fetch and for the stored RegexContains value, so the
        // preference has changed before the dialog is checked.
        waitFor(() -> seen.size() == 2 && "m3u8,1".equals(PreferenceManager.getDefaultSharedPreferences(channels)
                .getString("RegexContains", null)));
        // Changing RegexContains must raise no new dialog, so the latest dialog is still the store
        // prompt.
        assertSame("another setting asks nothing", store, ShadowDialog.getLatestDialog());
    }
}
