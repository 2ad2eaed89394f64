/*
 * Shows Satel entries, one row each with six text fields filled from the Satel getters and a flag
 * image loaded with Glide. getView reuses a recycled row when given one and sets every widget from
 * the item at that position.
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
import com.dornelin.EPGFrekans.mdl.Satel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SatelliteAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Satel> titleList;

    /**
     * Overwritten on every bind, so between calls these fields point only at the widgets of the
     * last bound row.
     */
    private TextView kanal, uydu, frekans, pol, sr, fec;
    ImageView flag;

    public SatelliteAdapter(Activity activity, List<Satel> titleList) {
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
        // The position is used as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row still holds another entry's values until each text and the flag are set
        // below.
        if (view == null)
            view = inflater.inflate(R.layout.uydu_item, null);

        kanal = view.findViewById(R.id.kanal);
        uydu = view.findViewById(R.id.uydu);
        frekans = view.findViewById(R.id.frekans);
        pol = view.findViewById(R.id.pol);
        sr = view.findViewById(R.id.sr);
        fec = view.findViewById(R.id.fec);
        flag = view.findViewById(R.id.flag);

        // getting satellite data for the row
        Satel m = titleList.get(i);

        kanal.setText(m.getKanal());

        uydu.setText(m.getUydu());

        frekans.setText(m.getFrekans());

        pol.setText(m.getPol());

        sr.setText(m.getSr());

        fec.setText(m.getFec());

        // The launcher icon shows until getFlag's image loads, and Glide drops any earlier load
        // still aimed at this reused ImageView.
        Glide.with(activity)
                .load(m.getFlag())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher))
                .into(flag);

        return view;
    }

    /**
     * Clears the caller's list without notifying, so old rows stay on screen until
     * notifyDataSetChanged runs.
     */
    public void clearData() {
        titleList.clear();
    }
}
