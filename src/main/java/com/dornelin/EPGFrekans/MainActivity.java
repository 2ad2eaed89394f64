/*
 * Shows a list of countries and special entries fetched as JSON from main_link, and opens a
 * different screen for a tapped row depending on that row's numeric id. onCreate reads the link
 * and five ad settings from the launching intent, starts ad setup, and posts the first
 * fetchTitles. The swipe gesture, the refresh menu item and failed requests all go through
 * onRefresh to fetchTitles, which clears the adapter and queues a TitleRequest; its response fills
 * titleList, which the adapter shares, and adds a banner once. Each screen opened from here
 * receives the same ad extras. Flags in a private preferences file drive a first-launch wipe and a
 * one-time rating prompt, while the default preferences drive cache clearing and a player check.
 */
package com.dornelin.EPGFrekans;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.dornelin.EPGFrekans.actvty.Favorim;
import com.dornelin.EPGFrekans.actvty.KanallarEspana;
import com.dornelin.EPGFrekans.actvty.Kategori;
import com.dornelin.EPGFrekans.actvty.Webplayer;
import com.dornelin.EPGFrekans.adptr.Main_Adapter;
import com.dornelin.EPGFrekans.mdl.Ulke;
import com.dornelin.EPGFrekans.rehber.BulgActivity;
import com.dornelin.EPGFrekans.rehber.Epg;
import com.dornelin.EPGFrekans.rehber.PolishActivity;
import com.dornelin.EPGFrekans.rehber.RusActivity;
import com.dornelin.EPGFrekans.rehber.Satellite;
import com.dornelin.EPGFrekans.rehber.TrDaily;
import com.dornelin.EPGFrekans.support.Db;
import com.dornelin.EPGFrekans.support.Prefer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.ironsource.mediationsdk.EBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for swipe refresh, changes in the default shared preferences,
 * drawer item taps and IronSource interstitial events, so those callbacks are all methods of this
 * class.
 */
public class MainActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        NavigationView.OnNavigationItemSelectedListener, InterstitialListener {


    // Shared preferences file key
    private static final String PREFS_NAME = "Preference";
    private String TAG = MainActivity.class.getSimpleName();
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Main_Adapter adapter;
    /**
     * The adapter is built on this same list, so rows appear only after items are added here and
     * notifyDataSetChanged runs. The click handler indexes it by row position, so the list and the
     * rows must stay in step.
     */
    private List<Ulke> titleList;
    /**
     * URL of the JSON list, taken from the launching intent and passed on only to Kategori.
     */
    private String main_link;
    private Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle toggle;
    /**
     * "Admob" selects the AdMob path in loadGecisReklam and showAds, and any other value selects
     * IronSource; equals is called on it, so the intent must supply it.
     */
    String ad_id;
    String app_id;
    String banner_unit_id ;
    String inter_unit_id ;
    String iron_id ;
    /**
     * Set by the first back press and cleared 2 seconds later by a posted task, so a second press
     * within that window leaves the screen.
     */
    boolean ExitPressed = false;
    /**
     * Interstitial from AdMob, given its unit id in onCreate and loaded in loadGecisReklam when
     * ad_id is "Admob".
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Holder for the banner view; it starts hidden and becomes visible only when a banner reports
     * that it loaded.
     */
    FrameLayout frAdView;
    AdView localAdView;
    // Failed fetches in a row; a success starts the count again.
    private int retries;
    // One request queue serves the screen's fetches; it stops when the screen is destroyed.
    private RequestQueue queue;

