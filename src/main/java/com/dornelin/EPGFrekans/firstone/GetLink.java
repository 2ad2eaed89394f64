package com.dornelin.EPGFrekans.firstone;

import android.util.Log;

import java.io.IOException;

/**
 * Finds a stream address in a page that a POST returns, between two markers.
 */
public class GetLink {

    /**
     * Returns the text of the page that POSTing postData to url gives, or "" when it can't be read.
     */
    public String fetchPage(String url, String referer, String cookie, String postData) {
        try {
            // A failed read gives "", the same result as a missing marker, so callers test one
            // value.
            return new GetSource().postNew(url, referer, cookie, postData);
        } catch (IOException e) {
            Log.e("GetLink", "Page error: " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns what stands in src between start and the first end after it, or "" when either
     * marker is missing.
     */
    public String getir(String src, String start, String end) {
        // Only the first start counts. For example, src "a[x]b[y]" with start "[" and end "]"
        // gives "x".
        int from = src.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = src.indexOf(end, from);
        if (to < 0) {
            return "";
        }
        return src.substring(from, to);
    }

    /**
     * Drops the backslashes that escape the address in the page.
     */
    public String clean(String link) {
        return link.replaceAll("\\\\", "");
    }
}
