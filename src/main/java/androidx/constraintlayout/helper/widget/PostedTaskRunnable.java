/*
 * Wraps a target object and a kind code into one Runnable, so the same class can be posted to a
 * handler, view or executor for many unrelated callers. The kind fixed at construction picks
 * exactly one branch of run, and that branch casts target to the type it needs. A mismatched pair
 * therefore fails with a ClassCastException when the task runs, except in the wallpaper branch,
 * which swallows every Throwable. Kind 20 runs the wallpaper blur, which reads and writes the
 * loader's fields under the loader's own lock and then reports through the loader's notify
 * runnable. Any kind with no case of its own falls to the theme refresh.
 */
package androidx.constraintlayout.helper.widget;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.LauncherBackgroundTask;
import androidx.core.util.Consumer;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ComputableLiveData;
import androidx.window.layout.WindowLayoutInfo;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ironsource.lifecycle.b;
import com.welrovan.auto.wallpaper.ArtDetailFragment;
import com.welrovan.auto.wallpaper.IntroFragment;
import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService;
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoFragment;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoView;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.MineThemeView;
import com.p.launcher.BubbleTextView;
import com.p.launcher.Launcher;
import com.p.launcher.allapps.AllAppsContainerView;
import com.p.launcher.graphics.PreviewSurfaceRenderer;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;
import com.weather.widget.WidgetWeatherActivity;

import favorites.AppChangeListener;
import favorites.FavoriteItem;
import favorites.FavoritesDatabase;

import app.support.ConfigFlags;
import app.support.TaskExecutor;

import java.util.Collections;
import java.util.Iterator;

import wallpaper.WallpaperLoader;

