/*
 * Handles a page's request for a new window by giving it a fresh child WebView, placed below
 * mainCloseButton in childLayout while browserLayout is hidden. There is at most one child at a
 * time: a new window and a close request both go through closeChild, which removes and destroys
 * the old child and brings the browser back. The child uses this same client, so its title reaches
 * titleText and its own new windows replace it.
 */
package com.dornelin.EPGFrekans.actvty.web;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.EPGFrekans.R;

/**
 * Opens a page's popup window in a new WebView inside the child layout, over the browser, and
 * closes it again.
 */
public class MyWebChromeClient extends WebChromeClient {

    private final Context context;
    private final RelativeLayout childLayout;
    private final RelativeLayout browserLayout;
    private final TextView titleText;
    private WebView childView;

    public MyWebChromeClient(Context context, RelativeLayout childLayout, RelativeLayout browserLayout, TextView titleText) {
        this.context = context;
        this.childLayout = childLayout;
        this.browserLayout = browserLayout;
        this.titleText = titleText;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        closeChild();
        childView = new WebView(context);
        childView.getSettings().setJavaScriptEnabled(true);
        childView.setWebChromeClient(this);
        childView.setWebViewClient(new WebViewClient());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The BELOW rule keeps the close control uncovered. It only takes effect when
        // mainCloseButton is a sibling inside childLayout.
        params.addRule(RelativeLayout.BELOW, R.id.mainCloseButton);
        childLayout.addView(childView, params);
        childLayout.setVisibility(View.VISIBLE);
        browserLayout.setVisibility(View.GONE);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(childView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The main page's title is ignored; only the child's title is shown.
        if (view == childView) {
            titleText.setText(title);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        closeChild();
    }

    public void closeChild() {
        if (childView != null) {
            childLayout.removeView(childView);
            // destroy() follows removeView so the detached child frees its resources. Setting the
            // field to null makes a second close only reset the layouts.
            childView.destroy();
            childView = null;
        }
        titleText.setText("");
        childLayout.setVisibility(View.GONE);
        browserLayout.setVisibility(View.VISIBLE);
    }
}
