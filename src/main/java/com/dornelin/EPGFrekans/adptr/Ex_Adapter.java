/*
 * Binds a list of Favori channels to rows that show each channel's name and logo, loaded by Glide
 * with the launcher icon as placeholder. The rows only display data and set no click handlers.
 */
package com.dornelin.EPGFrekans.adptr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.mdl.Favori;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter showing the name and logo of each channel in a list
 */
public class Ex_Adapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Favori> titleList;

    public Ex_Adapter(Activity activity, List<Favori> titleList) {
        this.activity = activity;
        this.titleList = titleList;
    }

    /**
     * This constructor leaves activity unset. getView needs activity to get the inflater and to
     * start Glide, so rows can only be drawn by an adapter built with the two-argument
     * constructor.
     */
    public Ex_Adapter(List<Favori> titleList) {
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
        // The inflater is fetched once, then reused; row views are inflated only when no recycled
        // view is given.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_actsearch, null);
        }

        final TextView title = convertView.findViewById(R.id.baslik);
        final ImageView flag = convertView.findViewById(R.id.thumbnail);

        title.setText(titleList.get(position).getKanalAdi());

        Glide.with(activity).load(titleList.get(position).getKanalLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(flag);

        return convertView;
    }

    /**
     * This empties the caller's own list, because the constructor stores that same reference.
     */
    public void clearData() {
        titleList.clear();
    }
}
