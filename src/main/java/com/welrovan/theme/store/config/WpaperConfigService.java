package com.welrovan.theme.store.config;

import android.content.Intent;

import org.json.JSONObject;

/** Fetches the wallpaper store's config; when its version is new, caches it and tells the store. */
public class WpaperConfigService extends ConfigFetchService {
    /** The cached config JSON; null before the first fetch (tests may seed it). */
    public static String config;

    public WpaperConfigService() {
        super("new_wallpaper_version", "wallpaper_config.json");
    }

    @Override
    protected void onFetched(String json, int version) throws Exception {
        // A missing "version" reads as 0.
        int served = new JSONObject(json).optInt("version", 0);
        // The first fetch is always cached; later ones only when newer. Known 3, served 3:
        // skipped.
        if (served > version || config == null) {
            config = json;
            saveVersion(served);
            sendBroadcast(new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION").setPackage(getPackageName()));
        }
    }
}
