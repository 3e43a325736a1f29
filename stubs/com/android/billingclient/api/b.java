// Stand-in for Play Billing's BillingClient: never purchases; only records its log events.
package com.android.billingclient.api;

import android.util.Log;

public class b {
    /** Holds the purchases-updated listener given when the client is built. */
    public static class ListenerHolder {
        public Object c;

        public ListenerHolder(Object listener) {
            c = listener;
        }
    }

    public final ListenerHolder d;

    public b(Object purchasesListener) {
        d = new ListenerHolder(purchasesListener);
    }

    /** Records one billing log event. */
    public void k(Object logEvent) {
        Log.d("BillingClient", String.valueOf(logEvent));
    }
}
