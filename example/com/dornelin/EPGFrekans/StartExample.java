/*
 * Runs the app from its launch intent to the first filled country list under Robolectric, with
 * native graphics so the screen can be drawn to a bitmap. Launcher is set up with an ACTION_MAIN
 * intent, and the intent it starts is handed to MainActivity, so MainActivity sees exactly the
 * extras Launcher wrote. The main looper is idled until the list fills and then for two more
 * seconds, before the rows are printed and the decor view is written out as a PNG.
 */
package com.dornelin.EPGFrekans;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its host, as a tap on its icon would, against the stand-in
 * backend (stubs/backend), prints the countries shown and saves the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ListView list = main.findViewById(R.id.listView);
        // Polls every 50 ms for up to 30 s. Idling the main looper runs the callbacks that can
        // fill the list, and on timeout the error names the main_link that gave nothing.
        for (long end = System.currentTimeMillis() + 30000; list.getCount() == 0; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no countries from " + started.getStringExtra("main_link"));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two more seconds of idling let work still queued after the first rows run before the
        // rows are read and the screen is drawn.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView inflates a fresh row each time, so every row is read, not only
            // those on screen.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.baslik)).getText());
        }
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect. The target directory must
            // already exist, or FileOutputStream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }
}
