// Stand-in for the ironSource ad SDK (class od): called members only; no ad is shown.
package com.ironsource;

public class od {
    public static void f(od target) {
    }
}
