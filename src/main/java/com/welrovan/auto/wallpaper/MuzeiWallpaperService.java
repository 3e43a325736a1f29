/*
 * Provides a live wallpaper whose engine owns a blur renderer and reacts to settings changes and
 * to the host's tap commands. A settings change or a detected double tap does not act inline but
 * posts a task to a main-thread handler. The engine listens to the default shared preferences from
 * onCreate until onDestroy.
 */
package com.welrovan.auto.wallpaper;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;

import androidx.constraintlayout.helper.widget.PostedTaskRunnable;

import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;

/** The auto-changing artwork live wallpaper; a double tap toggles the blur. */
public class MuzeiWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new MuzeiWallpaperEngine();
    }

    public class MuzeiWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Main-looper handler, so every posted task runs on the UI thread, whichever thread the
         * callback came from.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final MuzeiBlurRenderer renderer = new MuzeiBlurRenderer(MuzeiWallpaperService.this, () -> { });
        public final Runnable reblurRunnable = () -> renderer.setBlurred(true, false);
        /** Set while the art detail screen shows the artwork unblurred. */
        public boolean keepUnblurred;
        private long lastTapTime;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Must be paired with the unregister in onDestroy, or the preferences would keep a
            // reference to a destroyed engine.
            PreferenceManager.getDefaultSharedPreferences(MuzeiWallpaperService.this).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onDestroy() {
            PreferenceManager.getDefaultSharedPreferences(MuzeiWallpaperService.this).unregisterOnSharedPreferenceChangeListener(this);
            // Drops a pending reblurRunnable so it cannot touch the renderer after the engine is
            // gone.
            handler.removeCallbacks(reblurRunnable);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            handler.post(new PostedTaskRunnable(renderer, 11));
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (WallpaperManager.COMMAND_TAP.equals(action)) {
                long now = SystemClock.uptimeMillis();
                // Example with a 300 ms timeout: taps at 1000 and 1200 ms are 200 ms apart, so
                // they count as a double tap. Resetting to 0 means a third tap at 1400 ms starts a
                // new pair instead of counting again.
                if (lastTapTime != 0 && now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                    handler.post(new PostedTaskRunnable(this, 8));
                    now = 0;
                }
                lastTapTime = now;
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }
    }
}
