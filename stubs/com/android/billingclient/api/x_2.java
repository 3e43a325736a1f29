// Stand-in for a Play Billing result listener (result and list).
package com.android.billingclient.api;

import java.util.List;

public interface x_2 {
    void a(j_2 result, List list);
}
