/*
 * Ignores every check change, so a checkbox's state matters only when other code reads it.
 */
package app.support;

import android.widget.CompoundButton;

public final class NoOpCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
    }
}
