/*
 * Checks the guide screens that scrape HTML: TrDaily and PolishActivity list channel links, their
 * channel screens read a programme table, and Satellite reads a frequency table. startServer is
 * overridden so served pages sit on the port of the trdaily_link string, because TrDaily is
 * started with no url extra and its page is served at that resource's path. countries() builds a
 * countries list whose rows lead to the Polish guide and the satellite page. GUIDE is shared by
 * the channel-list tests.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelin.EPGFrekans.rehber.PolishActivity;
import com.dornelin.EPGFrekans.rehber.PolishChnActivity;
import com.dornelin.EPGFrekans.rehber.Satellite;
import com.dornelin.EPGFrekans.rehber.TrDaily;
import com.dornelin.EPGFrekans.rehber.TrDailyChnActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;

/** The TV guides and the satellite frequencies, read from web pages. */
public class GuideTest extends AppTest {

    /**
     * Three links, of which the tests expect only the two with program.html and an image to become
     * rows, in page order; the About link is left out.
     */
    static final String GUIDE = "<html><body><h1>Guide</h1>"
            + "<a href=\"program.html?c=1\"><img src=\"one.png\">One TV</a>"
            + "<a href=\"/about.html\">About</a>"
            + "<a href=\"program.html?c=2\"><img src=\"two.png\">Two TV</a></body></html>";

    /** The guide pages' server, where the settings point. */
    @Override
    public void startServer() throws IOException {
        // The port comes from the resource so that requests to that address reach the test server.
        server = serve(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.trdaily_link)).getPort());
    }

    private MainActivity countries() throws Exception {
        // Ids 99966 and 9994 route to the Polish guide and to the satellite screen, as the tap
        // tests show.
        pages.put("/ulke.json", json("Ulke", ulke(99966, "Polish guide", url("/pl/guide.html")),
                ulke(9994, "Satellite", url("/uydu.html"))));
        return start(MainActivity.class, adExtras(new Intent()).putExtra("main_link", url("/ulke.json")));
    }

    private static ListView list(android.app.Activity screen) {
        return screen.findViewById(R.id.listView);
    }

    @Test
    public void trDailyShowsItsChannelsAndACardShowsTheProgramme() throws Exception {
        // Only the path of trdaily_link is used as the page key, since its host and port already
        // lead to this server.
        pages.put(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.trdaily_link)).getPath(), GUIDE);
        pages.put("/program.html", "<table><tr><th>Time</th><th>Title</th></tr>"
                + "<tr><td>08:00</td><td>Morning news</td></tr><tr><td>20:00</td><td>Film</td></tr></table>");
        ListView channels = list(start(TrDaily.class, adExtras(new Intent())));
        assertEquals(Arrays.asList("One TV", "Two TV"), rows(channels, R.id.baslik));

        // The click goes to the row's card_view.
        channels.getAdapter().getView(1, null, channels).findViewById(R.id.card_view).performClick();
        Intent card = nextIntent();
        // The relative href program.html?c=2 resolves against the guide page's address, giving
        // /program.html?c=2.
        assertEquals(url("/program.html?c=2"), card.getStringExtra("url"));
        assertEquals("Admob", card.getStringExtra("ad_id"));
        TrDailyChnActivity programme = start(TrDailyChnActivity.class, card);
        assertEquals("Two TV", ((TextView) programme.findViewById(R.id.baslik)).getText().toString());
        ListView broadcasts = list(programme);
        // The header row of th cells gives no entry; each td pair becomes one row, with the time
        // in text1 and the title in text2.
        assertEquals(Arrays.asList("08:00", "20:00"), rows(broadcasts, android.R.id.text1));
        assertEquals(Arrays.asList("Morning news", "Film"), rows(broadcasts, android.R.id.text2));
    }

    @Test
    public void aCountryRowOpensThePolishGuideWhoseCardsOpenItsProgrammes() throws Exception {
        pages.put("/pl/guide.html", GUIDE);
        ListView rows = list(countries());
        rows(rows, R.id.baslik);
        tap(rows, 0);
        ListView channels = list(next(PolishActivity.class));
        assertEquals(Arrays.asList("One TV", "Two TV"), rows(channels, R.id.baslik));
        channels.getAdapter().getView(0, null, channels).findViewById(R.id.card_view).performClick();
        // This guide lives under /pl/, so the same kind of relative href resolves to
        // /pl/program.html?c=1.
        assertEquals(url("/pl/program.html?c=1"), next(PolishChnActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void aPageWithNoChannelsShowsAnEmptyList() throws Exception {
        pages.put("/pl/guide.html", "<html><body><a href=\"/about.html\">About</a></body></html>");
        ListView channels = list(start(PolishActivity.class, adExtras(new Intent()).putExtra("url", url("/pl/guide.html"))));
        // settle is used instead of waitFor, because the expected state, an empty list, may
        // already hold before the fetch ends.
        settle();
        assertEquals(0, channels.getAdapter().getCount());
    }

    @Test
    public void aCountryRowOpensTheSatelliteFrequencies() throws Exception {
        pages.put("/uydu.html", "<table><tr><th>Channel</th><th>Satellite</th></tr>"
                + "<tr><td>TRT 1</td><td>Türksat 4A</td><td>11794</td><td>V</td><td>30000</td><td>5/6</td></tr>"
                + "<tr><td>ATV</td><td>Türksat 4A</td><td>12380</td><td>H</td><td>27500</td><td>3/4</td></tr></table>");
        ListView rows = list(countries());
        rows(rows, R.id.baslik);
        tap(rows, 1);
        ListView frequencies = list(next(Satellite.class));
        // The header row is skipped, and the first cell of each data row fills kanal.
        assertEquals(Arrays.asList("TRT 1", "ATV"), rows(frequencies, R.id.kanal));
        View atv = frequencies.getAdapter().getView(1, null, frequencies);
        // The remaining five cells go in order to uydu, frekans, pol, sr and fec.
        assertEquals(Arrays.asList("Türksat 4A", "12380", "H", "27500", "3/4"), Arrays.asList(
                text(atv, R.id.uydu), text(atv, R.id.frekans), text(atv, R.id.pol), text(atv, R.id.sr), text(atv, R.id.fec)));
    }

    @Test
    public void aSatellitePageWithOnlyAHeaderShowsAnEmptyList() throws Exception {
        // A table with only th cells yields no rows.
        pages.put("/uydu.html", "<table><tr><th>Channel</th><th>Satellite</th><th>Frequency</th></tr></table>");
        ListView frequencies = list(start(Satellite.class, adExtras(new Intent()).putExtra("url", url("/uydu.html"))));
        settle();
        assertEquals(0, frequencies.getAdapter().getCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
