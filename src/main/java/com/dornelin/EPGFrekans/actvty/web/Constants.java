package com.dornelin.EPGFrekans.actvty.web;

/**
 * Application Constants Container Class
 */
public class Constants {
    /**
     *  Log Tag Constant
     */
    public static final String LOG_TAG = "WebView";

}
