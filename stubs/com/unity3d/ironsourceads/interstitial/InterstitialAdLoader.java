// Stand-in for the Unity/ironSource interstitial ad loader: loads nothing, no ad is shown.
package com.unity3d.ironsourceads.interstitial;

public class InterstitialAdLoader {
    public static void b(com.ironsource.dn request) {
    }
}
