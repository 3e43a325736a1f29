package com.welrovan.theme.store.config;

import android.content.Intent;

import org.json.JSONObject;

/** Fetches the theme store's config (off the main thread), caches it, stores its version and tells the store. */
public class ThemeConfigService extends ConfigFetchService {
    /** The cached config JSON; null before the first fetch (tests may seed it). */
    public static String config;

    public ThemeConfigService() {
        super("extra_theme_version", "theme_config.json");
    }

    public static String getThemeConfig() {
        return config;
    }

    @Override
    protected void onFetched(String json, int version) throws Exception {
        // A config without "version" keeps the intent's version. Bad JSON throws here, before the
        // cache changes.
        int served = new JSONObject(json).optInt("version", version);
        // Always replaces the cache, even when the version is unchanged.
        config = json;
        saveVersion(served);
        sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(getPackageName()));
    }
}
