/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

import android.os.RemoteException;

/** Interstitial ad manager; e is the loaded ad, null while none is loaded (always, here). */
public class nb2 {
    public LoadedAd e;

    public interface LoadedAd {
        boolean X() throws RemoteException;
    }
}
