/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.a;

import android.os.Bundle;

/** AdRequest and its builder (a_2). */
public class d {
    public static class a_2 {
        public a_2 a(Class<?> adapter, Bundle networkExtras) {
            return this;
        }

        public d a() {
            return new d();
        }
    }
}
