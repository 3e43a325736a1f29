// Stand-in for a Play Billing runnable the app picker keeps as its list-header listener; it does nothing.
package com.android.billingclient.api;

public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
