/*
 * Shows a list of channels for one country. The list comes as JSON from the URL in the launching
 * intent, and a tap opens the chosen channel in an in-app web player, in an outside viewer or in a
 * stream screen, chosen by the row's player type. onCreate reads the ad settings and the list URL
 * from the intent, builds the drawer, the ad objects and the list, then posts the first fetch.
 * fetchTitles fills titleList through the shared adapter, and the first answer that has rows adds
 * a banner. The ad_id value decides whether banners and interstitials come from Google Mobile Ads
 * or IronSource, and the ad extras are passed on to each screen started from here.
 */
package com.dornelin.EPGFrekans.actvty;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.dornelin.EPGFrekans.MainActivity;
import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.adptr.Khn_Adapter;
import com.dornelin.EPGFrekans.mdl.Kanal;
import com.dornelin.EPGFrekans.support.Db;
import com.dornelin.EPGFrekans.support.Prefer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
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

public class KanallarEspana extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        SharedPreferences.OnSharedPreferenceChangeListener, NavigationView.OnNavigationItemSelectedListener, InterstitialListener {

    /**
     * Holds the last RegexContains value seen, from either the clicked row or the last parsed row.
     * It is also written to preferences and handed to the favourites screen.
     */
    String RegexContains;
    /**
     * "Admob" selects the Google Mobile Ads path, and any other value selects IronSource. equals
     * is called on it in reklam, loadGecisReklam and showAds, so the launching intent must supply
     * it.
     */
    String ad_id;
    String banner_unit_id;
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    String inter_unit_id;
    FrameLayout frAdView;
    String app_id;
    String iron_id;
    private Khn_Adapter adapter;
    /**
     * Log tag for this screen, taken from MainActivity's simple name, so its log lines carry that
     * name.
     */
    private String TAG = MainActivity.class.getSimpleName();
    private ActionBarDrawerToggle toggle;
    private InterstitialAd mInterstitialAd;
    /**
     * Backing list shared with the adapter. Rows are added here directly, so the adapter learns of
     * them only through notifyDataSetChanged. Click positions index into this list.
     */
    private List<Kanal> titleList;
    AdView localAdView;
    private DrawerLayout mDrawerLayout;
    private String ulke_url;
    private String ulke;
    private String basliklink;
    /**
     * User id given to IronSource when no advertiser id is available.
     */
    private final String FALLBACK_USER_ID = "userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chn);

        // The listener lets a PREF_PLAYER change made in the settings dialog reach
        // onSharedPreferenceChanged while this screen is alive.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        Intent mainIntent = getIntent();
        ad_id = mainIntent.getStringExtra("ad_id");
        app_id = mainIntent.getStringExtra("app_id");
        banner_unit_id = mainIntent.getStringExtra("banner_unit_id");
        inter_unit_id = mainIntent.getStringExtra("inter_unit_id");
        iron_id = mainIntent.getStringExtra("iron_id");
        ulke_url = mainIntent.getStringExtra("cat_url");
        ulke = mainIntent.getStringExtra("ulke");
        // fetchTitles always requests basliklink, which starts equal to the cat_url extra.
        basliklink = ulke_url;

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Title and action bar are set only when the layout has a toolbar. The drawer toggle below
        // is still built with whatever findViewById returned.
        if (toolbar != null) {
            toolbar.setTitle(ulke);
            setSupportActionBar(toolbar);
        }

        mDrawerLayout = findViewById(R.id.drawerLayout);

        toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        frAdView = findViewById(R.id.frAdView);
        frAdView.setVisibility(View.GONE);
        // The Google interstitial object is created on both ad paths. Only the "Admob" path loads
        // or shows it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);

        // IronSource setup runs in the background. The interstitial load that follows is requested
        // at once and does not wait for it.
        startIronSourceInitTask();
        loadGecisReklam();

