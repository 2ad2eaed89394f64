/*
 * Binds a list of Kanal channels to grid cells and lets the user add or remove each one from
 * favorites with a toggle image. getView fills the texts and thumbnail, then asks Db whether the
 * cat_id is stored: stored channels get the minus image and have their stored entry refreshed from
 * the row, others get the plus image. The toggle's click handler copies the row into the shared
 * scratch fields, builds a Favori from them, removes it or stores it, then tells the list to
 * redraw so each toggle is checked against the database again.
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
import com.dornelin.EPGFrekans.mdl.Kanal;
import com.dornelin.EPGFrekans.support.Db;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class Khn_Adapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so clearData empties the caller's own list, and
     * changes made outside show up after a notify.
     */
    private List<Kanal> titleList;

    public Khn_Adapter(Activity activity, List<Kanal> titleList) {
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
        // Ids are plain positions, so an id does not stay with its channel when the list changes.
        return i;
    }

    /**
     * Holds the favorite state of whichever row was bound or clicked last, not of any given row,
     * which is why the click handler reads the database again instead of this field.
     */
    boolean icon = false;

    public View getView(final int i, View view, ViewGroup viewGroup) {

        // The inflater is fetched on first bind and reused; a recycled row comes back with the
        // previous row's contents, so every widget below is set again on each bind.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null)
            view = inflater.inflate(R.layout.channel_grid, null);

        TextView TitleId = view.findViewById(R.id.baslik_id);
        TextView suku = view.findViewById(R.id.suku);
        TextView title = view.findViewById(R.id.baslik);
        TextView url = view.findViewById(R.id.baslik_tarih);
        ImageView thumbNail = view.findViewById(R.id.thumbnail);
        ImageView fav = view.findViewById(R.id.overflow);

        title.setText(titleList.get(i).kategory);
        TitleId.setText(String.valueOf(titleList.get(i).cat_id));
        url.setText(String.valueOf(titleList.get(i).cat_url));

        suku.setText(String.valueOf(titleList.get(i).ulke));


        Glide.with(activity)
                .load(titleList.get(i).cat_foto)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher))
                .into(thumbNail);

        // A new Db is opened on each bind and closed once the favorite check and any update are
        // done.
        Db db = new Db(activity);
        PlayerType = titleList.get(i).getPlayerType();



        // Rows with player type espana2, and the row with cat_id 9995, keep the toggle hidden, so
        // they cannot be added or removed here.
        if (PlayerType.equals("espana2")) {
            fav.setVisibility(View.INVISIBLE);
        } else {
            if (titleList.get(i).cat_id == 9995) {
                fav.setVisibility(View.INVISIBLE);
            } else {
                // A recycled view may still show the previous row's icon or a hidden toggle, so
                // the toggle is shown again and both branches set the image explicitly.
                fav.setVisibility(View.VISIBLE);
                if (db.chkDataId(String.valueOf(titleList.get(i).cat_id))) {
                    fav.setImageResource(R.drawable.minus);
                    icon = true;

                    // For a channel that is already a favorite, each bind writes the row's current
                    // server URL, player type, pattern text, static text and headers back to the
                    // entry stored under its cat_id.
                    db.update(String.valueOf(titleList.get(i).cat_id),
                            String.valueOf(titleList.get(i).getServerUrl()),
                            titleList.get(i).getPlayerType(),
                            titleList.get(i).getPatternText(),
                            titleList.get(i).getStaticText(),
                            titleList.get(i).getHeaders());
                } else {
                    fav.setImageResource(R.drawable.plus);
                    icon = false;
                }
            }
        }

        db.close();


        // A new listener replaces the old one on every bind and captures position i, so a click on
        // a recycled view acts on the row now shown.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cat_id is turned into an int through its string form; a value that is not a
                // plain integer throws NumberFormatException here.
                KanalNo = Integer.parseInt(String.valueOf(titleList.get(i).cat_id));
                KanalAdi = titleList.get(i).getKanalAdi();
                KategoriNo = titleList.get(i).getKategoriNo();
                Aciklama = titleList.get(i).getAciklama();
                Bayrak = titleList.get(i).getBayrak();
                KanalLogo = titleList.get(i).getKanalLogo();
                ServerUrl = titleList.get(i).getServerUrl();
                PlayerType = titleList.get(i).getPlayerType();
                PatternText = titleList.get(i).getPatternText();
                StaticText = titleList.get(i).getStaticText();
                Headers =  titleList.get(i).getHeaders();
                UserAgent =  titleList.get(i).getUserAgent();

                Db db = new Db(activity);

                // State is looked up again at click time because the icon field may hold another
                // row's state by now.
                if (db.chkDataId(String.valueOf(titleList.get(i).cat_id))) {

                    icon = true;
                } else {
                    icon = false;
                }


                // Both branches call RemoveFavo with the same data; only the add branch then calls
                // AddtoFavorites, so one tap flips the channel between stored and not stored.
                if (icon) {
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
                            UserAgent));
                    // Invalidating and then notifying makes the list bind its rows again, which
                    // redraws each toggle as plus or minus from the database.
                    notifyDataSetInvalidated();
                    notifyDataSetChanged();
                    Toast.makeText(activity, R.string.chndel, Toast.LENGTH_SHORT).show();
                } else {
                    db.RemoveFavo(new Favori(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl,PlayerType,PatternText,StaticText,Headers,UserAgent));
                    db.AddtoFavorites(new Favori(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl,PlayerType,PatternText,StaticText,Headers,UserAgent));

                    notifyDataSetInvalidated();
                    notifyDataSetChanged();
                    Toast.makeText(activity, R.string.chnadd, Toast.LENGTH_SHORT).show();
                }

                db.close();

            }
        });


        return view;
    }

    public void clearData() {
        titleList.clear();
        notifyDataSetChanged();
    }
    /**
     * Scratch fields filled from the clicked row just before a Favori is built; all rows share
     * them and each click overwrites them.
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
    String Headers;
    String StaticText;
    String UserAgent;
}