    /**
     * The steps run in this order: preference flags, toolbar and drawer, intent extras, ad setup,
     * list and adapter, the first fetch, and the row click handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Shared Preferences

        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // The launch flags live in this private "Preference" file, while the listener registered
        // above watches the default preferences, so writing these flags does not trigger
        // onSharedPreferenceChanged.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);


        // ilkacilis defaults to true, so only the very first launch wipes the app's data folders
        // and the LiveTV_db database. The flag is written after the wipe, which also removes the
        // preference files in the data folder.
        if (prefs.getBoolean("ilkacilis", true)) {
            clearApplicationData();
            deleteDatabase("LiveTV_db");
            prefs.edit().putBoolean("ilkacilis", false).apply();
        }
        // Launch counter for the rating prompt. Launch 1 sets run; launch 2 finds run and sets
        // run2; launch 3 finds both, shows the dialog and sets Star false. After that the whole
        // block is skipped.
        if (prefs.getBoolean("Star", true)) {
            if (prefs.getBoolean("run", false)) {
                if (prefs.getBoolean("run2", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);

                    // Set the alert dialog title
                    builder.setMessage(R.string.starmessage)
                            .setTitle(R.string.star)
                            .setCancelable(false)
                            .setPositiveButton(R.string.text_ok_caps,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // The market: scheme opens the store app; if nothing
                                            // on the device handles it, the same details page
                                            // opens as an https link instead.
                                            String appPackageName = getPackageName();
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id="
                                                                + appPackageName)));
                                            } catch (android.content.ActivityNotFoundException e) {
                                                startActivity(new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                                                + appPackageName)));
                                            }
                                        }
                                    });


                    AlertDialog theAlertDialog = builder.create();
                    theAlertDialog.show();
                    prefs.edit().putBoolean("Star", false).apply();
                }
                prefs.edit().putBoolean("run2", true).apply();
            }
            prefs.edit().putBoolean("run", true).apply();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mDrawerLayout = findViewById(R.id.drawerLayout);
        // The toggle ties the toolbar's home button to the drawer, and syncState draws the button
        // to match the drawer's current state.
        toggle = new ActionBarDrawerToggle(this,mDrawerLayout,toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Every extra read here is a plain string passed on unchanged to later screens; a missing
        // extra reads as null.
        Intent intent = getIntent();
        ad_id = intent.getStringExtra("ad_id");
        main_link = intent.getStringExtra("main_link");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id = intent.getStringExtra("iron_id");
        MobileAds.initialize(this,app_id);

        frAdView = findViewById(R.id.frAdView);
        frAdView.setVisibility(View.GONE);

        // Only the unit id is set here; the request is made in loadGecisReklam.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);

        // Fetches the advertising id off the main thread, then initializes IronSource in
        // onPostExecute.
        startIronSourceInitTask();
        loadGecisReklam();

        listView = findViewById(R.id.listView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.BLUE);
        // titleList and the adapter are created before the first fetch is posted, because the
        // response callback writes to both.
        titleList = new ArrayList<>();
        adapter = new Main_Adapter(this, titleList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the work until the layout is attached, so the spinner is visible during
        // the first load.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        fetchTitles();
                    }
                }
        );

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // ulke and ulke_id come from the row's text views and feed only the KanallarEspana
                // and Kategori extras. Every branch takes its URL from titleList instead.
                String ulke = ((TextView) view.findViewById(R.id.baslik)).getText().toString();
                String ulke_id = ((TextView) view.findViewById(R.id.baslik_id)).getText().toString();
                String ulke_url = ((TextView) view.findViewById(R.id.baslik_tarih)).getText().toString();

                // Rows are dispatched on exact ulke_id values, and any id not listed falls through
                // to Kategori. For example, a row with ulke_id 9999 opens its ulke_url in a
                // browser, while a row with id 5 opens Kategori.
                if (titleList.get(position).ulke_id == 9999) {
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(titleList.get(position).ulke_url));
                    startActivity(browser);
                } else if (titleList.get(position).ulke_id == 9998) {
                    Intent myIntent = new Intent(getApplicationContext(), Webplayer.class);
                    myIntent.putExtra("url", titleList.get(position).ulke_url);
                    myIntent.putExtra("ad_id", ad_id);
                    myIntent.putExtra("app_id", app_id);
                    myIntent.putExtra("banner_unit_id", banner_unit_id);
                    myIntent.putExtra("inter_unit_id", inter_unit_id);
                    myIntent.putExtra("iron_id", iron_id);
                    startActivity(myIntent);
                } else if (titleList.get(position).ulke_id == 9997) {
                    Intent myIntent = new Intent(getApplicationContext(), Epg.class);
                    myIntent.putExtra("ad_id", ad_id);
                    myIntent.putExtra("app_id", app_id);
                    myIntent.putExtra("banner_unit_id", banner_unit_id);
                    myIntent.putExtra("inter_unit_id", inter_unit_id);
                    myIntent.putExtra("iron_id", iron_id);
                    startActivity(myIntent);
                } else if (titleList.get(position).ulke_id == 9996) {
                    Intent myIntent = new Intent(getApplicationContext(), TrDaily.class);
                    myIntent.putExtra("ad_id", ad_id);
                    myIntent.putExtra("app_id", app_id);
                    myIntent.putExtra("banner_unit_id", banner_unit_id);
                    myIntent.putExtra("inter_unit_id", inter_unit_id);
                    myIntent.putExtra("iron_id", iron_id);
                    startActivity(myIntent);
                } else if (titleList.get(position).ulke_id == 99966) {
                    Intent myIntent = new Intent(getApplicationContext(), PolishActivity.class);
                    myIntent.putExtra("url", titleList.get(position).ulke_url);
                    myIntent.putExtra("ad_id", ad_id);
                    myIntent.putExtra("app_id", app_id);
                    myIntent.putExtra("banner_unit_id", banner_unit_id);
                    myIntent.putExtra("inter_unit_id", inter_unit_id);
                    myIntent.putExtra("iron_id", iron_id);
                    startActivity(myIntent);
                } else if (titleList.get(position).ulke_id == 99967) {
                    Intent myIntent = new Intent(getApplicationContext(), BulgActivity.class);
                    myIntent.putExtra("url", titleList.get(position).ulke_url);
                    myIntent.putExtra("ad_id", ad_id);
                    myIntent.putExtra("app_id", app_id);
                    myIntent.putExtra("banner_unit_id", banner_unit_id);
                    myIntent.putExtra("inter_unit_id", inter_unit_id);
                    myIntent.putExtra("iron_id", iron_id);
                    startActivity(myIntent);
                } else if (titleList.get(position).ulke_id == 99965) {
                    Intent myIntent = new Intent(getApplicationContext(), RusActivity.class);
                    myIntent.putExtra("url", titleList.get(position).ulke_url);
                    myIntent.putExtra("ad_id", ad_id);
                    myIntent.putExtra("app_id", app_id);
                    myIntent.putExtra("banner_unit_id", banner_unit_id);
                    myIntent.putExtra("inter_unit_id", inter_unit_id);
                    myIntent.putExtra("iron_id", iron_id);
                    startActivity(myIntent);
                } else if (titleList.get(position).ulke_id == 9994) {
                    Intent myIntent = new Intent(getApplicationContext(), Satellite.class);
                    // Satellite receives country_foto under the key "ulke" and also gets the flag
                    // and URL of the row.
                    myIntent.putExtra("ulke", titleList.get(position).country_foto);
                    myIntent.putExtra("ulke_flag", titleList.get(position).ulke_flag);
                    myIntent.putExtra("url", titleList.get(position).ulke_url);
                    myIntent.putExtra("ad_id", ad_id);
                    myIntent.putExtra("app_id", app_id);
                    myIntent.putExtra("banner_unit_id", banner_unit_id);
                    myIntent.putExtra("inter_unit_id", inter_unit_id);
                    myIntent.putExtra("iron_id", iron_id);
                    startActivity(myIntent);
                } else if (titleList.get(position).ulke_id == 888) {
                    Intent intent = new Intent(getApplicationContext(), KanallarEspana.class);
                    intent.putExtra("kategory", ulke);
                    intent.putExtra("cat_id", ulke_id);
                    intent.putExtra("cat_url", titleList.get(position).ulke_url);
                    intent.putExtra("ulke", ulke);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                }else if (titleList.get(position).ulke_id == 9993) {
                    // The favourites screen opens only when chkDB returns true; otherwise a dialog
                    // is shown and nothing is opened.
                    if (new Db(getApplicationContext()).chkDB()) {
                        Intent biz = new Intent(getApplicationContext(), Favorim.class);
                        biz.putExtra("ad_id", ad_id);
                        biz.putExtra("app_id", app_id);
                        biz.putExtra("banner_unit_id", banner_unit_id);
                        biz.putExtra("inter_unit_id", inter_unit_id);
                        biz.putExtra("iron_id", iron_id);
                        startActivity(biz);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);

                        // Set the alert dialog title
                        builder.setMessage("Favorite List Empty. Please add channel.")
                                .setTitle("Empty Favorite List")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        });


                        AlertDialog theAlertDialog = builder.create();
                        theAlertDialog.show();
                    }
                } else {
                    // This default branch is the only one that passes main_link on.
                    Intent intent = new Intent(getApplicationContext(), Kategori.class);
                    intent.putExtra("ulke", ulke);
                    intent.putExtra("ulke_id", ulke_id);
                    intent.putExtra("ulke_url", titleList.get(position).ulke_url);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("main_link", main_link);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Only the matching SDK is asked to load: AdMob gets a request with one registered test
     * device, and IronSource loads through its static API, reporting to the listener set in
     * initIronSource.
     */
    public void loadGecisReklam() {
        if (ad_id.equals("Admob")) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            IronSource.loadInterstitial();
        }
    }

    /**
     * getAdvertiserId runs in doInBackground so it stays off the main thread. onPostExecute runs
     * back on the main thread, where IronSource is initialized with the result.
     */
    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(MainActivity.this);
            }

            @Override
            protected void onPostExecute(String idfa) {
                // A null or empty advertising id is replaced with FALLBACK_USER_ID, so IronSource
                // always gets a non-empty user id.
                String userId = TextUtils.isEmpty(idfa) ? FALLBACK_USER_ID : idfa;
                initIronSource(iron_id, userId);
            }
        }.execute();
    }

    /**
     * The interstitial listener and the user id are set before init, so both are in place when
     * IronSource starts.
     */
    private void initIronSource(String appKey, String userId) {

        IronSource.setInterstitialListener(this);
        IronSource.setUserId(userId);
        IronSource.init(this, appKey);

    }

    private static final String FALLBACK_USER_ID = "userId";


    /**
     * Opens the Prefer dialog fragment through the platform fragment manager; checkMX calls this
     * when the user declines the install.
     */
    private void show_dialog() {
        FragmentManager fm = getFragmentManager();
        Prefer dialogFragment = new Prefer();
        dialogFragment.show(fm, "Pref");
    }

    @Override
    public void onRefresh() {
        fetchTitles();
    }

    /**
     * Clears the visible rows and shows the spinner, then sends one GET to main_link. The
     * listeners then fill titleList or schedule a retry.
     */
    private void fetchTitles() {

        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);
        TitleRequest request = new TitleRequest(Request.Method.GET,main_link,null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Any success resets the failure count, so a later failure gets a full set
                        // of retries again.
                        retries = 0;
                        // Starting from an empty array means a response without the "Ulke" key
                        // adds nothing, and the spinner still stops below.
                        JSONArray UlkeArray = new JSONArray();
                        try {
                            UlkeArray =response.getJSONArray("Ulke");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty array skips both the banner and the adapter update, so the list
                        // stays empty.
                        if (UlkeArray.length() > 0) {
                            for (int i = 0; i < UlkeArray.length(); i++) {
                                // Each item is parsed in its own try block, so a bad item is
                                // logged and skipped while the rest are kept. For example, five
                                // items with one missing "ulke_flag" give four rows.
                                try {

                                    // All six keys are required; getInt and getString throw when a
                                    // key is absent, which skips that item.
                                    JSONObject obj = UlkeArray.getJSONObject(i);

                                    int ulke_id = obj.getInt("ulke_id");
                                    String country = obj.getString("country");
                                    String ulke = obj.getString("ulke");
                                    String country_foto = obj.getString("country_foto");
                                    String ulke_flag= obj.getString("ulke_flag");
                                    String ulke_url= obj.getString("ulke_url");

                                    Ulke item = new Ulke(ulke_id, country, ulke, country_foto,ulke_flag,ulke_url);
                                    // adding the country to the list
                                    titleList.add(item);

                                } catch (JSONException e) {
                                    Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                                }
                            }
                            // The first non-empty response adds the banner view to frAdView; a
                            // refresh keeps that one.
                            if (frAdView.getChildCount() == 0) showAds() ;
                            adapter.notifyDataSetChanged();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request starts a new fetch at once, at most three times in a
                        // row; after that the list waits for the user's refresh.
                        swipeRefreshLayout.setRefreshing(false);
                        // retries is compared before it is incremented. Failures with counts 0, 1
                        // and 2 retry, and the fourth failure in a row, at count 3, does not, so
                        // at most four requests are sent back to back.
                        if (retries++ < 3) onRefresh();
                    }
                });
        // The queue is created on first use and kept for the life of the screen.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // A fetch still under way is cancelled, so only the newest answer fills the list.
        queue.cancelAll(pending -> true);
        queue.add(request);

    }

    /**
     * Sends the request with the given body (null for this GET) and turns the raw reply into a
     * JSONObject. Any decoding or parsing failure is delivered to the error listener as a
     * ParseError, so it counts toward the retries.
     */
    private class TitleRequest extends JsonRequest<JSONObject> {

        public TitleRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, requestBody, listener, errorListener);
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // The body is always decoded as UTF-8, whatever charset the response headers
                // declare.
                String jsonString = new String(response.data, "UTF-8");
                // The parsed object is returned with cache entries built from the response
                // headers, so Volley's cache rules apply to it.
                return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                return Response.error(new ParseError(e));
            }
        }
    }
    /**
     * Adds a single banner to frAdView using the SDK chosen by ad_id. The holder becomes visible
     * only on a load callback, so a failed load leaves it hidden.
     */
    private void showAds() {
        if (ad_id.equals("Admob")) {
            // The AdMob banner uses the smart size and is added to the holder before its request
            // is sent.
            localAdView = new AdView(MainActivity.this);
            localAdView.setAdUnitId(banner_unit_id);
            localAdView.setAdSize(AdSize.SMART_BANNER);
            frAdView.addView(localAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            localAdView.loadAd(adRequest);
            localAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    frAdView.setVisibility(View.VISIBLE);
                }
            });

        } else {
            // The IronSource banner is inserted at index 0, wrapping its width and filling the
            // holder's height, and loads through the static IronSource API.
            IronSourceBannerLayout banner = IronSource.createBanner(this, EBannerSize.BANNER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frAdView.addView(banner, 0, layoutParams);
            IronSource.loadBanner(banner);

            banner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    frAdView.setVisibility(View.VISIBLE);

                }

                // A failed banner load does nothing, so frAdView keeps its GONE visibility.
                @Override
                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onBannerAdClicked() {

                }

                @Override
                public void onBannerAdScreenPresented() {

                }

                @Override
                public void onBannerAdScreenDismissed() {

                }

                @Override
                public void onBannerAdLeftApplication() {

                }
            });
        }
    }

    /**
     * The drawer is closed after any item, including ids without a case. Returning true marks the
     * tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        final String appPackageName = getPackageName();
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.country:
                // Finishing and restarting with the same intent rebuilds the screen with the
                // original extras, so the ad settings and main_link survive.
                this.finish();
                startActivity(this.getIntent());
                break;
            case R.id.terms:
                // The info page opens in the in-app Webplayer with the same ad extras as the list
                // rows.
                String infoUrl = getString(R.string.info_link);
                Intent myIntent = new Intent(getApplicationContext(), Webplayer.class);
                myIntent.putExtra("url", infoUrl);
                myIntent.putExtra("ad_id", ad_id);
                myIntent.putExtra("app_id", app_id);
                myIntent.putExtra("banner_unit_id", banner_unit_id);
                myIntent.putExtra("inter_unit_id", inter_unit_id);
                myIntent.putExtra("iron_id", iron_id);
                mDrawerLayout.closeDrawers();
                startActivity(myIntent);
                break;
            case R.id.waste:
                // Only the cache goes; the favourites, settings and databases stay.
                deleteDir(getCacheDir());
                Toast.makeText( this , "Cache cleared." , Toast.LENGTH_SHORT).show();
                break;
            case R.id.nav_share:
                // A plain-text send intent carrying the app's store link, wrapped in a chooser so
                // the user always picks the target app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String link = "This is the best TV app. Enjoy it. " + "https://play.google.com/store/apps/details?id=" + appPackageName;
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                mDrawerLayout.closeDrawers();
                startActivity(Intent.createChooser(sendIntent, "Share via"));

                break;
        }

        mDrawerLayout.closeDrawers();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cat, menu);
        return true;
    }

    /**
     * The refresh item is checked first. Otherwise the drawer toggle gets the item, and any item
     * it does not handle goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            onRefresh();
            return true;
        }

        if (toggle.onOptionsItemSelected(item)) {
            Toast.makeText( this ,"this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
             return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The parent of the cache folder is the app's data folder, and each entry in it except "lib"
     * is deleted recursively. For example, "cache", "databases" and "shared_prefs" would all be
     * removed. A toast is made for each deleted entry.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Toast.makeText( this , "Cache cleared." , Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Deletes depth-first: a folder's children go before the folder itself, and the first failure
     * stops everything and returns false. For example, for a/b/c.txt it deletes c.txt, then b,
     * then a, and a plain file skips straight to delete.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for files, empty folders and folders whose children were all deleted; the result
        // of the final delete is returned.
        return dir.delete();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Setting the cache flag triggers a wipe, and then the flag is written back as false in
        // the same preferences.
        if (sharedPreferences.getBoolean("PREF_CACHE", false)) {
            clearApplicationData();
            sharedPreferences.edit().putBoolean("PREF_CACHE", false).apply();
        }
        // The player preference is stored as a string and must parse as an integer, or this
        // throws. Value 2 requires the external player check when the player itself changes, and
        // value 1 needs no action.
        int player = Integer.parseInt(sharedPreferences.getString("PREF_PLAYER", "0"));
        // Value 1 has an empty branch. Value 2 runs the check only when the changed key is
        // PREF_PLAYER itself, so changing other keys does not repeat the dialog.
        if (player == 1) {

        } else if (player == 2 && "PREF_PLAYER".equals(key)) {
            checkMX();

        }

    }

    /**
     * Checks two fixed package names. If either is installed nothing happens; if neither is, a
     * non-cancelable dialog offers the store page of the first package, or, on cancel, reopens the
     * Prefer dialog so another player can be chosen.
     */
    private void checkMX() {

        boolean free = appInstalledOrNot("com.mxtech.videoplayer.ad");
        boolean pro = appInstalledOrNot("com.mxtech.videoplayer.pro");
        if (free || pro) {
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);

            // Set the alert dialog title
            builder.setMessage(R.string.mxmessage)
                    .setTitle(R.string.mx)
                    .setCancelable(false)
                    .setPositiveButton(R.string.text_ok_caps,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    try {
                                        // As with the rating prompt, the market: link is tried
                                        // first and the https page is the fallback when no app
                                        // handles it.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + "com.mxtech.videoplayer.ad")));
                                    } catch (android.content.ActivityNotFoundException e) {
                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + "com.mxtech.videoplayer.ad")));
                                    }
                                }
                            })
                    .setNegativeButton(R.string.text_cancel_caps,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // User cancelled the dialog
                                    dialog.cancel();
                                    show_dialog();
                                }
                            });

            AlertDialog theAlertDialog = builder.create();
            theAlertDialog.show();

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
     * exception itself gives the false result.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after the first fetch, hence the null check. Stopping it ends its
        // dispatch threads with the screen.
        if (queue != null) queue.stop();
    }

    /**
     * An open drawer takes the first back press. Otherwise the screen closes only on a second
     * press within 2 seconds: a press at 0 s shows the toast, a press at 1.5 s exits, and a press
     * at 2.5 s would show the toast again.
     */
    @Override
    public void onBackPressed() {

        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (ExitPressed)
                super.onBackPressed();
            else {
                ExitPressed = true;
                Toast toast = Toast.makeText(this, getApplication().getResources().getString(R.string.exit), Toast.LENGTH_SHORT);
                toast.show();
                // Created on the main thread, this Handler runs the reset on the main looper, the
                // same thread that reads ExitPressed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExitPressed = false;
                    }
                }, 2000);
            }

        }
    }



    /**
     * These interstitial callbacks reach this class through setInterstitialListener in
     * initIronSource, and each one only writes a debug log line.
     */
    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");

    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    /**
     * The error object is appended to the log line through its string form.
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }

    /**
     * A failed show is logged like the other events; no reload is requested here.
     */
    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdShowFailed " + ironSourceError);
    }
}
