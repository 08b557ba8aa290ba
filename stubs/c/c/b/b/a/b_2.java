/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.a;

import android.os.Handler;
import android.os.Looper;

/** AdListener: the ad's outcome. a(int) is the failed load, d() the finished one. */
public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void n() {
    }

    /** No ad server answers, so every load ends as "no fill" (3), told on the main looper. */
    void failToLoad() {
        new Handler(Looper.getMainLooper()).post(() -> a(3));
    }
}
