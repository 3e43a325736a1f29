package com.welrovan.theme.store.config;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.welrovan.theme.ThemeUrls;

import request.RequestUtils;

/** A store config service: fetches its config file off the main thread with the known version, then hands it on. */
public abstract class ConfigFetchService extends Service {
    /** The intent extra and default-prefs key of the known version. */
    private final String versionKey;
    private final String file;

    protected ConfigFetchService(String versionKey, String file) {
        this.versionKey = versionKey;
        this.file = file;
    }

    /** Takes the fetched config on the fetch thread; version is the one the start intent knew. */
    protected abstract void onFetched(String json, int version) throws Exception;

    /**
     * apply() writes in the background; the value may not be on disk yet when this returns.
     */
    protected void saveVersion(int served) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(versionKey, served).apply();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or missing extra counts as version 0.
        int version = intent == null ? 0 : intent.getIntExtra(versionKey, 0);
        // Runs before the thread starts, so the thread reads baseUrl after init.
        ThemeUrls.init(this);
        // The network request must not run on the main thread.
        new Thread(() -> {
            try {
                Bundle params = new Bundle();
                params.putInt("version", version);
                onFetched(RequestUtils.execute(params, ThemeUrls.baseUrl + file), version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after failures too. With startId, a newer start keeps the service alive.
            stopSelf(startId);
        }).start();
        // A killed fetch is not restarted; the next start fetches again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
