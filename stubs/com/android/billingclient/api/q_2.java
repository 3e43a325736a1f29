// Stand-in for a Play Billing result listener (result and list).
package com.android.billingclient.api;

import java.util.List;

public interface q_2 {
    void b(j_2 result, List list);
}
