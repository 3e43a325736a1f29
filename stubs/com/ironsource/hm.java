// Stand-in for the ironSource ad SDK (class hm): called members only; no ad is shown.
package com.ironsource;

public class hm {
    public static void l(hm target) {
    }
}
