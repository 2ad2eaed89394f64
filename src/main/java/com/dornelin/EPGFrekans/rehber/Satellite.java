/*
 * Reads a frequency table from the page at the "url" extra into Satel rows, which SatelliteAdapter
 * shows.
 */
package com.dornelin.EPGFrekans.rehber;

import android.widget.BaseAdapter;

import com.dornelin.EPGFrekans.adptr.SatelliteAdapter;
import com.dornelin.EPGFrekans.mdl.Satel;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.List;

/**
 * Satellite frequencies: each table row of six cells is a channel, with the screen's flag.
 */
public class Satellite extends Rehber<Satel> {

    @Override
    protected BaseAdapter adapter(List<Satel> rows) {
        return new SatelliteAdapter(this, rows);
    }

    @Override
    protected void parse(Document page, List<Satel> rows) {
        // The flag comes from this screen's intent, so every row gets the same one.
        String flag = getIntent().getStringExtra("ulke_flag");
        for (Element row : page.select("tr")) {
            Elements cells = row.select("td");
            // Rows with any other number of cells are skipped. A header row made of th cells has
            // no td cells at all.
            if (cells.size() == 6) {
                rows.add(new Satel(flag, cells.get(0).text(), cells.get(1).text(), cells.get(2).text(),
                        cells.get(3).text(), cells.get(4).text(), cells.get(5).text()));
            }
        }
    }
}
