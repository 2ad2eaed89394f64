/*
 * Checks the channel list screen: the row icon that adds and removes a favourite in Db, and how a
 * tap is routed by each channel's player type. channels() serves five channels whose last field is
 * the player type, starts KanallarEspana with cat_url and ulke, and returns its list. icon()
 * reports which drawable resource a row's overflow image was made from.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dornelin.EPGFrekans.actvty.KanallarEspana;
import com.dornelin.EPGFrekans.actvty.Vitam2;
import com.dornelin.EPGFrekans.actvty.Webplayer;
import com.dornelin.EPGFrekans.support.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class KanallarEspanaTest extends AppTest {

    private ListView channels() throws Exception {
        // By type, defaultplayer goes to Vitam2 with its stream fields as extras, embed goes to
        // Webplayer and direkac goes to an outside viewer, while the espana2 row is used to check
        // the hidden icon.
        pages.put("/news.json", json("Kanallar",
                kanal(1, "News 24", "http://cdn.test/news.m3u8", "", "", "defaultplayer"),
                kanal(2, "Web TV", url("/web.html"), "", "", "embed"),
                kanal(3, "Outside", "http://cdn.test/outside.m3u8", "", "", "direkac"),
                kanal(4, "Kanal 4", url("/k4.html"), "file=(\\S+)", "http://cdn.test/", "defaultplayer")
                        .put("RegexContains", "m3u8,1"),
                kanal(5, "Kanal 5", url("/k5.html"), "(\\S+)", "", "espana2")));
        KanallarEspana screen = start(KanallarEspana.class, adExtras(new Intent())
                .putExtra("cat_url", url("/news.json")).putExtra("ulke", "tr"));
        return screen.findViewById(R.id.listView);
    }

    /**
     * getView gets no convertView, so the row is built fresh from the current favourite state.
     */
    private static int icon(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.overflow)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theRowIconAddsAndRemovesAFavourite() throws Exception {
        ListView list = channels();
        assertEquals(Arrays.asList("News 24", "Web TV", "Outside", "Kanal 4", "Kanal 5"), rows(list, R.id.baslik));
        Db db = new Db(RuntimeEnvironment.getApplication());
        assertEquals(R.drawable.plus, icon(list, 0));

        list.getAdapter().getView(0, null, list).findViewById(R.id.overflow).performClick();
        // The click stores the channel under its id string "1" together with its name.
        assertTrue(db.chkDataId("1"));
        assertEquals("News 24", db.getAllDatam().get(0).getKanalAdi());
        assertEquals(R.drawable.minus, icon(list, 0));
        // Adding a favourite changes only the icon; the list still shows all five rows.
        assertEquals("the list keeps its rows", 5, list.getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.overflow).performClick();
        // A second click removes the favourite, which leaves the table empty.
        assertFalse(db.chkDB());
        assertEquals(R.drawable.plus, icon(list, 0));

        // The espana2 row hides its icon, and reusing that view for row 0 must show the icon
        // again; this catches a recycled view that keeps INVISIBLE.
        View hidden = list.getAdapter().getView(4, null, list);
        assertEquals(View.INVISIBLE, hidden.findViewById(R.id.overflow).getVisibility());
        View reused = list.getAdapter().getView(0, hidden, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.overflow).getVisibility());
    }

    @Test
    public void aTapRoutesByThePlayerType() throws Exception {
        ListView list = channels();
        rows(list, R.id.baslik);

        tap(list, 1);
        Intent web = nextIntent();
        assertEquals(Webplayer.class.getName(), web.getComponent().getClassName());
        assertEquals(url("/web.html"), web.getStringExtra("url"));

        tap(list, 2);
        Intent outside = nextIntent();
        // direkac hands the stream address to any app through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://cdn.test/outside.m3u8", outside.getDataString());

        tap(list, 3);
        Intent player = nextIntent();
        assertEquals(Vitam2.class.getName(), player.getComponent().getClassName());
        // The id travels as a string, and RegexContains is passed on from the channel's JSON.
        assertEquals("4", player.getStringExtra("id"));
        assertEquals(url("/k4.html"), player.getStringExtra("ServerUrl"));
        assertEquals("file=(\\S+)", player.getStringExtra("PatternText"));
        assertEquals("http://cdn.test/", player.getStringExtra("StaticText"));
        // Main_url carries the list's own address.
        assertEquals(url("/news.json"), player.getStringExtra("Main_url"));
        assertEquals("m3u8,1", player.getStringExtra("RegexContains"));
        assertEquals("Admob", player.getStringExtra("ad_id"));
    }
}
