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

    /** Receives the "theme applied" broadcast. */
    public com.welrovan.sidebar.SidebarHolder receiver7;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver7 = new com.welrovan.sidebar.SidebarHolder(this, 7);
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : new String[]{tools.WallpaperTools.ACTION_THEME_APPLIED}) filter.addAction(action);
        androidx.core.content.ContextCompat.registerReceiver(this, receiver7, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver7);
        super.onDestroy();
    }
}
