/*
 * Checks the MX screen, which forwards a stream link as a video ACTION_VIEW intent. link() builds
 * its extras: playseci picks the player, cat_url is the stream and cat_id goes along. Player 2
 * targets the MX Player package once that package is registered with the shadow package manager,
 * and player 3 leaves the package unset.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dornelin.EPGFrekans.actvty.MX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MXTest extends AppTest {

    private static Intent link(String player, String catId) {
        return adExtras(new Intent()).putExtra("playseci", player).putExtra("cat_url", "http://cdn.test/a.m3u8")
                .putExtra("cat_id", catId);
    }

    @Test
    public void aLinkGoesToMxPlayerWhenInstalledAsAVideo() {
        // The package is registered with the shadow package manager so that the intent may name
        // it.
        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mx);
        start(MX.class, link("2", "111"));
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.mxtech.videoplayer.ad", view.getPackage());
        assertEquals("video/*", view.getType());
        assertEquals("http://cdn.test/a.m3u8", view.getDataString());
    }

    @Test
    public void playerThreeHandsTheLinkToAnyVideoApp() {
        start(MX.class, link("3", "111"));
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // With no package set, any installed video app may take the intent.
        assertNull(view.getPackage());
        assertEquals("video/*", view.getType());
        assertEquals("http://cdn.test/a.m3u8", view.getDataString());
    }
}
