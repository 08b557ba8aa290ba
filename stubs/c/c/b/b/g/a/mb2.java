/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.b.a.u.b_2;
import c.c.b.b.a.u.c_2;

/** MobileAds initialisation: reports its status to the listener on the main looper. */
public class mb2 {
    private static final mb2 instance = new mb2();

    public static mb2 a() {
        return instance;
    }

    public void a(Context context, String applicationCode, c_2 listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }
}
