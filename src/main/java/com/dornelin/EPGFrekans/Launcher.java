/*
 * Copies six string resources into extras of the same names, starts MainActivity with them and
 * closes itself.
 */
package com.dornelin.EPGFrekans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start: hands the settings to MainActivity as the extras it reads, then finishes.
 */
public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("main_link", getString(R.string.main_link));
        intent.putExtra("ad_id", getString(R.string.ad_id));
        intent.putExtra("app_id", getString(R.string.app_id));
        intent.putExtra("banner_unit_id", getString(R.string.banner_unit_id));
        intent.putExtra("inter_unit_id", getString(R.string.inter_unit_id));
        intent.putExtra("iron_id", getString(R.string.iron_id));
        // finish() after startActivity takes this screen off the back stack, so Back from
        // MainActivity does not return here.
        startActivity(intent);
        finish();
    }
}
