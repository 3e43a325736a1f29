package com.welrovan.theme.store;

import android.Manifest;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

/** Applies a theme's wallpaper. */
public class ThemeApplyActivity extends AppCompatActivity {
    public static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public Dialog applyingDialog;

    /** Sets the theme's wallpaper image on the home and lock screens, off the main thread. */
    public void applyWallpaper(String imagePath) {
        app.support.TaskExecutor.execute(new app.guide.animation.MultiActionRunnable(6, imagePath, this));
    }
}
