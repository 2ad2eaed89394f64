/*
 * Reads a stream URL and ad settings from the launching intent, hands the URL to an external video
 * viewer, and finishes. It also sets up AdMob or IronSource interstitials. onCreate fixes the
 * order: window setup, reading extras, building the AdMob interstitial, starting the background
 * IronSource init, a first ad load, then play(). play() picks a generic viewer or a specific
 * player package, and each launch path calls finish() straight after startActivity. IronSource
 * callbacks reach this activity because it registers itself as the interstitial listener before
 * init.
 */
package com.dornelin.EPGFrekans.actvty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dornelin.EPGFrekans.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class MX extends Activity implements InterstitialListener {
    private String url;
    private String url_type;
    private String playseci;
    /**
     * Numeric form of playseci; only the value 3 takes the generic-viewer path in play().
     */
    private int playsec;
    boolean playdata=true;
    private InterstitialAd mInterstitialAd;

    String ad_id,app_id,banner_unit_id,inter_unit_id,iron_id;
    /**
     * User id passed to IronSource when no advertiser id comes back.
     */
    private final String FALLBACK_USER_ID = "userId";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen and no-title must be requested before setContentView; Android rejects
        // requestWindowFeature after content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.play_vitam);
        Intent intent = getIntent();
        ad_id = intent.getStringExtra("ad_id");
        app_id = intent.getStringExtra("app_id");
        banner_unit_id = intent.getStringExtra("banner_unit_id");
        inter_unit_id = intent.getStringExtra("inter_unit_id");
        iron_id =intent.getStringExtra("iron_id");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(inter_unit_id);
        startIronSourceInitTask();
        loadGecisReklam();
        url = intent.getStringExtra("cat_url");
        playseci = intent.getStringExtra("playseci");
        // Integer.parseInt throws NumberFormatException if the playseci or cat_id extra is missing
        // or not numeric, so the launcher must supply both as digits.
        playsec = Integer.parseInt(playseci);
        url_type = intent.getStringExtra("cat_id");
        // category 999 is opened with the URL only, without a video MIME type
        if (Integer.parseInt(url_type) == 999){
            playdata=false;
        }

        // Runs before the ad branch below, so the player intent is started and finish() requested
        // before the AdMob listener is attached.
        play();

        // ad_id must be present: a missing extra makes equals throw. Any value other than "Admob"
        // selects IronSource.
        if (ad_id.equals("Admob")){
          mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);

                // Each failed load starts a new load with a fresh request, so failures keep
                // retrying while the activity exists.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdClosed() {
            }
          });
          // Issues another load, this time with the listener attached, so onAdLoaded can show it.
          requestNewInterstitial();
        }
        else {
            IronSource.isInterstitialReady();
            // A second IronSource load; onInterstitialAdReady shows it once ready.
            loadGecisReklam();
        }


    }
    private void play(){
        // Example: playseci "3" goes to media(); "1" or any other number goes to playMX().
        if (playsec==3){
            media();
        }
        else {
            playMX();
        }
    }
    private void media() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url),"video/*");
        startActivity(intent);
        finish();
    }

    private void startIronSourceInitTask() {

        // getAdvertiserId runs on a background thread; onPostExecute then runs init on the main
        // thread.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(MX.this);
            }
            @Override
            protected void onPostExecute(String advertisingID) {
                // Both null and "" fall back to "userId".
                if (TextUtils.isEmpty(advertisingID)) {
                    advertisingID = FALLBACK_USER_ID;
                }
                initIronSource(iron_id, advertisingID);
            }
        }.execute();
    }

    private void initIronSource(String appKey, String userId) {
        // The listener is set before init so that ready, failure and show callbacks arrive in this
        // activity.
        IronSource.setInterstitialListener(this);

        IronSource.setUserId(userId);

        IronSource.init(this, appKey);

    }
    private void playMX() {
        // playdata true → typed intent via playMXType; false (cat_id 999) → data-only intent via
        // playMXData.
        if(playdata){
            playMXType();
        }
        else {
            playMXData();
        }
    }
    private void playMXType(){
        String mxPackage = null;
        String packageName;
        boolean app_installed;
        boolean app_installed1;

        packageName = "com.mxtech.videoplayer.ad";
        app_installed = appInstalledOrNot(packageName);
        packageName = "com.mxtech.videoplayer.pro";
        app_installed1 = appInstalledOrNot(packageName);

        // The ad package wins when both are installed. If neither is installed, mxPackage stays
        // null.
        if(app_installed) {
            mxPackage = "com.mxtech.videoplayer.ad";
            Toast.makeText(this, "MX Player OK !!!", Toast.LENGTH_LONG).show();
        }
        else if(app_installed1) {
            mxPackage="com.mxtech.videoplayer.pro";
            Toast.makeText(this, "MX Player OK !!!", Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setPackage(null) removes the package restriction, so with no player found Android picks
        // any matching handler.
        intent.setPackage(mxPackage);
        intent.setDataAndType(Uri.parse(url),"video/*");
        startActivity(intent);
        finish();

    }
    private void playMXData(){
        String mxPackage = null;
        String packageName;
        boolean app_installed;
        boolean app_installed1;

        packageName = "com.mxtech.videoplayer.ad";
        app_installed = appInstalledOrNot(packageName);
        packageName = "com.mxtech.videoplayer.pro";
        app_installed1 = appInstalledOrNot(packageName);

        if(app_installed) {
            mxPackage = "com.mxtech.videoplayer.ad";
            Toast.makeText(this, "MX Player OK !!!", Toast.LENGTH_LONG).show();
        }
        else if(app_installed1) {
            mxPackage="com.mxtech.videoplayer.pro";
            Toast.makeText(this, "MX Player OK !!!", Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(mxPackage);
        // Unlike playMXType, no MIME type is set, so resolution relies on the URI alone.
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();

    }

    public void loadGecisReklam(){
        // Same selector as onCreate: "Admob" loads the Google interstitial; anything else asks
        // IronSource to load.
        if (ad_id.equals("Admob")){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mInterstitialAd.loadAd(adRequest);}
        else {IronSource.loadInterstitial();}
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private boolean appInstalledOrNot(String packageName) {
        //MX Player
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // Only used as an existence check: getPackageInfo throws NameNotFoundException for an
            // absent package, which maps to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d("Vitamio[Player]", "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdReady() {
        // Shows the IronSource interstitial as soon as one finishes loading.
        IronSource.showInterstitial();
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
}
