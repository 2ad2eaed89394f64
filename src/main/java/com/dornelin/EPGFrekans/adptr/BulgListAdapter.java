/*
 * Binds a list of Gunluk entries to card rows, each showing a title and a Glide-loaded icon.
 * Tapping a card starts BulgChnActivity and passes it the entry's title, url, icon and its five ad
 * settings as extras, which Webplayer later reads under the same keys.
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
import com.dornelin.EPGFrekans.rehber.BulgChnActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter for a list of entries; tapping one opens BulgChnActivity
 */
public class BulgListAdapter extends BaseAdapter {
    /**
     * These fields are overwritten on every getView call, so they hold the views of whichever row
     * was bound last.
     */
    public TextView title;
    public ImageView flag;
    CardView cardView;

    private Activity activity;
    private LayoutInflater inflater;
    private List<Gunluk> titleList;

    public BulgListAdapter(Activity activity, List<Gunluk> titleList) {
        this.activity = activity;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int position) {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first bind and reused for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row view is reused as is; a new one is inflated, with no parent, only when
        // none is passed in.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.current_chan, null);

        title = convertView.findViewById(R.id.baslik);
        flag = convertView.findViewById(R.id.thumbnail);
        cardView = convertView.findViewById(R.id.card_view);

        // getting channel data for the row
        final Gunluk channel = titleList.get(position);

        // title
        title.setText(channel.getTitle());

            // The launcher icon stays in place until Glide finishes loading the entry's icon.
            Glide.with(activity).load(channel.getIcon())
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(flag);

        // The listener is set again on every bind, so a recycled card always opens the entry now
        // at its position and not the one it showed before.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ItemClick) {
                Intent Ac = new Intent(activity, BulgChnActivity.class);
                Ac.putExtra("title", channel.getTitle());
                Ac.putExtra("url", channel.getUrl());
                Ac.putExtra("logo", channel.getIcon());
                Ac.putExtra("ad_id", channel.getad_id());
                Ac.putExtra("app_id", channel.getapp_id());
                Ac.putExtra("banner_unit_id", channel.getbanner_unit_id());
                Ac.putExtra("inter_unit_id", channel.getinter_unit_id());
                Ac.putExtra("iron_id", channel.getiron_id());
                activity.startActivity(Ac);
            }
        });

        return convertView;
    }

    /**
     * This empties the same list object the caller passed in. The caller must call
     * notifyDataSetChanged for the list view to show the change.
     */
    public void clearData() {
        titleList.clear();
    }
}
