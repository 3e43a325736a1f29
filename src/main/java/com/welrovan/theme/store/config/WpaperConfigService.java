package com.welrovan.theme.store.config;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.welrovan.theme.ThemeUrls;

import org.json.JSONObject;

import request.RequestUtils;

/** Fetches the wallpaper store's config; when its version is new, caches it and tells the store. */
public class WpaperConfigService extends Service {
    /** The cached config JSON; null before the first fetch (tests may seed it). */
    public static String config;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int version = intent == null ? 0 : intent.getIntExtra("new_wallpaper_version", 0);
        ThemeUrls.init(this);
        new Thread(() -> {
            try {
                Bundle params = new Bundle();
                params.putInt("version", version);
                String json = RequestUtils.execute(params, ThemeUrls.baseUrl + "wallpaper_config.json");
                int served = new JSONObject(json).optInt("version", 0);
                if (served > version || config == null) {
                    config = json;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("new_wallpaper_version", served).apply();
                    sendBroadcast(new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION").setPackage(getPackageName()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
