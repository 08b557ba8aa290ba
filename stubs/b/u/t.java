/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package b.u;

import android.util.Log;

/** Checks and logging used by the ad loading code. */
public class t {
    public static void a(Object reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
    }

    public static void c(String message, Throwable e) {
        Log.e("Ads", message, e);
    }

    public static void d(String message, Throwable e) {
        Log.w("Ads", message, e);
    }
}
