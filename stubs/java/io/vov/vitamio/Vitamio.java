// Stand-in for the Vitamio player (io.vov.vitamio), a renderer that is not rebuilt here: it decodes
// nothing and is always ready.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
