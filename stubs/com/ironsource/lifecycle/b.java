// Stand-in for the ironSource ad SDK's lifecycle dispatcher (com.ironsource.lifecycle.b); does nothing.
package com.ironsource.lifecycle;

public class b {
    /** The SDK's delayed pause dispatch. */
    public static void c(b b) {
    }

    /** The SDK's delayed stop dispatch. */
    public static void e(b b) {
    }
}
