/*
 * Same setup as the sibling Xperia wave services; only the preference key for the background path
 * and the tag passed to DownloadCallback differ.
 */
package com.welrovan.theme.store.livewallpaper.wavez;

import android.content.Context;
import android.content.SharedPreferences;

import app.compat.DownloadCallback;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import xperiawave.WallpaperRenderer;

public class XperiaZ02WallpaperServices extends AndroidLiveWallpaperService {

    @Override
    public final void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Accelerometer input is turned off before initialize, which reads this configuration.
        config.useAccelerometer = false;
        //载入背景图
        Context mContext = XperiaZ02WallpaperServices.this.getApplicationContext();
        SharedPreferences wallpaperPreference = mContext.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
        // A missing key yields an empty string, which is passed on as the background path.
        String backgroundPath = wallpaperPreference.getString("xpzria02_wallpaper_background_path", "");
        // Tag 2 here, against 5 and 3 in the sibling services.
        DownloadCallback downLoadCallback = new DownloadCallback(backgroundPath, "2");
        WallpaperRenderer liveWallpaper = new WallpaperRenderer(this, downLoadCallback);
        initialize(liveWallpaper, config);
    }
}
