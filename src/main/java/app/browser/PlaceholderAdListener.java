package app.browser;

import c.c.b.b.a.b_2;

/**
 * Ignores load errors. The fragment argument is not kept.
 */
public class PlaceholderAdListener extends b_2 {

    public PlaceholderAdListener(UrlFragment fragment) {

    }

    @Override
    public void a(int errorCode) {
    }
}
