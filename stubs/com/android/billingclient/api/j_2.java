// Stand-in for Play Billing's BillingResult.
package com.android.billingclient.api;

public class j_2 {
    public final int responseCode;
    public final String debugMessage;

    public j_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
