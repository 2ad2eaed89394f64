/*
 * Lists Gunluk channels as cards with a title and an icon, and opens PolishChnActivity for the
 * tapped card. Each bind takes that row's Gunluk into a final local, so the card's click handler
 * reads title, url, icon and the ad, app, banner, inter and iron ids from the row it was made for.
 * These travel as Intent extras under fixed string keys.
 */
package com.dornelin.EPGFrekans.adptr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.mdl.Gunluk;
import com.dornelin.EPGFrekans.rehber.PolishChnActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PolListAdapter extends BaseAdapter {

    /**
     * Reassigned on every bind, so between calls these fields point only at the widgets of the
     * last bound row.
     */
    public TextView title;
    public ImageView flag;
    CardView cardView;

    private Activity activity;
    private LayoutInflater inflater;
    private List<Gunluk> titleList;

    public PolListAdapter(Activity activity, List<Gunluk> titleList) {
        this.activity = activity;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int location) {
        return titleList.get(location);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated without a parent; a recycled row is reused and its title, icon and
        // listener are all set again below.
        if (view == null)
            view = inflater.inflate(R.layout.current_chan, null);

        title = view.findViewById(R.id.baslik);
        flag = view.findViewById(R.id.thumbnail);
        cardView = view.findViewById(R.id.card_view);

        // Read once into a final local so the anonymous listener can capture it; a later bind of
        // the same view replaces the listener along with the row.
        final Gunluk channel = titleList.get(i);

        // title
        title.setText(channel.getTitle());

        // The launcher icon stands in until the channel icon loads, and Glide drops an earlier
        // load still aimed at a reused ImageView.
        Glide.with(activity)
                .load(channel.getIcon())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher))
                .into(flag);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the listener i names the new Intent and hides the row position; row data
                // comes only from channel.
                Intent i = new Intent(activity, PolishChnActivity.class);

                i.putExtra("title", channel.getTitle());
                i.putExtra("url", channel.getUrl());
                i.putExtra("logo", channel.getIcon());
                i.putExtra("ad_id", channel.getad_id());
                i.putExtra("app_id", channel.getapp_id());
                i.putExtra("banner_unit_id", channel.getbanner_unit_id());
                i.putExtra("inter_unit_id", channel.getinter_unit_id());
                i.putExtra("iron_id", channel.getiron_id());

                activity.startActivity(i);
            }
        });
        return view;
    }

    /**
     * Empties the caller's list without notifying, so the screen keeps the old cards until
     * notifyDataSetChanged is called.
     */
    public void clearData() {
        titleList.clear();
    }
}
