// Stand-in for the AdMob ad service (com.google.android.gms.ads): a banner size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
