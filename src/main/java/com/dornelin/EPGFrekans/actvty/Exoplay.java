/*
 * Plays a channel in a VideoView after working out its stream address, trying the ServerUrl
 * entries in order. PatternText, StaticText and Headers are split on commas alongside ServerUrl,
 * and deneme is the shared index into all four arrays. kanalayikla resolves entry deneme, either
 * directly or from a Volley GET whose page the pattern is matched against, and play starts the
 * result. Any request, match or playback error calls sonraki, which advances deneme and tries
 * again, until the error text replaces the player. An interstitial is loaded on creation and shown
 * on Back, through AdMob when ad_id is "Admob" and otherwise through IronSource.
 */
package com.dornelin.EPGFrekans.actvty;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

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

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays one channel with the platform's own player. The stream is resolved as Chn does, trying
 * the comma-separated servers in turn.
 */
public class Exoplay extends Activity {

    String ad_id, inter_unit_id;
    String UserAgent, Headers;
    String server_list[];
    String bolme_text[];
    String statik_text[];
    String header_bol[];
    /**
     * Index of the entry being tried. It only grows, so each entry is tried at most once while the
     * screen is open.
     */
    int deneme = 0;
    private VideoView videoView;
    private ProgressBar load;
    private TextView empty;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplay);
        Intent intent = getIntent();
        ad_id = intent.getStringExtra("ad_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);
        // The comparison is exact and case-sensitive, so any other ad_id value takes the
        // IronSource path.
        if (ad_id.equals("Admob")) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            IronSource.loadInterstitial();
        }

        UserAgent = intent.getStringExtra("UserAgent");
        Headers = intent.getStringExtra("Headers");
        // Splitting "a, b" gives ["a", " b"], which is why every use of these arrays calls trim().
        server_list = intent.getStringExtra("ServerUrl").split(",");
        bolme_text = intent.getStringExtra("PatternText").split(",");
        statik_text = intent.getStringExtra("StaticText").split(",");
        // header_bol is also read at index deneme, so whenever Headers is non-empty it needs an
        // entry for every server, as PatternText and StaticText do.
        header_bol = Headers.split(",");

        load = findViewById(R.id.load);
        empty = findViewById(R.id.empty);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The spinner stays visible until the player has prepared the stream.
                load.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the VideoView shows no error
                // dialog of its own and the next server is tried instead.
                sonraki();
                return true;
            }
        });
        kanalayikla();
    }

    // One request queue serves the server requests; it stops when the player is destroyed.
    private RequestQueue queue;

    /**
     * An empty pattern means the server entry is the stream; otherwise group 1 of the pattern in
     * the server's page is, after the static text.
     */
    private void kanalayikla() {
        // Example: with ServerUrl "u1,u2" and PatternText " ,x(.+)y", entry 0 has a blank pattern
        // and u1 is played as it is, while entry 1 fetches u2 and searches its page for the
        // pattern.
        if (bolme_text[deneme].trim().equals("")) {
            play(server_list[deneme].trim());
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, server_list[deneme].trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // deneme is read when the reply arrives. This gives the right entry
                        // because only one request is in flight at a time, each one started by the
                        // previous failure.
                        Matcher m = Pattern.compile(bolme_text[deneme].trim()).matcher(response);
                        if (m.find()) {
                            play((statik_text[deneme].trim() + m.group(1)).replace("\\/", "/"));
                        } else {
                            sonraki();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sonraki();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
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
        // The queue is created on the first page fetch, so a channel whose entries are all direct
        // never creates one.
        if (queue == null) queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    /**
     * Moves on to the next server; after the last one the channel-problem message shows.
     */
    private void sonraki() {
        deneme++;
        // With three entries, failures at 0 and 1 move on to 1 and 2. A failure at 2 makes deneme
        // 3 and shows the message.
        if (deneme < server_list.length) {
            kanalayikla();
        } else {
            load.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            empty.setText("There is a problem with the channel. It will be fixed as soon as possible.");
        }
    }

    /** The channel's User-Agent goes with the stream request as Chn sends it: only when set. */
    private void play(String link) {
        // Only the User-Agent goes with the stream request; the Referer from Headers is used for
        // page fetches alone.
        if (!UserAgent.equals("")) {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", UserAgent);
            videoView.setVideoURI(Uri.parse(link), headers);
        } else {
            videoView.setVideoURI(Uri.parse(link));
        }
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // queue.stop() ends the queue's dispatcher threads.
        if (queue != null) queue.stop();
    }

    @Override
    public void onBackPressed() {
        // finish() comes before the ad is shown, so the interstitial appears as this screen closes
        // instead of the screen staying open behind it.
        finish();
        if (ad_id.equals("Admob")) {
            mInterstitialAd.show();
        } else {
            IronSource.showInterstitial();
        }
    }
}
