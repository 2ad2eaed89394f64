/*
 * Shows a list of categories fetched as JSON from a URL passed in the launching intent, and sends
 * each tapped row to a browser, a web player, an in-place sub-list or another screen, chosen by
 * the row's numeric id. onCreate reads the ad and list extras, wires the drawer and ad setup, then
 * posts the first fetchTitles. fetchTitles sends a Volley request through one shared queue and
 * appends the rows of the "Kategory" array to titleList, the list the adapter shows and the click
 * handler reads by position. basliklink holds the URL being shown and page records whether a
 * sub-list is open, so Back returns to ulke_url before leaving the screen. Banners and
 * interstitials come from Google Mobile Ads when ad_id equals "Admob" and from IronSource
 * otherwise.
 */
package com.dornelin.EPGFrekans.actvty;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.dornelin.EPGFrekans.MainActivity;
import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.adptr.Kategory_Adapter;
import com.dornelin.EPGFrekans.mdl.Kategory;
import com.dornelin.EPGFrekans.rehber.BulgActivity;
import com.dornelin.EPGFrekans.rehber.Epg;
import com.dornelin.EPGFrekans.rehber.PolishActivity;
import com.dornelin.EPGFrekans.rehber.RusActivity;
import com.dornelin.EPGFrekans.rehber.Satellite;
import com.dornelin.EPGFrekans.rehber.TrDaily;
import com.dornelin.EPGFrekans.support.Db;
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

/**
 * Acts as its own listener three ways: swipe-to-refresh calls onRefresh, drawer taps reach
 * onNavigationItemSelected, and IronSource interstitial events reach the onInterstitial methods
 * once initIronSource registers this activity.
 */
public class Kategori extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener, InterstitialListener {

