/*
 * Lists favourite channels as rows that show the channel name, its number in two views, the server
 * URL and a Glide-loaded logo. Tapping a row's overflow icon copies that entry's values into the
 * adapter fields and rebuilds a Favori from them. It removes that Favori through Db, then swaps
 * the adapter's list for a fresh read of the database and redraws. If no favourites remain, the
 * activity is closed. A toast confirms the removal either way.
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
import android.widget.Toast;

import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.mdl.Favori;
import com.dornelin.EPGFrekans.support.Db;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter for the favourite channels; the overflow icon removes an entry
 */
public class Fav_Adapter extends BaseAdapter {


    /**
     * Scratch copies of the clicked entry's values. All rows share them, and each overflow click
     * overwrites them before they are used.
     */
    int KanalNo;
    String KanalAdi;
    String KategoriNo;
    String Aciklama;
    String Bayrak;
    String KanalLogo;
    String ServerUrl;
    String PlayerType;
    String PatternText;
    String StaticText;
    String Headers;
    String UserAgent;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Favori> titleList;

    public Fav_Adapter(Activity activity, List<Favori> titleList) {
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

    /**
     * position is final so the click listener can read it. It is the index the row had when it was
     * bound.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_minus, null);
        }

        final TextView titleId = convertView.findViewById(R.id.baslik_id);
        TextView suku = convertView.findViewById(R.id.suku);
        TextView title = convertView.findViewById(R.id.baslik);
        TextView url = convertView.findViewById(R.id.baslik_tarih);
        ImageView flag = convertView.findViewById(R.id.thumbnail);
        ImageView menu = convertView.findViewById(R.id.overflow);

        title.setText(titleList.get(position).getKanalAdi());
        // The channel number is shown in two views, titleId and suku.
        titleId.setText(String.valueOf(titleList.get(position).getKanalNo()));
        // String.valueOf turns a null server URL into the text "null" and keeps setText from
        // receiving a null.
        url.setText(String.valueOf(titleList.get(position).getServerUrl()));
        suku.setText(String.valueOf(titleList.get(position).getKanalNo()));

        Glide.with(activity).load(titleList.get(position).getKanalLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(flag);

        // The listener is set again on every bind, so a recycled row removes the entry it now
        // shows.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number comes from cat_id through its text form. A cat_id of 12 becomes "12"
                // and then 12, and text that is not a whole number makes parseInt throw
                // NumberFormatException.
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

                // A new Db is opened for each removal and closed after the list is read back.
                Db db = new Db(activity);
                db.RemoveFavo(new Favori(KanalNo,
                        KanalAdi,
                        KategoriNo,
                        Aciklama,
                        Bayrak,
                        KanalLogo,
                        ServerUrl,
                        PlayerType,
                        PatternText,
                        StaticText,
                        Headers,
                        UserAgent
                        ));
                // The list is replaced with a fresh database read, then the rows are redrawn from it.
                titleList = db.getAllDatam();
                notifyDataSetChanged();
                db.close();
                // An empty list closes the host activity, so no empty favourites screen is left on
                // display.
                if (titleList.size() == 0) {
                    activity.finish();
                }
                Toast.makeText(activity, R.string.chndel, Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    /**
     * After any removal, this clears the list that was read from the database, not the list first
     * given to the constructor.
     */
    public void clearData() {
        titleList.clear();
    }
}
