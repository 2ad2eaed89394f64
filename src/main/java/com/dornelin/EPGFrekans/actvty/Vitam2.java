/*
 * Plays one live TV channel in Vitamio's VideoView and lets the user switch channels from a list
 * on the same screen. onCreate reads the channel's comma-separated server, pattern, static-prefix,
 * header and user-agent lists from the intent, resolves a stream URL according to PlayerType and
 * hands it to init, while fetchTitles fills the list either from a JSON feed through Volley or,
 * for the "favori" URL, from the local Db. The index deneme walks the parallel server lists:
 * kanalayikla and onError move it forward until a stream plays or the lists run out.
 * SharedPreferences keep the last clicked position so that a loaded list or a finished stream
 * replays it, and a click counter triggers an AdMob or IronSource interstitial on its third count.
 */
package com.dornelin.EPGFrekans.actvty;

import android.annotation.TargetApi;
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
import com.dornelin.EPGFrekans.adptr.Ex_Adapter;
import com.dornelin.EPGFrekans.adptr.Str_Adapter;
import com.dornelin.EPGFrekans.firstone.GetLink;
import com.dornelin.EPGFrekans.firstone.GetSource;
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

import java.io.IOException;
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
 * Acts as its own Vitamio listener for completion, error, prepare, buffering and info events, and
 * as the IronSource interstitial listener; init registers it on the VideoView and initIronSource
 * on the SDK. Most fields are shared by onCreate, listeTiklama and the network callbacks, which
 * Volley and AsyncTask deliver on the main thread, so each click overwrites the channel fields
 * that the next callback reads.
 */
public class Vitam2 extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        InterstitialListener  {
    //-------------------------Ad      Tanım------------------------------------------
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    //---------------------------Player    Tanım--------------------------------------
    private VideoView mVideoView;
    /**
     * Spinner shown while a stream opens or stalls; init looks it up, so it stays null until init
     * has run once, and only callbacks registered by init use it.
     */
    private ProgressBar load;
    /**
     * Rate labels: onBufferingUpdate writes the buffered percentage into loadRateView and onInfo
     * writes its extra value with a kb/s suffix into downloadRateView.
     */
    private TextView downloadRateView, loadRateView;
    AudioManager audioManager;
    //------------------------------String----------------------------------------------
    String id, PlayerType, tv_Adi, tv_url, RegexContains, StaticText;
    /**
     * PostData is set only on the espana paths, where the intent's or the model's UserAgent value
     * becomes the last argument of GetLink.fetchPage and UserAgent itself is replaced by a fixed
     * desktop browser string.
     */
    String UserAgent, Headers, PatternText, PostData, uri;
    /**
     * Parallel arrays split from the comma lists: entry n of server_list goes with entry n of
     * bolme_text (regex), statik_text (prefix), header_bol (Referer) and userAgent, and deneme
     * chooses the entry in use. Example: ServerUrl "a,b" with PatternText ",x" plays a directly
     * and, if that fails, fetches b and applies x. String.split drops trailing empty entries, so
     * "x," gives one element, and every list must reach as far as deneme goes or indexing throws.
     */
    String[] bolme_text, server_list, header_bol, regex_Contains, statik_text, userAgent;
    /**
     * Ad settings copied from the intent and forwarded to every activity this one starts; ad_id
     * chooses the network, where "Admob" selects the Google interstitial and any other value
     * IronSource.
     */
    String ad_id, app_id, banner_unit_id, inter_unit_id, iron_id;
    //--------------------------Int---------------------------------
    int deneme = 0, i = 0, reklamSayaci=0, reStart;
    //--------------------------private---------------------------------
    private List<Kanal> titleList = new ArrayList<>();
    /**
     * Adapter over titleList for channels from the JSON feed; fetchTitles installs Ex_Adapter on
     * the same ListView instead when the list source is "favori".
     */
    private Str_Adapter mAdapter;
    private ListView listView;
    /**
     * Set once favorites are loaded; listeTiklama then casts rows to Favori instead of Kanal.
     * Nothing resets it, and uri, which decides it, is only assigned in onCreate.
     */
    boolean takip=false;
    /**
     * Favorites list, its adapter and the database are all created only in the favori branch of
     * fetchTitles, and fetchTitle needs all three.
     */
    private List<Favori> titleListe;
    private Ex_Adapter adapter;
    Db db;
    //--------------------------final---------------------------------
    private final String FALLBACK_USER_ID = "userId";
    //----------------------------------------------------------------
    WindowManager.LayoutParams layoutParams;
    Boolean catchDoubleTap = false;
    //----------------------------------------------------------------
    ImageView ayar;
    /**
     * Overlay holding the channel list and the settings button; the video tap handler, setUiFlags
     * and FullScreenListener show or hide it together with fullscreen mode.
     */
    RelativeLayout tikla;
    /**
     * Tap target over the video; its click handler switches overlay and fullscreen by the parity
     * of the tap counter i.
     */
    FrameLayout channelcontainer;
    //----------------------------------------------------------------
    private FullScreenListener fullScreenListener = new FullScreenListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(getApplicationContext());
        // The status bar is hidden by a window flag before the layout is set; setUiFlags later
        // adds or clears decor-view flags separately, and this window flag stays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.play_vitam);
        channelcontainer = findViewById(R.id.tum_sahne);
        tikla = findViewById(R.id.hepsi);
        // initUiFlags changes tikla, so it has to run after both views have been found.
        initUiFlags();
        tikla.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // ad_id is required: loadGecisReklam below and every interstitial call compare it with
        // equals, which throws when the extra is missing.
        ad_id = intent.getStringExtra("ad_id");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id = intent.getStringExtra("iron_id");

        // The AdMob interstitial is created and given its unit id before loadGecisReklam, which
        // loads into it on the Admob path; the IronSource path starts its SDK init on a background
        // task first.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);
        startIronSourceInitTask();
        loadGecisReklam();

