// Stand-in for the ironSource ad SDK (class ct): called members only; no ad is shown.
package com.ironsource;

public class ct {
    public static void f(qt target) {
    }
}
