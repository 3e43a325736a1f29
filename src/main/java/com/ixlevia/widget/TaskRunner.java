/*
 * Runs one of several unrelated jobs on a single target object, chosen by the type code given to
 * the constructor; run() switches on that code and casts target to the class that branch expects.
 * The branches step a switch thumb animation, check for a long press, show search progress, tear
 * down a tile renderer, run a blocking cleanup loop, send an activity's task to the back, hide a
 * view, continue billing setup, export theme wallpapers, and dismiss a loading dialog. Both fields
 * are final, so one instance can be posted again and again, and each run reads the target's state
 * as it is at that moment.
 */
package com.ixlevia.widget;

import helper.MathUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.compat.AnimationListener;

import com.android.billingclient.api.e0_2;
import com.android.photos.views.TiledImageView;
import com.example.search.SearchActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import app.support.CommonUtils;

import billing.PurchaseListener;

import themedata.ThemeDataBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import pool.CleanupPool;

import rounded.corners.roundcorner.protectprocess.OnePixelActivity;

/**
 * 按类型分派的多用途任务：动画更新、清理等待、长按检测、主题壁纸导出等
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case falls to the default branch.
     */
    public final int type;
    /**
     * Cast to a different class in each branch, so it must match the type code or run() throws
     * ClassCastException.
     */
    public final Object target;

    public TaskRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * 反复执行清理，直到返回 -1；两次清理之间按返回的纳秒数等待
     */
    private final void runCleanupLoop() {
        while (true) {
            // The pool is given the current time and answers with -1 to stop, 0 to clean again at
            // once, or a positive number of nanoseconds to wait.
            long waitNanos = ((CleanupPool) this.target).cleanup(System.nanoTime());
            if (waitNanos == -1) {
                return;
            }
            if (waitNanos > 0) {
                long waitMillis = waitNanos / 1000000;
                // Object.wait takes whole milliseconds plus extra nanoseconds, so 2,500,000 ns
                // splits into 2 ms and 500,000 ns.
                long remainingNanos = waitNanos - (1000000 * waitMillis);
                CleanupPool cleanupPool = (CleanupPool) this.target;
                // wait needs the pool's monitor; a notify on the pool ends the wait early and
                // starts the next cleanup pass.
                synchronized (cleanupPool) {
                    try {
                        cleanupPool.wait(waitMillis, (int) remainingNanos);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                int defaultState = Switch.DEFAULT_STATE;
                Switch switchView = (Switch) this.target;
                switchView.getClass();
                // Elapsed time as a share of the duration, capped at 1: after 100 ms of a 200 ms
                // animation this gives 0.5.
                float fraction = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - switchView.animationStartTime)) / switchView.animationDuration);
                float interpolation = switchView.interpolator.getInterpolation(fraction);
                // When animating toward unchecked, the thumb slides from startPosition toward 0: a
                // start of 0.8 at interpolation 0.5 gives 0.4.
                switchView.thumbPosition = switchView.animatingToChecked ? MathUtils.blend(1.0f, interpolation, switchView.startPosition, interpolation) : (1.0f - interpolation) * switchView.startPosition;
                if (fraction == 1.0f) {
                    switchView.stopAnimation();
                }
                // While animating is still set, the same runnable is posted again about 16 ms
                // later to draw the next frame; with no handler it cannot be posted, so the
                // animation is stopped instead.
                if (switchView.animating) {
                    if (switchView.getHandler() != null) {
                        switchView.getHandler().postAtTime(switchView.animationRunnable, SystemClock.uptimeMillis() + 16);
                    } else {
                        switchView.stopAnimation();
                    }
                }
                switchView.invalidate();
                return;
            case 1:
                com.weather.widget.LongClickChecker longClickChecker = (com.weather.widget.LongClickChecker) this.target;
                // The long press fires only if the view still accepts long clicks, is attached,
                // has window focus and has not fired already.
                if (longClickChecker.view.isLongClickable() && longClickChecker.view.getParent() != null && longClickChecker.view.hasWindowFocus() && !longClickChecker.longClicked) {
                    longClickChecker.getClass();
                    if (longClickChecker.view.performLongClick()) {
                        longClickChecker.view.setPressed(false);
                        // Marks the press as handled so that a later run of this check does
                        // nothing.
                        longClickChecker.longClicked = true;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                SearchActivity searchActivity = (SearchActivity) this.target;
                // Shows progress and hides results.
                searchActivity.binding.progressView.setVisibility(View.VISIBLE);
                searchActivity.binding.resultView.setVisibility(View.GONE);
                // The loading animation starts together with the progress view.
                searchActivity.loadingAnimator.start();
                return;
            case 3:
                tiles.TileRenderer renderer = ((TiledImageView) this.target).renderHolder.tileRenderer;
                // The decoder thread is interrupted and joined before the queues are touched, so
                // that the thread no longer uses them while they are cleared.
                renderer.needsLayout = true;
                Thread thread = renderer.decoderThread;
                thread.interrupt();
                try {
                    thread.join();
                } catch (InterruptedException ignored) {
                }
                synchronized (renderer.queueLock) {
                    renderer.uploadQueue.head = null;
                    renderer.decodeQueue.head = null;
                    // Pops tiles off the head of the recycled queue one at a time until it is
                    // empty, recycling each tile and freeing its bitmap.
                    while (true) {
                        AnimationListener recycledQueue = renderer.recycledQueue;
                        tiles.Tile first = (tiles.Tile) recycledQueue.head;
                        tiles.Tile tile = null;
                        if (first != null) {
                            recycledQueue.head = first.next;
                            tile = first;
                        }
                        if (tile == null) {
                            break;
                        }
                        tile.recycle();
                        if (tile.bitmap != null) {
                            tile.freeBitmap();
                        }
                    }
                }
                // Active tiles are freed the same way, then the map is cleared and tileRange is
                // set to an empty rectangle.
                int size = renderer.activeTiles.size();
                for (int i = 0; i < size; i++) {
                    tiles.Tile activeTile = renderer.activeTiles.valueAt(i);
                    activeTile.recycle();
                    if (activeTile.bitmap != null) {
                        activeTile.freeBitmap();
                    }
                }
                renderer.activeTiles.clear();
                renderer.tileRange.set(0, 0, 0, 0);
                // Acquires and drops pooled tiles until the pool returns null, which leaves
                // TILE_POOL empty.
                do {
                } while (tiles.TileRenderer.TILE_POOL.acquire() != null);
                return;
            case 4:
                // Blocks the calling thread until the pool's cleanup returns -1.
                runCleanupLoop();
                return;
            case 5:
                ((OnePixelActivity) this.target).moveTaskToBack(true);
                return;
            case 6:
                ((View) this.target).setVisibility(View.INVISIBLE);
                return;
            case 7:
                PurchaseListener purchaseListener = (PurchaseListener) this.target;
                purchaseListener.updatesListener.onBillingClientSetupFinished();
                // The follow-up task runs at once if the billing service is already connected;
                // otherwise it is passed to startServiceConnection.
                e0_2 queryTask = new e0_2(purchaseListener, 8);
                if (purchaseListener.isServiceConnected) {
                    queryTask.run();
                } else {
                    purchaseListener.startServiceConnection(queryTask);
                }
                return;
            case 8:
                MineWallpaperView mineWallpaperView = (MineWallpaperView) this.target;
                ArrayList existingThemes = mineWallpaperView.themeList;
                // The list is reused and emptied, or created, so each run starts with no themes.
                if (existingThemes != null) {
                    existingThemes.clear();
                } else {
                    mineWallpaperView.themeList = new ArrayList();
                }
                // The five queries cover different launcher theme actions and categories; any
                // exception or OutOfMemoryError ends collection early, but the themes gathered so
                // far are still exported below.
                try {
                    PackageManager packageManager = mineWallpaperView.context.getPackageManager();
                    mineWallpaperView.collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    mineWallpaperView.collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    mineWallpaperView.collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    mineWallpaperView.collectThemes(packageManager, packageManager.queryIntentActivities(intent, 0));
                    Intent apexIntent = new Intent("android.intent.action.MAIN");
                    apexIntent.addCategory("com.anddoes.launcher.THEME");
                    mineWallpaperView.collectThemes(packageManager, packageManager.queryIntentActivities(apexIntent, 0));
                } catch (Exception | OutOfMemoryError ignored) {
                }
                for (ThemeDataBean themeDataBean : (ArrayList<ThemeDataBean>) mineWallpaperView.themeList) {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        // CONTEXT_IGNORE_SECURITY is needed to read the other
                        // package's resources.
                        Resources resources = mineWallpaperView.context.createPackageContext(themeDataBean.themePackageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
                        // A theme's wallpaper is found in two steps: the string resource
                        // theme_wallpaper gives a drawable name, and that name is then looked up
                        // as a drawable. If either id is missing, the theme is skipped.
                        int nameId = resources.getIdentifier("theme_wallpaper", "string", themeDataBean.themePackageName);
                        if (nameId <= 0) {
                            continue;
                        }
                        int drawableId = resources.getIdentifier(resources.getString(nameId), "drawable", themeDataBean.themePackageName);
                        if (drawableId <= 0) {
                            continue;
                        }
                        inputStream = resources.openRawResource(drawableId);
                        // This overwrites the file at imgFilePath with the raw drawable bytes.
                        fileOutputStream = new FileOutputStream(new File(themeDataBean.imgFilePath));
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        // 先逐字节复制大块数据，剩余不足 1024 字节时读到流末尾
                        while (inputStream.available() >= 1024) {
                            // Each pass copies a single byte.
                            bufferedOutputStream.write(inputStream.read());
                        }
                        int data;
                        while ((data = inputStream.read()) != -1) {
                            bufferedOutputStream.write(data);
                        }
                    } catch (Exception e) {
                        // A failure affects only this theme; the loop goes on to the next one.
                        e.printStackTrace();
                    } finally {
                        CommonUtils.closeInput(inputStream);
                        // The buffered stream is passed to closeOutput before the file stream, so
                        // any flush it does on close happens while the file is still open.
                        CommonUtils.closeOutput(bufferedOutputStream);
                        CommonUtils.closeOutput(fileOutputStream);
                    }
                }
                return;
            case 9:
                ((RippleView) this.target).invalidate();
                return;
            case 10:
                String[] permissions = ThemeApplyActivity.PERMISSIONS;
                ((ThemeApplyActivity) this.target).getClass();
                return;
            case 11:
                int categoryIndex = ThemeEachCategoryActivity.CATEGORY_INDEX;
                ThemeEachCategoryActivity themeEachCategoryActivity = (ThemeEachCategoryActivity) this.target;
                Dialog dialog = themeEachCategoryActivity.loadingDialog;
                // The dialog may be null, so it is dismissed only when present.
                if (dialog != null) {
                    dialog.dismiss();
                }
                ArrayList themeList = themeEachCategoryActivity.themes;
                // The time-out toast appears only when the list exists and is empty; a null list
                // shows nothing.
                if (themeList != null && themeList.size() <= 0) {
                    CommonUtils.makeToast(themeEachCategoryActivity, Toast.LENGTH_SHORT, "Time out, please check later").show();
                    return;
                }
                return;
            default:
                ((WallpaperSetActivity) this.target).getClass();
                return;
        }
    }
}
