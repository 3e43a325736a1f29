// Stand-in for Play Billing's Purchase: only its token.
package com.android.billingclient.api;

public class u_2 {
    private final String token;

    public u_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
