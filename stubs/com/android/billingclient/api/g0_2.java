// Stand-in for Play Billing's log-event builder: a value holding reason, operation and result.
package com.android.billingclient.api;

public class g0_2 {
    public final int reason;
    public final int operation;
    public final j_2 result;

    private g0_2(int reason, int operation, j_2 result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static Object a(int reason, int operation, j_2 result) {
        return new g0_2(reason, operation, result);
    }

    @Override
    public String toString() {
        return "reason=" + reason + " operation=" + operation + " code=" + result.responseCode;
    }
}
