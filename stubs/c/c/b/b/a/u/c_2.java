/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.a.u;

/** OnInitializationCompleteListener. */
public interface c_2 {
    void a(b_2 status);
}
