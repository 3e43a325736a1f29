// Stand-in for the ironSource ad SDK (class x5_2): called members only; no ad is shown.
package com.ironsource;

public class x5_2 {
    public static void H(x5_2 target) {
    }
}
