/*
 * Turns eye protection off when its dialog is dismissed without being handled. If the protection
 * switch is still on, it clears the switch, saves the disabled setting and greys out the schedule,
 * start, end, intensity and color items. It then stops whichever filter the activity uses, reading
 * and writing the activity's fields directly.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;

import app.support.CommonUtils;

public final class EyeProtectionDismissListener implements DialogInterface.OnDismissListener {
    public final EyeProtectionActivity activity;
    /**
     * One-element array, so the flag can be changed after construction by anyone holding the same
     * array; a true first element makes the dismissal do nothing.
     */
    public final boolean[] handled;

    public EyeProtectionDismissListener(EyeProtectionActivity activity, boolean[] handled) {
        this.activity = activity;
        this.handled = handled;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // When the switch is already off, only protectionEnabled is synced to false and nothing
        // else changes.
        if (!handled[0]) {
            EyeProtectionActivity activity = this.activity;
            boolean isChecked = activity.protectionSwitch.isChecked();
            activity.protectionEnabled = isChecked;
            if (isChecked) {
                activity.protectionEnabled = false;
                activity.protectionSwitch.setChecked(false);
                CommonUtils.setEyeProtectionEnabled(activity, activity.protectionEnabled);
                boolean enabled = activity.protectionEnabled;
                activity.scheduleSwitch.setEnabled(enabled);
                activity.startTimeItem.setEnabled(enabled);
                activity.endTimeItem.setEnabled(enabled);
                activity.intensityItem.setEnabled(enabled);
                activity.colorItem.setEnabled(enabled);
                if (activity.useOverlayFilter) {
                    activity.overlayFilter.hide();
                } else {
                    activity.screenFilter.stop();
                }
            }
        }
    }
}
