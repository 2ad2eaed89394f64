/*
 * Checks the favourites screen, which lists channels marked with the row icon on KanallarEspana.
 * favourites() builds that state through the UI and returns the Favorim activity opened from the
 * drawer, and each test then taps or removes rows. A tap starts Vitam2 by default, or Vitam when
 * PREF_PLAYER is "1". The second favourite's stream address is pulled from an HTML page by the
 * channel's pattern.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dornelin.EPGFrekans.actvty.Favorim;
import com.dornelin.EPGFrekans.actvty.KanallarEspana;
import com.dornelin.EPGFrekans.actvty.Vitam;
import com.dornelin.EPGFrekans.actvty.Vitam2;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import io.vov.vitamio.widget.VideoView;

public class FavorimTest extends AppTest {

    /**
     * Two channels marked with their + icon, then the favourites opened from the drawer. The second
     * is a page whose stream address the pattern finds.
     */
    private Favorim favourites() throws Exception {
        pages.put("/two.html", "file: 'http://cdn.test/two.m3u8'");
        pages.put("/list.json", json("Kanallar",
                kanal(1, "One", "http://cdn.test/one.m3u8", "", "", "defaultplayer"),
                kanal(2, "Two", url("/two.html"), "file: '([^']+)'", "", "defaultplayer")));
        KanallarEspana channels = start(KanallarEspana.class, adExtras(new Intent()).putExtra("cat_url", url("/list.json")));
        ListView list = channels.findViewById(R.id.listView);
        // rows is called before the clicks, as everywhere the adapter's row views are used.
        rows(list, R.id.baslik);
        list.getAdapter().getView(0, null, list).findViewById(R.id.overflow).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.overflow).performClick();
        NavigationView drawer = channels.findViewById(R.id.nav_view);
        // The activity's listener is called directly with the favourites item, and next returns
        // the Favorim screen this launches.
        channels.onNavigationItemSelected(drawer.getMenu().findItem(R.id.favori));
        return next(Favorim.class);
    }

    @Test
    public void showsTheFavouritesAndATapPlaysOneInVitam2() throws Exception {
        ListView list = favourites().findViewById(R.id.listView);
        assertEquals(Arrays.asList("One", "Two"), rows(list, R.id.baslik));
        tap(list, 0);
        Intent play = nextIntent();
        // Main_url is "favori", which marks the launch as coming from the favourites list rather
        // than from a category address.
        assertEquals("favori", play.getStringExtra("Main_url"));
        Vitam2 player = start(Vitam2.class, play);
        assertEquals("http://cdn.test/one.m3u8", stream(player));

        // Tapping position 1 in the player's own channel list switches the VideoView to the second
        // favourite, whose page must first be fetched and matched, hence the wait.
        tap(player.findViewById(R.id.lv_videolayout), 1);
        VideoView video = player.findViewById(R.id.surface_view);
        waitFor(() -> video.getVideoURI().toString().equals("http://cdn.test/two.m3u8"));
    }

    @Test
    public void withPlayerOneATapPlaysInVitam() throws Exception {
        // commit writes the setting at once, so it is in place before the favourites screen reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_PLAYER", "1").commit();
        ListView list = favourites().findViewById(R.id.listView);
        rows(list, R.id.baslik);
        tap(list, 1);
        // Position 1 is the page-based channel, so Vitam gets the matched address and not the page
        // URL.
        assertEquals("http://cdn.test/two.m3u8", stream(next(Vitam.class)));
    }

    @Test
    public void removingTheLastFavouriteClosesTheScreen() throws Exception {
        Favorim favorim = favourites();
        ListView list = favorim.findViewById(R.id.listView);
        rows(list, R.id.baslik);
        // On this screen the row icon removes a favourite, and the list redraws with one row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.overflow).performClick();
        assertEquals("the list shows the one left", 1, list.getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.overflow).performClick();
        // Removing the last favourite finishes the activity.
        assertTrue(favorim.isFinishing());
    }

    @Test
    public void withNoFavouritesTheCountriesRowSaysTheListIsEmpty() throws Exception {
        // A country row with id 9993 and an empty link; with no favourites stored, a tap shows a
        // dialog titled Empty Favorite List instead of opening a screen.
        pages.put("/ulke.json", json("Ulke", ulke(9993, "Favorites", "")));
        MainActivity main = start(MainActivity.class, adExtras(new Intent()).putExtra("main_link", url("/ulke.json")));
        ListView list = main.findViewById(R.id.listView);
        rows(list, R.id.baslik);
        tap(list, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Empty Favorite List", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
