package com.welrovan.theme.store;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.SidebarHolder;

import app.guide.animation.MultiActionRunnable;
import app.support.BundleUtils;
import app.support.TaskExecutor;
import tools.WallpaperTools;

/** Applies the wallpaper of the installed theme its intent names; a dialog shows until the "applied" broadcast or Back. */
public class ThemeApplyActivity extends AppCompatActivity {
    /** The installed theme to apply: its folder name under BundleUtils.themeDir. */
    public static final String EXTRA_THEME = "theme_name";
    public static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public Dialog applyingDialog;
    /** Receives the "theme applied" broadcast. */
    public SidebarHolder appliedReceiver;

    /** Sets the theme's wallpaper image on the home and lock screens, off the main thread. */
    public void applyWallpaper(String imagePath) {
        TaskExecutor.execute(new MultiActionRunnable(6, imagePath, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the apply starts, so the "applied" broadcast cannot arrive unheard.
        // Not exported, so other apps cannot send it.
        appliedReceiver = new SidebarHolder(this, 7);
        ContextCompat.registerReceiver(this, appliedReceiver, new IntentFilter(WallpaperTools.ACTION_THEME_APPLIED), ContextCompat.RECEIVER_NOT_EXPORTED);
        String theme = getIntent().getStringExtra(EXTRA_THEME);
        // Without the extra, no dialog appears, nothing is applied, and the screen stays open.
        if (theme != null) {
            // Not indeterminate and cancelable, so Back closes the dialog while the apply goes on.
            applyingDialog = ProgressDialog.show(this, null, "Applying...", false, true);
            // The theme name is appended directly to themeDir.
            applyWallpaper(BundleUtils.themeDir + theme + "/wallpaper.jpg");
        }
    }

    @Override
    protected void onDestroy() {
        // Always registered in onCreate, so always unregistered here.
        unregisterReceiver(appliedReceiver);
        super.onDestroy();
    }
}
