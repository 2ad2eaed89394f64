// Stand-in for the AdMob ad service (com.google.android.gms.ads), which is not rebuilt here: no ad
// ever loads and no listener is ever called.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
