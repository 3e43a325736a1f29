/*
 * Robolectric tests that drive launcher screens, widgets and helpers through activity lifecycles,
 * simulated clicks and touches, and the main looper, then check visible state, started intents,
 * stored preferences, logs and toasts. Several tests share helpers: hideView installs apps and
 * writes the hidden-apps preference before building a launcher, activity gives a bare resumed
 * host, and ripple builds a drawable where only the delay type varies. Many tests advance the main
 * looper with ShadowLooper so posted runnables and animations run in a set order. Static fields
 * such as SelectAppsActivity.allApps, AppItem.allItems and RemoteConfig.url are reset or restored
 * so one test's state does not carry into the next.
 */
package com.ixlevia.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;

import com.p.launcher.hide.SimpleHideCellLayout;

import app.news.IconSaveTarget;
import android.app.Dialog;
import android.os.SystemClock;
import billing.PurchaseListener;
import com.android.photos.views.TiledImageView;
import com.weather.widget.LongClickChecker;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rounded.corners.roundcorner.protectprocess.OnePixelActivity;
import tiles.Tile;
import tiles.TileRenderer;
import com.p.launcher.graphics.PreviewModelConsumer;
import com.p.launcher.graphics.PreviewSurfaceRenderer;
import com.p.launcher.model.BgDataModel;
import android.content.Context;
import android.view.ContextThemeWrapper;
import java.util.ArrayList;
import java.util.List;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import com.p.launcher.hide.SimpleHideAppsView;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.p.launcher.Launcher;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import app.support.LauncherHelper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import s3.AppItem;
import usedtime.UsedTimeActivity;
import java.time.Duration;
import org.robolectric.shadows.ShadowLooper;
import com.p.ad.NewsAdActivity;
import android.os.Looper;
import android.view.View;
import org.robolectric.shadows.ShadowLog;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;

