/*
 * A Dialog whose whole content is one button, wired to MultiActionClickListener with kind 6;
 * onSetDefaultClick opens the system home-app settings and then dismisses the dialog.
 */
package com.p.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;

import com.welrovan.auto.wallpaper.gallery.MultiActionClickListener;
import com.welrovan.plauncher.R;

/** Asks the user to make this app the default home app. */
public class SetDefaultLauncherDialog extends Dialog {
    public Button setDefaultButton;

    public SetDefaultLauncherDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.set_default_launcher_title);
        // The button is made in onCreate, which runs on first show, so setDefaultButton stays null
        // until then.
        setDefaultButton = new Button(getContext());
        setDefaultButton.setText(R.string.set_default_launcher);
        setDefaultButton.setOnClickListener(new MultiActionClickListener(this, 6));
        setContentView(setDefaultButton);
    }

    /** Opens the system's default-home settings, then closes the dialog. */
    public static void onSetDefaultClick(SetDefaultLauncherDialog dialog) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen; a
            // RuntimeException, such as no activity handling the action, is swallowed.
            dialog.getContext().startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException ignored) {
        }
        // Outside the try, so the dialog closes whether or not the settings screen opened.
        dialog.dismiss();
    }
}
