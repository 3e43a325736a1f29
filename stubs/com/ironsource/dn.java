// Stand-in for the ironSource ad SDK (class dn, a banner/interstitial load request); no ad is shown.
package com.ironsource;

public class dn {
}
