/*
 * Plays a live TV channel in a full-screen Vitamio video view, with a tappable channel list and a
 * settings overlay above it. The channel's fields arrive as Intent extras or from a tapped list
 * item. Each comma-separated field (server URLs, regex patterns, static prefixes, referers) is
 * split into parallel arrays, and the shared counter deneme indexes all of them. A blank pattern
 * sends the server URL straight to init. Otherwise kanalayikla fetches the server page with
 * Volley, extracts the stream URL and passes it to init, moving deneme to the next server on
 * failure. Interstitial ads come from AdMob or ironSource, chosen by ad_id, and are shown on
 * leaving and on every third counted list tap.
 */
package com.dornelin.EPGFrekans.actvty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.mdl.Favori;
import com.dornelin.EPGFrekans.mdl.Kanal;
import com.dornelin.EPGFrekans.support.Db;
import com.dornelin.EPGFrekans.support.VideoControlsVisibilityListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for Vitamio completion, prepared, buffering and info events,
 * and for ironSource interstitial callbacks, so each of those callbacks below runs on this
 * instance.
 */
public class Vitam extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, InterstitialListener {

    /**
     * Raw channel fields as received: comma-separated lists for the server URLs, patterns, static
     * prefixes and headers; uri is the list source ("favori" means the local database, anything
     * else is fetched as a JSON feed).
     */
    String uri,tv_Adi,tv_url,PatternText,StaticText,Headers,id,UserAgent;
    String ad_id, app_id, banner_unit_id, inter_unit_id, iron_id;
    WindowManager.LayoutParams layoutParams;
    AudioManager audioManager;
    Db db;

    private ProgressBar load;
    private TextView downloadRateView, loadRateView;

    FrameLayout channelcontainer;
    RelativeLayout tikla;
    /**
     * Parallel arrays split from the raw fields; entry deneme of each belongs to the same server.
     * Every array must hold an entry for each server index that gets tried, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] server_list,bolme_text,statik_text,header_bol;
    /**
     * deneme is the server index currently tried; clickCount's parity decides whether the next tap
     * on the video shows or hides the overlay; reklamSayaci counts list taps toward the next
     * interstitial.
     */
    int deneme =0,clickCount=0, reklamSayaci=0;

    private com.dornelin.EPGFrekans.adptr.Str_Adapter mAdapter;
    private List<com.dornelin.EPGFrekans.mdl.Kanal> titleList = new ArrayList<com.dornelin.EPGFrekans.mdl.Kanal>();

    private com.dornelin.EPGFrekans.adptr.Ex_Adapter adapter;
    /**
     * Favorites loaded from Db; used, together with adapter, only when takip is true.
     */
    private List<Favori> titleListe;

    private ListView listView;
    /**
     * True when the list shows Favori rows from the database rather than Kanal rows from the feed;
     * the click handler casts items by this flag.
     */
    boolean takip = false;
    private VideoView mVideoView;
    /**
     * List position read back from the "PlayLinked" preference, replayed as a click after the feed
     * loads and when playback completes.
     */
    int reStart;


    ImageView ayar;
    /**
     * Used as the ironSource user id when no advertiser id can be obtained.
     */
    private final String FALLBACK_USER_ID = "userId";
    Boolean catchDoubleTap = false;
    private InterstitialAd mInterstitialAd;

