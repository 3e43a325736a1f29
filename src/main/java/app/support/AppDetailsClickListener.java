/*
 * Handles a dialog button that saves the dialog's checkbox choice, opens the system app-details
 * settings page for this app, and then closes the dialog.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import prefs.PrefsHelper;

public final class AppDetailsClickListener implements View.OnClickListener {

    public final CheckBox checkBox;
    public final Activity activity;
    public final AlertDialog dialog;

    public AppDetailsClickListener(CheckBox checkBox, Activity activity, AlertDialog alertDialog) {
        this.checkBox = checkBox;
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        CompoundButton checkBox = this.checkBox;
        // With no checkbox the preference is left untouched and the settings page still opens.
        if (checkBox != null) {
            PrefsHelper prefs = PrefsHelper.getInstance(activity);
            prefs.putBoolean(PrefsHelper.getPrefsName(activity), "miui_dynamic_wallpaper_notice_tips", checkBox.isChecked());
        }
        String packageName = activity.getPackageName();
        // The data URI takes the form package:<name>, which selects this app's own details page.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // A failure to launch the settings screen is swallowed so the dialog below is still
        // dismissed.
        try {
            activity.startActivity(intent);
        } catch (Exception unused) {
        }
        this.dialog.dismiss();
    }
}
