// Stand-in for the ironSource ad SDK (class z_2): called members only; no ad is shown.
package com.ironsource;

public class z_2 {
    public static void k(z_2 target) {
    }
}