    private FullScreenListener fullScreenListener = new FullScreenListener();
    /**
     * Reads every extra before use: the ad extras set up both ad networks, then the channel extras
     * are split and the list is built. The first stream attempt always uses index 0. A missing
     * channel extra makes the split calls below throw NullPointerException.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Vitamio.isInitialized(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.play_vitam);

        channelcontainer = findViewById(R.id.tum_sahne);
        tikla = findViewById(R.id.hepsi);
        initUiFlags();
        tikla.setVisibility(View.VISIBLE);

        Intent cgl = getIntent();

        ad_id = cgl.getStringExtra("ad_id");
        app_id = cgl.getStringExtra("app_id");
        banner_unit_id = cgl.getStringExtra("banner_unit_id");
        inter_unit_id = cgl.getStringExtra("inter_unit_id");
        iron_id = cgl.getStringExtra("iron_id");

        // The AdMob interstitial needs its unit id before loadGecisReklam loads a request into it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);

        // ironSource starts asynchronously because its user id comes from an advertiser-id lookup
        // done off the main thread.
        startIronSourceInitTask();

        loadGecisReklam();

        uri = getIntent().getStringExtra("Main_url");
        id = getIntent().getStringExtra("id");

        tv_Adi=getIntent().getStringExtra("KanalAdi");
        tv_url=getIntent().getStringExtra("ServerUrl");
        UserAgent = getIntent().getStringExtra("UserAgent");
        Headers = getIntent().getStringExtra("Headers");
        PatternText =getIntent().getStringExtra("PatternText");
        StaticText=getIntent().getStringExtra("StaticText");

        server_list=tv_url.split(",");
        bolme_text=PatternText.split(",");
        statik_text=StaticText.split(",");
        header_bol=Headers.split(",");

        // Keeps the overlay drawn above the video surface that fills the same container.
        tikla.bringToFront();

        listView = findViewById(R.id.lv_videolayout);
        titleList = new ArrayList<com.dornelin.EPGFrekans.mdl.Kanal>();
        mAdapter = new com.dornelin.EPGFrekans.adptr.Str_Adapter(this, titleList);
        listView.setAdapter(mAdapter);
        // For "favori" this swaps in the database adapter; otherwise the feed response fills
        // titleList through mAdapter.
        fetchTitles(uri);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                listeTiklama( arg0,  arg1, position,  arg3);
            }
        });

        ayar = (ImageView)  findViewById(R.id.ayar);
        ayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoubleTap();
            }
        });

        // Taps alternate by parity. With clickCount 0 (even), the overlay appears and fullscreen
        // ends; with 1 (odd), it hides and fullscreen resumes. The counter only grows.
        channelcontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCount%2==0){
                    tikla.setVisibility(View.VISIBLE);
                    clickCount++;
                    exitFullscreen();
                } else {
                    tikla.setVisibility(View.GONE);
                    clickCount++;
                    goFullscreen();
                }
            }
        });

        // A blank pattern means the server URL is itself the stream. Page scraping starts here
        // only for "favori" and "seir". For other list sources nothing starts here; the click
        // replayed after the feed loads starts playback instead.
        if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
            init((server_list[deneme].trim()));
        } else {
            if(uri.equals("favori")){
                kanalayikla();
            }else if(uri.equals("seir")){
                kanalayikla();
            }

        }
    }

    /**
     * Handles a list tap, real or replayed. The position is saved and counted toward ads, and
     * deneme goes back to 0. The item's PlayerType then decides: "direkac" opens the URL in an
     * external viewer, "embed" hands over to Webplayer, "vitamio" hands the full channel to
     * Exoplay, and any other type replaces this activity's channel and plays it here. Each
     * hand-off finishes this activity and then shows an interstitial.
     */
    public void listeTiklama(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Persisting the position lets the feed reload and onCompletion replay the same channel.
        editor.putInt("PlayLinked", position);
        editor.apply();

        reklamSayaci++;
        // A newly chosen channel always starts from its first server.
        deneme = 0;
        // Example: the counter goes 1, 2, 3 over three counted taps. On the third it shows an ad
        // and resets to 0. The reset keeps the next cycle at three taps.
        if(reklamSayaci==3){
            reklamSayaci=0;
            reklam();
        }

        // Favorites and feed rows are different model classes, so the cast must match the adapter
        // fetchTitles installed.
        if(takip ==true){
            // Favori branch: same dispatch as the Kanal branch below, reading the channel fields
            // from the database row.
            Favori item = (Favori) parent.getItemAtPosition(position);
            if(item.getPlayerType().equals("direkac")){
                Uri webpage = Uri.parse(String.valueOf(item.getServerUrl()));
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
                finish();
                if(ad_id.equals("Admob")) {
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
                return;
            }else if(item.getPlayerType().equals("embed")){
                Intent i=new Intent(this,Webplayer.class);
                Toast.makeText(this, "Vitamio does not support. Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("url", item.getServerUrl());
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                startActivity(i);
                finish();
                if(ad_id.equals("Admob")) {
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
                return;
            }else if(item.getPlayerType().equals("vitamio")){
                Intent i = new Intent(getApplicationContext(),Exoplay.class);
                Toast.makeText(this, "Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                // The Favori branch sends getKanalNo as "id", while the Kanal branch below sends
                // getKategoriNo.
                i.putExtra("id", String.valueOf(item.getKanalNo()));
                i.putExtra("ServerUrl", item.getServerUrl());
                i.putExtra("KanalAdi", item.getKanalAdi());
                i.putExtra("UserAgent", item.getUserAgent());
                i.putExtra("Headers",item.getHeaders());
                i.putExtra("PatternText",item.getPatternText());
                i.putExtra("StaticText",item.getStaticText());
                i.putExtra("PlayerType",item.getPlayerType());
                // Passing the list source lets the receiving player load the same channel list.
                i.putExtra("Main_url", uri);
                startActivity(i);
                finish();
                if(ad_id.equals("Admob")) {
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
                return;
            }

            // Channel types played here overwrite the current channel fields and re-split them
            // exactly as onCreate does, so kanalayikla and init see the new arrays.
            tv_Adi=item.getKanalAdi();
            tv_url=item.getServerUrl();
            UserAgent=item.getUserAgent();
            Headers =item.getHeaders();
            PatternText =item.getPatternText();
            StaticText=item.getStaticText();

            server_list=tv_url.split(",");
            bolme_text=PatternText.split(",");
            statik_text=StaticText.split(",");
            header_bol=Headers.split(",");

            Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();

            // Same start decision as onCreate, but without its restriction on the list source,
            // because a list item always carries its own pattern.
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init((server_list[deneme].trim()));
            } else {
                kanalayikla();
            }

        }else{
            // Kanal branch: mirrors the Favori branch above for feed rows.
            Kanal item = (Kanal) parent.getItemAtPosition(position);
            if(item.getPlayerType().equals("direkac")){
                Uri webpage = Uri.parse(String.valueOf(item.getServerUrl()));
                Intent intent2 = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent2);
                finish();
                if(ad_id.equals("Admob")) {
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
                return;
            }else if(item.getPlayerType().equals("embed")){
                Intent i=new Intent(this,Webplayer.class);
                Toast.makeText(this, "Vitamio does not support. Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("url", item.getServerUrl());
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                startActivity(i);
                finish();
                if(ad_id.equals("Admob")) {
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
                return;
            }else if(item.getPlayerType().equals("vitamio")){
                Intent i = new Intent(getApplicationContext(),Exoplay.class);
                Toast.makeText(this, "Vitamio does not support. Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                i.putExtra("id", String.valueOf(item.getKategoriNo()));
                i.putExtra("ServerUrl", item.getServerUrl());
                i.putExtra("KanalAdi", item.getKanalAdi());
                i.putExtra("UserAgent", item.getUserAgent());
                i.putExtra("Headers", item.getHeaders());
                i.putExtra("PatternText", item.getPatternText());
                i.putExtra("StaticText", item.getStaticText());
                i.putExtra("PlayerType", item.getPlayerType());
                i.putExtra("Main_url", uri);
                startActivity(i);
                finish();
                if(ad_id.equals("Admob")) {
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
                return;

            }


            tv_Adi=item.getKanalAdi();
            tv_url=item.getServerUrl();
            UserAgent=item.getUserAgent();
            Headers =item.getHeaders();
            PatternText =item.getPatternText();
            StaticText=item.getStaticText();

            server_list=tv_url.split(",");
            bolme_text=PatternText.split(",");
            statik_text=StaticText.split(",");
            header_bol=Headers.split(",");

            Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();

            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init((server_list[deneme].trim()));
            } else {
                kanalayikla();
            }
        }

    }


    /**
     * Reloads the favorites from the database into titleListe and redraws the list. It relies on
     * db and adapter, which only the "favori" branch of fetchTitles creates.
     */
    private void fetchTitle() {
        adapter.clearData();
        titleListe.clear();
        titleListe.addAll(db.getAllDatam());
        adapter.notifyDataSetChanged();
        listView.invalidateViews();
        listView.refreshDrawableState();
    }

    /**
     * Fills the channel list from one of two sources. "favori" reads the local database and sets
     * takip. Any other value is a feed URL whose JSON "Kanallar" array becomes Kanal rows. After
     * the feed arrives, the saved position is replayed as a click.
     */
    private void fetchTitles(String uri) {

        if (uri.equals("favori")) {
            takip = true;

            db = new Db(this);
            titleListe = db.getAllDatam();
            adapter = new com.dornelin.EPGFrekans.adptr.Ex_Adapter(this, titleListe);

            listView.setAdapter(adapter);
            // The database path reloads at once and, unlike the feed path, replays no saved
            // position.
            fetchTitle();

        } else {

            // GET with no body; ChannelJsonRequest turns the raw bytes into the JSONObject
            // delivered here.
            ChannelJsonRequest jsonRequest = new ChannelJsonRequest(Request.Method.GET, uri, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray feedArray = new JSONArray();

                            try {
                                // If "Kanallar" is missing, the array stays empty and no items are
                                // added. The saved position is replayed below if the list holds it.
                                feedArray = response.getJSONArray("Kanallar");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                            if (feedArray.length() > 0) {
                                for (int i = 0; i < feedArray.length(); i++) {
                                    // Each row is parsed in its own try, so a row missing any
                                    // field is logged and skipped while the remaining rows are
                                    // still added.
                                    try {
                                        JSONObject feedObj = feedArray.getJSONObject(i);
                                        int KanalNo = feedObj.getInt("KanalNo");
                                        String KanalAdi = feedObj.getString("KanalAdi");

                                        String KanalNo1 = feedObj.getString("KanalNo");

                                        String KanalLogo = feedObj.getString("KanalLogo");
                                        String Bayrak = feedObj.getString("Bayrak");
                                        String ServerUrl = feedObj.getString("ServerUrl");

                                        String FavKanalLogo = feedObj.getString("KanalLogo");
                                        String FavServerUrl = feedObj.getString("ServerUrl");
                                        String FavKanalAdi = feedObj.getString("KanalAdi");
                                        String UserAgent = feedObj.getString("UserAgent");
                                        String Headers = feedObj.getString("Headers");
                                        String PatternText = feedObj.getString("PatternText");
                                        String StaticText = feedObj.getString("StaticText");
                                        String CategoryNo = feedObj.getString("KategoriNo");
                                        String bayrak = feedObj.getString("Bayrak");
                                        int KategoriNo = feedObj.getInt("KanalNo");
                                        String PlayerType = feedObj.getString("PlayerType");
                                        String Aciklama = feedObj.getString("Aciklama");

                                        com.dornelin.EPGFrekans.mdl.Kanal item = new com.dornelin.EPGFrekans.mdl.Kanal(KanalNo, KanalAdi, KanalNo1, KanalLogo, Bayrak, ServerUrl, FavKanalLogo, FavServerUrl, FavKanalAdi, UserAgent, Headers, PatternText, StaticText, CategoryNo, bayrak, KategoriNo,PlayerType,Aciklama);
                                        // Rows are appended to titleList, the list mAdapter was
                                        // built on, so notifyDataSetChanged below shows them.
                                        titleList.add(item);
                                    } catch (JSONException e) {
                                        Log.e("Vitamio[Player]", "JSON Parsing error: " + e.getMessage());
                                    }
                                }
                                // notify data changes to list adapater
                                mAdapter.notifyDataSetChanged();
                            }
                            SharedPreferences sharedPreferences = PreferenceManager.
                                    getDefaultSharedPreferences(getApplicationContext());
                            reStart = sharedPreferences.getInt("PlayLinked", 0);
                            reklamSayaci--;
                            // This replays the last chosen list position, stored under
                            // "PlayLinked", as if the user had tapped it. The listener then
                            // increments reklamSayaci. The decrement just above cancels that out,
                            // so this automatic click does not count toward the ad counter. A
                            // stored position past the end of a shorter list is not replayed.
                            if (reStart < listView.getCount()) listView.performItemClick(listView.getAdapter().getView(reStart, null, null), reStart, listView.getItemIdAtPosition(reStart));
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Vitamio[Player]", "Server Error: " + error.getMessage());
                            // A failed list request is retried by fetching the same URL again,
                            // at most three times.
                            if (retries++ < 3) onRefresh();
                        }
                    }
            );

            // Making the request
            if (queue == null) queue = Volley.newRequestQueue(this);
            queue.add(jsonRequest);
        }
    }

    // Failed list requests so far.
    private int retries;
    // One request queue serves the list and server requests; it stops when the player is destroyed.
    private RequestQueue queue;

    /**
     * Repeats the list fetch for the activity's current list source; used by the feed error
     * listener to retry.
     */
    private void onRefresh() {
        fetchTitles(uri);
    }


    // Loads the current server page and extracts the stream URL with the channel's pattern; moves on to the next server on failure.
    public void kanalayikla() {
        if (queue == null) queue = Volley.newRequestQueue(this);
        // The page requested is the server at the current deneme, read when the request is built.
        StringRequest sr = new StringRequest(Request.Method.GET, server_list[deneme].trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Pattern regex = Pattern.compile(bolme_text[deneme].trim());
                Matcher matcher = regex.matcher(response);
                if (matcher.find())
                {
                    if(statik_text[deneme].trim().equals("") || statik_text[deneme].trim() == null){
                        String link = matcher.group(1);
                        link = link.replace("\\/", "/");

                        if(!link.equals("") && link != null){
                            init(link);
                        }else{
                            hatabildir();
                        }

                    }else{
                        String link = statik_text[deneme].trim() + matcher.group(1);
                        link = link.replace("\\/", "/");

                        if(!link.equals("") && link != null){
                            init(link);
                        }else{
                            hatabildir();
                        }
                    }

                }
                else {
                    // No match moves on to the next server. With 3 servers, a miss at index 2
                    // makes deneme 3, equal to the length, so the error toast ends the attempts.
                    // Earlier misses queue a new request rather than recursing on the stack.
                    deneme++;
                    if (deneme == server_list.length) {
                        hatabildir();
                    } else {
                        kanalayikla();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure is handled exactly like a pattern miss: try the next
                // server, or give up after the last one.
                deneme++;
                if (deneme == server_list.length) {
                    hatabildir();
                } else {
                    kanalayikla();
                }
            }
        }) {
            // Headers are built when Volley sends the request. The User-Agent is added only when
            // non-empty. The Referer is the header_bol entry at the same index as the server,
            // added only when the raw Headers field is non-empty.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                if(!UserAgent.equals("")){
                    params.put("User-Agent", UserAgent);
                }
                if(!Headers.equals("")){
                    params.put("Referer", (header_bol[deneme].trim()));
                }

                return params;
            }
        };
        queue.add(sr);

    }

    /**
     * The only outcome once every server has failed; nothing retries after this toast.
     */
    public  void hatabildir() {
        Toast.makeText(this, "There is a problem with the channel. It will be fixed as soon as possible.", Toast.LENGTH_LONG).show();
    }

    /**
     * Binds the player views and listeners, then opens the link. It runs once for each stream
     * attempt, so every call re-registers the same listeners on the same view.
     */
    public void init(String link) {
        load = findViewById(R.id.load);
        downloadRateView = findViewById(R.id.download_rate);
        loadRateView = findViewById(R.id.load_rate);

        mVideoView = findViewById(R.id.surface_view);

        mVideoView.setMediaController(null);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);

        // Errors during playback show the custom toast layout in the screen centre. Returning
        // false reports the error as not handled.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast toast = new Toast(getApplicationContext());
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 17, 17);
                toast.show();
                return false;
            }
        });
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnInfoListener(this);

