// Stand-in for the Taboola SDK entry point: no network, no ads.
package com.taboola.android;

public final class Taboola {
    /**
     * Ignores the info, unlike Taboola, which initializes with it.
     */
    public static void init(TBLPublisherInfo info) {
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage();
    }
}
