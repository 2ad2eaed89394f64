/*
 * Shows a list of channels scraped from a web page and opens a player for the one tapped. On start
 * and on each refresh, JsoupListView wipes a local Seirbase table, fetches the page given by the
 * "url" extra with Jsoup on a background thread, and turns every li item into a Kanal for the list
 * and a Favori row for the table. It then appends the rows to the adapter's list on the main
 * thread. A tap saves the position to preferences and picks Chn or Exoplay from the PREF_PLAYER
 * setting, forwarding that row's fields and the ad settings. The ad_id extra selects AdMob when it
 * equals "Admob" and IronSource for any other value, both for the interstitial shown on back and
 * for the banner added after the first load.
 */
package com.dornelin.EPGFrekans.actvty;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornelin.EPGFrekans.MainActivity;
import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.adptr.SeirAdapter;
import com.dornelin.EPGFrekans.mdl.Favori;
import com.dornelin.EPGFrekans.mdl.Kanal;
import com.dornelin.EPGFrekans.support.Db;
import com.dornelin.EPGFrekans.support.Prefer;
import com.dornelin.EPGFrekans.support.Seirbase;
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
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Seir_Link extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener, InterstitialListener {
    
    /**
     * Used as the IronSource user id whenever the advertiser id comes back null or empty.
     */
    private final String FALLBACK_USER_ID = "userId";
    /**
     * Replaced in onCreate before the adapter is built; the adapter receives that second instance,
     * so later addAll calls reach the list it displays.
     */
    private List<Kanal> titleList = new ArrayList<>();
    private ListView listView;
    private SeirAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Log tag for the IronSource callbacks, taken from MainActivity's simple name.
     */
    private String TAG = MainActivity.class.getSimpleName();
    
    /**
     * These fields are scratch state: doInBackground overwrites them for each scraped item on the
     * background thread and reads them straight back into the Kanal and Favori constructors, so
     * after a load they hold the last item's values.
     */
    int cat_id;
    String kategory, bayrak, ulke_flag, ulke_url, url, PatternText, ulke, cat_foto, fotoUrl, serverUrl, kanalAdi, userAgent,
            linkUrl, patternCopy, staticText, refreshValue, bayrakCopy, playerType, aciklama, mainUrl;
    int rowIndex;
    
    ProgressDialog mProgressDialog;
    DrawerLayout drawer;
    ActionBarDrawerToggle toggle ;
    
    AdView localAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Copied from the launching intent and passed on unchanged to every activity started from
     * here.
     */
    String ad_id, app_id, banner_unit_id, inter_unit_id, iron_id;
    /**
     * Banner container; it is hidden at start and made visible only from an ad network's loaded
     * callback.
     */
    FrameLayout frAdView ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chn);
        
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    
        // Navigation Drawer
         drawer = findViewById(R.id.drawerLayout);
         toggle = new ActionBarDrawerToggle(Seir_Link.this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
    
        drawer.setDrawerListener(toggle);
        toggle.syncState();
    
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(Seir_Link.this);
    
        Intent intent = getIntent();
        // url is the page to scrape, PatternText is copied into every row's pattern field, and
        // bayrak is copied into both flag fields of each row.
        url = intent.getStringExtra("url");
        PatternText = intent.getStringExtra("ulke");
        bayrak =intent.getStringExtra("ulke_flag");
    
        ad_id = intent.getStringExtra("ad_id");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id = intent.getStringExtra("iron_id");
    
        frAdView = findViewById(R.id.frAdView);
        frAdView.setVisibility(View.GONE);
        // The interstitial must exist with its unit id before loadGecisReklam, whose AdMob branch
        // loads into it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);
    
        // IronSource init itself runs only when the advertiser id task finishes on the main
        // thread.
        startIronSourceInitTask();
        loadGecisReklam();
    
        listView = findViewById(R.id.listView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.BLUE);
    
        titleList = new ArrayList<>();
        mAdapter = new SeirAdapter(Seir_Link.this, titleList);
        listView.setAdapter(mAdapter);
        swipeRefreshLayout.setOnRefreshListener(Seir_Link.this);
    
        // First load; onRefresh and the refresh menu item start further loads the same way.
        new JsoupListView().execute();
    
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            
                // The tapped position is stored under "PlayLinked" before either player is
                // launched.
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("PlayLinked", position);
                editor.apply();
            
                // PREF_PLAYER is kept as a string with default "0"; a parsed value of 2 opens Chn,
                // and any other value, such as 0 or 1, opens Exoplay.
                String i = PreferenceManager.getDefaultSharedPreferences(getApplication()).getString("PREF_PLAYER", "0");
                int a = Integer.parseInt(i);
    
                if (a == 2) {
                    Intent intent1 = new Intent(getApplicationContext(), Chn.class);
    
                    intent1.putExtra("ad_id", ad_id);
                    intent1.putExtra("app_id", app_id);
                    intent1.putExtra("banner_unit_id", banner_unit_id);
                    intent1.putExtra("inter_unit_id", inter_unit_id);
                    intent1.putExtra("iron_id", iron_id);
    
                    // All fields come from the same list entry, so position must still be valid in
                    // titleList when the tap arrives.
                    intent1.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                    intent1.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                    intent1.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                    intent1.putExtra("UserAgent", titleList.get(position).getUserAgent());
                    intent1.putExtra("Headers", titleList.get(position).getHeaders());
                    intent1.putExtra("PatternText", titleList.get(position).getPatternText());
                    intent1.putExtra("StaticText", titleList.get(position).getStaticText());
                    intent1.putExtra("PlayerType", titleList.get(position).getPlayerType());
                    // Tags the row source as "seir" for the player screen.
                    intent1.putExtra("Main_url","seir");
                    startActivity(intent1);
                }
                else {
                    // Exoplay receives the same extras as Chn, read from the same list entry.
                    Intent intent2 = new Intent(getApplicationContext(), Exoplay.class);
    
                    intent2.putExtra("ad_id", ad_id);

                    intent2.putExtra("app_id", app_id);
                    intent2.putExtra("banner_unit_id", banner_unit_id);
                    intent2.putExtra("inter_unit_id", inter_unit_id);
                    intent2.putExtra("iron_id", iron_id);
                    intent2.putExtra("id", String.valueOf(titleList.get(position).KanalNo()));
                    intent2.putExtra("ServerUrl", titleList.get(position).getServerUrl());
                    intent2.putExtra("KanalAdi", titleList.get(position).getKanalAdi());
                    intent2.putExtra("UserAgent", titleList.get(position).getUserAgent());
                    intent2.putExtra("Headers", titleList.get(position).getHeaders());
                    intent2.putExtra("PatternText", titleList.get(position).getPatternText());
                    intent2.putExtra("StaticText", titleList.get(position).getStaticText());
                    intent2.putExtra("PlayerType", titleList.get(position).getPlayerType());
                    intent2.putExtra("Main_url","seir");
                    startActivity(intent2);
                }
            }
        });
        
    }
    
    /**
     * With AdMob the request is loaded into mInterstitialAd; otherwise IronSource loads its own
     * interstitial, whose callbacks reach this activity once initIronSource has set the listener.
     */
    public void loadGecisReklam() {
        if (ad_id.equals("Admob")){
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
        else {
            IronSource.loadInterstitial();
        }
    
    }
    /**
     * The advertiser id is read in doInBackground, off the main thread; onPostExecute runs on the
     * main thread and, for example, turns a null or "" result into "userId" before init.
     */
    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // check if user id is available
                return IronSource.getAdvertiserId( Seir_Link.this);
            }
            
            @Override
            protected void onPostExecute(String advertisingId) {
                // in case advertising Id is null we will use a fall back user id
                String id = TextUtils.isEmpty(advertisingId) ? FALLBACK_USER_ID : advertisingId;
                // initialize IronSource SDK
                initIronSource(iron_id, id);
            }
        }.execute();
    }
    
    /**
     * The listener and user id are set before init, so callbacks raised during or after init reach
     * this activity.
     */
    private void initIronSource(String appKey,String id) {
        
        // set interstitial listener
        IronSource.setInterstitialListener(this);
        
        // set user id
        IronSource.setUserId(id);
        
        // init the IronSource SDK
        IronSource.init(this, appKey);
    }
    
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and stays on the screen; only with the drawer closed
        // does it request an interstitial from the chosen network and then leave through
        // super.onBackPressed.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            if (ad_id.equals("Admob")){
                mInterstitialAd.show();
            }
            else {
                IronSource.showInterstitial();
            }
            super.onBackPressed();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cat, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        
        // The refresh menu item reuses onRefresh, so swipe and menu take the same path.
        if(id == R.id.action_refresh){
            onRefresh();
            return true;
        }

        // The toggle consumes taps on the drawer icon; when it does, a toast is shown and the
        // event is reported handled.
        if (toggle.onOptionsItemSelected(item)) {
            Toast.makeText(this, "this is my Toast message!!! =)",
                    Toast.LENGTH_LONG).show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    // Navigation bar --------------------------------
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        
        // Package name builds the store link placed in the share text.
        String packageName = this.getPackageName();
        
        item.setChecked(true);
        
        final int itemId = item.getItemId();
        // Each branch handles one drawer entry; the closeDrawers call after the chain runs for
        // every item, including entries whose branch already closed the drawer.
        if (itemId == R.id.terms) {
            String uchn = getString(R.string.info_link);
            Intent intent= new Intent(getApplicationContext(), Webplayer.class);
            intent.putExtra("url", uchn);
            intent.putExtra("ad_id", ad_id);
            intent.putExtra("app_id", app_id);
            intent.putExtra("banner_unit_id", banner_unit_id);
            intent.putExtra("inter_unit_id", inter_unit_id);
            intent.putExtra("iron_id", iron_id);
            drawer.closeDrawers();
            startActivity(intent);
            
        } else if (itemId == R.id.waste) {
            // Empties the cache directory.
            clearApplicationData();
        } else if (itemId == R.id.player) {
            show_dialog();
        } else if (itemId == R.id.favori) {
            // chkDB decides between opening the favorites screen and showing a dialog whose OK
            // button only dismisses it.
            boolean fav = new Db(getApplicationContext()).chkDB();
            if(fav) {
                Intent intent= new Intent(getApplicationContext(), Favorim.class);
    
                intent.putExtra("ad_id", ad_id);
                intent.putExtra("app_id", app_id);
                intent.putExtra("banner_unit_id", banner_unit_id);
                intent.putExtra("inter_unit_id", inter_unit_id);
                intent.putExtra("iron_id", iron_id);
                startActivity(intent);
            }
            else {

                AlertDialog.Builder builder = new AlertDialog.Builder(Seir_Link.this,R.style.AlertDialogCustom);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(R.string.app_name);
                builder.setMessage(this.getResources().getString(R.string.empty_fav));
                builder.setPositiveButton(this.getResources().getString(R.string.text_ok_caps), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        } else if (itemId == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String sAux =  "This is the best TV app. Enjoy it. https://play.google.com/store/apps/details?id="+ packageName;
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,this.getString(R.string.app_name) );
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            drawer.closeDrawers();
            startActivity(Intent.createChooser(sendIntent, "Share via"));
            
        }
        drawer.closeDrawers();
        return true;
    }
    
    /**
     * Prefer is shown through the framework FragmentManager under the tag "Pref".
     */
    private void show_dialog() {
        FragmentManager fm = getFragmentManager();
        Prefer dialog = new Prefer();
        dialog.show(fm, "Pref");
    }
    
    /**
     * Deletes everything in the cache directory; files, settings and databases stay. A toast is
     * shown for each deleted entry.
     */
    public void clearApplicationData() {
        File appDir = getCacheDir();
        // Only top-level entries are listed here; an entry named "lib" is skipped and every other
        // one is removed recursively by deleteDir.
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Toast.makeText(this, "Cache cleared.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. For cache/a containing b.txt: deleteDir(a) calls deleteDir(b.txt),
     * which deletes the file and returns true, then a.delete() runs. The first failed child
     * returns false at once and leaves the rest in place; a plain file skips the loop and is
     * deleted directly.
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
    public void onRefresh() {
        // Adapter data is cleared before the new task starts; the task's onPreExecute also wipes
        // the Seirbase table.
        mAdapter.clearData();
        new JsoupListView().execute();

    }
    
    /**
     * The IronSource interstitial callbacks below only log; showing and loading are driven from
     * onBackPressed and loadGecisReklam.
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
    
    
    // Banner: AdMob or IronSource, shown once loaded
    private void showAds() {
        // AdMob branch: a smart banner AdView is added to frAdView, loaded, and the frame is shown
        // from onAdLoaded. The listener is attached after loadAd is called.
        if (ad_id.equals("Admob") ){
            localAdView = new AdView(this);
            localAdView.setAdUnitId(banner_unit_id);
            localAdView.setAdSize(AdSize.SMART_BANNER);
            frAdView.addView(localAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            localAdView.loadAd(adRequest);
            localAdView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    frAdView.setVisibility(View.VISIBLE);
                }
            });
        }
        else {
            
            // IronSource branch: the banner is inserted at index 0 with wrap width and parent
            // height; only the loaded callback shows the frame, so after a failed load it stays
            // hidden.
            IronSourceBannerLayout layout = IronSource.createBanner(this, EBannerSize.BANNER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frAdView.addView(layout, 0, layoutParams);
            
            IronSource.loadBanner(layout);
            
            layout.setBannerListener(new BannerListener() {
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
     * Loads the channel page and fills the local table in the background, then adds the rows to
     * titleList on the main thread.
     */
    private class JsoupListView extends AsyncTask<Void, Void, Void> {
        /**
         * Rows built on the background thread; each execute creates a new task, so one load's rows
         * never mix with another's.
         */
        private final List<Kanal> loaded = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing Message
            mProgressDialog = new ProgressDialog(Seir_Link.this);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            
            // Delete data
            Seirbase crudOperations = new Seirbase(getApplication());
            crudOperations.delete();
            
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Connect to the web site
                Document page = Jsoup.connect(url).get();
                // Using Elements to get the class data
                Element sidebar = page.select("div.sidebar1").first();
                Elements lists = sidebar.select("ul.nav_vodlist");
                Log.e("yayinAkisiKutu" , "" + lists.size());
                
                for (int i = 0; i < lists.size(); i++) {
                    
                    
                    // Each li is one channel.
                    Elements items = lists.get(i).select("li");
                    
                    for (int j = 0; j < items.size(); j++) {
                    
                        Element item = items.get(j);
                        // ---------------------------------------------------------------------------------
                        // Locate the name
                        String name = item.text();
                    
                        // Locate the link attribute
                        String href = item.select("a").first().attr("href");
                        // ---------------------------------------------------------------------------------
                        // Locate the image attribute
                        String src = item.select("a").first().select("img").first().attr("src");
                        
                        // The base is url with "?id=btv" removed, then trimmed: if url is B
                        // followed by "?id=btv" and href is "h", pageUrl becomes B followed by
                        // "h", and the logo is built the same way from src.
                        String base = url.replace("?id=btv","");
                        
                        String pageUrl = base.trim() +  href;
                        String logoUrl = base.trim() +  src;
                       
                        // ---------------------------------------------------------------------------------
                        // Set the locate attribute to a variable
    
                        cat_id = j;
                        kategory = name;
                        ulke = String.valueOf(j);
                        cat_foto = logoUrl;
                        ulke_flag = bayrak;
                        ulke_url = pageUrl;
    
                        fotoUrl = logoUrl;
                        serverUrl = pageUrl;
                        kanalAdi =  name;
                        // The same fixed user agent string is stored for every row.
                        userAgent = "Mozilla\\/5.0 (Windows NT 10.0) AppleWebKit\\/537.36 (KHTML, like Gecko) Chrome\\/47.0.2526.111 Safari\\/537.36";
                        linkUrl=pageUrl;
                        patternCopy = PatternText;
                        staticText = ",,,,son";
                        refreshValue ="15";
                        bayrakCopy = bayrak;
                        rowIndex = j;
                        playerType ="defaultplayer";
                        aciklama ="";
                        mainUrl="seir";

                        
                        // The Kanal and the Favori below take the same nineteen values in the same
                        // order.
                        Kanal p = new Kanal(
                                cat_id, kategory, ulke, cat_foto, ulke_flag, ulke_url, fotoUrl, serverUrl, kanalAdi,
                                userAgent, linkUrl, patternCopy, staticText, refreshValue, bayrakCopy, rowIndex,
                                playerType, aciklama, mainUrl
                        );
                        
                        // Kept apart from titleList, which the adapter shows; onPostExecute adds
                        // the rows on the main thread.
                        loaded.add(p);
                        
                        // Store the entry in the local database
                        Seirbase crudOperations = new Seirbase(getApplicationContext());
                        Favori favori = new Favori(
                                 cat_id, kategory, ulke, cat_foto, ulke_flag, ulke_url, fotoUrl, serverUrl, kanalAdi,
                                userAgent, linkUrl, patternCopy, staticText, refreshValue, bayrakCopy, rowIndex,
                                playerType, aciklama, mainUrl
                        );
                        crudOperations.AddtoFavorites(favori);
                        crudOperations.close();
                        
                    }
                }
                
            }
            catch (Exception e) {
                Log.e("Exc",""+e);
            }
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            // The banner is built after the first load; a refresh keeps it in frAdView.
            if (frAdView.getChildCount() == 0) showAds();
            // Close the progressdialog
            swipeRefreshLayout.setRefreshing(false);
            mProgressDialog.dismiss();
            
            // Rows are appended, so the list relies on onRefresh clearing the adapter first;
            // notifyDataSetChanged then redraws the ListView.
            titleList.addAll(loaded);
            mAdapter.notifyDataSetChanged();
        }
    }
}
