// Stand-in for the Taboola SDK's classic page.
package com.taboola.android;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicPage {
    public TBLClassicUnit addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType, TBLClassicListener listener) {
        // Ignores placement, mode and type, which Taboola applies to the unit.
        unit.listener = listener;
        return unit;
    }
}
