/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;

/** Native ad loader builder; L1() builds. Only the ad listener matters: it hears the failed load. */
public class l92 {
    public AdListener adListener;

    public void a(v3 nativeAdListener) throws RemoteException {
    }

    public void a(e82 listener) throws RemoteException {
        adListener = listener.a;
    }

    public void a(e1 options) throws RemoteException {
    }

    public l92 L1() throws RemoteException {
        return this;
    }
}
