/*
 * Shows a list of Ulke entries, one row each with a thumbnail and four text fields. getView reuses
 * a recycled row when given one, fills the country name, ulke_id, ulke_url and ulke texts from the
 * item at that position, and loads country_foto with Glide.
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
import com.dornelin.EPGFrekans.mdl.Ulke;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class Main_Adapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Kept by reference, so clearData empties the caller's list as well.
	 */
	private List<Ulke> titleList;

	public Main_Adapter(Activity activity, List<Ulke> titleList) {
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
		// The position doubles as the id.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {

		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null)
			view = inflater.inflate(R.layout.country_list_row, null);

		TextView titleid = view.findViewById(R.id.baslik_id);
		TextView suku = view.findViewById(R.id.suku);
		TextView title = view.findViewById(R.id.baslik);
		TextView url = view.findViewById(R.id.baslik_tarih);
		ImageView thumbNail = view.findViewById(R.id.thumbnail);

		// Glide shows the launcher icon until country_foto loads and drops any earlier load still
		// aimed at a recycled ImageView.
		Glide.with(activity)
				.load(titleList.get(i).country_foto)
				.apply(new RequestOptions()
						.placeholder(R.mipmap.ic_launcher))
				.into(thumbNail);

		title.setText(titleList.get(i).country);

		titleid.setText(String.valueOf(titleList.get(i).ulke_id));

		url.setText(String.valueOf(titleList.get(i).ulke_url));

		suku.setText(String.valueOf(titleList.get(i).ulke));

		return view;
	}

	/**
	 * After clearing, the notify makes getCount return 0 and the list redraw empty.
	 */
	public void clearData() {
		titleList.clear();
		notifyDataSetChanged();
	}
}