/**
 * Runs under Robolectric, so framework classes, shadows and the main looper are simulated in the
 * JVM, and each test builds its own activities.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Test
    public void fabMenuStateSurvivesParcel() {
        // Round-trips the saved menu state through a Parcel: CREATOR must read back the opened
        // flag, and newArray must give the typed array that Parcelable arrays need.
        FloatingActionMenu.SavedState state = new FloatingActionMenu.SavedState(android.view.AbsSavedState.EMPTY_STATE);
        state.opened = true;
        Parcel p = Parcel.obtain();
        state.writeToParcel(p, 0);
        // Rewinding to position zero is needed before reading; otherwise createFromParcel would
        // start past the written data.
        p.setDataPosition(0);
        Object back = FloatingActionMenu.SavedState.CREATOR.createFromParcel(p);
        assertTrue(((FloatingActionMenu.SavedState) back).opened);
        assertTrue(FloatingActionMenu.SavedState.CREATOR.newArray(2) instanceof FloatingActionMenu.SavedState[]);
    }

    @Test
    public void hiddenCellParamsFillAndPrintCell() {
        // Six hidden apps fit on one page; the sixth cell (index 5) must fill its slot in both
        // dimensions, -1 being MATCH_PARENT, and print its grid position.
        SimpleHideAppsView v = hideView(6);
        SimpleHideCellLayout.LayoutParams lp = (SimpleHideCellLayout.LayoutParams) ((android.view.ViewGroup) v.getChildAt(0)).getChildAt(5).getLayoutParams();
        assertEquals(-1, lp.width);
        assertEquals(-1, lp.height);
        // Matches index 5 on a three-column page: column 5 mod 3 = 2, row 5 / 3 = 1.
        assertEquals("(2, 1)", lp.toString());
    }

    @Test
    public void iconTargetWritesPng() {
        // The target file sits in a subdirectory of the cache dir, and any non-zero length after
        // the callback shows the bitmap's bytes reached disk.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icons/a.png");
        Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        new IconSaveTarget(RuntimeEnvironment.getApplication(), f).onResourceReady(new BitmapDrawable(bmp), null);
        assertTrue(f.length() > 0);
    }

    @Test
    public void newsScreenShowsFailViewWhenNoAd() {
        // With no ad loaded in the test environment, setup ends with the spinner gone and the
        // failure view shown, while the ad unit is INVISIBLE, so it still holds its layout space.
        NewsAdActivity a = Robolectric.buildActivity(NewsAdActivity.class).setup().get();
        assertEquals(View.GONE, a.loadingBar.getVisibility());
        assertEquals(View.VISIBLE, a.loadFailView.getVisibility());
        assertEquals(View.INVISIBLE, a.classicUnit.getVisibility());
        // A success callback from the listener swaps the failure view for the ad unit.
        new app.news.NewsAdListener(a).onAdReceiveSuccess();
        assertEquals(View.VISIBLE, a.classicUnit.getVisibility());
        assertEquals(View.GONE, a.loadFailView.getVisibility());
    }

    @Test
    public void newsHomeFinishesAndPauseResumeAreLogged() {
        // setup resumes the activity, so pausing afterwards leaves both onResume and onPause lines
        // under the MobclickAgent tag.
        org.robolectric.android.controller.ActivityController<NewsAdActivity> c = Robolectric.buildActivity(NewsAdActivity.class).setup();
        c.pause();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onPause")));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onResume")));
        // The home (up) menu item must finish the activity.
        shadowOf(c.get()).clickMenuItem(android.R.id.home);
        assertTrue(c.get().isFinishing());
    }

    private static SimpleHideAppsView hideView(int apps) {
        // Installs apps named p0, p1 and so on and joins them as a semicolon-terminated list, for
        // example 3 apps give "p0;p1;p2;".
        String hidden = "";
        for (int i = 0; i < apps; i++) {
            com.welrovan.sidebar.SidebarTest.installApp("p" + i);
            hidden += "p" + i + ";";
        }
        // The preference is written before SidebarTest.launcher() builds the activity whose
        // hide-apps view is returned, so that view is created after the list is stored.
        com.p.launcher.setting.LauncherPrefs.putString(RuntimeEnvironment.getApplication(), "pref_hide_apps", hidden);
        return com.welrovan.sidebar.SidebarTest.launcher().findViewById(com.welrovan.plauncher.R.id.hide_apps_view);
    }

    @Test
    public void hiddenAppsFillThreeByThreePages() {
        // Ten hidden apps split into pages of nine: page 0 holds 9 cells and page 1 the remaining
        // 10 - 9 = 1.
        SimpleHideAppsView v = hideView(10);
        assertEquals(2, v.getChildCount());
        assertEquals(9, ((android.view.ViewGroup) v.getChildAt(0)).getChildCount());
        assertEquals(1, ((android.view.ViewGroup) v.getChildAt(1)).getChildCount());
    }

    // the Launcher's menu: each item opens its screen; hidden apps picked there are stored and shown
    @Test
    public void launcherMenuOpensItsScreensAndHidesPickedApps() {
        // Parallel arrays: the menu item at index i must start the screen class at the same index,
        // so both arrays need the same length and order.
        int[] items = {R.id.menu_themes, R.id.menu_wallpapers, R.id.menu_cleaner, R.id.menu_app_usage,
                R.id.menu_round_corners, R.id.menu_feedback, R.id.menu_prime};
        Class<?>[] screens = {KKStoreTabHostActivity.class, WallpaperPickerActivity.class, CleanerActivity.class, UsedTimeActivity.class,
                rounded.corners.roundcorner.MainActivity.class, com.example.feedback_client.MainActivity.class, UpgradePrimeDialogActivity.class};
        List<String> hide = java.util.Arrays.asList("com.a", "com.b");
        for (String p : hide) com.welrovan.sidebar.SidebarTest.installApp(p);
        // Clears the static app caches so the picker rebuilds its list from the apps just
        // installed rather than from an earlier test.
        SelectAppsActivity.allApps = null;
        AppItem.allItems.clear();
        // Runs async tasks inline on the caller so the app list is loaded before the picker's
        // views are read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Launcher l = com.welrovan.sidebar.SidebarTest.launcher();
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true only when the item was handled; getNextStartedActivity
            // consumes the started intents one at a time, so each click is matched to its own
            // screen.
            assertTrue(shadowOf(l).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        }
        // The hide-apps item is started for a result, so its intent comes from the for-result
        // queue and is later fed back through receiveResult.
        shadowOf(l).clickMenuItem(R.id.menu_hide_apps);
        Intent pick = shadowOf(l).getNextStartedActivityForResult().intent;
        SelectAppsActivity picker = Robolectric.buildActivity(SelectAppsActivity.class, pick).setup().get();
        assertEquals(View.VISIBLE, picker.titleView.getVisibility());
        // Only page 0 is scanned; the later checks that both packages end up hidden rely on them
        // being on this page.
        android.view.ViewGroup page = (android.view.ViewGroup) picker.pagedView.getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            // Each cell's tag holds its AppItem, whose component package decides whether the cell
            // is clicked to select it.
            if (hide.contains(((AppItem) page.getChildAt(i).getTag()).key.getPackageName())) page.getChildAt(i).performClick();
        }
        picker.okButton.performClick();
        // Delivers the picker's result code and data back to the launcher, then idles the main
        // looper so any work it posts runs before the checks.
        shadowOf(l).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The picks are stored as a semicolon-terminated package list, and the live hide-apps view
        // shows both.
        assertEquals("com.a;com.b;", LauncherHelper.getHideAppsPkg(l));
        assertEquals(2, ((SimpleHideAppsView) l.findViewById(R.id.hide_apps_view)).mShowApps.size());
        // A fresh launcher reads the stored list when created, so two cells on its first page show
        // the picks persisted.
        SimpleHideAppsView restarted = com.welrovan.sidebar.SidebarTest.launcher().findViewById(R.id.hide_apps_view);
        assertEquals(2, ((android.view.ViewGroup) restarted.getChildAt(0)).getChildCount());
    }

    @Test
    public void clickOnHiddenAppLaunchesIt() {
        // The single hidden app p0 is launched through its component p0/p0.Main.
        SimpleHideAppsView v = hideView(1);
        ((android.view.ViewGroup) v.getChildAt(0)).getChildAt(0).performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("p0", "p0.Main"), i.getComponent());
        // 0x10200000 is FLAG_ACTIVITY_NEW_TASK (0x10000000) combined with
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED (0x00200000); equality means no other flag is set.
        assertEquals(0x10200000, i.getFlags());
        assertTrue(i.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void pressFeedbackAnimatesAndResets() {
        SimpleHideAppsView v = hideView(1);
        View cell = ((android.view.ViewGroup) v.getChildAt(0)).getChildAt(0);
        // onTouch returns false so the touch is not consumed, and ACTION_DOWN attaches a press
        // animation to the cell.
        assertFalse(v.onTouch(cell, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertNotNull(cell.getAnimation());
        v.onTouch(cell, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Clearing by hand removes the first animation so the next checks see only a newly
        // attached one.
        cell.clearAnimation();
        // A second press soon after is ignored and attaches nothing; after 100 ms of main-looper
        // time a press animates again.
        v.onTouch(cell, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNull(cell.getAnimation());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        v.onTouch(cell, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNotNull(cell.getAnimation());
    }

    @Test
    public void loadedModelIsRenderedOnMainThreadAndNullLogged() {
        Context app = RuntimeEnvironment.getApplication();
        List<BgDataModel> rendered = new ArrayList<>();
        // The subclass records each model instead of drawing it, so the test can check what
        // arrived and when.
        PreviewSurfaceRenderer r = new PreviewSurfaceRenderer(app, null, 1, 1) {
            @Override
            public void renderView(Context c, BgDataModel m) {
                rendered.add(m);
            }
        };
        BgDataModel model = new BgDataModel();
        new PreviewModelConsumer(r, new ContextThemeWrapper(app, 0)).accept(model);
        // Still empty because the consumer posts rendering to the main looper rather than running
        // it on the calling thread.
        assertTrue(rendered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper idles, the very same model instance reaches renderView.
        assertSame(model, rendered.get(0));
        // A null model is not rendered; the failure is logged under the PreviewSurfaceRenderer
        // tag.
        new PreviewModelConsumer(r, new ContextThemeWrapper(app, 0)).accept(null);
        assertEquals("Model loading failed", ShadowLog.getLogsForTag("PreviewSurfaceRenderer").get(0).msg);
    }

    private static Activity activity() {
        // Builds a plain Activity through create, start and resume so views set on it are attached
        // to a window.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void switchThumbSlidesFrameByFrame() {
        Activity a = activity();
        Switch sw = new Switch(a, null);
        a.setContentView(sw);
        // A linear interpolator makes the thumb position track elapsed time directly, so the
        // midway check is predictable.
        sw.interpolator = new android.view.animation.LinearInterpolator();
        sw.setChecked(true, true);
        // After 96 ms the thumb is near 0.5 within 0.1, which puts the whole slide at roughly 160
        // to 240 ms.
        ShadowLooper.idleMainLooper(96, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(sw.animating);
        assertEquals(0.5f, sw.thumbPosition, 0.1f);
        // 200 more ms passes the end, so animating clears and the thumb rests exactly at 1.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(sw.animating);
        assertEquals(1f, sw.thumbPosition, 0f);
    }

    @Test
    public void longPressCheckFiresOnce() {
        org.robolectric.android.controller.ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity a = c.get();
        View v = new View(a);
        a.setContentView(v);
        c.windowFocusChanged(true);
        int[] count = {0};
        // The listener counts calls and returns true, since the incremented count is always above
        // 0, marking the long click handled.
        v.setOnLongClickListener(x -> ++count[0] > 0);
        LongClickChecker checker = new LongClickChecker(v);
        // One run of the checker sets longClicked; a second run must not call the listener again,
        // so the count stays at 1.
        new TaskRunner(checker, 1).run();
        assertTrue(checker.longClicked);
        new TaskRunner(checker, 1).run();
        assertEquals(1, count[0]);
    }

    @Test
    public void tiledImageTilesAreFreed() throws Exception {
        // Seeds every kind of tile state the renderer holds, then destroys the crop activity and
        // checks that teardown clears each one.
        org.robolectric.android.controller.ActivityController<com.android.wallpaperpicker.WallpaperCropActivity> crop = Robolectric.buildActivity(com.android.wallpaperpicker.WallpaperCropActivity.class).setup();
        TiledImageView view = crop.get().findViewById(com.welrovan.plauncher.R.id.crop_tiles);
        TileRenderer r = view.renderHolder.tileRenderer;
        // A decoder thread that would sleep for a minute; being dead right after destroy shows
        // teardown interrupts it and waits for it to end.
        r.decoderThread = new Thread(() -> { try { Thread.sleep(60000); } catch (InterruptedException e) { } });
        r.decoderThread.start();
        Tile recycled = new Tile(), active = new Tile();
        recycled.bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        active.bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        r.recycledQueue.head = recycled;
        r.uploadQueue.head = new Tile();
        r.activeTiles.put(1L, active);
        r.tileRange.set(0, 0, 4, 4);
        // TILE_POOL is static and shared, so the pooled tile added here must also be gone after
        // this renderer's teardown.
        TileRenderer.TILE_POOL.release(new Tile());
        crop.destroy();
        assertFalse(r.decoderThread.isAlive());
        assertTrue(r.needsLayout);
        assertNull(r.recycledQueue.head);
        assertNull(r.uploadQueue.head);
        assertNull(recycled.bitmap);
        assertNull(active.bitmap);
        assertEquals(0, r.activeTiles.size());
        assertTrue(r.tileRange.isEmpty());
        assertNull(TileRenderer.TILE_POOL.acquire());
    }

    @Test
    public void onePixelActivityGoesToBack() {
        OnePixelActivity a = Robolectric.buildActivity(OnePixelActivity.class).setup().get();
        // Idling the main looper first lets any posted work run before the move to back is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }

    @Test
    public void viewIsHidden() {
        View v = new View(RuntimeEnvironment.getApplication());
        // Running TaskRunner on a view with 6 leaves it INVISIBLE rather than GONE, so it keeps
        // its layout space.
        new TaskRunner(v, 6).run();
        assertEquals(View.INVISIBLE, v.getVisibility());
    }

    @Test
    public void primeConnectsBillingAndOffersPayOnlyUnpurchased() {
        com.p.ad.billing.PrimeActivity p = Robolectric.buildActivity(com.p.ad.billing.PrimeActivity.class).setup().get();
        PurchaseListener l = p.purchaseListener;
        // Setup connects billing and starts with pay enabled.
        assertTrue(l.isServiceConnected);
        assertTrue(p.payButton.isEnabled());
        // A purchase list holding one item disables pay.
        l.onResult(new com.android.billingclient.api.j_2(0, ""), java.util.Arrays.asList(new com.android.billingclient.api.u_2("t")));
        assertFalse(p.payButton.isEnabled());
        l.isServiceConnected = false;
        // After a disconnect, running TaskRunner with 7 on the listener reconnects it and enables
        // pay again.
        new TaskRunner(l, 7).run();
        assertTrue(l.isServiceConnected);
        assertTrue(p.payButton.isEnabled());
    }

    @Test
    public void categoryTimeoutDismissesAndToasts() {
        ThemeEachCategoryActivity a = Robolectric.buildActivity(ThemeEachCategoryActivity.class).setup().get();
        // A showing ProgressDialog is installed so the timeout task has something to dismiss.
        a.loadingDialog = new android.app.ProgressDialog(a);
        a.loadingDialog.show();
        new TaskRunner(a, 11).run();
        assertFalse(a.loadingDialog.isShowing());
        assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShowsLoadingState() {
        // Only create is run, so the activity is caught in its initial loading state: progress
        // visible, results gone, animator started.
        com.example.search.SearchActivity a = Robolectric.buildActivity(com.example.search.SearchActivity.class).create().get();
        assertEquals(View.VISIBLE, a.binding.progressView.getVisibility());
        assertEquals(View.GONE, a.binding.resultView.getVisibility());
        assertTrue(a.loadingAnimator.isStarted());
    }

    @Test
    public void guideThemeStepSetsGradientWallpaper() {
        // Building the welcome guide runs its theme step, which must already have set a system
        // wallpaper bitmap.
        Activity a = com.welrovan.sidebar.SidebarTest.welcomeGuide();
        android.app.WallpaperManager wm = android.app.WallpaperManager.getInstance(a);
        assertNotNull(shadowOf(wm).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void guideWallpaperListIsLoaded() {
        com.p.launcher.welcomeguide.WelcomeGuideActivity a = com.welrovan.sidebar.SidebarTest.welcomeGuide();
        // Moving past the first step and idling the looper loads the wallpaper step; two
        // wallpapers must be both in the list and shown as two rows.
        a.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.p.launcher.welcomeguide.WallpaperSelectFragment f = (com.p.launcher.welcomeguide.WallpaperSelectFragment) a.getSupportFragmentManager().findFragmentById(com.welrovan.plauncher.R.id.welcome_guide_step);
        assertEquals(2, f.wallpapers.size());
        assertEquals(2, f.listView.getChildCount());
    }

    @Test
    public void remoteConfigRefreshesAtMostTwiceADay() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{\"ad_on\":\"1\"}"));
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        // Points the config URL at the mock server; the finally block restores it and shuts the
        // server down even if a run throws.
        remote.RemoteConfig.url = server.url("/config").toString();
        try {
            // Two back-to-back runs make one request: the first stores a positive last_req_times,
            // and the second does not fetch again.
            new com.p.launcher.graphics.DispatchRunnable(app, 7).run();
            new com.p.launcher.graphics.DispatchRunnable(app, 7).run();
        } finally {
            remote.RemoteConfig.url = "";
            server.shutdown();
        }
        assertEquals(1, server.getRequestCount());
        // The fetched JSON value is copied under the same key into the remote_config preferences.
        assertEquals("1", app.getSharedPreferences("remote_config", 0).getString("ad_on", null));
        assertTrue(app.getSharedPreferences("damixgg_pref", 0).getLong("last_req_times", -1) > 0);
    }

    @Test
    public void downloadProgressReachesHandlerAndEnds() throws Exception {
        Activity a = activity();
        android.widget.ProgressBar bar = new android.widget.ProgressBar(a, null, android.R.attr.progressBarStyleHorizontal);
        android.widget.TextView text = new android.widget.TextView(a);
        // The listener map is static and keyed by URL string; the progress body looks up "u".
        download.ProgressListeners.listeners.put("u", new wallpaper.DownloadProgressHandler(a, bar, text));
        okhttp3.ResponseBody body = okhttp3.ResponseBody.create(null, new byte[300]);
        // Reading all 300 bytes reports 300 of 300, shown as 100 on the bar and "100%" in the
        // text, and the "u" listener is removed once the read completes.
        new download.ProgressResponseBody("u", body).source().readByteArray();
        assertEquals(100, bar.getProgress());
        assertEquals("100%", text.getText().toString());
        assertFalse(download.ProgressListeners.listeners.containsKey("u"));
    }

    @Test
    public void previewHostIsReleased() {
        Activity a = activity();
        // The host gets a 10 by 10 view so there is something to release.
        android.view.SurfaceControlViewHost host = new android.view.SurfaceControlViewHost(a, a.getWindowManager().getDefaultDisplay(), (android.os.IBinder) null);
        host.setView(new View(a), 10, 10);
        // DispatchRunnable with 0 on the host releases it, leaving no view attached.
        new com.p.launcher.graphics.DispatchRunnable(host, 0).run();
        assertNull(host.getView());
    }
    @Test
    public void clearRingDrawsProgress() {
        com.p.ad.ClearAdCircle c = Robolectric.buildActivity(com.welrovan.sidebar.CleanerActivity.class).setup().get().clearCircle;
        // Bounds inset by 7 on each side of a 200 by 200 area give 7 to 193.
        assertEquals(new android.graphics.RectF(7, 7, 193, 193), c.arcBounds);
        assertEquals(25, c.textSize);
        // 270 of progress is drawn onto a real 200 by 200 bitmap canvas, which passes as long as
        // draw does not throw.
        c.progress = 270;
        c.draw(new android.graphics.Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }
    @Test
    public void fabMenuOpensWithStaggeredItems() {
        Activity a = activity();
        FloatingActionMenu menu = new FloatingActionMenu(a, null);
        FloatingActionButton[] fabs = new FloatingActionButton[3];
        // Three child buttons are added before the menu is attached to the window.
        for (int i = 0; i < 3; i++) menu.addView(fabs[i] = new FloatingActionButton(a));
        a.setContentView(menu);
        // One click opens the menu and starts the icon animator, reached through the icon
        // animation's holder listener.
        menu.menuButton.performClick();
        assertTrue(menu.opened);
        assertTrue(((android.animation.ValueAnimator) ((app.compat.AnimationListener) menu.iconAnimation.animatorHolder.listener).animator).isStarted());
        // 100 ms of looper time reveals all three items; a second click closes the menu.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (FloatingActionButton f : fabs) assertEquals(View.VISIBLE, f.getVisibility());
        menu.menuButton.performClick();
        assertFalse(menu.opened);
    }

    @Test
    public void weatherRefreshFetchesAndSpins() throws Exception {
        try (okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer()) {
            // The weather URL is set before setup so the activity's requests reach the mock
            // server.
            com.weather.widget.WidgetWeatherActivity.weatherUrl = server.url("/w?q=").toString();
            com.weather.widget.WidgetWeatherActivity a = Robolectric.buildActivity(com.weather.widget.WidgetWeatherActivity.class).setup().get();
            a.weatherInfo = new com.weather.widget.WeatherData();
            // The refresh click sets refresh type 1, marks refreshing and attaches the spin
            // animation to the button.
            a.refreshButton.performClick();
            assertEquals(1, a.refreshType);
            assertTrue(a.refreshing);
            assertSame(a.refreshAnimation, a.refreshButton.getAnimation());
            // takeRequest waits up to five seconds per call, and the second call must return a
            // request.
            server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull(server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS));
        }
    }

    @Test
    public void weatherUnitToggles() {
        org.robolectric.android.controller.ActivityController<com.weather.widget.WidgetWeatherActivity> c = Robolectric.buildActivity(com.weather.widget.WidgetWeatherActivity.class).setup();
        com.weather.widget.WidgetWeatherActivity a = c.get();
        // Unchecking the unit box switches to F, and pausing writes it to weather_pref under unit.
        a.settings.unitCheckBox.performClick();
        assertFalse(a.settings.unitCheckBox.isChecked());
        assertEquals("F", a.unit);
        c.pause();
        assertEquals("F", a.getSharedPreferences("weather_pref", 0).getString("unit", null));
    }

    @Test
    public void aboutRateOpensStoreOrToasts() {
        rounded.corners.roundcorner.AboutActivity a = Robolectric.buildActivity(rounded.corners.roundcorner.AboutActivity.class).setup().get();
        // The first child of the content root is the rate button.
        View button = ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        button.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // With the store app resolvable, the click opens a market details URI for this package,
        // limited to the com.android.vending package.
        assertEquals("market://details?id=" + a.getPackageName(), i.getDataString());
        assertEquals("com.android.vending", i.getPackage());
        // checkActivities(true) makes unresolvable intents fail to start, so the same click now
        // shows the no_app_store toast.
        shadowOf(a.getApplication()).checkActivities(true);
        button.performClick();
        assertEquals(a.getString(com.welrovan.plauncher.R.string.no_app_store), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerLeavesEditMode() {
        com.android.wallpaperpicker.WallpaperPickerActivity a = Robolectric.buildActivity(com.android.wallpaperpicker.WallpaperPickerActivity.class).setup().get();
        // Starts in edit mode with one extra view at index 0 for the cancel handler to remove.
        a.editMode = true;
        a.wallpaperContainer.addView(new View(a), 0);
        int children = a.wallpaperContainer.getChildCount();
        // Cancelling leaves edit mode, removes that one view, hides the edit controls and shows
        // the list and bottom bar again.
        new ActionClickListener(a, 4).onClick(a.cancelButton);
        assertFalse(a.editMode);
        assertEquals(children - 1, a.wallpaperContainer.getChildCount());
        assertEquals(View.GONE, a.editPanel.getVisibility());
        assertEquals(View.GONE, a.applyButton.getVisibility());
        assertEquals(View.VISIBLE, a.wallpaperList.getVisibility());
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
    }

    @Test
    public void closeButtonsFinishScreens() {
        // Child 2 of the confirm button's parent is the close control; it finishes with
        // RESULT_CANCELED. Only create is run for both screens.
        com.welrovan.select.activities.ChoseAppsActivity c = Robolectric.buildActivity(com.welrovan.select.activities.ChoseAppsActivity.class).create().get();
        ((android.view.ViewGroup) c.confirmButton.getParent()).getChildAt(2).performClick();
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity v = Robolectric.buildActivity(com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity.class).create().get();
        v.findViewById(com.welrovan.plauncher.R.id.video_close).performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void rateDialogButtons() {
        Activity a = activity();
        app.news.PrimeRateDialog d = new app.news.PrimeRateDialog(a);
        List<String> calls = new ArrayList<>();
        d.rateListener = v -> calls.add("rate");
        d.laterListener = v -> calls.add("later");
        // The dialog under test must be the one Robolectric saw shown last.
        d.show();
        assertSame(d, ShadowDialog.getLatestDialog());
        // The rate button fires its listener but keeps the dialog open; the latter button fires
        // its listener and dismisses it.
        d.findViewById(com.welrovan.plauncher.R.id.rate).performClick();
        assertTrue(d.isShowing());
        d.findViewById(com.welrovan.plauncher.R.id.latter).performClick();
        assertEquals("[rate, later]", calls.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void sidebarCameraToolOpensCamera() {
        // The third tool cell starts an activity and logs two events under the MobclickAgent tag,
        // a general tools click and one naming camera.
        com.welrovan.sidebar.SidebarTest.sidebar().toolsGrid.getChildAt(2).performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onEvent sidebar_click_tools")));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onEvent new_click_sidebar_tools_bar_para camera")));
    }

    @Test
    public void upsellLaterRemembersOptOut() {
        com.p.ad.billing.UpgradePrimeDialogActivity a = Robolectric.buildActivity(com.p.ad.billing.UpgradePrimeDialogActivity.class).setup().get();
        // With the opt-out box checked, Later stores no_show_popup_prime as true in
        // launcher_extra_pre_name and finishes.
        a.noShowCheckBox.setChecked(true);
        a.laterButton.performClick();
        assertTrue(a.getSharedPreferences("launcher_extra_pre_name", 0).getBoolean("no_show_popup_prime", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void nativeAdCloses() {
        com.da.config.view.NativeRootView v = new com.da.config.view.NativeRootView(RuntimeEnvironment.getApplication(), null);
        // ActionClickListener with 11 on the ad root hides it as GONE.
        new ActionClickListener(v, 11).onClick(v);
        assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void appPickerReturnsCheckedAppsOrAsksForMore() {
        // Resets the static caches, then seeds exactly two items so the picker lists only them.
        com.welrovan.select.activities.SelectAppsActivity.allApps = null;
        s3.AppItem.allItems.clear();
        ComponentName one = new ComponentName("p1", "p1.Main"), two = new ComponentName("p2", "p2.Main");
        s3.AppItem.allItems.add(new s3.AppItem("One", null, one));
        s3.AppItem.allItems.add(new s3.AppItem("Two", null, two));
        // Both runs preselect one app; at minimum 2 the OK click toasts and stays open, at minimum
        // 1 it returns RESULT_OK with that one component.
        for (int min : new int[]{2, 1}) {
            Intent in = new Intent().putParcelableArrayListExtra("extra_selected", new ArrayList<>(java.util.Collections.singletonList(one))).putExtra("extra_min_count", min);
            com.welrovan.select.activities.SelectAppsActivity a = Robolectric.buildActivity(com.welrovan.select.activities.SelectAppsActivity.class, in).setup().get();
            a.findViewById(com.welrovan.plauncher.R.id.app_select_ok).performClick();
            if (min == 2) {
                assertEquals("Please select at least 2 apps", ShadowToast.getTextOfLatestToast());
                assertFalse(a.isFinishing());
            } else {
                assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
                assertEquals("[" + one + "]", String.valueOf(shadowOf(a).getResultIntent().getSerializableExtra("extra_selected")));
            }
        }
    }

    @Test
    public void storeRefreshReloadsThemePages() {
        com.welrovan.theme.store.KKStoreTabHostActivity a = Robolectric.buildActivity(com.welrovan.theme.store.KKStoreTabHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment f0 is the first tab's page; its two views are swapped for recorders that log
        // update calls.
        app.themes.ui.ThemeStoreFragment f = (app.themes.ui.ThemeStoreFragment) a.getSupportFragmentManager().findFragmentByTag("f0");
        List<String> calls = new ArrayList<>();
        f.latestView = new com.welrovan.theme.store.ThemeLatestView(a, null) {
            @Override
            public void update() {
                calls.add("latest");
            }
        };
        f.categoryView = new com.welrovan.theme.store.ThemeCategoryView(a, null, 0) {
            @Override
            public void update() {
                calls.add("category");
            }
        };
        // On tab 0 the refresh updates latest and then category.
        new ActionClickListener(new app.wallpaper.ActivityHolder(a), 12).onClick(null);
        assertEquals("[latest, category]", calls.toString());
        // After switching to tab 1, a second refresh adds nothing, so the count stays 2.
        a.viewPager.setCurrentItem(1, false);
        new ActionClickListener(new app.wallpaper.ActivityHolder(a), 12).onClick(null);
        assertEquals(2, calls.size());
    }
    @Test
    public void rippleStyleInstallsRippleBackground() {
        Context app = RuntimeEnvironment.getApplication();
        View plain = new View(app), enabled = new View(app), styled = new View(app);
        // With no ripple attributes no background is set.
        RippleClickListener.applyRippleStyle(plain, app, Robolectric.buildAttributeSet().build(), 0, 0);
        assertNull(plain.getBackground());
        // rd_enable true installs a RippleDrawable as the background.
        RippleClickListener.applyRippleStyle(enabled, app, Robolectric.buildAttributeSet().addAttribute(com.welrovan.plauncher.R.attr.rd_enable, "true").build(), 0, 0);
        assertTrue(enabled.getBackground() instanceof ripple.RippleDrawable);
        // rd_style pointing at RippleWave yields ripple type 2 and colour 0x33000000, taken from
        // that style.
        RippleClickListener.applyRippleStyle(styled, app, Robolectric.buildAttributeSet().addAttribute(com.welrovan.plauncher.R.attr.rd_style, "@style/RippleWave").build(), 0, 0);
        ripple.RippleDrawable d = (ripple.RippleDrawable) styled.getBackground();
        assertEquals(2, d.rippleType);
        assertEquals(0x33000000, d.rippleColor);
    }

    private static ripple.RippleDrawable ripple(int delayType) {
        // Only delayType varies between callers; every other constructor argument is fixed here.
        return new ripple.RippleDrawable(null, 100, 0, 0, delayType, 0, -1, 200, 0x33000000, new android.view.animation.LinearInterpolator(), new android.view.animation.LinearInterpolator(), 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void ripplesAreCancelledInTree() {
        Context app = RuntimeEnvironment.getApplication();
        android.widget.FrameLayout root = new android.widget.FrameLayout(app);
        View child = new View(app);
        root.addView(child);
        ripple.RippleDrawable d = ripple(0);
        child.setBackground(d);
        // cancelRipples reaches from the root down to the child's background and resets an active
        // ripple to state 0.
        d.setRippleState(1);
        RippleClickListener.cancelRipples(root);
        assertEquals(0, d.state);
    }

    @Test
    public void clickWaitsForRipple() {
        Activity a = activity();
        View v = new View(a);
        a.setContentView(v);
        // Delay type 1 with the ripple in state 3 makes the listener hold the click instead of
        // calling its delegate at once.
        ripple.RippleDrawable d = ripple(1);
        v.setBackground(d);
        d.setRippleState(3);
        int[] clicks = {0};
        RippleClickListener l = new RippleClickListener();
        l.mDelegate = x -> clicks[0]++;
        l.onClick(v);
        l.onClick(v); // a second tap while one is queued is dropped
        assertEquals(0, clicks[0]);
        assertTrue(l.mClickPending);
        // After 200 ms of main-looper time the held click runs once and the pending flag clears.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, clicks[0]);
        assertFalse(l.mClickPending);
        // With the ripple idle at state 0, the click reaches the delegate at once, bringing the
        // count to 2.
        d.setRippleState(0);
        l.onClick(v);
        assertEquals(2, clicks[0]);
    }
}
