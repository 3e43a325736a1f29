// Stand-in for the ironSource ad SDK (class go): called members only; no ad is shown.
package com.ironsource;

public class go {
    public static void P(go target) {
    }
}
