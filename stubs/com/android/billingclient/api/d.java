// Stand-in from Play Billing's package: a two-value capture holder.
package com.android.billingclient.api;

public class d {
    public final Object a;
    public final Object b;

    public d(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
