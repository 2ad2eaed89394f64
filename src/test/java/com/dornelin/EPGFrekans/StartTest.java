/*
 * Checks the app's start path under Robolectric: launching Launcher must lead to MainActivity
 * listing the countries served at the address in the main_link resource, and repeated launches
 * must delete old files on the first run and show a rating AlertDialog only on the third.
 * startServer overrides the base setup so COUNTRIES is served at that resource's port and path.
 * launch drives Launcher and returns the MainActivity it started.
 */
package com.dornelin.EPGFrekans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class StartTest extends AppTest {

    /**
     * Two entries in the Ulke array; the launcher test expects their country values, in this
     * order, as the row titles, so a change here must be matched in that expected list.
     */
    static final String COUNTRIES = "{\"Ulke\":[{\"ulke_id\":1,\"country\":\"Turkey\",\"ulke\":\"tr\","
            + "\"country_foto\":\"\",\"ulke_flag\":\"\",\"ulke_url\":\"/tr.json\"},"
            + "{\"ulke_id\":2,\"country\":\"Spain\",\"ulke\":\"es\",\"country_foto\":\"\",\"ulke_flag\":\"\","
            + "\"ulke_url\":\"/es.json\"}]}";

    /** The backend that the settings name, serving the countries. */
    @Override
    public void startServer() throws IOException {
        // Taking port and path from the resource keeps the test on whatever address main_link
        // holds instead of a fixed one.
        Uri mainLink = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.main_link));
        server = serve(mainLink.getPort());
        pages.put(mainLink.getPath(), COUNTRIES);
    }

    private MainActivity launch() {
        // setup runs Launcher through its lifecycle so that it starts MainActivity.
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup();
        return next(MainActivity.class);
    }

    @Test
    public void launcherOpensTheCountriesOfTheSettingsBackend() {
        MainActivity main = launch();
        assertEquals(Arrays.asList("Turkey", "Spain"), rows(main.findViewById(R.id.listView), R.id.baslik));
        // The launcher must pass the ad_id extra on to MainActivity with the value Admob.
        assertEquals("Admob", main.getIntent().getStringExtra("ad_id"));
    }

    @Test
    public void firstLaunchWipesOldDataAndTheThirdAsksForARating() throws Exception {
        // The file is made before any launch so that deleting it can only be the first launch's
        // doing.
        File old = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old.txt");
        assertTrue(old.createNewFile());
        launch();
        assertFalse(old.exists());
        // Launch count trace: launches one and two leave no dialog, and the third must leave a
        // showing AlertDialog as the latest dialog.
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
