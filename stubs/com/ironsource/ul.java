// Stand-in for the ironSource ad SDK (class ul): called members only; no ad is shown.
package com.ironsource;

public class ul {
    public static void b(ul target) {
    }
}
