/*
 * The TrDaily channel list, read from the epg_link resource instead.
 */
package com.dornelin.EPGFrekans.rehber;

import com.dornelin.EPGFrekans.R;

public class Epg extends TrDaily {

    @Override
    protected String url() {
        return getString(R.string.epg_link);
    }
}
