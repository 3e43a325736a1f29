// Stand-in for the ironSource ad SDK (class jj): called members only; no ad is shown.
package com.ironsource;

public class jj {
    public static void i(jj target) {
    }
}
