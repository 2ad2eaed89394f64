/*
 * Binds Kategory entries to category rows, reading the public fields cat_foto, kategory, cat_id,
 * cat_url and ulke directly into the image and text views. clearData empties the list and redraws
 * at once.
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
import com.dornelin.EPGFrekans.mdl.Kategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter for the list of categories
 */
public class Kategory_Adapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Kategory> titleList;

    public Kategory_Adapter(Activity activity, List<Kategory> titleList) {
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
        // The inflater is fetched on first use, and a recycled row view is reused whenever one is
        // passed in.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cat_list_row, null);
        }

        final TextView titleId = convertView.findViewById(R.id.baslik_id);
        TextView suku = convertView.findViewById(R.id.suku);
        TextView title = convertView.findViewById(R.id.baslik);
        TextView url = convertView.findViewById(R.id.baslik_tarih);
        ImageView flag = convertView.findViewById(R.id.thumbnail);

        // The launcher icon shows until Glide has loaded the category image from cat_foto.
        Glide.with(activity).load(titleList.get(position).cat_foto)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(flag);

        title.setText(titleList.get(position).kategory);
        // String.valueOf lets these fields be non-String values. A null reference appears as the
        // text "null".
        titleId.setText(String.valueOf(titleList.get(position).cat_id));
        url.setText(String.valueOf(titleList.get(position).cat_url));
        suku.setText(String.valueOf(titleList.get(position).ulke));

        return convertView;
    }

    /**
     * This clears the list the caller passed in, since it is the same object. Notifying right away
     * makes the list view show no rows at once.
     */
    public void clearData() {
        titleList.clear();
        notifyDataSetChanged();
    }
}
