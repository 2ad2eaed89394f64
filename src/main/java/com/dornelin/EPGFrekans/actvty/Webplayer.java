/*
 * Shows the web page named by the "url" intent extra in a full-screen WebView and shows an
 * interstitial ad when the user leaves it. onCreate first reads the ad extras, creates the AdMob
 * interstitial, starts IronSource setup in the background and requests an interstitial from the
 * network that "ad_id" selects. Only then does it build the layout. setUpWidgets must run before
 * setupBrowser, because the chrome client is handed the layouts and title view that setUpWidgets
 * looks up. The back key walks the WebView history until it is empty, then pauses the page,
 * finishes the activity and shows the interstitial from the chosen network. The IronSource
 * listener callbacks only write log lines.
 */
package com.dornelin.EPGFrekans.actvty;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.actvty.web.Constants;
import com.dornelin.EPGFrekans.actvty.web.MyWebChromeClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.lang.reflect.InvocationTargetException;

public class Webplayer extends Activity implements View.OnClickListener, InterstitialListener {

    /**
     * Used as the IronSource user id when the advertiser id comes back null or empty.
     */
    private final String FALLBACK_USER_ID = "userId";
    private WebView myWebView;
    private MyWebChromeClient myWebChromeClient;
    private RelativeLayout browserLayout;
    private RelativeLayout childLayout;
    private Button mainCloseButton;
    private TextView titleText;
    private String url;
    private InterstitialAd mInterstitialAd;
    /**
     * Values from the starting intent; each is null when its extra was not supplied. ad_id picks
     * the ad network, inter_unit_id is the AdMob interstitial unit and iron_id is the IronSource
     * app key.
     */
    String ad_id,app_id,banner_unit_id,inter_unit_id,iron_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent kayit2 = getIntent();
        ad_id = kayit2.getStringExtra("ad_id");
        app_id = kayit2.getStringExtra("app_id");
        banner_unit_id = kayit2.getStringExtra("banner_unit_id");
        inter_unit_id = kayit2.getStringExtra("inter_unit_id");
        iron_id = kayit2.getStringExtra("iron_id");

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(inter_unit_id);

        startIronSourceInitTask();
        loadGecisReklam();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.webview);

        url = getIntent().getStringExtra("url");

        setUpWidgets();
        setupBrowser(url);
    }

    public void loadGecisReklam() {

        // The match is exact and case-sensitive: only "Admob" selects AdMob, and any other text
        // (for example "admob") falls through to IronSource.
        if (ad_id.equals("Admob")){

            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            mInterstitialAd.loadAd(adRequest);

        }

        else{

            IronSource.loadInterstitial();

        }

    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void startIronSourceInitTask() {

        // getAdvertiserId runs in doInBackground off the main thread, and the IronSource setup in
        // onPostExecute runs on the main thread once the id is known.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(Webplayer.this);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                String userId = advertisingId;
                if (TextUtils.isEmpty(userId)) {
                    userId = FALLBACK_USER_ID;
                }
                initIronSource(iron_id, userId);
            }
        }.execute();
    }

    private void initIronSource(String appKey, String userId) {
        // The listener and user id are set before init, so the callbacks below are registered when
        // IronSource starts loading.
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(userId);
        IronSource.init(this, appKey);
    }

    private void setupBrowser(String url) {

        myWebView = findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        // JavaScript, pop-up windows, multiple windows, DOM storage and the database are turned
        // on, and geolocation is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The app-cache and database files go under the app's own database directory, in the names
        // "myAppCache" and "myDatabase".
        webSettings.setAppCachePath(getApplicationContext().getDatabasePath("myAppCache").getAbsolutePath());
        webSettings.setDatabasePath(getApplicationContext().getDatabasePath("myDatabase").getAbsolutePath());
        // The chrome client gets the child layout, browser layout and title view, so these fields
        // must already be filled by setUpWidgets.
        myWebChromeClient = new MyWebChromeClient(this, childLayout, browserLayout, titleText);
        myWebView.setWebChromeClient(myWebChromeClient);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.v(Constants.LOG_TAG, "URL: " + url);
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.v(Constants.LOG_TAG, "Error: " + failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.v(Constants.LOG_TAG, "Finished: " + url);
            }
        });
        myWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and consumes the key, so the activity only
        // closes once there is nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        // Back with no history closes the activity and triggers an interstitial show; other keys
        // keep their usual meaning.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        // The page is paused before finish so media in it stops before the interstitial appears.
        myWebView.onPause();
        finish();

        if (ad_id.equals("Admob")){

            mInterstitialAd.show();

        }

        else{

            IronSource.showInterstitial();

        }

        // The back key is still passed to the default handling after finish and the ad call.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The close button tells the chrome client to close its child window; other clicks are
        // ignored.
        if (view.getId() == R.id.mainCloseButton) {
            myWebChromeClient.closeChild();
        }
    }

    private void setUpWidgets() {
        browserLayout = findViewById(R.id.mainBrowserLayout);
        childLayout = findViewById(R.id.mainAdChildLayout);
        titleText = findViewById(R.id.mainTitleText);
        mainCloseButton = findViewById(R.id.mainCloseButton);
        mainCloseButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls WebView.onPause on myWebView through reflection, and any of the listed reflection
        // failures are caught and dropped.
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause",
                    new Class[0])
                    .invoke(this.myWebView, new Object[0]);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException
                | ClassNotFoundException ignored) {
            // pausing the WebView is best effort
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * This callback and the IronSource callbacks after it only log; none of them changes the
     * activity's state.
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
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d("Vitamio[Player]", "onInterstitialAdLoadFailed " + error);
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
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d("Vitamio[Player]", "onInterstitialAdShowFailed " + error);
    }
}
