/*
 * Ad listener that drops the fragment it receives and ignores failed ad loads.
 */
package app.browser;

import com.google.android.gms.ads.AdListener;

public class PlaceholderAdListener extends AdListener {

    public PlaceholderAdListener(UrlFragment fragment) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