        Uri uri = Uri.parse(link);

        // The header map is used only when a User-Agent exists. In that case the loading spinner
        // is shown and the view takes focus. Without a User-Agent the URI is opened plainly and
        // the spinner is not turned on here.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("user-agent", UserAgent);
        if(UserAgent != null && !UserAgent.equals("")){
            mVideoView.requestFocus();
            loading();
            mVideoView.setVideoURI(uri, headers);
        }else{
            mVideoView.setVideoURI(uri);
        }


    }

    /**
     * The spinner is hidden again by loadComplete once the stream is prepared, or by onInfo while
     * playing.
     */
    private void loading() {
        load.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        loadRateView.setText(percent + "%");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        io.vov.vitamio.utils.Log.d("ONLINE TV", "Complete");
        load.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(this);
        reStart = sharedPreferences.getInt("PlayLinked", 0);
        reklamSayaci = 1;
        // A saved position past the end of the current list is not replayed.
        if (reStart < listView.getCount()) listView.performItemClick(listView.getAdapter().getView(reStart, null, null), reStart, listView.getItemIdAtPosition(reStart));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        deneme++;
        if (deneme == server_list.length) {
            hatabildir();
        } else if ((bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null)) {
            init(server_list[deneme].trim());
            kanalayikla();
        } else {
            hatabildir();
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (!mVideoView.isPlaying()) {
            load.setVisibility(View.VISIBLE);
            downloadRateView.setText("");
            loadRateView.setText("");
            downloadRateView.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);

        } else {
            load.setVisibility(View.GONE);
            downloadRateView.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            downloadRateView.setText(extra + "kb/s" + "  ");
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        io.vov.vitamio.utils.Log.d("ONLINE TV", "Prepared");
        loadComplete(arg0);
    }

    private void loadComplete(MediaPlayer mp) {
        load.setVisibility(View.GONE);
        mVideoView.start();
        mVideoView.resume();
    }

    /**
     * AsyncTask runs the advertiser-id lookup on a background thread; its onPostExecute then
     * initialises ironSource on the main thread.
     */
    private void startIronSourceInitTask() {
        IronSourceAsyncTask ironSourceAsyncTask = new IronSourceAsyncTask();
        ironSourceAsyncTask.execute();
    }

    /**
     * The listener and user id are set before init, so interstitial callbacks from the start reach
     * this activity.
     */
    private void initIronSource(String appKey, String userId) {
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(userId);
        IronSource.init(this, appKey);
    }

    /**
     * Shows the interstitial for the chosen network, then starts loading the next one so a later
     * call has an ad to show.
     */
    public void reklam() {
        if(ad_id.equals("Admob")) {
            mInterstitialAd.show();
        }else {
            IronSource.showInterstitial();
        }

        loadGecisReklam();
    }

    /**
     * Only the exact value "Admob" selects AdMob; any other non-null ad_id uses ironSource. A null
     * ad_id throws here and in every other ad_id check.
     */
    public void loadGecisReklam(){
        if(ad_id.equals("Admob")) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            mInterstitialAd.loadAd(adRequest);
        }else {
            IronSource.loadInterstitial();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) queue.stop();
    }

    @Override
    public void onBackPressed()
    {
        finish();
        if(ad_id.equals("Admob")) {
            mInterstitialAd.show();
        }else {
            IronSource.showInterstitial();
        }
    }

    /**
     * The ironSource interstitial callbacks below only log the event.
     */
    @Override
    public void onInterstitialAdClicked() {
        Log.d("Vitamio[Player]", "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d("Vitamio[Player]", "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d("Vitamio[Player]", "onInterstitialAdLoadFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d("Vitamio[Player]", "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d("Vitamio[Player]", "onInterstitialAdClosed");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d("Vitamio[Player]", "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d("Vitamio[Player]", "onInterstitialAdShowFailed " + ironSourceError);
    }

    /**
     * Looks up the ironSource advertiser id in doInBackground. onPostExecute then uses iron_id as
     * the app key.
     */
    private class IronSourceAsyncTask extends AsyncTask<Void, Void, String>{

        @Override
        protected String doInBackground(Void... params) {
            return IronSource.getAdvertiserId(Vitam.this);
        }


        @Override
        protected void onPostExecute(String advId) {

            // An empty or null advertiser id falls back to the fixed user id, so init always
            // receives a non-empty id.
            if (TextUtils.isEmpty(advId)) {
                advId = FALLBACK_USER_ID;
            }
            initIronSource(iron_id, advId);

        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mVideoView != null)
            mVideoView.setVideoLayout(1, 0);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Opens a dialog with brightness and volume sliders, bound to this window's attributes and the
     * music stream.
     */
    private void onDoubleTap() {
        layoutParams = getWindow().getAttributes();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(30, 30, 30, 0);

        final TextView seekBarTextView = new TextView(this);
        seekBarTextView.setText("Brightness");
        seekBarTextView.setPadding(5, 0, 0, 5);
        linearLayout.addView(seekBarTextView);
        SeekBar brightnessbar = new SeekBar(this);
        float brght = layoutParams.screenBrightness;
        // Brightness 0.0 to 1.0 maps onto the bar's 0 to 100 range. Example: 0.5 shows as 50, and
        // dragging to 30 sets 0.3. The change applies to this window only.
        brightnessbar.setProgress((int) (layoutParams.screenBrightness * 100));
        brightnessbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                layoutParams.screenBrightness = (float) progress / 100;
                getWindow().setAttributes(layoutParams);
            }
        });
        linearLayout.addView(brightnessbar);
        final TextView seekBarTextView1 = new TextView(this);
        seekBarTextView1.setText("Volume");
        seekBarTextView1.setPadding(5, 10, 0, 5);
        linearLayout.addView(seekBarTextView1);
        SeekBar volumeBar = new SeekBar(this);
        // The volume bar works in the music stream's own steps. A progress change sets that step
        // index directly, with flags 0, so no system volume UI appears.
        volumeBar.setProgress(audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress, 0);
            }
        });
        linearLayout.addView(volumeBar);

        new AlertDialog.Builder(this).setView(linearLayout)
                .setPositiveButton("OK", null).show();
    }

    /**
     * goFullscreen and exitFullscreen both go through setUiFlags, which also sets the overlay
     * visibility.
     */
    private void goFullscreen() {
        setUiFlags(true);
    }

    private void exitFullscreen() {
        setUiFlags(false);
    }

    /**
     * Starts with the system bars visible and registers FullScreenListener, so the overlay also
     * follows system-driven changes, such as a swipe that reveals the bars.
     */
    private void initUiFlags() {
        final int currentVersion = Build.VERSION.SDK_INT;
        final View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            decorView.setOnSystemUiVisibilityChangeListener(fullScreenListener);
        }
        tikla.setVisibility(View.VISIBLE);
    }

    /**
     * Fullscreen applies the hide flags; otherwise all flags are cleared to 0. INVISIBLE, not
     * GONE, hides the overlay while keeping its layout space.
     */
    private void setUiFlags(final boolean isFullscreen) {

        final int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            final View decorView = getWindow().getDecorView();

            if (decorView != null) {
                decorView.setSystemUiVisibility(isFullscreen ? getFullscreenUiFlags() : 0);
            }
        }

        if (isFullscreen) {
            tikla.setVisibility(View.INVISIBLE);
        } else {
            tikla.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Navigation hiding is always requested; the status-bar FULLSCREEN flag is added only from
     * Jelly Bean onward.
     */
    private int getFullscreenUiFlags() {
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        final int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            flags = flags | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        return flags;
    }

    /**
     * Returns to fullscreen whenever the video controls hide; showing the controls changes
     * nothing.
     */
    private class ControlsVisibilityListener implements VideoControlsVisibilityListener {

        @Override
        public void onControlsShown() {
        }

        @Override
        public void onControlsHidden() {
            goFullscreen();
        }
    }

    /**
     * Keeps the overlay in step with the system bars. Example: when a swipe brings the bars back,
     * the FULLSCREEN bit clears and the overlay becomes visible.
     */
    private class FullScreenListener implements View.OnSystemUiVisibilityChangeListener {

        @Override
        public void onSystemUiVisibilityChange(final int visibility) {

            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                tikla.setVisibility(View.VISIBLE);
            } else {
                tikla.setVisibility(View.INVISIBLE);
            }

        }

    }




    /**
     * Volley JSON request that always decodes the body as UTF-8, regardless of the response
     * charset. It parses the cache headers so Volley caches by them. Encoding or JSON failures
     * become a ParseError, which reaches the error listener, and the feed's error listener retries
     * it.
     */
    private class ChannelJsonRequest extends JsonRequest<JSONObject>{


        public ChannelJsonRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, requestBody, listener, errorListener);

        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response){
            try {
                String jsonString = new String(response.data, "UTF-8");
                return Response.success(new JSONObject(jsonString),HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                return Response.error(new ParseError(e));
            }
        }

    }

}
