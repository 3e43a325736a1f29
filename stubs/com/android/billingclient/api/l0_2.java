// Stand-in for Play Billing's advertising-id info holder.
package com.android.billingclient.api;

public final class l0_2 {
    public final String a;

    public l0_2(String id) {
        this.a = id;
    }
}
