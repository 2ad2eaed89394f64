// Stand-in for the IronSource ad service (com.ironsource.mediationsdk): a banner size.
package com.ironsource.mediationsdk;

public class EBannerSize {
    public static final EBannerSize BANNER = new EBannerSize();
}
