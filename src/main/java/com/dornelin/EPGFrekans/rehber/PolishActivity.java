/*
 * A channel list, parsed as in Liste from the page at the "url" extra and shown through
 * PolListAdapter.
 */
package com.dornelin.EPGFrekans.rehber;

import android.widget.BaseAdapter;

import com.dornelin.EPGFrekans.adptr.PolListAdapter;
import com.dornelin.EPGFrekans.mdl.Gunluk;

import java.util.List;

public class PolishActivity extends Liste {

    @Override
    protected BaseAdapter adapter(List<Gunluk> rows) {
        return new PolListAdapter(this, rows);
    }
}
