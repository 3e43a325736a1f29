package com.welrovan.theme.store.config;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.welrovan.theme.ThemeUrls;

import org.json.JSONObject;

import request.RequestUtils;

/** Fetches the theme store's config (off the main thread), caches it and stores its version. */
public class ThemeConfigService extends Service {
    /** The cached config JSON; null before the first fetch (tests may seed it). */
    public static String config;

    public static String getThemeConfig() {
        return config;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int version = intent == null ? 0 : intent.getIntExtra("extra_theme_version", 0);
        ThemeUrls.init(this);
        new Thread(() -> {
            try {
                Bundle params = new Bundle();
                params.putInt("version", version);
                String json = RequestUtils.execute(params, ThemeUrls.baseUrl + "theme_config.json");
                int served = new JSONObject(json).optInt("version", version);
                config = json;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("extra_theme_version", served).apply();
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
