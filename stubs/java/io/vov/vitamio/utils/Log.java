// Stand-in for the Vitamio player (io.vov.vitamio): its log, handed on to the platform's.
package io.vov.vitamio.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
