// Stand-in for Play Billing's fixed results: the service timeout result.
package com.android.billingclient.api;

public class i0_2 {
    public static final j_2 m = new j_2(-3, "Timeout communicating with service.");
}
