/*
 * Exercises the channel players reached from KanallarEspana: Vitam2 for the defaultplayer, espana
 * and espana2 channel types, Vitam handing a web channel to Webplayer, and GetSource's POST. Most
 * tests serve a channel list as JSON at /list.json, open it, tap a row through play and then read
 * the address the video view received. Other tests cover fallback across comma-separated server
 * addresses, extracting an address from a fetched page, hand-off to Exoplay, the settings dialog's
 * sliders, and the stored PlayLinked row in the default SharedPreferences, which outlives one
 * player within a test unless cleared.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dornelin.EPGFrekans.actvty.Exoplay;
import com.dornelin.EPGFrekans.actvty.KanallarEspana;
import com.dornelin.EPGFrekans.actvty.Vitam;
import com.dornelin.EPGFrekans.actvty.Vitam2;
import com.dornelin.EPGFrekans.actvty.Webplayer;
import com.dornelin.EPGFrekans.firstone.GetSource;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.vov.vitamio.widget.VideoView;

public class Vitam2Test extends AppTest {

    /** Vitam2 as the channel list opens it for the channel at position. */
    private Vitam2 play(int position, JSONObject... channels) throws Exception {
        // Each call replaces the served list, so a later play in the same test sees only its own
        // channels.
        pages.put("/list.json", json("Kanallar", channels));
        KanallarEspana list = start(KanallarEspana.class, adExtras(new Intent()).putExtra("cat_url", url("/list.json")));
        ListView rows = list.findViewById(R.id.listView);
        // The titles are not used; reading them ensures the adapter has rows before the tap.
        rows(rows, R.id.baslik);
        tap(rows, position);
        return next(Vitam2.class);
    }

    @Test
    public void theListLoadsReadablyAndTheStoredRowPlays() throws Exception {
        Vitam2 player = play(1, kanal(1, "One", "http://cdn.test/one.m3u8", "", "", "defaultplayer"),
                kanal(2, "Two", "http://cdn.test/two.m3u8", "", "", "defaultplayer"));
        ListView list = player.findViewById(R.id.lv_videolayout);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Readability rule: the first row's text colour and the hepsi panel's background must
        // differ in luminance by more than 0.5, so white text (1.0) on a black panel (0.0) passes
        // with a difference of 1.0.
        int text = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.baslik)).getCurrentTextColor();
        int panel = ((ColorDrawable) player.findViewById(R.id.hepsi).getBackground()).getColor();
        assertTrue(Math.abs(Color.luminance(text) - Color.luminance(panel)) > 0.5);
        // Tapping row 1 stores 1 as PlayLinked, and the second channel's address is the one
        // played.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(player).getInt("PlayLinked", -1));
        assertEquals("http://cdn.test/two.m3u8", stream(player));
    }

    @Test
    public void aListShorterThanTheStoredRowStillPlaysTheChannel() throws Exception {
        Vitam2 first = play(1, kanal(1, "One", "http://cdn.test/one.m3u8", "", "", "defaultplayer"),
                kanal(2, "Two", "http://cdn.test/two.m3u8", "", "", "defaultplayer"));
        stream(first);
        // The list is cut to one channel and Vitam2 restarts with the first player's intent; the
        // stored row 1 lies past the single row, yet two.m3u8, now absent from the list, must
        // still play.
        pages.put("/list.json", json("Kanallar", kanal(1, "One", "http://cdn.test/one.m3u8", "", "", "defaultplayer")));
        Vitam2 player = start(Vitam2.class, first.getIntent());
        ListView list = player.findViewById(R.id.lv_videolayout);
        waitFor(() -> list.getCount() == 1);
        assertEquals("http://cdn.test/two.m3u8", stream(player));
    }

    @Test
    public void whenTheStreamFailsVitam2PlaysTheNextDirectServerWithoutFetchingIt() throws Exception {
        pages.put("/b.m3u8", "#EXTM3U");
        // One channel with two comma-separated servers, a direct address and a served one; the
        // regex and prefix fields hold matching blank entries, so neither server has a rule.
        Vitam2 player = play(0, kanal(1, "One", "http://cdn.test/a.m3u8," + url("/b.m3u8"), " , ", " , ", "defaultplayer"));
        ListView list = player.findViewById(R.id.lv_videolayout);
        waitFor(() -> list.getCount() == 1);
        assertEquals("http://cdn.test/a.m3u8", stream(player));
        // seen must not grow across the failure, so switching to b.m3u8 issues no request for it
        // even though the server would answer.
        int before = seen.size();
        // The error is raised directly, with a null player, as the video view's error listener
        // would report a failure.
        player.onError(null, 1, 0);
        settle();
        assertEquals(url("/b.m3u8"), stream(player));
        assertEquals(before, seen.size());
    }

    @Test
    public void vitamHandsAWebChannelToWebplayerAndPlaysNothingOfIt() throws Exception {
        // Vitam starts on the intent Vitam2 received, so it opens the same list at row 0.
        Vitam player = start(Vitam.class, play(0, kanal(1, "One", "http://cdn.test/one.m3u8", "", "", "defaultplayer"),
                kanal(2, "Web", url("/web.html"), "", "", "embed")).getIntent());
        ListView list = player.findViewById(R.id.lv_videolayout);
        waitFor(() -> list.getCount() == 2);
        assertEquals("http://cdn.test/one.m3u8", stream(player));
        // Tapping the embed row must start Webplayer while the video view keeps the first
        // channel's address, so nothing of the web channel is set on it.
        tap(list, 1);
        assertEquals(Webplayer.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("http://cdn.test/one.m3u8", ((VideoView) player.findViewById(R.id.surface_view)).getVideoURI().toString());
    }

    @Test
    public void theSettingsIconOpensTheBrightnessAndVolumeDialog() throws Exception {
        Vitam2 player = play(0, kanal(1, "One", "http://cdn.test/one.m3u8", "", "", "defaultplayer"));
        player.findViewById(R.id.ayar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<SeekBar> sliders = new ArrayList<>();
        sliders(dialog.getWindow().getDecorView(), sliders);
        assertEquals(2, sliders.size());
        // The second slider drives the music stream: progress 3 gives STREAM_MUSIC volume 3, so
        // progress maps one to one onto volume steps.
        sliders.get(1).setProgress(3);
        assertEquals(3, player.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Depth-first, in child order, so list indexes follow layout order; views that are neither
     * SeekBar nor ViewGroup are skipped.
     */
    private static void sliders(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sliders(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void aPageStreamComesFromTheNextServerWhenTheFirstHasNoMatch() throws Exception {
        pages.put("/a.html", "nothing here");
        pages.put("/b.html", "var src = 'live\\/b.m3u8';");
        Vitam2 player = play(0, kanal(1, "Paged", url("/a.html") + "," + url("/b.html"),
                "src = '([^']+)',src = '([^']+)'", "http://cdn.test/,http://cdn.test/", "defaultplayer"));
        assertEquals("http://cdn.test/live/b.m3u8", stream(player));
    }

    @Test
    public void aVitamioChannelIsHandedToExoplay() throws Exception {
        Vitam2 player = play(0, kanal(5, "Vita", "http://cdn.test/v.m3u8", "", "", "vitamio"));
        // Vitam2 plays nothing of a vitamio channel: it finishes and starts Exoplay with the
        // address in ServerUrl and the type in PlayerType.
        waitFor(player::isFinishing);
        Intent exo = nextIntent();
        assertEquals(Exoplay.class.getName(), exo.getComponent().getClassName());
        assertEquals("http://cdn.test/v.m3u8", exo.getStringExtra("ServerUrl"));
        assertEquals("vitamio", exo.getStringExtra("PlayerType"));
    }

    @Test
    public void anEspanaChannelPostsAndPlaysTheAddressBetweenTheMarkers() throws Exception {
        pages.put("/post", "<script>var x = {\"file\",\"live\\/es.m3u8\"};</script>");
        Vitam2 player = play(0, kanal(6, "Es", url("/post"), "\"file\"*\",\"", "http://cdn.test/", "espana")
                .put("UserAgent", "id=6&token=t").put("Headers", "http://referer.test/"));
        assertEquals("http://cdn.test/live/es.m3u8", stream(player));
        AppTest.Seen post = seen.stream().filter(r -> r.path.equals("/post")).findFirst().get();
        assertEquals("POST", post.method);
        assertEquals("id=6&token=t", post.body);
        assertEquals("http://referer.test/", post.referer);
    }

    @Test
    public void thePostRunsOffTheCallingThreadAndItsFailureReachesTheCaller() throws Exception {
        pages.put("/post", "page");
        List<Thread> connecting = new ArrayList<>();
        ProxySelector system = ProxySelector.getDefault();
        // The replacement selector records the thread of each connection attempt; restoring the
        // system selector in finally keeps it from leaking into other tests.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                connecting.add(Thread.currentThread());
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            assertEquals("page", new GetSource().postNew(url("/post"), "", "", "a=1"));
            // The path /none is not served, and the failure must reach the caller as
            // FileNotFoundException rather than a null or empty result.
            assertThrows(FileNotFoundException.class, () -> new GetSource().postNew(url("/none"), "", "", ""));
        } finally {
            ProxySelector.setDefault(system);
        }
        // One entry per postNew call, none on the test thread, so both the successful and the
        // failing request connect elsewhere.
        assertEquals(2, connecting.size());
        assertFalse(connecting.contains(Thread.currentThread()));
    }

    @Test
    public void anEspanaPageWithoutTheMarkersPlaysNothing() throws Exception {
        pages.put("/post", "no stream today");
        // The reply lacks both <a> and </a>, so no address is set, stream reads empty and the
        // player stays open instead of finishing.
        Vitam2 player = play(0, kanal(6, "Es", url("/post"), "<a>,</a>", "", "espana").put("UserAgent", "id=6"));
        assertEquals("", stream(player));
        assertTrue(!player.isFinishing());
    }

    @Test
    public void anEspana2ChannelPlaysTheFirstMatchOrTheGroupItsRuleNames() throws Exception {
        pages.put("/post2", "s('a.mp4') s('b.m3u8') s('c.m3u8')");
        JSONObject first = kanal(7, "Es2", url("/post2"), "s\\('([^']+)'\\)", "http://cdn.test/", "espana2");
        // Without RegexContains the first match, a.mp4, plays.
        assertEquals("http://cdn.test/a.mp4", stream(play(0, first)));
        // Clearing the preferences drops the stored row so the second play starts fresh.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        JSONObject ruled = kanal(8, "Es2", url("/post2"), "s\\('([^']+)'\\)", "http://cdn.test/", "espana2")
                .put("RegexContains", "m3u8,1");
        assertEquals("http://cdn.test/b.m3u8", stream(play(0, ruled)));
    }
}
