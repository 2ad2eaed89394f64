/*
 * Checks Seir_Link, which scrapes channel links from a page's nav_vodlist list, stores them in
 * Seirbase and on a tap opens Chn or Exoplay depending on PREF_PLAYER. It also checks those two
 * players on channels with several servers, whose server, pattern and static fields are
 * comma-separated lists used entry by entry. A server whose page gives no match is passed over for
 * the next one. scraped() sets the player, serves the list page and starts Seir_Link, and
 * twoServers() builds a channel intent whose first server page has no match and whose second does.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dornelin.EPGFrekans.actvty.Chn;
import com.dornelin.EPGFrekans.actvty.Exoplay;
import com.dornelin.EPGFrekans.actvty.MX;
import com.dornelin.EPGFrekans.actvty.Seir_Link;
import com.dornelin.EPGFrekans.mdl.Favori;
import com.dornelin.EPGFrekans.support.Seirbase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Seir_Link's scraped channels and the players it opens: Chn and Exoplay. */
public class SeirLinkTest extends AppTest {

    private ListView scraped(String player) throws Exception {
        // commit makes the player choice visible before Seir_Link starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_PLAYER", player).commit();
        pages.put("/seir/", "<div class=\"sidebar1\"><ul class=\"nav_vodlist\">"
                + "<li><a href=\"one.html\"><img src=\"one.png\">One</a></li>"
                + "<li><a href=\"two.html\"><img src=\"two.png\">Two</a></li></ul></div>");
        // The ulke extra carries the regex later run on each channel page; the ?id=btv query is
        // dropped when the relative hrefs resolve, giving /seir/one.html.
        Seir_Link seir = start(Seir_Link.class, adExtras(new Intent()).putExtra("url", url("/seir/?id=btv"))
                .putExtra("ulke", "source: \"([^\"]+)\"").putExtra("ulke_flag", "flag.png"));
        return seir.findViewById(R.id.listView);
    }

    @Test
    public void showsAndStoresTheScrapedChannelsAndATapOpensChnWithPlayerTwo() throws Exception {
        ListView list = scraped("2");
        assertEquals(Arrays.asList("One", "Two"), rows(list, R.id.baslik));
        List<Favori> stored = new Seirbase(RuntimeEnvironment.getApplication()).getAllDatam();
        // The scraped links are stored as absolute addresses, in page order.
        assertEquals(Arrays.asList(url("/seir/one.html"), url("/seir/two.html")),
                stored.stream().map(Favori::getServerUrl).collect(Collectors.toList()));

        tap(list, 1);
        Intent chn = nextIntent();
        assertEquals(Chn.class.getName(), chn.getComponent().getClassName());
        assertEquals(url("/seir/two.html"), chn.getStringExtra("ServerUrl"));
        // Main_url "seir" marks this screen as the source.
        assertEquals("seir", chn.getStringExtra("Main_url"));
    }

    /** The address Exoplay opened with its User-Agent header. */
    private static String played(VideoView video) {
        // The private field is read by reflection; it stays null until a URI is set, so the wait
        // covers the page fetch and the match.
        waitFor(() -> ReflectionHelpers.getField(video, "mUri") != null);
        return ReflectionHelpers.getField(video, "mUri").toString();
    }

    @Test
    public void withPlayerZeroATapPlaysTheAddressFromTheChannelPageInExoplay() throws Exception {
        // The captured text has escaped slashes, and the played address has them removed.
        pages.put("/seir/one.html", "player({source: \"http:\\/\\/cdn.test\\/one.m3u8\"})");
        ListView list = scraped("0");
        rows(list, R.id.baslik);
        tap(list, 0);
        Exoplay exo = next(Exoplay.class);
        VideoView video = exo.findViewById(R.id.video_view);
        assertEquals("http://cdn.test/one.m3u8", played(video));
        // The last fetch sends the channel page as its Referer.
        assertEquals(url("/seir/one.html"), seen.get(seen.size() - 1).referer);
    }

