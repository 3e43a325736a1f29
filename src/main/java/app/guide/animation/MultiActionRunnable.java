/*
 * Packs several unrelated deferred actions into one Runnable, so that a single class can be posted
 * to handlers or executors. `type` picks the branch, and the branch casts `target` and `payload`
 * to the classes it needs. A mismatch surfaces as a ClassCastException only inside run(). The
 * branches start an activity, report an unavailable billing response, cancel a slow Future, record
 * a wave wallpaper choice, react to a wallpaper load result, show downloaded media, or decode and
 * apply a theme wallpaper.
 */
package app.guide.animation;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.q_2;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.da.config.activity.AppRecommendActivity;
import com.da.config.view.MediaView;
import com.google.android.gms.internal.play_billing.zzb;
import com.ironsource.ay;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;

import common.Analytics;
import picker.LoadState;
import media.MediaLoadTask;
import tools.WallpaperTools;
import app.support.ConfigFlags;
import app.support.TaskExecutor;
import wallpaper.store.list.WallpaperAdapter;
import wallpaper.store.list.WallpaperItem;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * A common runnable using to solve multiple actions.
 */
public final class MultiActionRunnable implements Runnable {
    /**
     * Branch selector for run(); values not matched by a case fall through to the theme-wallpaper
     * branch.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public MultiActionRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Exceptions such as a missing target activity are printed rather than thrown, so
                // the posting thread keeps running.
                try {
                    ((Context) target).startActivity((Intent) payload);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                com.android.billingclient.api.b billingClient = (com.android.billingclient.api.b) target;
                com.android.billingclient.api.j_2 unavailableResponseResult = i0_2.m;
                billingClient.k(g0_2.a(
                        24,
                        7,
                        unavailableResponseResult));
                ArrayList emptyPurchasesList = new ArrayList<>();
                ((q_2) payload).b(unavailableResponseResult, emptyPurchasesList);
                break;
            case 2:
                Future<?> future = (Future<?>) target;
                // Only a task still running is cancelled; if it has already finished or been
                // cancelled, nothing is logged and the cleanup runnable is not run.
                if (!future.isDone() && !future.isCancelled()) {
                    // Passing true interrupts the worker thread if the task has started.
                    future.cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable treadFixPostCleanup = (Runnable) payload;
                    // The cleanup runnable is optional; a null payload skips it.
                    if (treadFixPostCleanup != null) {
                        treadFixPostCleanup.run();
                    }
                }
                break;
            case 3:
                WallpaperItem wallpaperItem = (WallpaperItem) target;
                String imgName = wallpaperItem.backgroundPath;
                // Path is the store directory plus the item's backgroundPath; if that file is
                // missing, nothing is recorded.
                File filePath = new File(KKStoreTabHostActivity.storePath + File.separator + imgName);
                if (filePath.exists()) {
                    WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) payload;
                    Analytics.setWaveWallpaperFile(wallpaperAdapter.context, imgName);
                    Analytics.setLiveWallpaper(wallpaperAdapter.context, XperiaZ01WallpaperServices.class);
                }
                break;
            case 4:
                int state = ((LoadState) target).state;
                WallpaperCropActivity activity = (WallpaperCropActivity) payload;
                // Only state 2 enables the button; every other state shows the failure toast and
                // closes the crop screen.
                if (state == 2) {
                    activity.setWallpaperButton.setEnabled(true);
                } else {
                    Toast.makeText(activity, R.string.wallpaper_load_fail, Toast.LENGTH_LONG).show();
                    activity.finish();
                }
                break;
            case 5:
                File file = (File) target;
                MediaLoadTask task = (MediaLoadTask) payload;
                // Nothing is shown once the activity is finishing or the file is null or missing.
                if (!((AppRecommendActivity) task.activity).isFinishing() && file != null && file.exists()) {
                    String name = file.getName();
                    // Suffix matching is case-sensitive, so "a.PNG" and any other name fall to the
                    // video branch.
                    if (name.endsWith(".png")) {
                        ((AppRecommendActivity) task.activity).mediaView.showImage(file);
                    } else if (name.endsWith(".gif")) {
                        ((AppRecommendActivity) task.activity).mediaView.showGif(file);
                    } else {
                        MediaView mediaView = ((AppRecommendActivity) task.activity).mediaView;
                        if (file.exists()) {
                            mediaView.videoView.setVideoPath(file.getAbsolutePath());
                            mediaView.videoView.setVisibility(View.VISIBLE);
                            mediaView.videoView.start();
                        }
                    }
                }
                break;
            default:
                // When the flag is set, this blocks the calling thread for 2000 ms before
                // decoding; an interrupt only cuts the wait short.
                if (ConfigFlags.needsDelay()) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ignore) {
                        // left empty purposely
                    }
                }

                String path = (String) target;
                Bitmap bitmap = null;
                try {
                    // An OutOfMemoryError or any exception leaves bitmap null, which skips the
                    // whole apply sequence below.
                    bitmap = BitmapFactory.decodeFile(path);
                } catch (OutOfMemoryError | Exception ignored) {
                    // left empty purposely
                }
                if (bitmap != null) {
                    ThemeApplyActivity applyActivity = (ThemeApplyActivity) payload;
                    applyActivity.getResources();
                    WindowManager windowManager = (WindowManager) applyActivity.getSystemService(Context.WINDOW_SERVICE);
                    // The target size comes from the window metrics, and the bitmap is scaled to
                    // it before any wallpaper call.
                    PointF wallpaperSize = WallpaperTools.getWallpaperSize(windowManager);
                    Bitmap resizedBitmap = WallpaperTools.scaleBitmap(bitmap, wallpaperSize);
                    TaskExecutor.execute(new ay(applyActivity,7, wallpaperSize, resizedBitmap));
                    // The lock-screen flag exists from API 24 (N); older devices only get the
                    // file-based home wallpaper call below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        WallpaperTools.setWallpaper(applyActivity, resizedBitmap, wallpaperSize, WallpaperManager.FLAG_LOCK);
                    }
                    WallpaperTools.setWallpaperFromFile(applyActivity, path, wallpaperSize);
                    // Runs last, after both wallpaper calls have been issued.
                    WallpaperTools.finishApply(applyActivity);
                }
        }
    }

    /**
     * Alternate argument order, payload first; it stores the same three fields as the main
     * constructor.
     */
    public MultiActionRunnable(Object payload, int type, Object target, boolean ignored) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

}
