/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

/** Holds the client factory (b) of the SDK's single instance (j). */
public class e92 {
    public static final e92 j = new e92();
    public final s82 b = new s82();
}
