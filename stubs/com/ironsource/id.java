// Stand-in for the ironSource ad SDK (class id): called members only; no ad is shown.
package com.ironsource;

public class id {
    public static void L(id target) {
    }
}
