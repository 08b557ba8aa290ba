/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.a.u;

/** InitializationStatus. */
public class b_2 {
    @Override
    public String toString() {
        return "Mobile ads initialised (stand-in): no ad network to reach";
    }
}
