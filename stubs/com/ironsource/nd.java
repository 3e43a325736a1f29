// Stand-in for the ironSource ad SDK (class nd): called members only; no ad is shown.
package com.ironsource;

public class nd {
    public static void b(nd target) {
    }
}
