// Stand-in for the ironSource ad SDK (class pr): called members only; no ad is shown.
package com.ironsource;

public class pr {
    public static void j(pr target) {
    }
}
