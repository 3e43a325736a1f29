/*
 * Runs one of several deferred actions on a stored target object, chosen by an integer task type
 * fixed at construction. The target is cast to whatever type that branch expects, so a mismatched
 * pair fails with ClassCastException when run is called. Branches release a surface host, notify
 * time and wallpaper listeners, set a fallback wallpaper in the welcome guide, fetch remote
 * configuration at a throttled rate, and report download progress for any task type outside 0 to
 * 7. The fetch and progress branches share static state: RemoteConfig.url, and the
 * ProgressListeners.listeners map keyed by download url, from which finished or unmeasurable
 * downloads are removed.
 */
package com.p.launcher.graphics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceControlViewHost;

import androidx.constraintlayout.core.state.ProgressCallback;

import com.ironsource.dn;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.welrovan.plauncher.R;
import com.p.launcher.welcomeguide.ThemeSelectFragment;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;
import com.unity3d.ironsourceads.banner.BannerAdLoader;

import display.DisplayUtils;

import download.ProgressListeners;
import download.ProgressResponseBody;
import download.ProgressSource;

import remote.RemoteConfig;

import request.RequestUtils;

import app.support.ConfigFlags;
import app.support.SecondTickListener;
import app.support.TimeChangeListener;

import tracker.RequestTracker;

import java.io.IOException;

import wallpaper.DownloadProgressHandler;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; values 0 to 7 have their own cases, and every other value takes
     * the download progress path.
     */
    public final int taskType;
    /**
     * Object the chosen branch acts on; it must match the type that branch casts to.
     */
    public final Object target;

    public DispatchRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadProgressHandler found;
        // Stays null unless a listener is registered for the download's url, and a null handler
        // skips all progress reporting.
        DownloadProgressHandler handler = null;
        Object obj = this.target;
        switch (this.taskType) {
            case 0:
                ((SurfaceControlViewHost) obj).release();
                return;
            case 1:
                TestSuiteActivity.c((TestSuiteActivity) obj);
                return;
            case 2:
                ((TimeChangeListener) obj).onTimeChange();
                return;
            case 3:
                ((SecondTickListener) obj).onWallpaperChange();
                return;
            case 4:
                ThemeSelectFragment themeSelectFragment = (ThemeSelectFragment) obj;
                themeSelectFragment.getClass();
                // The first gradient drawable is applied as wallpaper only when the flag is off;
                // with the flag on, this branch does nothing.
                if (!ConfigFlags.isEnabled()) {
                    DisplayUtils.setWallpaperResource(themeSelectFragment.getActivity(), themeSelectFragment.getResources(), R.drawable.ic_wallpaper_gradient_1);
                    return;
                }
                return;
            case 5:
                WallpaperSelectFragment.loadWallpaper((WallpaperSelectFragment) obj);
                return;
            case 6:
                BannerAdLoader.b((dn) obj);
                return;
            case 7:
                // A null or empty url skips the fetch without reading or writing the stored
                // timestamp.
                if (!TextUtils.isEmpty(RemoteConfig.url)) {
                    Context context = (Context) obj;
                    // With no stored time, the default of -1 makes the elapsed time far larger
                    // than the interval, so the first run always fetches.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
                    long currentTimeMillis = System.currentTimeMillis();
                    // At most one request every 12 hours
                    if (currentTimeMillis - sharedPreferences.getLong("last_req_times", -1L) >= 43200000) {
                        try {
                            String response = RequestUtils.execute(new Bundle(), RemoteConfig.url);
                            int flag = RequestTracker.flag;
                            RemoteConfig.handleResponse(context, response);
                            // The timestamp is written only after the response is handled, so a
                            // thrown exception leaves it unchanged and the next run tries again;
                            // commit writes synchronously.
                            sharedPreferences.edit().putLong("last_req_times", currentTimeMillis).commit();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // The target here is a ProgressSource holding the bytes read so far and the
                // response body being read.
                ProgressSource source = (ProgressSource) obj;
                ProgressCallback callback = source.body.callback;
                long bytesRead = source.bytesRead;
                ProgressResponseBody body = source.body;
                long contentLength = body.delegate.contentLength();
                callback.getClass();
                String url = body.url;
                // A listener is looked up only for a non-empty url and a non-empty registry; an
                // absent entry means nobody is watching this download.
                if (!TextUtils.isEmpty(url) && ProgressListeners.listeners != null && ProgressListeners.listeners.size() != 0 && (found = ProgressListeners.listeners.get(url)) != null) {
                    handler = found;
                }
                if (handler != null) {
                    // An unknown length of -1 gives no percent: stop tracking this url
                    if (contentLength < 0) {
                        ProgressListeners.listeners.remove(url);
                        return;
                    }
                    // Percent of bytes read, e.g. 512 of 2048 bytes gives 25. A length of 0 gives
                    // an infinite float cast to Integer.MAX_VALUE.
                    int progress = (int) ((bytesRead * 1.0f) / contentLength * 100.0f);
                    // The percent reaches the listener through its activity's runOnUiThread
                    // instead of being applied on the current thread.
                    handler.activity.runOnUiThread(new com.weather.widget.UiRunnable(progress, 1, handler));
                    // Download finished: stop tracking this url
                    if (progress >= 100 && !TextUtils.isEmpty(url)) {
                        ProgressListeners.listeners.remove(url);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