        listView = findViewById(R.id.listView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeColors(Color.YELLOW, Color.BLUE, Color.RED);

        titleList = new ArrayList<>();
        adapter = new Khn_Adapter(this, titleList);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first fetch until the view is attached, so the spinner set here shows
        // while the first request runs.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                fetchTitles();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final SharedPreferences.Editor editor = prefs.edit();
                // The clicked row's RegexContains and its list position are saved before any
                // screen starts, so the started screen can read them from the default preferences.
                RegexContains = titleList.get(position).getRegexContains();
                editor.putString("RegexContains", RegexContains);
                editor.putInt("PlayLinked", position);
                editor.apply();
                String pf = prefs.getString("PREF_PLAYER", "0");
                int player = Integer.parseInt(pf);

                // "embed" rows open the in-app web player with only the server URL. "direkac" rows
                // hand the URL to any app that handles ACTION_VIEW and then show an interstitial.
                // Every other type goes to Vitam2 with all of the row's fields.
                if (titleList.get(position).getPlayerType().equals("embed")) {

                    Intent intent = new Intent(getApplicationContext(), Webplayer.class);
                    intent.putExtra("url", titleList.get(position).getServerUrl());
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);

                    startActivity(intent);

                } else if (titleList.get(position).getPlayerType().equals("direkac")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(titleList.get(position).getServerUrl())));
                    // The ready interstitial is shown first, and the next one is loaded right
                    // after, so a later direct launch has one to show.
                    reklam();
                    loadGecisReklam();
                } else {
                    Intent intent = new Intent(getApplicationContext(), Vitam2.class);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);

                    // The channel number travels as a string under the key "id".
                    intent.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                    intent.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                    intent.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                    intent.putExtra("UserAgent", titleList.get(position).getUserAgent());
                    intent.putExtra("Headers", titleList.get(position).getHeaders());
                    intent.putExtra("PatternText", titleList.get(position).getPatternText());
                    intent.putExtra("StaticText", titleList.get(position).getStaticText());
                    intent.putExtra("PlayerType", titleList.get(position).getPlayerType());
                    intent.putExtra("Main_url", titleList.get(position).getMain_url());
                    intent.putExtra("RegexContains", titleList.get(position).getRegexContains());

                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Shows whichever interstitial the network chosen by ad_id has loaded. loadGecisReklam must
     * have run first for there to be one.
     */
    public void reklam() {
        if (ad_id.equals("Admob")) {
            mInterstitialAd.show();
        } else {
            IronSource.showInterstitial();
        }
    }

    /**
     * Requests the next interstitial from the same network that reklam will show from, so the two
     * choices always agree.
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
     * Looking up the advertiser id blocks, so it runs in doInBackground. onPostExecute then starts
     * IronSource back on the main thread.
     */
    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(KanallarEspana.this);
            }

            @Override
            protected void onPostExecute(String advertiserId) {
                // A null or empty id falls back to the constant user id. For example, an empty
                // string becomes "userId".
                String userId = TextUtils.isEmpty(advertiserId) ? FALLBACK_USER_ID : advertiserId;
                initIronSource(iron_id, userId);
            }
        }.execute();
    }

    /**
     * The listener is set before init so IronSource's interstitial callbacks reach this activity's
     * log methods.
     */
    private void initIronSource(String appKey, String userId) {
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(userId);
        IronSource.init(KanallarEspana.this, appKey);
    }

    /**
     * Opens the Prefer settings dialog through the framework fragment manager under the tag
     * "Pref". There the player choice watched by onSharedPreferenceChanged can be changed.
     */
    private void show_dialog() {
        FragmentManager fm = getFragmentManager();
        Prefer dialogFragment = new Prefer();
        dialogFragment.show(fm, "Pref");
    }

    /**
     * Swipe-to-refresh, the toolbar refresh action and the error retry all come through here.
     */
    @Override
    public void onRefresh() {
        fetchTitles();
    }

    // Failed fetches in a row; a success starts the count again.
    private int retries;
    // One request queue serves the screen's fetches; it stops when the screen is destroyed.
    private RequestQueue queue;

    /**
     * Clears the list, then sends a GET for basliklink through the shared queue. The response
     * listener rebuilds titleList from the "Kanallar" array, and the error listener retries.
     */
    private void fetchTitles() {

        // The list stays empty while loading and after a failure. It is refilled only by a
        // successful response.
        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);

        KanalRequest jsonReq = new KanalRequest(Request.Method.GET,
                basliklink, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A success resets the failure count, so a later failure gets three fresh retries
                // again.
                retries = 0;

                // Starting from an empty array means a response without "Kanallar" yields no rows
                // and only stops the spinner.
                JSONArray kanallar = new JSONArray();
                try {
                    kanallar = response.getJSONArray("Kanallar");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (kanallar.length() > 0) {
                    for (int i = 0; i < kanallar.length(); i++) {
                        try {
                            // A row missing any of the keys read below throws. That row is logged
                            // and skipped, and the remaining rows are still added.
                            JSONObject obj = kanallar.getJSONObject(i);
                            // The Kanal constructor takes several fields more than once (KanalNo
                            // as int and as string, KanalAdi, KanalLogo, ServerUrl, Bayrak). Keep
                            // the argument order matched to Kanal's parameters. basliklink is passed so
                            // each item keeps the list URL it came from.
                            Kanal item = new Kanal(obj.getInt("KanalNo"), obj.getString("KanalAdi"),
                                    obj.getString("KanalNo"), obj.getString("KanalLogo"),
                                    obj.getString("Bayrak"), obj.getString("ServerUrl"),
                                    obj.getString("KanalLogo"), obj.getString("ServerUrl"),
                                    obj.getString("KanalAdi"), obj.getString("UserAgent"),
                                    obj.getString("Headers"), obj.getString("PatternText"),
                                    obj.getString("StaticText"), obj.getString("KategoriNo"),
                                    obj.getString("Bayrak"),
                                    obj.getInt("KanalNo"), obj.getString("PlayerType"), obj.getString("Aciklama"), basliklink,
                                    obj.getString("RegexContains"));
                            // Each row overwrites the field and the preference, so after the loop
                            // both hold the last successfully parsed row's value.
                            RegexContains = obj.getString("RegexContains");
                            titleList.add(item);
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("RegexContains", RegexContains);
                            editor.apply();
                        } catch (JSONException e) {
                            Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                        }
                    }

                    // showAds runs for the first response that has rows and adds the banner view to
                    // frAdView. A refresh that returns rows keeps it.
                    if (frAdView.getChildCount() == 0) showAds();
                    // The adapter is notified once, after every row has been added.
                    adapter.notifyDataSetChanged();
                }

                // The spinner stops whether or not the array had rows.
                swipeRefreshLayout.setRefreshing(false);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                // Dropping the spinner before calling onRefresh lets fetchTitles turn it back on,
                // so a failed request is retried right away, at most three times in a row.
                if (retries++ < 3) onRefresh();
            }
        });

        // The queue is created on the first fetch and reused after that.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // A fetch still under way is cancelled, so only the newest answer fills the list.
        queue.cancelAll(pending -> true);
        // The request runs off the main thread, and its listeners are called back on the main
        // thread.
        queue.add(jsonReq);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop halts the queue's dispatchers, so requests still pending no longer get processed
        // after the screen is gone.
        if (queue != null) queue.stop();
    }

    /**
     * Adds one banner to frAdView on the network chosen by ad_id. The frame was hidden in onCreate
     * and becomes visible only when the banner reports a successful load.
     */
    private void showAds() {

        if (ad_id.equals("Admob")) {

            this.localAdView = new AdView(this);
            this.localAdView.setAdUnitId(banner_unit_id);
            // SMART_BANNER lets the ad's size follow the screen width.
            this.localAdView.setAdSize(AdSize.SMART_BANNER);
            this.frAdView.addView(this.localAdView);
            this.localAdView.loadAd(new AdRequest.Builder().build());

            this.localAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    frAdView.setVisibility(View.VISIBLE);
                }
            });

        } else {
            // The IronSource banner goes in at child index 0 of frAdView, wrapping its width and
            // filling the frame's height.
            IronSourceBannerLayout bannerView = IronSource.createBanner(this, EBannerSize.BANNER);

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

            frAdView.addView(bannerView, 0, layoutParams);
            IronSource.loadBanner(bannerView);

            bannerView.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    frAdView.setVisibility(View.VISIBLE);

                }

                // A failed load leaves frAdView hidden, since only onBannerAdLoaded shows it.
                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {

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
     * Handles drawer items: terms, cache clearing, player settings, favourites and share. Any
     * other id only checks the item and closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        String PACKAGE_NAME = getPackageName();

        item.setChecked(true);

        int id = item.getItemId();

        if (id == R.id.terms) {

            // The terms page opens in the same web player as embed channels, with the ad extras
            // passed along.
            String link = getString(R.string.info_link);
            Intent intent = new Intent(getApplicationContext(), Webplayer.class);
            intent.putExtra("url", link);
            intent.putExtra("ad_id", ad_id);
            intent.putExtra("app_id", app_id);
            intent.putExtra("banner_unit_id", banner_unit_id);
            intent.putExtra("inter_unit_id", inter_unit_id);
            intent.putExtra("iron_id", iron_id);
            mDrawerLayout.closeDrawers();
            startActivity(intent);

        } else if (id == R.id.waste) {
            clearApplicationData();
        } else if (id == R.id.player) {
            show_dialog();
        } else if (id == R.id.favori) {

            Db dba = new Db(getApplicationContext());
            // chkDB decides whether the favourites screen opens or an empty-favourites dialog
            // shows instead.
            boolean varmi = dba.chkDB();

            if (varmi) {
                Intent intent = new Intent(getApplicationContext(), Favorim.class);
                intent.putExtra("ad_id", ad_id);
                intent.putExtra("app_id", app_id);
                intent.putExtra("banner_unit_id", banner_unit_id);
                intent.putExtra("inter_unit_id", inter_unit_id);
                intent.putExtra("iron_id", iron_id);
                // The current RegexContains is both sent in the intent and saved to preferences
                // before the favourites screen opens.
                intent.putExtra("RegexContains", RegexContains);

                SharedPreferences masterPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor mEditor = masterPrefs.edit();
                mEditor.putString("RegexContains", RegexContains);
                mEditor.apply();

                startActivity(intent);
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                dialog.setIcon(R.mipmap.ic_launcher);
                dialog.setTitle(R.string.app_name);
                dialog.setMessage(getResources().getString(R.string.empty_fav));
                // The OK button has an empty handler, so it only dismisses the dialog.
                dialog.setPositiveButton(getResources().getString(R.string.text_ok_caps), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                dialog.show();
            }

        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody;
            // The share text links to the app's store page, built from this app's package name.
            shareBody = "This is the best TV app. Enjoy it. https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            mDrawerLayout.closeDrawers();
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }

        // The drawer closes on every path, including those that closed it already.
        mDrawerLayout.closeDrawers();

        // Returning true marks the item as handled, so the drawer shows it as selected.
        return true;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the toolbar menu that holds the refresh action handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_cat, menu);
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only the value 2 acts here, when the player itself changes: it checks for the external
        // player apps. Values 0 and 1 need nothing, and any other number is ignored.
        String pf = sharedPreferences.getString("PREF_PLAYER", "0");
        // parseInt reads the stored string on every preference change, even when a different key
        // changed.
        int p = Integer.parseInt(pf);
        switch (p) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                if ("PREF_PLAYER".equals(s)) checkMX();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            // The refresh action reuses the swipe path, so it also clears the list and shows the
            // spinner.
            onRefresh();
            return true;
        }

        // The toggle consumes presses on the drawer icon and opens or closes the drawer, and a
        // toast is shown when it does.
        if (toggle.onOptionsItemSelected(item)) {
            Toast.makeText(this, "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs when the player setting becomes 2. If neither of the two packages named below is
     * installed, a non-cancelable dialog offers the store page for the first one. Cancelling
     * reopens the settings dialog so another player can be picked.
     */
    private void checkMX() {

        String PACKAGE_NAME = "com.mxtech.videoplayer.ad";
        String PACKAGE_NAME2 = "com.mxtech.videoplayer.pro";
        boolean app_installed = appInstalledOrNot(PACKAGE_NAME);
        boolean app_installed2 = appInstalledOrNot(PACKAGE_NAME2);

        if (!app_installed && !app_installed2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setMessage(R.string.mxmessage).setTitle(R.string.mx).setCancelable(false)
                    .setPositiveButton(R.string.text_ok_caps,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // The market: scheme opens a store app. When no app
                                        // handles it, the catch opens the same page as a web URL.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + PACKAGE_NAME)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id="
                                                        + PACKAGE_NAME)));
                                    }
                                }
                            })
                    .setNegativeButton(R.string.text_cancel_caps,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // After the dialog closes, the settings dialog appears again,
                                    // so the choice can be changed at once.
                                    show_dialog();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the only thing that yields false here.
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
     * Deletes every entry in the app's cache dir. Preferences and databases stay.
     */
    public void clearApplicationData() {
        // Entries named "lib" are skipped, and a toast is shown once for each entry deleted.
        File appDir = getCacheDir();
        if (appDir.exists()) {
            String[] children = appDir.list();
            // Each child of the cache dir is removed through deleteDir. Its return value is not
            // checked here.
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Toast.makeText(this, "Cache cleared.", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Deletes depth-first: a directory's children go before the directory itself, since a
     * directory must be empty to delete. It stops at the first failed child and returns false,
     * leaving the rest in place. For example, for a dir holding one file, the file is deleted,
     * then the dir.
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
        // A plain file skips the loop and is deleted directly.
        return dir.delete();
    }

    /**
     * Each IronSource interstitial callback only logs its event. Showing and reloading are driven
     * from reklam and loadGecisReklam instead.
     */
    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        // The error object is added to the log text through its string form.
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

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdShowFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }


    /**
     * A JsonRequest that decodes the response body as UTF-8 and parses it into a JSONObject.
     * Caching follows the response's HTTP headers. fetchTitles passes a null body, since it sends
     * a GET.
     */
    private class KanalRequest extends JsonRequest<JSONObject> {

        public KanalRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, requestBody, listener, errorListener);
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // The body is decoded as UTF-8 whatever charset the response headers declare.
                String jsonString = new String(response.data, "UTF-8");
                return Response.success(new JSONObject(jsonString),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                // A body that is not JSON reaches the error listener as a parse error.
                return Response.error(new ParseError(e));
            }
        }
    }

}
