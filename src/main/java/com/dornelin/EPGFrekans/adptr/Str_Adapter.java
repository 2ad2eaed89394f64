/*
 * Shows a list of Kanal entries as rows, each holding the channel name and its logo loaded by
 * Glide. The count and each bound row come straight from titleList, and a row's list position
 * serves as its id.
 */
package com.dornelin.EPGFrekans.adptr;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.actvty.Vitam;
import com.dornelin.EPGFrekans.mdl.Favori;
import com.dornelin.EPGFrekans.mdl.Kanal;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class Str_Adapter extends BaseAdapter {
		private Activity activity;
		
		private LayoutInflater inflater;
		
		private List<Kanal> titleList;
	

		public Str_Adapter(Activity activity, List<Kanal> titleList) {
			this.activity = activity;
			this.titleList = titleList;
		}
		public Str_Adapter(Vitam activity, List<Favori> list) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (inflater == null)
				inflater = (LayoutInflater) activity
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			
			// Recycled views are reused, and both the title and the thumbnail are set again on
			// every call.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.item_actsearch, null);

			
			TextView title =  convertView.findViewById(R.id.baslik);
			ImageView thumbNail =  convertView.findViewById(R.id.thumbnail);

			title.setText(titleList.get(position).getKanalAdi());

			
			// Until the logo loads, the launcher icon is shown as a placeholder.
			Glide.with(activity).load(titleList.get(position).getKanalLogo()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(thumbNail);
			
			return convertView;
		}

		 /**
		  * Clears the list in place without notifying, so notifyDataSetChanged has to be called
		  * before the view shows the empty list.
		  */
		 public void clearData() {
		       
		        titleList.clear(); 
		       
		    }
}
