/*
 * A channel list, parsed as in Liste from the page at the "url" extra and shown through
 * RusListAdapter.
 */
package com.dornelin.EPGFrekans.rehber;

import android.widget.BaseAdapter;

import com.dornelin.EPGFrekans.adptr.RusListAdapter;
import com.dornelin.EPGFrekans.mdl.Gunluk;

import java.util.List;

public class RusActivity extends Liste {

    @Override
    protected BaseAdapter adapter(List<Gunluk> rows) {
        return new RusListAdapter(this, rows);
    }
}
