/*
 * Shows the saved favourites and, on a tap, starts a player screen with the row's channel fields
 * plus the ad extras this screen received. The tapped row's position is stored as PlayLinked in
 * the default shared preferences before the player starts, and Main_url carries the literal
 * "favori".
 */
package com.dornelin.EPGFrekans.actvty;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.adptr.Fav_Adapter;
import com.dornelin.EPGFrekans.mdl.Favori;
import com.dornelin.EPGFrekans.support.Db;

/**
 * The favourite channels. The row icon removes one (Fav_Adapter closes the screen when none is
 * left), and a tap plays it in Vitam when PREF_PLAYER is "1", else in Vitam2.
 */
public class Favorim extends AppCompatActivity {

    /**
     * These are read from the launching intent and passed on to the player unchanged.
     * RegexContains comes from this screen's intent, not from the favourite.
     */
    String ad_id, app_id, banner_unit_id, inter_unit_id, iron_id, RegexContains;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        Intent intent = getIntent();
        ad_id = intent.getStringExtra("ad_id");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id = intent.getStringExtra("iron_id");
        RegexContains = intent.getStringExtra("RegexContains");
        ((TextView) findViewById(R.id.baslik)).setText(R.string.favorites);

        ListView listView = findViewById(R.id.listView);
        // The rows come from getAllDatam and are read only once, when the screen is created.
        listView.setAdapter(new Fav_Adapter(this, new Db(this).getAllDatam()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Favori favori = (Favori) parent.getItemAtPosition(position);
                // PlayLinked is the row's position in this list. apply() updates the in-memory
                // preferences at once, so a player that reads the value in its onCreate already
                // sees it.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putInt("PlayLinked", position).apply();
                String player = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getString("PREF_PLAYER", "0");
                Intent play = new Intent(getApplicationContext(), player.equals("1") ? Vitam.class : Vitam2.class);
                play.putExtra("ad_id", ad_id);
                play.putExtra("app_id", app_id);
                play.putExtra("banner_unit_id", banner_unit_id);
                play.putExtra("inter_unit_id", inter_unit_id);
                play.putExtra("iron_id", iron_id);
                // The channel number is sent as text under "id", so players must read it with
                // getStringExtra.
                play.putExtra("id", String.valueOf(favori.getKanalNo()));
                play.putExtra("ServerUrl", favori.getServerUrl());
                play.putExtra("KanalAdi", favori.getKanalAdi());
                play.putExtra("UserAgent", favori.getUserAgent());
                play.putExtra("Headers", favori.getHeaders());
                play.putExtra("PatternText", favori.getPatternText());
                play.putExtra("StaticText", favori.getStaticText());
                play.putExtra("PlayerType", favori.getPlayerType());
                play.putExtra("RegexContains", RegexContains);
                play.putExtra("Main_url", "favori");
                startActivity(play);
            }
        });
    }
}