    @Test
    public void chnShowsItsMessageWhenTheOnlyServerHasNoMatch() throws Exception {
        pages.put("/seir/one.html", "no stream");
        ListView list = scraped("2");
        rows(list, R.id.baslik);
        tap(list, 0);
        Chn chn = next(Chn.class);
        TextView message = chn.findViewById(R.id.empty);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        // With one server and no match, Chn shows this message in its empty view.
        assertEquals("Unable to play this channel.", message.getText().toString());
    }

    /** A channel as Chn and Exoplay get it, whose first server's page has no match. */
    private Intent twoServers(String playerType) {
        pages.put("/a.html", "nothing");
        pages.put("/b.html", "file: 'live\\/b.m3u8'");
        return adExtras(new Intent()).putExtra("id", "1").putExtra("KanalAdi", "Two servers")
                .putExtra("ServerUrl", url("/a.html") + "," + url("/b.html"))
                .putExtra("PatternText", "file: '([^']+)',file: '([^']+)'")
                .putExtra("StaticText", "http://cdn.test/,http://cdn.test/").putExtra("Headers", "")
                .putExtra("UserAgent", "").putExtra("PlayerType", playerType).putExtra("Main_url", "seir");
    }

    @Test
    public void chnGoesOnToTheSecondServerAndPlaysByItsType() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_PLAYER", "2").commit();
        Chn own = start(Chn.class, twoServers("vitamioplayer"));
        // vitamioplayer plays the stream inside Chn itself.
        assertEquals("http://cdn.test/live/b.m3u8", stream(own));

        Chn handing = start(Chn.class, twoServers("defaultplayer"));
        // With PREF_PLAYER at "2", defaultplayer makes Chn pass the address to MX and finish.
        waitFor(handing::isFinishing);
        Intent mx = nextIntent();
        assertEquals(MX.class.getName(), mx.getComponent().getClassName());
        assertEquals("http://cdn.test/live/b.m3u8", mx.getStringExtra("cat_url"));
    }

    @Test
    public void whenTheStreamFailsChnPlaysTheNextDirectServerWithoutFetchingIt() throws Exception {
        pages.put("/b.m3u8", "#EXTM3U");
        // With both pattern entries blank, the servers are played as given, and seen stays empty.
        Chn chn = start(Chn.class, twoServers("vitamioplayer").putExtra("ServerUrl", "http://cdn.test/a.m3u8," + url("/b.m3u8"))
                .putExtra("PatternText", " , "));
        stream(chn);
        // Reporting an error to Chn's listener moves playback to the next server.
        chn.onError(null, 1, 0);
        settle();
        assertEquals(url("/b.m3u8"), stream(chn));
        assertEquals(0, seen.size());
    }

    @Test
    public void exoplayPlaysTheSecondServerWithTheUserAgentAndShowsTheMessageWhenAllFail() throws Exception {
        Exoplay exo = start(Exoplay.class, twoServers("exoplayer").putExtra("UserAgent", "Tester/1.0"));
        VideoView video = exo.findViewById(R.id.video_view);
        assertEquals("http://cdn.test/live/b.m3u8", played(video));
        // The UserAgent extra becomes the only header passed to the VideoView.
        assertEquals(Collections.singletonMap("User-Agent", "Tester/1.0"), ReflectionHelpers.getField(video, "mHeaders"));

        // With b.html removed and c.html never served, no server matches, so the message shows and
        // no URI is set.
        pages.remove("/b.html");
        Exoplay failing = start(Exoplay.class, twoServers("exoplayer").putExtra("ServerUrl", url("/a.html") + "," + url("/c.html")));
        TextView message = failing.findViewById(R.id.empty);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(null, shadowOf((VideoView) failing.findViewById(R.id.video_view)).getVideoURIString());
    }
}
