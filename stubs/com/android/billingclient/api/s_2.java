// Stand-in for Play Billing's purchases-query listener.
package com.android.billingclient.api;

import java.util.List;

public interface s_2 {
    void d(j_2 result, List purchases);
}
