/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.a.r;

/** NativeAdOptions and its builder (a_2). */
public class c_2 {
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