    /**
     * Gets its unit id from inter_unit_id in onCreate, is loaded in loadGecisReklam and is shown
     * only when a 1111 row is tapped while ad_id is "Admob".
     */
    private InterstitialAd mInterstitialAd;
    AdView localAdView;
    FrameLayout frAdView;
    private DrawerLayout mDrawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle toggle;
    /**
     * Copied from the launching intent and passed unchanged to most screens opened from here;
     * ad_id must be non-null because it is compared with equals in several places.
     */
    String ad_id, app_id, banner_unit_id, inter_unit_id, iron_id;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private Kategory_Adapter adapter;
    private List<Kategory> titleList;
    /**
     * Log lines from this screen carry MainActivity's simple name as their tag.
     */
    private String TAG = MainActivity.class.getSimpleName();
    /**
     * The URL fetchTitles requests; it starts as ulke_url and baslikgoster replaces it when a 1111
     * row opens a sub-list.
     */
    private String basliklink;
    private String ulke;
    private String ulke_id;
    /**
     * "cat" while the country's own list is shown, "kanal" after a 1111 row replaced it;
     * onBackPressed reads this to decide what Back does.
     */
    String page = "cat";
    private String ulke_url;
    /**
     * Used as the IronSource user id when the advertiser id comes back null or empty.
     */
    private static final String FALLBACK_USER_ID = "userId";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat);

        Intent i = getIntent();
        ad_id = i.getStringExtra("ad_id");
        app_id = i.getStringExtra("app_id");
        banner_unit_id = i.getStringExtra("banner_unit_id");
        inter_unit_id = i.getStringExtra("inter_unit_id");
        iron_id = i.getStringExtra("iron_id");
        ulke_url = i.getStringExtra("ulke_url");
        ulke = i.getStringExtra("ulke");
        ulke_id = i.getStringExtra("ulke_id");

        // ulke_url is kept as is, so Back can reload the top list after basliklink has moved to a
        // sub-list.
        basliklink = ulke_url;

        toolbar = findViewById(R.id.toolbar);
        // If the layout has no toolbar, no title or action bar is set and the drawer toggle below
        // is built with a null toolbar.
        if (toolbar != null) {
            toolbar.setTitle(ulke);
            setSupportActionBar(toolbar);
        }

        mDrawerLayout = findViewById(R.id.drawerLayout);
        // The toggle links the drawer to the toolbar's navigation icon; syncState makes the icon
        // match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        frAdView = findViewById(R.id.frAdView);
        // The ad container stays hidden until a banner reports a successful load in showAds.
        frAdView.setVisibility(View.GONE);


        // The interstitial must exist before loadGecisReklam, which calls loadAd on it in the
        // Admob case.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);
        startIronSourceInitTask();
        loadGecisReklam();

        listView = findViewById(R.id.listView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.YELLOW);

        // titleList is handed to the adapter, so rows appended in fetchTitles show up after
        // notifyDataSetChanged and positions in the click handler index straight into it.
        titleList = new ArrayList<Kategory>();
        adapter = new Kategory_Adapter(this, titleList);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the spinner and the first fetch until the view has been attached and laid
        // out.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                swipeRefreshLayout.setRefreshing(true);

                // fetching category list
                fetchTitles();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                // These four values come from the tapped row's text views rather than from
                // titleList; only the KanallarEspana branches use them.
                String kategory = ((TextView) v.findViewById(R.id.baslik)).getText().toString();
                String cat_id = ((TextView) v.findViewById(R.id.baslik_id)).getText().toString();
                String cat_url = ((TextView) v.findViewById(R.id.baslik_tarih)).getText().toString();
                String ulke = ((TextView) v.findViewById(R.id.suku)).getText().toString();
                // The cat_id values 9999, 9998, 1111, 9997, 9996, 99966, 99967, 99965, 99960,
                // 9994, 9993 and 88888 each pick a destination. Any other id opens KanallarEspana. These
                // branches read the row from titleList by position, so titleList and the adapter
                // rows must stay in the same order.
                if (titleList.get(position).cat_id == 9999) {
                    // A 9999 row hands cat_url to whatever app handles ACTION_VIEW for it, such as
                    // a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(titleList.get(position).cat_url)));
                } else if (titleList.get(position).cat_id == 9998) {
                    // A 9998 row loads cat_url inside Webplayer, with the ad extras passed along.
                    Intent intent = new Intent(getApplicationContext(), Webplayer.class);
                    intent.putExtra("url", titleList.get(position).cat_url);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                } else if (titleList.get(position).cat_id == 1111) {
                    // A 1111 row swaps this screen's list for the one at cat_url instead of
                    // opening a new screen; page becomes "kanal" so the next Back reloads
                    // ulke_url, and an interstitial is shown while the sub-list loads.
                    baslikgoster(titleList.get(position).cat_url);
                    page = "kanal";
                    if (ad_id.equals("Admob")) {
                        mInterstitialAd.show();
                    }
                    else {
                        IronSource.showInterstitial();
                    }
                } else if (titleList.get(position).cat_id == 9997) {
                    Intent intent = new Intent(getApplicationContext(), Epg.class);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                } else if (titleList.get(position).cat_id == 9996) {
                    Intent intent = new Intent(getApplicationContext(), TrDaily.class);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                } else if (titleList.get(position).cat_id == 99966) {
                    Intent intent = new Intent(getApplicationContext(), PolishActivity.class);
                    intent.putExtra("url", titleList.get(position).cat_url);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                } else if (titleList.get(position).cat_id == 99967) {
                    Intent intent = new Intent(getApplicationContext(), BulgActivity.class);
                    intent.putExtra("url", titleList.get(position).cat_url);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                } else if (titleList.get(position).cat_id == 99965) {
                    Intent intent = new Intent(getApplicationContext(), RusActivity.class);
                    intent.putExtra("url", titleList.get(position).cat_url);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                } else if (titleList.get(position).cat_id == 99960) {
                    // Passes the row's own ulke and ulke_flag along with cat_url.
                    Intent intent = new Intent(getApplicationContext(), Seir_Link.class);
                    intent.putExtra("ulke", titleList.get(position).ulke);
                    intent.putExtra("ulke_flag", titleList.get(position).ulke_flag);
                    intent.putExtra("url", titleList.get(position).cat_url);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                }
                else if (titleList.get(position).cat_id == 9994) {
                    Intent intent = new Intent(getApplicationContext(), Satellite.class);
                    // Unlike the 99960 branch, the "ulke" extra here carries the row's cat_foto
                    // value.
                    intent.putExtra("ulke", titleList.get(position).cat_foto);
                    intent.putExtra("ulke_flag", titleList.get(position).ulke_flag);
                    intent.putExtra("url", titleList.get(position).cat_url);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                } else if (titleList.get(position).cat_id == 9993) {
                    // Favorim opens only when Db.chkDB returns true; otherwise a dialog that can't
                    // be cancelled by tapping outside explains the list is empty and offers only
                    // OK.
                    if (new Db(getApplicationContext()).chkDB()) {
                        Intent intent = new Intent(getApplicationContext(), Favorim.class);
                        intent.putExtra("ad_id", ad_id);
                        intent.putExtra("app_id", app_id);
                        intent.putExtra("banner_unit_id", banner_unit_id);
                        intent.putExtra("inter_unit_id", inter_unit_id);
                        intent.putExtra("iron_id", iron_id);
                        startActivity(intent);
                    } else {
                        final androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(Kategori.this, R.style.MyDialogTheme);
                        alert.setMessage("Favorite List Empty. Please add channel.").setTitle("Empty Favorite List").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        alert.create().show();
                    }
                } else if (titleList.get(position).cat_id == 88888) {
                    // The 88888 branch builds the same intent as the default branch below.
                    Intent intent = new Intent(getApplicationContext(), KanallarEspana.class);
                    intent.putExtra("kategory", kategory);
                    intent.putExtra("cat_id", cat_id);
                    intent.putExtra("cat_url", cat_url);
                    intent.putExtra("ulke", ulke);
                    intent.putExtra("ad_id", ad_id);
                    intent.putExtra("app_id", app_id);
                    intent.putExtra("banner_unit_id", banner_unit_id);
                    intent.putExtra("inter_unit_id", inter_unit_id);
                    intent.putExtra("iron_id", iron_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), KanallarEspana.class);
                    intent.putExtra("kategory", kategory);
                    intent.putExtra("cat_id", cat_id);
                    intent.putExtra("cat_url", cat_url);
                    intent.putExtra("ulke", ulke);
                    intent.putExtra("ad_id", ad_id);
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
     * Preloads an interstitial from the network ad_id picks: the Admob branch builds a request
     * with a test device registered and loads mInterstitialAd, any other value asks IronSource to
     * load one.
     */
    public void loadGecisReklam() {
        if (ad_id.equals("Admob")) {
            final AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            IronSource.loadInterstitial();
        }
    }

    /**
     * Looks up the advertiser id on a background thread, since the lookup may block, then runs
     * initIronSource back on the main thread in onPostExecute.
     */
    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(Kategori.this);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                // Example: a null or "" advertiser id becomes FALLBACK_USER_ID before init.
                if (TextUtils.isEmpty(advertisingId))
                    advertisingId = FALLBACK_USER_ID;

                initIronSource(iron_id, advertisingId);
            }
        }.execute();
    }

    /**
     * The listener and user id are set before init, so events from the first interstitial already
     * reach this activity under that id.
     */
    private void initIronSource(String appKey, String advertisingId) {
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(advertisingId);
        IronSource.init(this, appKey);
    }

    /**
     * Points basliklink at the sub-list URL and posts a fetch with the spinner on, reusing the
     * same path as the first load.
     */
    private void baslikgoster(String url) {
        basliklink = url;

        // Başlık listesi yükleniyor
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        fetchTitles();
                    }
                }
        );
    }

    /**
     * Swipe, the toolbar refresh item and the error retry all come here; it fetches the current
     * basliklink, so a refresh while a sub-list is open reloads that sub-list.
     */
    @Override
    public void onRefresh() {

        // Başlık listesi yükleniyor
        fetchTitles();
    }

    // Failed fetches in a row; a success starts the count again.
    private int retries;
    // One request queue serves the screen's fetches; it stops when the screen is destroyed.
    private RequestQueue queue;

    /**
     * Clears the adapter and turns the spinner on before the request, so the old rows are gone
     * while the new ones load.
     */
    private void fetchTitles() {

        adapter.clearData();
        swipeRefreshLayout.setRefreshing(true);
        TitleRequest request = new TitleRequest(Request.Method.GET, basliklink, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                retries = 0;
                // Starting from an empty array means a response without "Kategory" adds no rows
                // and skips both showAds and the adapter update.
                JSONArray kategoryArray = new JSONArray();

                try {
                    kategoryArray = response.getJSONArray("Kategory");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (kategoryArray.length() > 0) {
                    for (int i = 0; i < kategoryArray.length(); i++) {
                        // Each element is parsed on its own: one missing or mistyped field logs an
                        // error and drops that row only; with five elements and the third lacking
                        // "cat_url", four rows are added.
                        try {
                            JSONObject obj = kategoryArray.getJSONObject(i);
                            int cat_id = obj.getInt("cat_id");
                            String kategory = obj.getString("kategory");
                            String ulke = obj.getString("ulke");
                            String cat_foto = obj.getString("cat_foto");
                            String ulke_flag = obj.getString("ulke_flag");
                            String cat_url = obj.getString("cat_url");

                            // Arguments follow the order of the JSON fields read above.
                            Kategory item = new Kategory(cat_id, kategory, ulke, cat_foto, ulke_flag, cat_url);

                            // Kategori listeye ekleniyor
                            titleList.add(item);

                        } catch (JSONException e) {
                            Log.e(TAG, "JSON Parsing error: " + e.getMessage());
                        }
                    }

                    // Runs on the first successful non-empty load; refreshes and 1111 sub-lists keep
                    // that ad view in frAdView.
                    if (frAdView.getChildCount() == 0) showAds();
                    // Adapter güncelleniyor
                    adapter.notifyDataSetChanged();
                }

                // stopping swipe refresh
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // Trace: failures seen with retries at 0, 1 and 2 each trigger a new request; the
                // fourth sees 3 and stops. The counter only resets in onResponse, so later
                // failures get no automatic retry until a fetch succeeds.
                Log.e(TAG, "Server Error: " + error.getMessage());

                // The spinner goes off here even if a retry follows; fetchTitles turns it back on.
                swipeRefreshLayout.setRefreshing(false);

                // Issues a new request right after a failure, at most three times in a row;
                // fetchTitles turns the spinner back on each time.
                if (retries++ < 3) onRefresh();
            }
        }
        );

        // Başlık isteği kuyruğa ekleniyor
        if (queue == null) queue = Volley.newRequestQueue(this);
        // A fetch still under way is cancelled, so only the newest answer fills the list.
        queue.cancelAll(pending -> true);
        // Added after cancelAll, so the filter that matches every request does not cancel this new
        // one.
        queue.add(request);
    }

    /**
     * Runs at most once per screen while frAdView has no child; the banner is added before it
     * loads and the container becomes visible only in the load callback, so a failed load leaves
     * it hidden.
     */
    private void showAds() {
        if (ad_id.equals("Admob")) {
            localAdView = new AdView(this);
            localAdView.setAdUnitId(banner_unit_id);
            // A smart banner sizes itself to the screen width.
            localAdView.setAdSize(AdSize.SMART_BANNER);
            frAdView.addView(localAdView);

            final AdRequest adRequest = new AdRequest.Builder().build();
            localAdView.loadAd(adRequest);
            localAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    frAdView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // The IronSource banner goes in at index 0, wrapping its width and filling the
            // container's height.
            IronSourceBannerLayout banner = IronSource.createBanner(this, EBannerSize.BANNER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            frAdView.addView(banner, 0, layoutParams);
            IronSource.loadBanner(banner);
            banner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    frAdView.setVisibility(View.VISIBLE);
                }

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
     * Handles the drawer's four items, then closes the drawer and returns true so the tapped item
     * stays marked as selected.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem appMenuItem) {
        final String appPackageName = getPackageName();
        appMenuItem.setChecked(true);

        int id = appMenuItem.getItemId();

        if (id == R.id.country) {
            // Finishing and starting the same intent rebuilds the screen with its original extras,
            // which also resets it to the country's top list.
            finish();
            startActivity(getIntent());
        } else if (id == R.id.terms) {
            // The terms page opens in Webplayer from a URL held in string resources.
            String url = getString(R.string.info_link);
            Intent intent = new Intent(getApplicationContext(), Webplayer.class);
            intent.putExtra("url", url);
            intent.putExtra("ad_id", ad_id);
            intent.putExtra("app_id", app_id);
            intent.putExtra("banner_unit_id", banner_unit_id);
            intent.putExtra("inter_unit_id", inter_unit_id);
            intent.putExtra("iron_id", iron_id);

            mDrawerLayout.closeDrawers();
            startActivity(intent);
        } else if (id == R.id.waste) {
            clearApplicationData();
        } else if (id == R.id.nav_share) {
            // Sends a plain-text message holding the app's store page, built from this package
            // name, through the system chooser.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBody = "This is the best TV app. Enjoy it. https://play.google.com/store/apps/details?id=" + appPackageName;
            String shareSub = getString(R.string.app_name);
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            mDrawerLayout.closeDrawers();
            startActivity(Intent.createChooser(intent, "Share via"));
        }

        mDrawerLayout.closeDrawers();
        return true;
    }

    /**
     * Returning true lets the inflated menu appear.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_refresh) {
            // The toolbar refresh item reloads the same way as a swipe.
            onRefresh();
            return true;
        }

        // When the toggle handles the tap on its navigation icon, it opens or closes the drawer
        // and a toast is shown as well.
        if (toggle.onOptionsItemSelected(item)) {
            Toast.makeText(this, "this is my Toast message!!! =)", Toast.LENGTH_LONG).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void clearApplicationData() {
        // Every entry of the cache dir is deleted; files, settings and databases stay.
        File appDir = getCacheDir();
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                // An entry named "lib" is left in place, and a toast appears for each other entry,
                // so three such entries give three toasts.
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));

                    Toast toast = Toast.makeText(this, "Cache cleared.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    }

    /**
     * Deletes depth-first: every child is removed before its parent, so a folder holding a/b.txt
     * loses b.txt, then a, then itself. It stops at the first child that fails and returns false,
     * leaving the rest and the parent in place.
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
        return dir.delete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so no further request from this screen is sent
        // after it is destroyed.
        if (queue != null) queue.stop();
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer closes first; if a 1111 sub-list is shown, Back reloads
        // ulke_url and sets page to "cat", so only a second Back leaves the screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (page.equals("kanal")) {
            baslikgoster(ulke_url);
            page = "cat";
        } else if (page.equals("cat")) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The IronSource interstitial callbacks below only log; none of them loads another ad or
     * changes the list.
     */
    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + error);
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
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdShowFailed " + error);
    }

    /**
     * JSON yanıtı için özel İstek sınıfı
     */
    private class TitleRequest extends JsonRequest<JSONObject> {

        /**
         * fetchTitles passes a null body, since the request is a GET.
         */
        public TitleRequest
                (
                        int method, String url,
                        String requestBody,
                        com.android.volley.Response.Listener<JSONObject> listener,
                        com.android.volley.Response.ErrorListener errorListener
                ) {
            super(method, url, requestBody, listener, errorListener);
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // The body is decoded as UTF-8 whatever charset the server states; a bad encoding
                // or invalid JSON becomes a ParseError for the error listener, which counts as a
                // failure and can trigger a retry.
                String json = new String(response.data, "UTF-8");
                // The cache headers let Volley cache the parsed response as the server's headers
                // allow.
                return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                return Response.error(new ParseError(e));
            }
        }
    }

}
