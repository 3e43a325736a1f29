/*
 * Hosts a libGDX live wallpaper. The engine is created in onCreate, handed to libGDX in
 * onCreateApplication, and used to listen for change broadcasts until onDestroy. The engine field
 * is shared across these callbacks, so onCreate must run before the other two.
 */
package com.welrovan.theme.store.livewallpaper.wave;

import android.content.IntentFilter;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import waveengine.LiveWallpaperEngine;
import waveengine.WallpaperChangeReceiver;

public class WaveLiveWallpaperService extends AndroidLiveWallpaperService {

    public LiveWallpaperEngine engine;

    @Override
    public final void onCreate() {
        super.onCreate();
        //判断屏幕判断率
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Screens wider than 1080 pixels get quality 2 and others get 1; for example, 1440 gives 2
        // and exactly 1080 gives 1.
        int robustQuality = width > 1080 ? 2 : 1;
        //初始化交互
        engine = new LiveWallpaperEngine(this, robustQuality);
        //注册广播
        engine.receiver = new WallpaperChangeReceiver(engine, 0);
        IntentFilter intentFilter = new IntentFilter("action_change_wave_wallpaper");
        // The receiver is registered on the engine's context and not exported, so other apps
        // cannot deliver the change action to it. onDestroy unregisters it through the same
        // context.
        ContextCompat.registerReceiver(engine.context, engine.receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(engine, config);
    }

    @Override
    public final void onDestroy() {
        // After the base teardown, the receiver is unregistered only if one was set on the engine.
        super.onDestroy();
        //注销广播
        if (engine.receiver != null)
            engine.context.unregisterReceiver(engine.receiver);
    }
}
