// Stand-in for the ironSource banner ad loader: loads no ad.
package com.unity3d.ironsourceads.banner;

import com.ironsource.dn;

public final class BannerAdLoader {
    public static void b(dn request) {
    }
}
