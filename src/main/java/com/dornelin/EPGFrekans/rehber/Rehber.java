/*
 * Runs the same steps for each subclass screen. onCreate reads the ad extras, binds the adapter
 * from adapter() to the still-empty titleList, and starts Sayfa on url(). Sayfa fetches and parses
 * the page with jsoup on a background thread into a list of its own. Only onPostExecute, on the
 * main thread, copies those rows into titleList and tells the adapter. A failed fetch is logged
 * and leaves the list empty.
 */
package com.dornelin.EPGFrekans.rehber;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornelin.EPGFrekans.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A list screen that reads a web page off the main thread and shows the rows found in it. The
 * screens say only where the page is, how its rows are read and which adapter shows them.
 */
public abstract class Rehber<T> extends AppCompatActivity {

    String ad_id, app_id, banner_unit_id, inter_unit_id, iron_id;
    /**
     * This is the adapter's backing list. It changes only on the main thread, in onPostExecute.
     */
    private final List<T> titleList = new ArrayList<>();
    private BaseAdapter adapter;

    protected abstract BaseAdapter adapter(List<T> rows);

    protected abstract void parse(Document page, List<T> rows);

    protected String url() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        Intent intent = getIntent();
        ad_id = intent.getStringExtra("ad_id");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id = intent.getStringExtra("iron_id");
        ListView listView = findViewById(R.id.listView);
        adapter = adapter(titleList);
        listView.setAdapter(adapter);
        // The task starts last, so onPostExecute always finds the adapter already set.
        new Sayfa().execute(url());
    }

    private class Sayfa extends AsyncTask<String, Void, List<T>> {
        @Override
        protected List<T> doInBackground(String... url) {
            // parse fills a list that belongs to this task, so titleList is never touched off the
            // main thread.
            List<T> rows = new ArrayList<>();
            try {
                parse(Jsoup.connect(url[0]).get(), rows);
            } catch (IOException e) {
                Log.e("Rehber", "Page error: " + e.getMessage());
            }
            return rows;
        }

        @Override
        protected void onPostExecute(List<T> rows) {
            titleList.addAll(rows);
            // notifyDataSetChanged must follow the addAll on the same thread for the ListView to
            // redraw with the new rows.
            adapter.notifyDataSetChanged();
        }
    }
}
