/*
 * Resolves and plays a live channel whose candidate stream sources arrive as comma-separated
 * intent extras, trying them in order until one plays. onCreate splits the server, pattern,
 * static-prefix and referer lists into parallel arrays indexed by deneme. A server with no pattern
 * goes straight to player; otherwise kanalayikla fetches its page with Volley and extracts the
 * link by regex. player then plays in the embedded Vitamio VideoView through init or hands off to
 * another player activity, chosen from PlayerType and the PREF_PLAYER setting. Fetch failures,
 * regex misses and playback errors each advance deneme, and hatabildir ends the chain once every
 * server is used.
 */
package com.dornelin.EPGFrekans.actvty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dornelin.EPGFrekans.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own listener for Vitamio playback events and IronSource interstitial events, so
 * those callbacks run against this activity's fields.
 */
public class Chn extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, InterstitialListener {
    /**
     * Used as the IronSource user id when the advertiser id lookup returns null or an empty
     * string.
     */
    private final String FALLBACK_USER_ID = "userId";
    String ad_id, app_id, iron_id, banner_unit_id, inter_unit_id;
    private VideoView mVideoView;
    String UserAgent, Headers, PatternText, StaticText, PlayerType, tv_url, tv_Adi, id, uri;
    /**
     * Parallel arrays from splitting the comma lists: entry i of each one describes server i, so
     * every list needs at least as many entries as ServerUrl. String.split drops trailing empty
     * entries, so "a," yields one element, not two.
     */
    String server_list[];
    String bolme_text[];
    String statik_text[];
    String header_bol[];
    /**
     * Index of the server being tried; it only ever increases, and reaching server_list.length
     * means every server has failed.
     */
    int deneme = 0;
    private ProgressBar load;
    private TextView empty;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without Vitamio initialised, onCreate returns before setContentView and nothing is
        // loaded or played.
        if (!Vitamio.isInitialized(getApplicationContext())) return;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        ad_id = intent.getStringExtra("ad_id");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id = intent.getStringExtra("iron_id");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);
        // Ad setup runs before the layout and the channel extras are read; ad_id must be non-null
        // because loadGecisReklam compares it.
        startIronSourceInitTask();
        loadGecisReklam();
        setContentView(R.layout.activity_chnvit);
        load = findViewById(R.id.load);
        mVideoView = findViewById(R.id.surface_view);
        empty = findViewById(R.id.empty);
        uri = getIntent().getStringExtra("Main_url");
        id = getIntent().getStringExtra("id");
        tv_Adi = getIntent().getStringExtra("KanalAdi");
        tv_url = getIntent().getStringExtra("ServerUrl");
        UserAgent = getIntent().getStringExtra("UserAgent");
        Headers = getIntent().getStringExtra("Headers");
        PatternText = getIntent().getStringExtra("PatternText");
        StaticText = getIntent().getStringExtra("StaticText");
        PlayerType = getIntent().getStringExtra("PlayerType");
        server_list = tv_url.split(",");
        bolme_text = PatternText.split(",");
        statik_text = StaticText.split(",");
        header_bol = Headers.split(",");
        // Example: ServerUrl "u1,u2" with PatternText " ,p" gives bolme_text [" ", "p"]. The first
        // entry trims to empty, so u1 is played directly. If it fails, onError moves to u2 and
        // fetches it through kanalayikla with pattern p.
        if (bolme_text[deneme].trim().equals("")) {
            player(server_list[deneme].trim());
        } else {
            kanalayikla();
        }
    }

    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            /**
             * Override this method to perform a computation on a background thread. The
             * specified parameters are the parameters passed to {@link #execute}
             * by the caller of this task.
             * <p>
             * This method can call {@link #publishProgress} to publish updates
             * on the UI thread.
             *
             * @param params The parameters of the task.
             * @return A result, defined by the subclass of this task.
             * @see #onPreExecute()
             * @see #onPostExecute
             * @see #publishProgress
             */
            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(Chn.this);
            }

            /**
             * <p>Runs on the UI thread after {@link #doInBackground}. The
             * specified result is the value returned by {@link #doInBackground}.</p>
             * <p>
             * <p>This method won't be invoked if the task was cancelled.</p>
             *
             * @param advertiserId The result of the operation computed by {@link #doInBackground}.
             * @see #onPreExecute
             * @see #doInBackground
             * @see #onCancelled(Object)
             */
            @Override
            protected void onPostExecute(String advertiserId) {
                // TextUtils.isEmpty covers both null and "", so IronSource always receives some
                // user id.
                if (TextUtils.isEmpty(advertiserId)) {
                    advertiserId = FALLBACK_USER_ID;
                }
                initIronSource(iron_id, advertiserId);
            }
        }.execute();
    }

    private void initIronSource(String appKey, String advertiserId) {
        // Registers this activity for interstitial callbacks and sets the user id before init
        // receives the app key.
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(advertiserId);
        IronSource.init(this, appKey);
    }

    // One request queue serves the server requests; it stops when the player is destroyed.
    private RequestQueue queue;

    /**
     * Fetches server_list[deneme] as text and runs bolme_text[deneme] over it. Group 1 of the
     * first match, prefixed by statik_text[deneme] when that is non-empty, becomes the stream
     * link. A page with no match, or a network error, moves deneme on and calls this method again,
     * so each failed attempt issues one new request until the list is exhausted.
     */
    public void kanalayikla() {
        Toast.makeText(Chn.this, "Please wait...", Toast.LENGTH_LONG).show();
        // The queue is created lazily and reused by every retry.
        if (queue == null) queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, server_list[deneme].trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ONLINETV", "Kanal Ayikla ");
                        String pattern = (bolme_text[deneme].trim());
                        // The pattern is compiled for each response and must contain at least one
                        // capture group, since group(1) is read on a match.
                        Pattern r = Pattern.compile(pattern);
                        Matcher m = r.matcher(response);
                        Log.d("ONLINETV", response);
                        if (m.find()) {
                            if (statik_text[deneme].trim().equals("")) {
                                String link = (m.group(1)).replace("\\/", "/");
                                if (link.equals("")) {
                                    hatabildir();
                                } else {
                                    Log.d("ONLINETV", link);
                                    player(link);
                                }
                            } else {
                                String link = (statik_text[deneme].trim() + m.group(1)).replace("\\/", "/");

                                if (link.equals("")) hatabildir();
                                else player(link);
                            }
                        } else {
                            // No match on this page: try the next server, or report failure after
                            // the last one.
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

                // A network or HTTP error is treated the same as a regex miss: advance to the next
                // server or give up.
                deneme++;
                if (deneme == server_list.length) {

                    hatabildir();

                } else {
                    kanalayikla();
                }

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (!UserAgent.equals("")) {
                    params.put("User-Agent", UserAgent);
                }
                if (!Headers.equals("")) {
                    params.put("Referer", header_bol[deneme].trim());
                }
                return params;
            }
        };

        queue.add(stringRequest);

    }

    /**
     * Picks where link plays from PlayerType and the PREF_PLAYER preference, which defaults to "0"
     * and must parse as an integer.
     */
    private void player(String link) {
        String playerType = PlayerType;


        String playSeci = PreferenceManager.getDefaultSharedPreferences(this).getString("PREF_PLAYER", "0");
        // Any value other than 1, 2 or 3 is treated as 0.
        Integer vitamioInt = Integer.parseInt(playSeci);
        if (vitamioInt == 1) {
            vitamioInt = 1;
        } else if (vitamioInt == 2) {
            vitamioInt = 2;
        } else if (vitamioInt == 3) {
            vitamioInt = 3;
        } else {
            vitamioInt = 0;
        }

        // vitamioplayer channels always play in place, whatever the preference says.
        if (playerType.equals("vitamioplayer")) {
            init(link);

        } else if (vitamioInt == 1) {

            // Preference 1 hands off to Vitam for exoplayer or mxplayerplus and to Exoplay for
            // every other type. It passes the channel's original extras rather than the resolved
            // link, then closes this activity.
            if (playerType.equals("exoplayer") || playerType.equals("mxplayerplus")) {
                Intent intent = new Intent(getApplicationContext(), Vitam.class);
                intent.putExtra("ad_id", ad_id);
                intent.putExtra("app_id", app_id);
                intent.putExtra("banner_unit_id", banner_unit_id);
                intent.putExtra("inter_unit_id", inter_unit_id);
                intent.putExtra("iron_id", iron_id);
                intent.putExtra("id", id);
                intent.putExtra("ServerUrl", tv_url); //KANAL SERVERİ
                intent.putExtra("KanalAdi", tv_Adi); //KANAL ADI
                intent.putExtra("UserAgent", UserAgent); //KANAL USER AGENT
                intent.putExtra("Headers", Headers); //KANAL HEADERS
                intent.putExtra("PatternText", PatternText); //KANAL AYIKLAMA METNİ
                intent.putExtra("StaticText", StaticText); //KANAL AYIKLAMA STATİK
                intent.putExtra("PlayerType", PlayerType); //KANAL OYNATICI
                intent.putExtra("Main_url", uri);

                startActivity(intent);
                finish();

            } else {
                Intent intent = new Intent(getApplicationContext(), Exoplay.class);
                intent.putExtra("ad_id", ad_id);
                intent.putExtra("app_id", app_id);
                intent.putExtra("banner_unit_id", banner_unit_id);
                intent.putExtra("inter_unit_id", inter_unit_id);
                intent.putExtra("iron_id", iron_id);
                intent.putExtra("id", id);
                intent.putExtra("ServerUrl", tv_url); //KANAL SERVERİ
                intent.putExtra("KanalAdi", tv_Adi);
                intent.putExtra("UserAgent", UserAgent);
                intent.putExtra("Headers", Headers); //KANAL HEADERS
                intent.putExtra("PatternText", PatternText); //KANAL AYIKLAMA METNİ
                intent.putExtra("StaticText", StaticText); //KANAL AYIKLAMA STATİK
                intent.putExtra("PlayerType", PlayerType); //KANAL OYNATICI
                intent.putExtra("Main_url", uri);

                startActivity(intent);
                finish();


            }
        } else if (vitamioInt == 2) {

            // Preference 2: mxplayer plays in place. mxplayerplus goes to MX with cat_id "999",
            // and any other type goes to MX with cat_id "111". MX receives the resolved link as
            // cat_url and the preference as playseci.
            if (playerType.equals("mxplayer")) {
                init(link);
            } else if (playerType.equals("mxplayerplus")) {
                String playSeci2 = String.valueOf(vitamioInt);
                Intent intent = new Intent(getApplicationContext(), MX.class);
                intent.putExtra("ad_id", ad_id);
                intent.putExtra("app_id", app_id);
                intent.putExtra("banner_unit_id", banner_unit_id);
                intent.putExtra("inter_unit_id", inter_unit_id);
                intent.putExtra("iron_id", iron_id);
                intent.putExtra("playseci", playSeci2);
                intent.putExtra("cat_url", link);
                intent.putExtra("cat_id", "999");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), MX.class);
                String playSeci2 = String.valueOf(vitamioInt);
                intent.putExtra("ad_id", ad_id);
                intent.putExtra("app_id", app_id);
                intent.putExtra("banner_unit_id", banner_unit_id);
                intent.putExtra("inter_unit_id", inter_unit_id);
                intent.putExtra("iron_id", iron_id);
                intent.putExtra("playseci", playSeci2);
                intent.putExtra("cat_url", link);
                intent.putExtra("cat_id", "111");
                startActivity(intent);
                finish();
            }
        } else if (vitamioInt == 3) {

            // Preference 3 sends the resolved link to MX with cat_id "111" for every player type.
            Intent intent = new Intent(getApplicationContext(), MX.class);
            String playSeci2 = String.valueOf(vitamioInt);
            intent.putExtra("ad_id", ad_id);
            intent.putExtra("app_id", app_id);
            intent.putExtra("banner_unit_id", banner_unit_id);
            intent.putExtra("inter_unit_id", inter_unit_id);
            intent.putExtra("iron_id", iron_id);
            intent.putExtra("playseci", playSeci2);
            intent.putExtra("cat_url", link);
            intent.putExtra("cat_id", "111");
            startActivity(intent);
            finish();
        } else if (vitamioInt == 0) {

            // Preference 0: only the vitamio type goes to Exoplay with the original extras; any
            // other type plays in place.
            if (playerType.equals("vitamio")) {
                Intent intent = new Intent(getApplicationContext(), Exoplay.class);
                intent.putExtra("ad_id", ad_id);
                intent.putExtra("app_id", app_id);
                intent.putExtra("banner_unit_id", banner_unit_id);
                intent.putExtra("inter_unit_id", inter_unit_id);
                intent.putExtra("iron_id", iron_id);
                intent.putExtra("id", id);
                intent.putExtra("ServerUrl", tv_url);
                intent.putExtra("KanalAdi", tv_Adi);
                intent.putExtra("UserAgent", UserAgent);
                intent.putExtra("Headers", Headers);
                intent.putExtra("PatternText", PatternText);
                intent.putExtra("StaticText", StaticText);
                intent.putExtra("PlayerType", PlayerType);
                intent.putExtra("Main_url", uri);

                startActivity(intent);
                finish();
            } else {
                init(link);

            }

        } else {
            init(link);

        }

    }

    /**
     * Reports whether the PackageManager knows the package; NameNotFoundException is taken to mean
     * it is not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Final step of every failure chain. It shows a toast, then switches the screen to the error
     * text.
     */
    public void hatabildir() {
        Toast.makeText(Chn.this, "There is a problem with the channel. It will be fixed as soon as possible.", Toast.LENGTH_SHORT).show();
        error("Unable to play this channel.");
        return;
    }

    /**
     * Only the exact string "Admob" selects the AdMob interstitial; any other ad_id loads an
     * IronSource interstitial instead.
     */
    public void loadGecisReklam() {

        if (ad_id.equals("Admob")) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

            mInterstitialAd.loadAd(adRequest);
        } else {

            IronSource.loadInterstitial();

        }

    }

    /**
     * Builds a fresh AdMob request and loads it into the same InterstitialAd instance.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Binds this activity as every VideoView listener, then sets the source. The user-agent header
     * map and the loading spinner are used only when UserAgent is non-empty; otherwise the URI is
     * set with no headers.
     */
    public void init(String link) {

        load = findViewById(R.id.load);
        mVideoView = findViewById(R.id.surface_view);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnInfoListener(this);
        Uri myUri = Uri.parse(link);
        Map<String, String> httpHeaders = new HashMap<String, String>();
        httpHeaders.put("user-agent", UserAgent);
        if (UserAgent != null && !UserAgent.equals("")) {
            mVideoView.requestFocus();
            loading();
            mVideoView.setVideoURI(myUri, httpHeaders);
        } else {
            mVideoView.setVideoURI(myUri);
        }
    }

    private void loading() {
        load.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    /**
     * Reached from onPrepared. It hides both the spinner and the message view, then starts
     * playback.
     */
    private void loadComplete(MediaPlayer mp) {
        load.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        mVideoView.start();
        mVideoView.resume();
    }

    /**
     * Hides the video surface as well, so the message fills the screen. A null msg keeps whatever
     * text the view already had.
     */
    private void error(String msg) {
        load.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        if (msg != null) {
            empty.setText(msg);
        }
    }
    //Vitamio Functions Starts
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("ONLINE TV", "Prepared");
        loadComplete(mediaPlayer);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        load.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        Log.d("ONLINE TV", "Error");
        deneme++;
        if (deneme == server_list.length) {
            hatabildir();
            return true;
        }

        if (bolme_text[deneme].trim().equals("")) {
            player(server_list[deneme].trim());
        } else {
            kanalayikla();
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d("ONLINE TV", "Complete");
    }
    //Vitamio Functions Ends

    @Override
    protected void onDestroy() {
        // Stops the shared Volley queue's dispatchers when the activity goes away.
        super.onDestroy();
        if (queue != null) queue.stop();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity and shows the interstitial from the network selected by ad_id, using
        // whatever loadGecisReklam loaded in onCreate.
        finish();
        if (ad_id.equals("Admob")) {
            mInterstitialAd.show();
        } else {
            IronSource.showInterstitial();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returns false, so info events are reported as not handled here.
        return false;
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d("Vitamio[Player]", "onInterstitialAdClicked");        //Ad clicked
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
        // A failed show is only logged, and the activity has already finished by the time back
        // press shows the ad.
        Log.d("Vitamio[Player]", "onInterstitialAdShowFailed " + ironSourceError);
    }
}