/** Runnable whose {@code kind} selects which posted task is run on {@code target}. */
public final class PostedTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; values 0 to 20 have their own case and every other value takes
     * the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object target;

    /**
     * Both fields are final, so a task's kind and target cannot change after it is created.
     */
    public PostedTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Scales the current wallpaper to the display and stores a blurred copy, then notifies listeners.
    private final void blurWallpaper() {
        boolean isDefaultWallpaper;
        Bitmap blurred;
        Bitmap fittedDefaultBitmap;
        Bitmap fittedWallpaperBitmap;
        // The target must be the wallpaper loader; every field read and written below belongs to
        // it.
        WallpaperLoader wallpaperLoader = (WallpaperLoader) this.target;
        try {
            Context loaderContext = wallpaperLoader.context;
            Activity activity;
            // When the loader's context is an activity, results are delivered with runOnUiThread;
            // otherwise activity ends up null and delivery goes through the loader's handler, if
            // it has one.
            if (loaderContext instanceof Activity) {
                activity = (Activity) loaderContext;
            } else {
                try {
                    activity = (Activity) loaderContext;
                } catch (Exception unused) {
                    activity = null;
                }
            }
            // The decision and the bitmap work happen under the loader's lock, so another thread
            // synchronizing on the loader sees sourceBitmap, blurRadius and blurredBitmap in a
            // consistent state; saving and the last notify happen after the lock is released.
            synchronized (wallpaperLoader) {
                Bitmap bitmap = wallpaperLoader.sourceBitmap;
                // With no pending source bitmap the wallpaper is fetched fresh; a non-null
                // sourceBitmap skips straight to fitting and blurring it.
                if (bitmap == null) {
                    WallpaperManager wallpaperManager = wallpaperLoader.wallpaperManager;
                    // A non-null wallpaper info means a live wallpaper is set, which offers no
                    // static bitmap to blur.
                    boolean hasLiveWallpaper = (wallpaperManager == null || wallpaperManager.getWallpaperInfo() == null) ? false : true;
                    Bitmap savedBitmap = WallpaperLoader.loadSavedBitmap(wallpaperLoader.context);
                    // In any of these three cases a bitmap is published without blurring: the
                    // saved one if present, otherwise the packaged default fitted to the display.
                    // The method then returns after one notify.
                    if (hasLiveWallpaper || ConfigFlags.skipBlur || savedBitmap != null) {
                        Bitmap resultBitmap = savedBitmap;
                        if (savedBitmap == null) {
                            Bitmap defaultBitmap = BitmapFactory.decodeResource(wallpaperLoader.context.getResources(), R.drawable.wallpaper_default);
                            WindowManager windowManager = (WindowManager) wallpaperLoader.context.getSystemService(Context.WINDOW_SERVICE);
                            Display defaultDisplay = windowManager.getDefaultDisplay();
                            if (ConfigFlags.supportsRealMetrics) {
                                defaultDisplay.getRealMetrics(wallpaperLoader.displayMetrics);
                            } else {
                                defaultDisplay.getMetrics(wallpaperLoader.displayMetrics);
                            }
                            DisplayMetrics displayMetrics = wallpaperLoader.displayMetrics;
                            int displayWidth = displayMetrics.widthPixels;
                            int displayHeight = displayMetrics.heightPixels;
                            // Each ratio is non-zero only when the display is larger than the
                            // bitmap in that dimension, so a bitmap that already covers the
                            // display keeps its size.
                            float width = displayWidth > defaultBitmap.getWidth() ? (float) displayWidth / defaultBitmap.getWidth() : 0.0f;
                            float height = displayHeight > defaultBitmap.getHeight() ? (float) displayHeight / defaultBitmap.getHeight() : 0.0f;
                            float scale = Math.max(width, height);
                            if (scale > 0.0f) {
                                int scaledWidth = (int) (defaultBitmap.getWidth() * scale);
                                int scaledHeight = (int) (defaultBitmap.getHeight() * scale);
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(defaultBitmap, scaledWidth, scaledHeight, false);
                                fittedDefaultBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas();
                                canvas.setBitmap(fittedDefaultBitmap);
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                                // When the width ratio wins, the image matches the display width
                                // and overflows vertically, so it is centred vertically; otherwise
                                // it is centred horizontally, with a negative x offset for the
                                // overflow.
                                if (width > height) {
                                    canvas.drawBitmap(scaledBitmap, 0.0f, (displayHeight - scaledHeight) * 0.5f, paint);
                                } else {
                                    canvas.drawBitmap(scaledBitmap, (displayWidth - scaledWidth) * 0.5f, 0.0f, paint);
                                }
                                defaultBitmap = fittedDefaultBitmap;
                            }
                            resultBitmap = defaultBitmap;
                        }
                        // On this path blurredBitmap holds an unblurred image, and listeners read
                        // it as the current background.
                        wallpaperLoader.blurredBitmap = resultBitmap;
                        try {
                            // Delivery failures are ignored, and the method returns either way, so
                            // nothing is saved on this path.
                            if (activity != null) {
                                activity.runOnUiThread(wallpaperLoader.notifyRunnable);
                            } else {
                                Handler handler = wallpaperLoader.handler;
                                if (handler != null) {
                                    handler.post(wallpaperLoader.notifyRunnable);
                                }
                            }
                            return;
                        } catch (Throwable unused) {
                            return;
                        }
                    }
                    // Clamps the radius to the range 3 to 25 before blurring, so 40 becomes 25 and
                    // 1 becomes 3.
                    wallpaperLoader.blurRadius = Math.max(3, Math.min(wallpaperLoader.blurRadius, 25));
                    try {
                        // If the drawable is not a BitmapDrawable or cannot be read, the exception
                        // path loads the packaged default. It also marks the result as default, so
                        // it is not saved later.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) wallpaperLoader.wallpaperManager.getDrawable();
                        isDefaultWallpaper = false;
                        bitmap = bitmapDrawable.getBitmap();
                    } catch (Exception unused) {
                        bitmap = BitmapFactory.decodeResource(wallpaperLoader.context.getResources(), R.drawable.wallpaper_default);
                        isDefaultWallpaper = true;
                    }
                } else {
                    isDefaultWallpaper = false;
                }
                Bitmap wallpaperBitmap = bitmap;
                WindowManager windowManager = (WindowManager) wallpaperLoader.context.getSystemService(Context.WINDOW_SERVICE);
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (ConfigFlags.supportsRealMetrics) {
                    defaultDisplay.getRealMetrics(wallpaperLoader.displayMetrics);
                } else {
                    defaultDisplay.getMetrics(wallpaperLoader.displayMetrics);
                }
                DisplayMetrics displayMetrics = wallpaperLoader.displayMetrics;
                int displayWidth = displayMetrics.widthPixels;
                int displayHeight = displayMetrics.heightPixels;
                float width = displayWidth > wallpaperBitmap.getWidth() ? (float) displayWidth / wallpaperBitmap.getWidth() : 0.0f;
                float height = displayHeight > wallpaperBitmap.getHeight() ? (float) displayHeight / wallpaperBitmap.getHeight() : 0.0f;
                // Example: a 1000x1000 wallpaper on a 1080x2400 display gives ratios 1.08 and 2.4.
                // It is scaled to 2400x2400 and, since the height ratio wins, drawn at x = (1080 -
                // 2400) * 0.5 = -660 on a 1080x2400 canvas, cropping equally on both sides.
                float scale = Math.max(width, height);
                if (scale > 0.0f) {
                    int scaledWidth = (int) (wallpaperBitmap.getWidth() * scale);
                    int scaledHeight = (int) (wallpaperBitmap.getHeight() * scale);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(wallpaperBitmap, scaledWidth, scaledHeight, false);
                    fittedWallpaperBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(fittedWallpaperBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    if (width > height) {
                        canvas.drawBitmap(scaledBitmap, 0.0f, (displayHeight - scaledHeight) * 0.5f, paint);
                    } else {
                        canvas.drawBitmap(scaledBitmap, (displayWidth - scaledWidth) * 0.5f, 0.0f, paint);
                    }
                    wallpaperBitmap = fittedWallpaperBitmap;
                }
                wallpaperBitmap.getWidth();
                // Clearing blurredBitmap and notifying before the blur lets listeners drop the old
                // blurred image while the new one is computed; they are notified again once it is
                // ready.
                wallpaperLoader.blurredBitmap = null;
                if (activity != null) {
                    activity.runOnUiThread(wallpaperLoader.notifyRunnable);
                } else {
                    Handler handler = wallpaperLoader.handler;
                    if (handler != null) {
                        handler.post(wallpaperLoader.notifyRunnable);
                    }
                }
                // blur may return null; that case gets the overlay below instead of a blurred
                // bitmap.
                wallpaperLoader.blurredBitmap = wallpaperLoader.blur(wallpaperBitmap);
                if (wallpaperLoader.blurredBitmap == null) {
                    // Blur failed: fall back to a translucent overlay of the wallpaper's size.
                    int overlayWidth = wallpaperBitmap.getWidth();
                    int overlayHeight = wallpaperBitmap.getHeight();
                    Bitmap overlayBitmap = Bitmap.createBitmap(overlayWidth, overlayHeight, Bitmap.Config.ARGB_4444);
                    wallpaperLoader.canvas.setBitmap(overlayBitmap);
                    // The path outlines the full overlay rectangle, and drawPath below fills it
                    // with the paint's fixed color.
                    wallpaperLoader.path.moveTo(0.0f, 0.0f);
                    wallpaperLoader.path.lineTo(0.0f, overlayHeight);
                    wallpaperLoader.path.lineTo(overlayWidth, overlayHeight);
                    wallpaperLoader.path.lineTo(overlayWidth, 0.0f);
                    // Clearing the xfermode makes the fill draw with the default mode, whatever
                    // mode the shared paint last held.
                    wallpaperLoader.paint.setXfermode(null);
                    wallpaperLoader.paint.setColor(1174405119);
                    wallpaperLoader.canvas.drawPath(wallpaperLoader.path, wallpaperLoader.paint);
                    // blurredBitmap stays null here, so blurred is null below and nothing is
                    // saved.
                    wallpaperLoader.overlayBitmap = overlayBitmap;
                }
                blurred = wallpaperLoader.blurredBitmap;
            }
            // Only a real blurred wallpaper is saved, never the packaged default. On the main
            // thread the save runs on a new thread, and off it the save runs inline.
            if (blurred != null && !isDefaultWallpaper) {
                // The save uses the blurred bitmap captured while the lock was held.
                try {
                    Context context = wallpaperLoader.context;
                    androidx.constraintlayout.motion.widget.BlurSaveRunnable saveTask = new androidx.constraintlayout.motion.widget.BlurSaveRunnable(24, context, blurred);
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        new Thread(saveTask).start();
                    } else {
                        saveTask.run();
                    }
                    // Clearing sourceBitmap makes the next run fetch the wallpaper again instead
                    // of reusing the old source.
                    wallpaperLoader.sourceBitmap = null;
                } catch (Throwable unused) {
                }
            }
            // This final notify follows either a completed blur or the overlay fallback. It is
            // also reached when saving fails, since that failure is swallowed.
            if (activity != null) {
                activity.runOnUiThread(wallpaperLoader.notifyRunnable);
            } else {
                Handler handler = wallpaperLoader.handler;
                if (handler != null) {
                    handler.post(wallpaperLoader.notifyRunnable);
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Runs the single branch for kind; nothing is caught here beyond what individual branches
     * catch themselves.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Calls transitionToIndex with the carousel's current index and a zero duration,
            // jumping straight to the item it already shows.
            case 0:
                ((Carousel) this.target).transitionToIndex(((Carousel) this.target).getCurrentIndex(), 0);
                break;
            case 1:
                ((ContentLoadingProgressBar) this.target).hide();
                break;
            case 2:
                ((ComputableLiveData) this.target).invalidate();
                break;
            // Delivers a layout info with an empty feature list, telling the consumer that no
            // display features are present.
            case 3:
                ((Consumer) this.target).accept(new WindowLayoutInfo(Collections.emptyList()));
                break;
            case 4:
                // jumpToCurrentState ends any running state animation of the checkbox icon; a
                // missing icon is skipped.
                Drawable d = ((MaterialCheckBox) this.target).getButtonIconDrawable();
                if (d != null) d.jumpToCurrentState();
                break;
            case 5:
                b.e((b) this.target);
                break;
            case 6:
                ArtDetailFragment artDetailFragment = (ArtDetailFragment) this.target;
                // The deferred flag is cleared first, so refresh runs with it already false.
                artDetailFragment.refreshDeferred = false;
                artDetailFragment.refresh();
                break;
            case 7:
                ((IntroFragment) this.target).contentView.animate().alpha(1.0f).setDuration(500L);
                break;
            case 8:
                MuzeiWallpaperService.MuzeiWallpaperEngine muzeiWallpaperEngine = (MuzeiWallpaperService.MuzeiWallpaperEngine) this.target;
                // Toggles the renderer's blur. When that leaves it unblurred and the engine is not
                // set to stay unblurred, a re-blur is scheduled 3000 ms later; any earlier pending
                // re-blur is removed first, so only the latest toggle counts.
                muzeiWallpaperEngine.renderer.setBlurred(!muzeiWallpaperEngine.renderer.isBlurred, false);
                if (!muzeiWallpaperEngine.keepUnblurred && !muzeiWallpaperEngine.renderer.isBlurred) {
                    muzeiWallpaperEngine.handler.removeCallbacks(muzeiWallpaperEngine.reblurRunnable);
                    muzeiWallpaperEngine.handler.postDelayed(muzeiWallpaperEngine.reblurRunnable, 3000L);
                }
                break;
            case 9:
                SparseIntArray idMap = GallerySettingsActivity.INTERVAL_IDS;
                ((GallerySettingsActivity) this.target).updateUi();
                break;
            case 10:
                SparseIntArray idMap2 = GallerySettingsActivity.INTERVAL_IDS;
                ((View) this.target).setVisibility(View.INVISIBLE);
                break;
            case 11:
                ((MuzeiBlurRenderer) this.target).updateBlur();
                break;
            case 12:
                int animationDelay = AboutActivity.ANIMATION_DELAY;
                // If the logo fragment is attached, its animation restarts: startTime is reset to
                // now, state 1 is set, and a redraw is requested on the next animation frame. With
                // no fragment, nothing happens.
                AnimatedMuzeiLogoFragment animatedMuzeiLogoFragment = (AnimatedMuzeiLogoFragment) ((AboutActivity) this.target).getSupportFragmentManager().findFragmentById(R.id.animated_logo_fragment);
                if (animatedMuzeiLogoFragment != null) {
                    AnimatedMuzeiLogoView animatedMuzeiLogoView = animatedMuzeiLogoFragment.logoView;
                    animatedMuzeiLogoView.getClass();
                    animatedMuzeiLogoView.startTime = System.currentTimeMillis();
                    animatedMuzeiLogoView.setState(1);
                    animatedMuzeiLogoView.postInvalidateOnAnimation();
                }
                break;
            case 13:
                BubbleTextView.updateBackground((BubbleTextView) this.target);
                break;
            case 14:
                boolean showAd = Launcher.mShowAd;
                Launcher launcher = (Launcher) this.target;
                launcher.getClass();
                // The launcher's work is handed to TaskExecutor rather than run inline.
                TaskExecutor.execute(new LauncherBackgroundTask(launcher, 28));
                break;
            case 15:
                PreviewSurfaceRenderer.renderPreview((PreviewSurfaceRenderer) this.target);
                break;
            case 16:
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) this.target;
                widgetWeatherActivity.actionButton.performClick();
                break;
            case 17:
                int tileState = NextArtworkTileService.TILE_STATE;
                // Tries three steps in order: the screen that sets this service as the live
                // wallpaper, then the general live-wallpaper chooser, then a long toast if neither
                // activity exists.
                NextArtworkTileService nextArtworkTileService = (NextArtworkTileService) this.target;
                nextArtworkTileService.getClass();
                try {
                    // FLAG_ACTIVITY_NEW_TASK is required to start an
                    // activity from a service context. This first tries the screen that sets this
                    // service as the live wallpaper directly.
                    nextArtworkTileService.startActivityAndCollapse(new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER").putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(nextArtworkTileService, (Class<?>) MuzeiWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    try {
                        // Reached when no activity handles the direct intent; the chooser intent
                        // carries no component.
                        nextArtworkTileService.startActivityAndCollapse(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(nextArtworkTileService, R.string.error_wallpaper_chooser, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 18:
                // Reloads the favorites list from every row of the favorite table.
                FavoritesDatabase favoritesDatabase = (FavoritesDatabase) this.target;
                Cursor cursor;
                try {
                    // A query failure leaves cursor null, so the list is simply cleared and
                    // listeners are still told of the change.
                    cursor = favoritesDatabase.dbHelper.getReadableDatabase().query("favorite", null, null, null, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    cursor = null;
                }
                // Clearing and refilling happen under the list's lock, so a reader synchronizing
                // on items never sees a half-filled list.
                synchronized (favoritesDatabase.items) {
                    favoritesDatabase.items.clear();
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int idColumn = cursor.getColumnIndex("_id");
                            int componentColumn = cursor.getColumnIndex("componentname");
                            int packageColumn = cursor.getColumnIndex("package");
                            int installedColumn = cursor.getColumnIndex("installed");
                            int countColumn = cursor.getColumnIndex("count");
                            int lastAccessColumn = cursor.getColumnIndex("lastAccess");
                            String flattenedComponent = cursor.getString(componentColumn);
                            ComponentName componentName = ComponentName.unflattenFromString(flattenedComponent);
                            // Rows whose stored component string does not parse are skipped rather
                            // than added.
                            if (componentName != null) {
                                FavoriteItem favoriteItem = new FavoriteItem(componentName);
                                favoriteItem.id = cursor.getInt(idColumn);
                                favoriteItem.componentName = ComponentName.unflattenFromString(flattenedComponent);
                                favoriteItem.packageName = cursor.getString(packageColumn);
                                favoriteItem.count = cursor.getInt(countColumn);
                                favoriteItem.installed = cursor.getLong(installedColumn);
                                favoriteItem.lastAccess = cursor.getLong(lastAccessColumn);
                                favoritesDatabase.items.add(favoriteItem);
                            }
                        } while (cursor.moveToNext());
                    }
                    // The cursor is closed while the lock is still held, and close errors are
                    // ignored.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception unused) {
                        }
                    }
                }
                // Listeners are notified after the lock is released. Each must be an
                // AllAppsContainerView, since the loop casts to it, and each gets both the
                // recent-change and install-change callbacks.
                Iterator it = favoritesDatabase.listeners.iterator();
                while (it.hasNext()) {
                    AllAppsContainerView allAppsContainerView = (AllAppsContainerView) ((AppChangeListener) it.next());
                    allAppsContainerView.onRecentChange();
                    allAppsContainerView.onAppInstallChange();
                }
                break;
            case 19:
                WallpaperSelectFragment.applySelection((WallpaperSelectFragment) this.target);
                break;
            case 20:
                // Kind 20 runs the blur on whatever thread runs this task; results are delivered
                // through the loader's notify runnable.
                blurWallpaper();
                break;
            // Any kind without its own case, including negative values, refreshes the theme view.
            default:
                int themeCount = MineThemeView.THEME_COUNT;
                ((MineThemeView) this.target).updateThemes();
                break;
        }
    }
}
