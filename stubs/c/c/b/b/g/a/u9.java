/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

/** Mediation adapter creator. */
public class u9 {
}
