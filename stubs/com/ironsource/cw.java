// Stand-in for the ironSource ad SDK (class cw): called members only; no ad is shown.
package com.ironsource;

public class cw {
    public static void h(cw target) {
    }
}
