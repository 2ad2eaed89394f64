/*
 * Checks the category screen reached from the countries list. categories() serves a country, its
 * four categories and a sub-list, taps the country and returns Kategori's list. One test follows a
 * category whose link is another category list, which reloads the same ListView in place, and then
 * back, which restores the first list; the other checks how category ids choose between Seir_Link
 * and KanallarEspana.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.dornelin.EPGFrekans.actvty.KanallarEspana;
import com.dornelin.EPGFrekans.actvty.Kategori;
import com.dornelin.EPGFrekans.actvty.Seir_Link;

import org.junit.Test;

import java.util.Arrays;

public class KategoriTest extends AppTest {

    private ListView categories() throws Exception {
        pages.put("/ulke.json", json("Ulke", ulke(7, "Turkey", url("/tr.json"))));
        // Id 1111 leads to a sub-list, 99960 to Seir_Link with its pattern as the third argument,
        // and 88888 to KanallarEspana.
        pages.put("/tr.json", json("Kategory", kategori(1, "News", "tr", url("/news.json")),
                kategori(1111, "Sports", "tr", url("/sports.json")),
                kategori(99960, "Web channels", "source: \"([^\"]+)\"", url("/seir/?id=btv")),
                kategori(88888, "Espana", "es", url("/es.json"))));
        pages.put("/sports.json", json("Kategory", kategori(2, "Football", "tr", url("/football.json"))));
        MainActivity main = start(MainActivity.class, adExtras(new Intent()).putExtra("main_link", url("/ulke.json")));
        ListView countries = main.findViewById(R.id.listView);
        rows(countries, R.id.baslik);
        tap(countries, 0);
        return next(Kategori.class).findViewById(R.id.listView);
    }

    @Test
    public void aSubListRowReloadsTheListAndBackBringsTheFirstOneBack() throws Exception {
        ListView list = categories();
        // The list's context is the Kategori activity, which is needed to press back.
        Kategori kategori = (Kategori) list.getContext();
        assertEquals(Arrays.asList("News", "Sports", "Web channels", "Espana"), rows(list, R.id.baslik));

        tap(list, 1);
        // The sub-list arrives over the network, so the test waits until the adapter holds one
        // row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Football"), rows(list, R.id.baslik));

        // Back on a sub-list reloads the first list instead of closing the screen.
        kategori.onBackPressed();
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("News", rows(list, R.id.baslik).get(0));
    }

    @Test
    public void aTapRoutesByTheCategoryId() throws Exception {
        ListView list = categories();
        rows(list, R.id.baslik);

        tap(list, 2);
        Intent seir = nextIntent();
        assertEquals(Seir_Link.class.getName(), seir.getComponent().getClassName());
        // The regex passed as the third argument arrives as the ulke extra.
        assertEquals("source: \"([^\"]+)\"", seir.getStringExtra("ulke"));
        assertEquals(url("/seir/?id=btv"), seir.getStringExtra("url"));

        tap(list, 3);
        Intent espana = nextIntent();
        assertEquals(KanallarEspana.class.getName(), espana.getComponent().getClassName());
        assertEquals(url("/es.json"), espana.getStringExtra("cat_url"));

        // An ordinary category opens KanallarEspana with its name as kategory.
        tap(list, 0);
        Intent channels = nextIntent();
        assertEquals(KanallarEspana.class.getName(), channels.getComponent().getClassName());
        assertEquals(url("/news.json"), channels.getStringExtra("cat_url"));
        assertEquals("News", channels.getStringExtra("kategory"));
    }
}
