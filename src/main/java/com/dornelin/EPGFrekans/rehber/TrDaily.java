/*
 * A channel list read from the trdaily_link resource instead of an intent extra, and shown through
 * YayinListAdapter.
 */
package com.dornelin.EPGFrekans.rehber;

import android.widget.BaseAdapter;

import com.dornelin.EPGFrekans.R;
import com.dornelin.EPGFrekans.adptr.YayinListAdapter;
import com.dornelin.EPGFrekans.mdl.Gunluk;

import java.util.List;

public class TrDaily extends Liste {

    @Override
    protected BaseAdapter adapter(List<Gunluk> rows) {
        return new YayinListAdapter(this, rows);
    }

    @Override
    protected String url() {
        return getString(R.string.trdaily_link);
    }
}
