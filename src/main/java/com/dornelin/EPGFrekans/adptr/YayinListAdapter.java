/*
 * Lists Gunluk channels as cards that open TrDailyChnActivity for the tapped channel. getView
 * binds the title and the icon, then sets a click listener that captures the Gunluk at that
 * position. A tap sends the channel's title, url and logo, plus the ad, app, banner, interstitial
 * and iron identifiers, as intent extras. The title, flag and cardView fields are overwritten on
 * every bind and refer to the views of the row bound last.
 */
package com.dornelin.EPGFrekans.adptr;

import android.app.Activity;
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
import com.dornelin.EPGFrekans.rehber.TrDailyChnActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class YayinListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Gunluk> titleList;
    /**
     * These are reassigned on each getView call, so code outside this adapter that reads them sees
     * only the row bound most recently.
     */
    public TextView title;
    public ImageView flag;
    CardView cardView;


    public YayinListAdapter(Activity activity, List<Gunluk> titleList) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.current_chan, null);

        title =  convertView.findViewById(R.id.baslik);
        flag =  convertView.findViewById(R.id.thumbnail);
        cardView = convertView.findViewById(R.id.card_view);

        // Declared final so the listener keeps this row's entry. A recycled view gets a new
        // listener on its next bind, so a tap always opens the channel currently shown.
        final Gunluk channel = titleList.get(position);

        title.setText(channel.getTitle());
        // The launcher icon stands in until the channel icon loads.
        Glide.with(activity).load(channel.getIcon()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(flag);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //kanal adı, logo, url yolla
                Intent intent = new Intent(activity, TrDailyChnActivity.class);
                intent.putExtra("title", channel.getTitle());
                intent.putExtra("url", channel.getUrl());
                intent.putExtra("logo", channel.getIcon());
                intent.putExtra("ad_id", channel.getad_id());
                intent.putExtra("app_id", channel.getapp_id());
                intent.putExtra("banner_unit_id", channel.getbanner_unit_id());
                intent.putExtra("inter_unit_id", channel.getinter_unit_id());
                intent.putExtra("iron_id", channel.getiron_id());

                activity.startActivity(intent);
            }
        });



    return convertView;
    }

    /**
     * Empties the list in place and sends no change notification, so the view keeps showing the
     * old rows until it is told to refresh.
     */
    public void clearData() {

        titleList.clear();

    }
}
