/*
 * Backs a grid of Kanal entries and lets each row toggle its favorite status in the Db store.
 * getView binds the row's text and image, then asks Db whether the row's cat_id is saved. A saved
 * row gets the minus icon and has its stored server URL, player type, pattern, static text and
 * headers refreshed from the list entry. An unsaved row gets the plus icon. Tapping the icon reads
 * that status again, removes or adds a Favori built from the entry, and invalidates the adapter so
 * the visible rows rebind with the new icon. Each Db use opens its own instance and closes it
 * before returning.
 */
package com.dornelin.EPGFrekans.adptr;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.mdl.Favori;
import com.dornelin.EPGFrekans.mdl.Kanal;
import com.dornelin.EPGFrekans.support.Db;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SeirAdapter extends BaseAdapter {
		private Activity activity;
		private LayoutInflater inflater;
		private List<Kanal> titleList;
		/**
		 * Set by each bind and each click to the status that was checked last. It is shared by all
		 * rows, so it holds only the most recent row's result.
		 */
		private boolean icon = false;

		/**
		 * These fields copy the tapped entry when a click happens and are passed to the Favori
		 * constructor, so they hold the values of the last row that was tapped.
		 */
		private int KanalNo;
		private String KanalAdi;
		private String KategoriNo;
		private String Aciklama;
		private String Bayrak;
		private String KanalLogo;
	   private String ServerUrl;
	  private String PlayerType;
	  private String PatternText;
	  private String StaticText;
	  private String Headers;
    private  String UserAgent;
	
	public SeirAdapter(Activity activity, List<Kanal> titleList) {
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
			// The inflater is fetched from the activity on the first bind and reused after that.
			if (inflater == null)
				inflater = (LayoutInflater) activity
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// A recycled row view is reused as it is, so every text, the image and the click
			// listener below are set again for the new position.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.channel_grid, null);

			TextView isim_id =  convertView.findViewById(R.id.baslik_id);
			TextView ulke =  convertView.findViewById(R.id.suku);
			TextView title =  convertView.findViewById(R.id.baslik);
			TextView url =  convertView.findViewById(R.id.baslik_tarih);
			ImageView thumbNail =  convertView.findViewById(R.id.thumbnail);
			final ImageView overflow =  convertView.findViewById(R.id.overflow);

            //title
			title.setText(titleList.get(position).kategory);
			isim_id.setText(String.valueOf(titleList.get(position).cat_id));
			url.setText(String.valueOf(titleList.get(position).cat_url));
			ulke.setText(String.valueOf(titleList.get(position).ulke));
			

			// Glide shows the launcher icon as a placeholder until cat_foto loads into the
			// thumbnail.
			Glide.with(activity).load(titleList.get(position).cat_foto).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(thumbNail);

			final Db dk = new Db(activity);
			// For a row that is already saved, the stored record is updated on every bind, so
			// scrolling writes to the database.
			if(dk.chkDataId(String.valueOf(titleList.get(position).cat_id))){
				overflow.setImageResource(R.drawable.minus);
				icon = true;
				dk.update(String.valueOf(titleList.get(position).cat_id),String.valueOf(titleList.get(position).getServerUrl()) ,  titleList.get(position).getPlayerType(),  titleList.get(position).getPatternText(),  titleList.get(position).getStaticText(), titleList.get(position).getHeaders() );
			}
			else{
				overflow.setImageResource(R.drawable.plus);
				icon = false;
			}
			dk.close();

			overflow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		        // cat_id passes through String.valueOf and then parseInt, so a value that is not a
		        // decimal integer throws NumberFormatException here.
		        KanalNo = Integer.parseInt(String.valueOf(titleList.get(position).cat_id));
				KanalAdi = titleList.get(position).getKanalAdi();
				KategoriNo = titleList.get(position).getKategoriNo();
				Aciklama = titleList.get(position).getAciklama();
				Bayrak = titleList.get(position).getBayrak();
				KanalLogo = titleList.get(position).getKanalLogo();
                ServerUrl = titleList.get(position).getServerUrl();
            PlayerType = titleList.get(position).getPlayerType();
            PatternText = titleList.get(position).getPatternText();
            StaticText = titleList.get(position).getStaticText();
            Headers = titleList.get(position).getHeaders();
            UserAgent = titleList.get(position).getUserAgent();

					final Db dk = new Db(activity);
					// The status is read again from Db rather than taken from the icon drawn at
					// bind time, because the shared icon field may have been changed by another
					// row since then.
					icon = dk.chkDataId(String.valueOf(titleList.get(position).cat_id));

					if(icon==true){
						dk.RemoveFavo(new Favori(KanalNo,KanalAdi,KategoriNo,Aciklama,Bayrak,KanalLogo,ServerUrl,PlayerType,PatternText,StaticText,Headers,UserAgent));
						SeirAdapter.this.notifyDataSetChanged();
						SeirAdapter.this.notifyDataSetInvalidated();
						Toast.makeText(activity, R.string.chndel, Toast.LENGTH_SHORT).show();
					}
					else{
						dk.RemoveFavo(new Favori(KanalNo,KanalAdi,KategoriNo,Aciklama,Bayrak,KanalLogo,ServerUrl,PlayerType,  PatternText,StaticText, Headers,UserAgent));
						dk.AddtoFavorites(new Favori(KanalNo,KanalAdi,KategoriNo,Aciklama,Bayrak,KanalLogo,ServerUrl,PlayerType,  PatternText,StaticText, Headers,UserAgent));
						// Both notifications make the list rebind its visible rows, which redraws
						// the plus or minus icon from the updated Db.
						SeirAdapter.this.notifyDataSetChanged();
						SeirAdapter.this.notifyDataSetInvalidated();
						Toast.makeText(activity, R.string.chnadd, Toast.LENGTH_SHORT).show();
					}
					dk.close();
				}
			});
			
			return convertView;
		}

	    /**
	     * Empties the backing list in place, so the list passed to the constructor is emptied too,
	     * and then redraws.
	     */
	    public void clearData() {
	       
	        titleList.clear(); 
	        notifyDataSetChanged();
	       
	    }

}
