/*
 * Shows a programme page as two-line rows. Rehber loads the page at the "url" extra, parse keeps
 * table rows that have at least two td cells, and the ArrayAdapter below fills both lines. The
 * heading comes from the "title" extra.
 */
package com.dornelin.EPGFrekans.rehber;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.mdl.Daylist;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.List;

/**
 * One channel's programme: each table row of its page is a broadcast, its time and its title.
 */
public class TrDailyChnActivity extends Rehber<Daylist> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout first, so baslik can only be looked up after this call.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.baslik)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected BaseAdapter adapter(List<Daylist> rows) {
        // text1 is the field ArrayAdapter fills with the item's toString(). getView then
        // overwrites it with the time and fills text2 with the title.
        return new ArrayAdapter<Daylist>(this, android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTime());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getTitle());
                return view;
            }
        };
    }

    @Override
    protected void parse(Document page, List<Daylist> rows) {
        for (Element row : page.select("tr")) {
            Elements cells = row.select("td");
            if (cells.size() >= 2) {
                // Cell 1 is passed first and cell 0 second. Any cells after the first two are
                // ignored.
                rows.add(new Daylist(cells.get(1).text(), cells.get(0).text()));
            }
        }
    }
}
