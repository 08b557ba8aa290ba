/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

/** Wraps an AdListener for the loader builder. */
public class e82 {
    public final c.c.b.b.a.b_2 a;

    public e82(c.c.b.b.a.b_2 listener) {
        a = listener;
    }
}
