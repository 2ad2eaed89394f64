/*
 * Follows an embed channel from KanallarEspana into Webplayer. The test checks that the page loads
 * at the channel's address and that a popup request is shown as a WebView in mainAdChildLayout and
 * removed by the close button. It also checks that the back key finishes the activity while a
 * volume key does not. The popup is simulated by calling onCreateWindow with a Message whose obj
 * is a WebViewTransport, as WebView does for new windows.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.dornelin.EPGFrekans.actvty.KanallarEspana;
import com.dornelin.EPGFrekans.actvty.Webplayer;

import org.junit.Test;

public class WebplayerTest extends AppTest {

    @Test
    public void anEmbedChannelLoadsInWebplayerWithItsPopupAndOnlyBackLeaves() throws Exception {
        pages.put("/list.json", json("Kanallar", kanal(1, "Web TV", url("/web.html"), "", "", "embed")));
        KanallarEspana channels = start(KanallarEspana.class, adExtras(new Intent()).putExtra("cat_url", url("/list.json")));
        ListView list = channels.findViewById(R.id.listView);
        rows(list, R.id.baslik);
        tap(list, 0);
        Webplayer web = next(Webplayer.class);
        WebView page = web.findViewById(R.id.webview);
        assertEquals(url("/web.html"), shadowOf(page).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The Message needs a target Handler because the transport is handed back by sending that
        // Message.
        Message popup = Message.obtain(new Handler(Looper.getMainLooper()));
        popup.obj = page.new WebViewTransport();
        assertTrue(chrome.onCreateWindow(page, false, true, popup));
        ViewGroup child = web.findViewById(R.id.mainAdChildLayout);
        assertEquals(View.VISIBLE, child.getVisibility());
        assertTrue(child.getChildAt(child.getChildCount() - 1) instanceof WebView);

        web.findViewById(R.id.mainCloseButton).performClick();
        // After closing, the container is hidden and the popup's WebView is gone, leaving two
        // children.
        assertEquals(View.GONE, child.getVisibility());
        assertEquals(2, child.getChildCount());

        // A volume key must leave the page open; only back finishes it.
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