        PlayerType = getIntent().getStringExtra("PlayerType");
        uri = getIntent().getStringExtra("Main_url");
        id = getIntent().getStringExtra("id");
        tv_Adi = getIntent().getStringExtra("KanalAdi");
        tv_url = getIntent().getStringExtra("ServerUrl");
        UserAgent = getIntent().getStringExtra("UserAgent");
        Headers = getIntent().getStringExtra("Headers");
        PatternText = getIntent().getStringExtra("PatternText");
        StaticText = getIntent().getStringExtra("StaticText");
        RegexContains = getIntent().getStringExtra("RegexContains");
        // When the extra is absent regex_Contains keeps its previous value, which on a fresh
        // activity is null; the espana2 branch below re-splits from preferences instead.
        if (RegexContains!=null){
            regex_Contains = RegexContains.split(",");
        }

        // apply updates the in-memory preferences at once, so the espana2 branch below reads this
        // value back even though the disk write finishes later; listeTiklama overwrites it on
        // every click.
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("RegexContains", RegexContains);
        editor.apply();

        // ServerUrl, PatternText, StaticText, Headers and UserAgent must all be present, since
        // splitting a missing extra throws.
        server_list = tv_url.split(",");
        bolme_text = PatternText.split(",");
        statik_text = StaticText.split(",");
        header_bol = Headers.split(",");
        userAgent = UserAgent.split(",");

        // Raises the overlay above its siblings so the video surface does not cover the list.
        tikla.bringToFront();
        listView = findViewById(R.id.lv_videolayout);
        titleList = new ArrayList<>();
        mAdapter = new Str_Adapter(this, titleList);
        listView.setAdapter(mAdapter);
        // Starts the list load; a remote list arrives later and then replays the saved position,
        // while the favorites list is filled at once without a replay.
        fetchTitles(uri);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                listeTiklama(parent,view,position,id);
            }
        });
        ayar = findViewById(R.id.ayar);
        ayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single click opens the brightness and volume dialog.
                onDoubleTap();
            }
        });

        channelcontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i counts taps on the video area. Even counts show the overlay and leave
                // fullscreen, odd counts hide it and enter fullscreen; with i starting at 0 the
                // first tap keeps the overlay visible and the second hides it.
                if (i%2==0){
                    tikla.setVisibility(View.VISIBLE);
                    i++;
                    exitFullscreen();
                } else {
                    tikla.setVisibility(View.GONE);
                    i++;
                    goFullscreen();
                }
            }
        });
        // PlayerType must be present. espana and espana2 resolve the URL synchronously here; the
        // default path either plays the first server directly or fetches its page with
        // kanalayikla.
        if (PlayerType.equals("espana")) {
            // For espana the UserAgent extra is the value passed to fetchPage as its last
            // argument, and the User-Agent becomes a fixed browser string that init also sends as
            // the user-agent header.
            PostData = UserAgent;
            UserAgent =
                    "Mozilla\\/5.0 (Windows NT 10.0) AppleWebKit\\/537.36 (KHTML, like Gecko) Chrome\\/47.0.2526.111 Safari\\/537.36";
            GetLink gt = new GetLink();
            // Commas separate list entries, so a comma inside a pattern is written as '*'.
            // Example: PatternText "a*b,c" gives the first pattern "a,b" and the second "c".
            // espana uses only entry 0 of each list, so no further server is tried.
            final String firstPattern = bolme_text[0].replace("*", ",").trim();
            final String secondPattern = bolme_text[1].replace("*", ",").trim();
            String Src = gt.fetchPage(server_list[0], header_bol[0], "",
                    PostData);
            // GetLink.getir extracts from the fetched page with the two patterns and clean
            // post-processes the result; the first static prefix is put in front before init opens
            // it.
            String link = gt.clean(gt.getir(Src, firstPattern, secondPattern));
            init(statik_text[0] + link);
        }else if (PlayerType.equals("espana2")) {
            final SharedPreferences sharedPrefx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Reads back the value stored above from the intent. A missing extra removes the key,
            // so the "" default splits to one empty entry and the single-match branch runs.
            RegexContains = sharedPrefx.getString("RegexContains", "");
            regex_Contains = RegexContains.split(",");
            // An empty entry means the first regex match is the link; otherwise the entries at
            // deneme and deneme+1 are a substring to look for and an index, and all matches are
            // collected.
            if (regex_Contains[deneme].equals("")){
                try {
                    // postNew gets the server, the header entry that kanalayikla sends as Referer,
                    // an empty string and the user-agent entry. Only IOException is caught; it is
                    // printed and nothing plays.
                    String Src = new GetSource().postNew(
                            server_list[deneme], header_bol[deneme], "",
                            userAgent[deneme]);
                    String link1 = "";
                    if (Src.length() > 0) {
                        Pattern Pattern1 = Pattern.compile(bolme_text[deneme]);
                        Matcher Matcher1 = Pattern1.matcher(Src);
                        if (Matcher1.find()) {
                            // The link is group 1 of the first match, so each pattern needs at
                            // least one capturing group.
                            link1 = Matcher1.group(1);
                        }
                        if (link1.length() > 0) {
                            init((statik_text[deneme] + link1).replaceAll("\\\\", ""));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    String Src = new GetSource().postNew(
                            server_list[deneme], header_bol[deneme], "",
                            userAgent[deneme]);
                    String link1 = "";

                    if (Src.length() > 0) {
                        Pattern Pattern1 = Pattern.compile(bolme_text[deneme]);
                        Matcher Matcher1 = Pattern1.matcher(Src);
                        List<String> groups = new ArrayList<String>();
                        while (Matcher1.find()) {
                            groups.add(Matcher1.group(1));
                        }

                        // Among matches containing the substring, the last one visited decides: if
                        // the index mutlak is greater than its position the match itself is taken,
                        // otherwise the match at position mutlak. Example: groups [a, bX, cX],
                        // substring X, index 1: at i=1, 1>1 fails, so groups[1]; at i=2 again
                        // groups[1], giving bX. With index 5 the result is cX. The loop's i
                        // shadows the tap-counter field, and a non-numeric index throws
                        // NumberFormatException.
                        for (int i = 0; i < groups.size(); i++) {
                            if (groups.get(i).contains(regex_Contains[deneme])) {
                                int mutlak = Integer.parseInt(regex_Contains[deneme+1]);
                                if (mutlak>i){
                                    link1 = groups.get(i);
                                }else{
                                    link1 = groups.get(mutlak);
                                }
                            }
                        }

                        if (link1.length() > 0) {
                            init((statik_text[deneme] + link1).replaceAll("\\\\", ""));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty pattern marks a direct stream URL. For a non-empty one onCreate itself
            // calls kanalayikla only when Main_url is "favori" or "seir"; for other list URLs
            // playback waits for the loaded list to replay the saved position.
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init(server_list[deneme].trim());
            }else{
                    // From Favori Function

                    if (uri.equals("favori")){
                        kanalayikla();
                    }else if (uri.equals("seir")){
                        kanalayikla();
                    }
            }
        }
    }

    /**
     * Handles a list click, real or replayed by fetchTitles and onCompletion. It saves the
     * position, counts clicks toward an ad, resets the server index and then, by the clicked
     * channel's PlayerType, either hands off to a browser or another activity and finishes, or
     * reloads the shared channel fields and starts playback here.
     */
    public void listeTiklama(AdapterView<?> parent, View view,
                             int position, long id){
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stores the field's current value, set by onCreate, by the list load or by an earlier
        // click; the espana2 favorites branch below reads it back from here.
        editor.putString("RegexContains", RegexContains);
        // PlayLinked is what fetchTitles and onCompletion later replay, so it has to be a position
        // in this same list.
        editor.putInt("PlayLinked", position);
        editor.apply();
        // On the third count the counter returns to 0 and reklam shows an interstitial. Example
        // from 0: clicks raise it to 1, 2, then 3, which shows an ad and resets it.
        reklamSayaci++;
        // Each newly chosen channel starts from its first server; kanalayikla and onError advance
        // deneme from here.
        deneme=0;
        if (reklamSayaci==3){
            reklamSayaci =0;
            reklam();
        }
        // Favorites rows are Favori objects and remote rows Kanal objects; both branches check the
        // same PlayerType values in the same order.
        if (takip){
            Favori servisModel = (Favori) parent.getItemAtPosition(position);
            PlayerType = servisModel.getPlayerType();
            if (PlayerType.equals("direkac")){
                // direkac passes the URL to whichever app handles ACTION_VIEW; the activity
                // finishes and an interstitial from the ad_id network is shown on the way out.
                Uri webpage = Uri.parse(String.valueOf(servisModel.getServerUrl()));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(webIntent);
                finish();
                if (ad_id.equals("Admob")){
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
            }else if (PlayerType.equals("embed")){
                // embed opens Webplayer with the URL and the ad settings; the channel's other
                // fields are not passed.
                Intent i = new Intent(this,Webplayer.class);
                Toast.makeText(this, "Vitamio does not support. Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("url", servisModel.getServerUrl());
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                startActivity(i);
                finish();
                if (ad_id.equals("Admob")){
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
            }else if (PlayerType.equals("vitamio")){
                // vitamio and fox both open Exoplay with the full channel description and the list
                // URL; here the id comes from getKanalNo, while the Kanal branch uses
                // getKategoriNo.
                Intent i = new Intent(getApplicationContext(), Exoplay.class);
                Toast.makeText(this, "Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                i.putExtra("id",String.valueOf(servisModel.getKanalNo()));
                i.putExtra("ServerUrl",servisModel.getServerUrl());
                i.putExtra("KanalAdi",servisModel.getKanalAdi());
                i.putExtra("UserAgent",servisModel.getUserAgent());
                i.putExtra("Headers",servisModel.getHeaders());
                i.putExtra("PatternText",servisModel.getPatternText());
                i.putExtra("StaticText",servisModel.getStaticText());
                i.putExtra("PlayerType",servisModel.getPlayerType());
                i.putExtra("Main_url",uri);
                startActivity(i);
                finish();
                if (ad_id.equals("Admob")){
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
            }else if (PlayerType.equals("fox")){
                Intent i = new Intent(getApplicationContext(), Exoplay.class);
                Toast.makeText(this, "Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                i.putExtra("id",String.valueOf(servisModel.getKanalNo()));
                i.putExtra("ServerUrl",servisModel.getServerUrl());
                i.putExtra("KanalAdi",servisModel.getKanalAdi());
                i.putExtra("UserAgent",servisModel.getUserAgent());
                i.putExtra("Headers",servisModel.getHeaders());
                i.putExtra("PatternText",servisModel.getPatternText());
                i.putExtra("StaticText",servisModel.getStaticText());
                i.putExtra("PlayerType",servisModel.getPlayerType());
                i.putExtra("Main_url",uri);
                startActivity(i);
                finish();
                if (ad_id.equals("Admob")){
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
            }else if (PlayerType.equals("espana")) {
                // Same resolution as the espana path of onCreate, but fed from the clicked model;
                // only entry 0 of each list is used, and userAgent is not re-split because this
                // path does not read it.
                tv_Adi = servisModel.getKanalAdi();
                tv_url = servisModel.getServerUrl();
                PostData = servisModel.getUserAgent();
                UserAgent =
                        "Mozilla\\/5.0 (Windows NT 10.0) AppleWebKit\\/537.36 (KHTML, like Gecko) Chrome\\/47.0.2526.111 Safari\\/537.36";
                Headers = servisModel.getHeaders();
                PatternText = servisModel.getPatternText();
                StaticText = servisModel.getStaticText();
                server_list = tv_url.split(",");
                bolme_text = PatternText.split(",");
                statik_text = StaticText.split(",");
                header_bol = Headers.split(",");
                GetLink gt = new GetLink();
                final String firstPattern = bolme_text[0].replace("*", ",").trim();
                final String secondPattern = bolme_text[1].replace("*", ",").trim();
                String Src = gt.fetchPage(server_list[0], header_bol[0], "",
                        PostData);
                String link = gt.clean(gt.getir(Src, firstPattern, secondPattern));
                init(statik_text[0] + link);
            }else if (PlayerType.equals("espana2")) {
                try {

                    tv_Adi = servisModel.getKanalAdi();
                    tv_url = servisModel.getServerUrl();
                    UserAgent = servisModel.getUserAgent();
                    Headers = servisModel.getHeaders();
                    PatternText = servisModel.getPatternText();
                    StaticText = servisModel.getStaticText();
                    // Unlike the default branch below, which reads the Favori's own RegexContains,
                    // this reads preferences, which the top of this method set to the field's
                    // value from before this click.
                    RegexContains = sharedPref.getString("RegexContains", "");
                    regex_Contains = RegexContains.split(",");
                    server_list = tv_url.split(",");
                    bolme_text = PatternText.split(",");
                    statik_text = StaticText.split(",");
                    header_bol = Headers.split(",");
                    userAgent = UserAgent.split(",");

                    regex_Contains = RegexContains.split(",");

                    // Same single-match or substring-and-index selection as the espana2 path of
                    // onCreate, starting from deneme 0 set above.
                    if (regex_Contains[deneme].equals("")){
                        String Src = new GetSource().postNew(
                                server_list[deneme], header_bol[deneme], "",
                                userAgent[deneme]);
                        String link1 = "";
                        if (Src.length() > 0) {
                            Pattern Pattern1 = Pattern.compile(bolme_text[deneme]);
                            Matcher Matcher1 = Pattern1.matcher(Src);
                            if (Matcher1.find()) {
                                link1 = Matcher1.group(1);
                            }

                            if (link1.length() > 0) {
                                init((statik_text[deneme] + link1).replaceAll("\\\\", ""));
                            }
                        }
                    }else{
                        String Src = new GetSource().postNew(
                                server_list[deneme], header_bol[deneme], "",
                                userAgent[deneme]);
                        String link1 = "";

                        if (Src.length() > 0) {
                            Pattern Pattern1 = Pattern.compile(bolme_text[deneme]);
                            Matcher Matcher1 = Pattern1.matcher(Src);
                            List<String> groups = new ArrayList<String>();
                            while (Matcher1.find()) {
                                groups.add(Matcher1.group(1));
                            }

                            // As in onCreate, the last matching group visited decides the link,
                            // and this loop's i shadows the tap-counter field.
                            for (int i = 0; i < groups.size(); i++) {
                                if (groups.get(i).contains(regex_Contains[deneme])) {
                                    int mutlak = Integer.parseInt(regex_Contains[deneme+1]);
                                    if (mutlak>i){
                                        link1 = groups.get(i);
                                    }else{
                                        link1 = groups.get(mutlak);
                                    }
                                }
                            }

                            if (link1.length() > 0) {
                                init((statik_text[deneme] + link1).replaceAll("\\\\", ""));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                tv_Adi = servisModel.getKanalAdi();
                tv_url = servisModel.getServerUrl();
                UserAgent = servisModel.getUserAgent();
                Headers = servisModel.getHeaders();
                PatternText = servisModel.getPatternText();
                StaticText = servisModel.getStaticText();
                // The Favori's RegexContains may be null, so the split is guarded and
                // regex_Contains keeps its old value in that case.
                RegexContains = servisModel.getRegexContains();
                if (RegexContains!=null){
                    regex_Contains = RegexContains.split(",");
                }
                server_list = tv_url.split(",");
                bolme_text = PatternText.split(",");
                statik_text = StaticText.split(",");
                header_bol = Headers.split(",");
                // The toast covers the wait for kanalayikla's network request; a direct URL starts
                // buffering at once.
                Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();
                if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                    init(server_list[deneme].trim());
                } else {
                    kanalayikla();
                }
            }
        }else {
            // Rows of the remote list, built in fetchTitles; the getKategoriNo value is what the
            // Exoplay branches below send as id.
            Kanal servisModel = (Kanal) parent.getItemAtPosition(position);
            PlayerType = servisModel.getPlayerType();
            if (PlayerType.equals("direkac")){
                Uri webpage = Uri.parse(String.valueOf(servisModel.getServerUrl()));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(webIntent);
                finish();
                if (ad_id.equals("Admob")){
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
            }else if (PlayerType.equals("embed")){
                Intent i = new Intent(this,Webplayer.class);
                Toast.makeText(this, "Vitamio does not support. Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("url", servisModel.getServerUrl());
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                startActivity(i);
                finish();
                if (ad_id.equals("Admob")){
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
            }else if (PlayerType.equals("vitamio")){
                Intent i = new Intent(getApplicationContext(), Exoplay.class);
                Toast.makeText(this, "Vitamio does not support. Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                i.putExtra("id",String.valueOf(servisModel.getKategoriNo()));
                i.putExtra("ServerUrl",servisModel.getServerUrl());
                i.putExtra("KanalAdi",servisModel.getKanalAdi());
                i.putExtra("UserAgent",servisModel.getUserAgent());
                i.putExtra("Headers",servisModel.getHeaders());
                i.putExtra("PatternText",servisModel.getPatternText());
                i.putExtra("StaticText",servisModel.getStaticText());
                i.putExtra("PlayerType",servisModel.getPlayerType());
                i.putExtra("Main_url",uri);
                startActivity(i);
                finish();
                if (ad_id.equals("Admob")){
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
            }else if (PlayerType.equals("fox")){
                Intent i = new Intent(getApplicationContext(), Exoplay.class);
                Toast.makeText(this, "Vitamio does not support. Player is changing...", Toast.LENGTH_LONG).show();
                i.putExtra("ad_id", ad_id);
                i.putExtra("app_id", app_id);
                i.putExtra("banner_unit_id", banner_unit_id);
                i.putExtra("inter_unit_id", inter_unit_id);
                i.putExtra("iron_id", iron_id);
                i.putExtra("id",String.valueOf(servisModel.getKategoriNo()));
                i.putExtra("ServerUrl",servisModel.getServerUrl());
                i.putExtra("KanalAdi",servisModel.getKanalAdi());
                i.putExtra("UserAgent",servisModel.getUserAgent());
                i.putExtra("Headers",servisModel.getHeaders());
                i.putExtra("PatternText",servisModel.getPatternText());
                i.putExtra("StaticText",servisModel.getStaticText());
                i.putExtra("PlayerType",servisModel.getPlayerType());
                i.putExtra("Main_url",uri);
                startActivity(i);
                finish();
                if (ad_id.equals("Admob")){
                    mInterstitialAd.show();
                }else {
                    IronSource.showInterstitial();
                }
            }else if (PlayerType.equals("espana")) {
                tv_Adi = servisModel.getKanalAdi();
                tv_url = servisModel.getServerUrl();
                PostData = servisModel.getUserAgent();
                UserAgent =
                        "Mozilla\\/5.0 (Windows NT 10.0) AppleWebKit\\/537.36 (KHTML, like Gecko) Chrome\\/47.0.2526.111 Safari\\/537.36";
                Headers = servisModel.getHeaders();
                PatternText = servisModel.getPatternText();
                StaticText = servisModel.getStaticText();
                server_list = tv_url.split(",");
                bolme_text = PatternText.split(",");
                statik_text = StaticText.split(",");
                header_bol = Headers.split(",");
                GetLink gt = new GetLink();
                final String firstPattern = bolme_text[0].replace("*", ",").trim();
                final String secondPattern = bolme_text[1].replace("*", ",").trim();
                String Src = gt.fetchPage(server_list[0], header_bol[0], "",
                        PostData);
                String link = gt.clean(gt.getir(Src, firstPattern, secondPattern));
                init(statik_text[0] + link);
            }else if (PlayerType.equals("espana2")) {
                try {
                    tv_Adi = servisModel.getKanalAdi();
                    tv_url = servisModel.getServerUrl();
                    UserAgent = servisModel.getUserAgent();
                    Headers = servisModel.getHeaders();
                    PatternText = servisModel.getPatternText();
                    StaticText = servisModel.getStaticText();
                    RegexContains = servisModel.getRegexContains();
                    regex_Contains = RegexContains.split(",");
                    server_list = tv_url.split(",");
                    bolme_text = PatternText.split(",");
                    statik_text = StaticText.split(",");
                    header_bol = Headers.split(",");
                    userAgent = UserAgent.split(",");

                    // Here the whole RegexContains string decides: empty means the first match,
                    // anything else a substring and index pair at deneme and deneme+1.
                    if (RegexContains.equals("")){
                        String Src = new GetSource().postNew(
                                server_list[deneme], header_bol[deneme], "",
                                userAgent[deneme]);
                        String link1 = "";
                        if (Src.length() > 0) {
                            Pattern Pattern1 = Pattern.compile(bolme_text[deneme]);
                            Matcher Matcher1 = Pattern1.matcher(Src);
                            if (Matcher1.find()) {
                                link1 = Matcher1.group(1);
                            }

                            if (link1.length() > 0) {
                                init((statik_text[deneme] + link1).replaceAll("\\\\", ""));
                            }
                        }
                    }else{
                        String Src = new GetSource().postNew(
                                server_list[deneme], header_bol[deneme], "",
                                userAgent[deneme]);
                        String link1 = "";

                        if (Src.length() > 0) {
                            Pattern Pattern1 = Pattern.compile(bolme_text[deneme]);
                            Matcher Matcher1 = Pattern1.matcher(Src);
                            List<String> groups = new ArrayList<String>();
                            while (Matcher1.find()) {
                                groups.add(Matcher1.group(1));
                            }

                            for (int i = 0; i < groups.size(); i++) {
                                if (groups.get(i).contains(regex_Contains[deneme])) {
                                    int mutlak = Integer.parseInt(regex_Contains[deneme+1]);
                                    if (mutlak>i){
                                        link1 = groups.get(i);
                                    }else{
                                        link1 = groups.get(mutlak);
                                    }
                                }
                            }

                            if (link1.length() > 0) {
                                init((statik_text[deneme] + link1).replaceAll("\\\\", ""));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                tv_Adi = servisModel.getKanalAdi();
                tv_url = servisModel.getServerUrl();
                UserAgent = servisModel.getUserAgent();
                Headers = servisModel.getHeaders();
                PatternText = servisModel.getPatternText();
                StaticText = servisModel.getStaticText();
                RegexContains = servisModel.getRegexContains();
                // fetchTitles reads RegexContains with getString, which yields a string and never
                // null, so list rows split without a check.
                regex_Contains = RegexContains.split(",");
                server_list = tv_url.split(",");
                bolme_text = PatternText.split(",");
                statik_text = StaticText.split(",");
                header_bol = Headers.split(",");
                Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();
                // A pattern-free entry plays directly and returns; otherwise kanalayikla fetches
                // the page and applies the pattern.
                if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                    init(server_list[deneme].trim());
                    return;
                }
                kanalayikla();
            }
        }
    }

    /**
     * Refreshes favorites from Db: calls clearData on the adapter, empties titleListe, refills it
     * with every stored favorite and redraws the ListView. It relies on adapter, titleListe and db
     * from the favori branch of fetchTitles.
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
     * Loads the channel list. "favori" switches to favorites mode and fills the list from Db
     * synchronously; any other value is fetched as a JSON object whose Kanallar array becomes
     * Kanal rows appended to titleList. A successful load then replays the saved click, and a
     * failed one retries through onRefresh.
     */
    private void fetchTitles(String url) {
        if (url.equals("favori")){
            takip=true;
            db = new Db(this);
            titleListe = db.getAllDatam();
            adapter = new Ex_Adapter(this, titleListe);
            // Replaces the Str_Adapter set in onCreate, so item clicks from now on yield Favori
            // objects.
            listView.setAdapter(adapter);
            fetchTitle();
        }else {
            JsonObjRequest jsArrayRequest = new JsonObjRequest(Request.Method.GET,
                    url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray = new JSONArray();
                            try {
                                // If "Kanallar" is missing, the empty array skips the loop. The
                                // saved position is clicked below only if the list holds it.
                                jsonArray = response.getJSONArray("Kanallar");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonArray.length() > 0) {
                                // Each entry is parsed in its own try, so a missing key or wrong
                                // type skips only that channel and logs it; every key read below
                                // is required.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject feedObj = jsonArray.getJSONObject(i);
                                        // KanalNo is read both as an int and as a string, and the
                                        // int KategoriNo argument also comes from the KanalNo key;
                                        // only CategoryNo is read from KategoriNo.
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
                                        final String PlayerType = feedObj.getString("PlayerType");
                                        final String Aciklama = feedObj.getString("Aciklama");
                                        final String RegexContains = feedObj.getString("RegexContains");
                                        Kanal m = new Kanal(KanalNo,
                                                KanalAdi,
                                                KanalNo1,
                                                KanalLogo,
                                                Bayrak,
                                                ServerUrl,
                                                FavKanalLogo,
                                                FavServerUrl,
                                                FavKanalAdi,
                                                UserAgent,
                                                Headers,
                                                PatternText,
                                                StaticText,
                                                CategoryNo,
                                                bayrak,
                                                KategoriNo,
                                                PlayerType,
                                                Aciklama,
                                                RegexContains
                                        );
                                        // Rows are appended without clearing titleList first.
                                        titleList.add(m);
                                    } catch (JSONException e) {
                                        Log.e("Vitamio[Player]", "JSON Parsing error: " + e.getMessage());
                                    }
                                }
                                // One notify after the loop redraws the list, and it runs only
                                // when the array had entries.
                                mAdapter.notifyDataSetChanged();
                            }
                            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            // Defaults to 0, so with no saved position the first row is replayed
                            // when the list is not empty.
                            reStart = sharedPref.getInt("PlayLinked", 0);
                            // Reloads the field from preferences; the replayed click below writes
                            // the field back there, so the stored value is carried over unchanged.
                            RegexContains = sharedPref.getString("RegexContains", "");
                            reklamSayaci=reklamSayaci-1;
                            // After the list loads, this replays the click on the position saved
                            // under "PlayLinked", so the last played channel starts again.
                            // reklamSayaci was just lowered by one because listeTiklama raises it
                            // again. With a counter of 0, the synthetic click leaves it back at 0
                            // and does not count toward the next ad. A stored position past the
                            // end of a shorter list is not replayed.
                            if (reStart < listView.getCount()) listView.performItemClick(
                                    listView.getAdapter().getView(reStart, null, null),
                                    reStart,
                                    listView.getItemIdAtPosition(reStart));

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Vitamio[Player]", "Server Error: " + error.getMessage());
                            // A failed list request is sent again with the same URL, at most
                            // three times.
                            if (retries++ < 3) onRefresh();
                        }
                    });
            // The null check keeps a retry or a later server fetch from creating a second queue.
            if (queue == null) queue = Volley.newRequestQueue(this);
            queue.add(jsArrayRequest);
        }
    }
    // Failed list requests so far.
    private int retries;
    // One request queue serves the list and server requests; it stops when the player is destroyed.
    private RequestQueue queue;

    /**
     * Re-enters fetchTitles with the uri from onCreate, so a fresh request is built for each
     * retry.
     */
    private void onRefresh() {
        fetchTitles(uri);
    }
    /**
     * Fetches the page at server_list[deneme], takes group 1 of bolme_text[deneme], puts
     * statik_text[deneme] in front when that prefix is non-empty, and plays the result. A missing
     * match or a network error moves deneme on and calls this method again, and after the last
     * server hatabildir shows the error toast. Example: two servers and no match on either give
     * deneme 0, 1, 2, and at 2 the toast appears.
     */
    public void kanalayikla() {
        StringRequest stringRequest =  new StringRequest(Request.Method.GET,
                server_list[deneme].trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Pattern bolme_regex = Pattern.compile(bolme_text[deneme].trim());
                        Matcher matcher_bol = bolme_regex.matcher(response);
                        if (matcher_bol.find()) {
                            if (statik_text[deneme].trim().equals("")
                                    || statik_text[deneme].trim() == null) {
                                String karma = matcher_bol.group(1).replace("\\/", "/");
                                if (!karma.equals("") && karma != null) {
                                    init(karma);
                                    return;
                                }
                                hatabildir();
                            } else {
                                // The prefix is trimmed but the captured part is not, and the
                                // joined string is unescaped the same way.
                                String karma = statik_text[deneme].trim()
                                        + matcher_bol.group(1);
                                karma = karma.replace("\\/", "/");
                                if (!karma.equals("") && karma != null) {
                                    init(karma);
                                    return;
                                }
                                hatabildir();
                            }
                        } else {
                            // No match on this page counts as a failed server, just like a network
                            // error.
                            deneme = deneme + 1;
                            if (deneme == server_list.length) {
                                hatabildir();
                            } else {
                                kanalayikla();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // HTTP and network errors advance deneme the same way as a missing match.
                deneme = deneme + 1;
                if (deneme == server_list.length) {
                    hatabildir();
                } else {
                    kanalayikla();
                }
            }
        }) {
            // Headers are built when Volley sends the request: the whole UserAgent field, not one
            // userAgent entry, goes into User-Agent, and the deneme entry of header_bol into
            // Referer, each only when its field is non-empty; both fields must be non-null here.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                if (!UserAgent.equals("")) {
                    headers.put("User-Agent", UserAgent);
                }
                if (!Headers.equals("")) {
                    headers.put("Referer", header_bol[deneme].trim());
                }
                return headers;
            }
        };
        if (queue == null) queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }
    /**
     * Shown when every server has failed or a match gives an empty link; no further attempt is
     * made after it.
     */
    public void hatabildir() {
        Toast.makeText(this, "There is a problem with the channel. It will be fixed as soon as possible.", Toast.LENGTH_LONG).show();
    }
    /**
     * Binds the VideoView and its listeners to this activity and opens v_url. It runs again for
     * every server tried, re-registering the same listeners each time; playback itself starts in
     * onPrepared.
     */
    public void init(String v_url) {
        load = findViewById(R.id.load);
        downloadRateView =  findViewById(R.id.download_rate);
        loadRateView =  findViewById(R.id.load_rate);
        mVideoView = findViewById(R.id.surface_view);
        // No media controller is attached, so the VideoView shows no built-in playback controls.
        mVideoView.setMediaController(null);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        // A playback error shows the custom toast, then the activity's own onError moves on to the
        // next server.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LayoutInflater inflater = getLayoutInflater();
                // The toast uses the custom_toast layout and is shifted 17 pixels right and down
                // from the centre.
                View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 17, 17);
                toast.show();
                return Vitam2.this.onError(mp, what, extra);
            }
        });
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnInfoListener(this);

        Uri uri = Uri.parse(v_url);
        // The header map is used only on the non-empty UserAgent path; the other paths open the
        // URI without extra headers.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("user-agent", UserAgent);

        // A non-empty UserAgent also focuses the view and shows the spinner at once; on the
        // header-less paths the spinner waits for onInfo.
        if (UserAgent != null) {
            if (!UserAgent.equals("")) {
                mVideoView.requestFocus();
                loading();
                mVideoView.setVideoURI(uri, headers);
            } else {
                mVideoView.setVideoURI(uri);
            }
        } else {
            mVideoView.setVideoURI(uri);
        }
    }
    private void loading(){
        load.setVisibility(View.VISIBLE);
    }
    /**
     * Vitamio passes the buffered percentage, shown for example as 45%.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int i) {
        loadRateView.setText(i + "%");
    }
    /**
     * When a stream ends, the saved position is clicked again to restart that channel from its
     * first server. reklamSayaci is set to 1 so the replayed click raises it to 2 and the user's
     * next click reaches 3 and shows an ad.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        io.vov.vitamio.utils.Log.d("ONLINE TV", "Complete");
        load.setVisibility(View.VISIBLE);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        reStart = sharedPref.getInt("PlayLinked", 0);
        RegexContains = sharedPref.getString("RegexContains", "");
        reklamSayaci=1;
        if (reStart < listView.getCount()) listView.performItemClick(
                listView.getAdapter().getView(reStart, null, null),
                reStart,
                listView.getItemIdAtPosition(reStart));

    }
    /**
     * Reached through the wrapper set in init, after its toast. Moves to the next server and
     * chooses direct playback or a page fetch by that server's pattern. Example: servers a,b with
     * PatternText ",x": a fails, deneme becomes 1 and kanalayikla fetches b with x; if b fails
     * too, deneme becomes 2 and the error toast appears.
     */
    @Override
    public boolean onError(MediaPlayer mp, int i, int i1) {
        deneme = deneme + 1;
        if (deneme == server_list.length) {
            hatabildir();
        } else {
            if (bolme_text[deneme].trim().equals("") || bolme_text[deneme].trim() == null) {
                init(server_list[deneme].trim());
            } else {
                kanalayikla();
            }
        }
        return false;
    }
    /**
     * Every info event re-checks isPlaying: while not playing it shows the spinner and shows the
     * emptied rate labels; while playing it hides all three. It returns true for every event.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (!mVideoView.isPlaying()) {
            load.setVisibility(View.VISIBLE);
            downloadRateView.setText("");
            loadRateView.setText("");
            downloadRateView.setVisibility(View.VISIBLE);
            loadRateView.setVisibility(View.VISIBLE);
        }else {
            load.setVisibility(View.GONE);
            downloadRateView.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
            downloadRateView.setText(extra + "kb/s" + "  ");
        }
        return true;
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        io.vov.vitamio.utils.Log.d("ONLINE TV", "Prepared");
        loadComplete( mediaPlayer);
    }
    /**
     * Hides the spinner and starts the prepared stream; onPrepared calls it once Vitamio has
     * prepared the URI.
     */
    private void loadComplete(MediaPlayer mediaPlayer){
        load.setVisibility(View.GONE);
        mVideoView.start();
        mVideoView.resume();
    }
    /**
     * getAdvertiserId runs on a background thread; onPostExecute returns to the main thread and
     * starts IronSource with that id, or with FALLBACK_USER_ID when the id is null or empty.
     */
    private void startIronSourceInitTask() {
        final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(Vitam2.this);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                String iron_userId;
                if (TextUtils.isEmpty(advertisingId)) {
                    iron_userId = FALLBACK_USER_ID;
                } else {
                    iron_userId = advertisingId;
                }
                initIronSource(iron_id, iron_userId);
            }
        };
        task.execute();
    }
    /**
     * Registers this activity for interstitial callbacks and sets the user id before starting the
     * SDK with iron_id from the intent.
     */
    private void initIronSource(String iron_id,String iron_userId) {
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(iron_userId);
        IronSource.init(this, iron_id);
    }
    /**
     * Any ad_id other than "Admob" uses IronSource, including null-free unknown values. The next
     * interstitial is loaded right after, so a later third click has one to show.
     */
    public void reklam(){
        if (ad_id.equals("Admob")){
            mInterstitialAd.show();
        }else {
            IronSource.showInterstitial();
        }
        loadGecisReklam();
    }
    /**
     * IronSource interstitial callbacks registered in initIronSource; each one only logs, and no
     * playback state depends on them.
     */
    @Override
    public void onInterstitialAdReady() {
        Log.d("Vitamio[Player]","onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d("Vitamio[Player]","onInterstitialAdLoadFailed " + error);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d("Vitamio[Player]","onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d("Vitamio[Player]","onInterstitialAdClosed");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d("Vitamio[Player]","onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d("Vitamio[Player]","onInterstitialAdShowFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d("Vitamio[Player]","onInterstitialAdClicked");
    }

    /**
     * Shows the AdMob interstitial only when one is loaded, then requests the next; it never shows
     * an IronSource ad, though loadGecisReklam may load one.
     */
    public void showGecisReklam(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        loadGecisReklam();
    }
    /**
     * Requests the next interstitial from the network chosen by ad_id; the AdMob request also
     * registers a fixed test device id with the builder.
     */
    public void loadGecisReklam(){
        if (ad_id.equals("Admob")){
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .build();
            mInterstitialAd.loadAd(adRequest);
        }else {
            IronSource.loadInterstitial();
        }
    }
    /**
     * queue stays null when no Volley request was ever made, for example in favorites mode before
     * any kanalayikla call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) queue.stop();
    }

    /**
     * Finishes the activity instead of the default back handling, then shows an interstitial from
     * the ad_id network.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (ad_id.equals("Admob")){
            mInterstitialAd.show();
        }else {
            IronSource.showInterstitial();
        }
    }
    /**
     * mVideoView is only assigned in init, so a configuration change before any stream was opened
     * skips the layout call.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        if(mVideoView != null){
            mVideoView.setVideoLayout(1,0);
        }
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Builds a dialog with a brightness and a volume SeekBar; both apply their value while
     * dragging, and OK only closes the dialog.
     */
    private void onDoubleTap(){
        layoutParams = getWindow().getAttributes();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 0);

        // Brightness
        TextView brightText = new TextView(this);
        brightText.setText("Brightness");
        brightText.setPadding(5, 0, 0, 5);
        layout.addView(brightText);
        SeekBar brightnessChanger = new SeekBar(this);
        float currentBrightness = layoutParams.screenBrightness;
        // screenBrightness is a 0 to 1 fraction scaled to the default 0 to 100 bar; the unset
        // value -1 becomes -100, which SeekBar clamps to 0. Example: 0.5 shows as 50.
        brightnessChanger.setProgress((int) (layoutParams.screenBrightness * 100));
        brightnessChanger.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 75 sets brightness 0.75; the attributes must be set on the
                // window again for the change to take effect.
                layoutParams.screenBrightness = progress/100f;
                getWindow().setAttributes(layoutParams);
            }
        });
        layout.addView(brightnessChanger);

        // Volume
        TextView volText = new TextView(this);
        volText.setText("Volume");
        volText.setPadding(5, 10, 0, 5);
        layout.addView(volText);
        SeekBar volumn = new SeekBar(this);
        // Progress is set while the bar still has its default max of 100; a stream volume never
        // exceeds its own maximum, so the value survives setMax. Example: volume 7 of 15 shows 7
        // on a 0 to 15 bar.
        volumn.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumn.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the music stream volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });

        layout.addView(volumn);
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
        aBuilder.setView(layout);
        aBuilder.setPositiveButton("OK", null);
        aBuilder.show();
    }
    private void goFullscreen() {
        setUiFlags(true);
    }
    private void exitFullscreen() {
        setUiFlags(false);
    }
    /**
     * Clears any system UI flags and registers the listener that keeps the overlay in step with
     * the system bars.
     */
    private void initUiFlags() {
        // Use a specific tag in order to avoid a warning
        @SuppressWarnings("InlinedApi")
        final View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            decorView.setOnSystemUiVisibilityChangeListener(fullScreenListener);
        }
        tikla.setVisibility(View.VISIBLE);
    }
    /**
     * Sets or clears the hide flags on the decor view and shows the overlay only outside
     * fullscreen; below ICE_CREAM_SANDWICH only the overlay changes.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setUiFlags(boolean toFullscreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            final View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(toFullscreen ? getFullscreenUiFlags() : 0);
            }
        }
        if (toFullscreen){
            tikla.setVisibility(View.INVISIBLE);
        }else {
            tikla.setVisibility(View.VISIBLE);
        }
    }

    /**
     * SYSTEM_UI_FLAG_FULLSCREEN is applied only from JELLY_BEAN on, so older versions only hide
     * the navigation bar.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int getFullscreenUiFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }
    /**
     * When the FULLSCREEN bit is cleared, for example when the system bars come back, the overlay
     * is shown; when it is set, the overlay is hidden. The tap counter i is not changed here.
     */
    private class FullScreenListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                tikla.setVisibility(View.VISIBLE);
            } else {
                tikla.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Goes fullscreen when video controls report they are hidden; a shown event changes nothing.
     */
    private class ControlsVisibilityListener implements VideoControlsVisibilityListener {
        @Override
        public void onControlsHidden() {
            goFullscreen();
        }
        @Override
        public void onControlsShown() {

        }
    }
    /**
     * A Volley JsonRequest whose body is decoded as UTF-8 and parsed into one JSONObject, with
     * cache metadata taken from the response headers; fetchTitles uses it as a GET with a null
     * body.
     */
    private class JsonObjRequest extends JsonRequest<JSONObject> {

        /**
         * Creates a new request.
         *
         * @param method        the HTTP method to use
         * @param url           URL to fetch the JSON at
         * @param requestBody   A {@link String} to post with the request. Null is allowed and
         *                      indicates no parameters will be posted along with request.
         * @param listener      Listener to receive the JSON response
         * @param errorListener Error listener, or null to ignore errors
         */
        public JsonObjRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, requestBody, listener,
                    errorListener);
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                String jsonString = new String(response.data, "UTF-8");
                // parseCacheHeaders attaches the response's cache headers so Volley's cache can
                // apply them to the list URL.
                return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                // A body that is not UTF-8 or not valid JSON reaches the error listener as a parse
                // error.
                return Response.error(new ParseError(e));
            }
        }
    }
}
