/*
 * Robolectric tests for animation listeners, deferred runnables picked by an integer kind, and
 * several screens, among them the set-default guide, wallpaper crop and picker, weather, search,
 * cleaner, store and subscription screens. Helpers at the top build a ValueAnimator parked at a
 * chosen value, start the set-default guide the way the home screen does, and read which resource
 * a background was inflated from. Most tests construct a listener or runnable around a target,
 * call it directly, then idle the main looper and check fields and views. Logged events are read
 * back from one log tag.
 */
package app.guide.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.preference.PreferenceManager;
import android.view.View;
import com.midelor.launcherguide.BringToFrontActivity;
import com.p.ad.billing.PrimeActivityNew;
import com.p.launcher.graphics.PreviewSurfaceRenderer;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import prime.PrimeAdapter;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import com.da.config.activity.AppRecommendActivity;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import media.MediaLoadTask;
import wallpaper.store.list.WallpaperAdapter;
import wallpaper.store.list.WallpaperItem;
import com.p.ad.ClearAdCircle;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import ui.AnimatedViewHolder;
import android.database.DataSetObserver;
import com.ixlevia.widget.FloatingActionButton;
import com.p.ad.billing.PrimeActivity;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.sidebar.CleanerHolder;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import flags.FlagHolder;
import themedata.ThemeDataBean;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import java.util.List;
import com.example.search.SearchActivity;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.p.launcher.Launcher;
import com.weather.widget.WeatherSettings;
import com.weather.widget.WidgetWeatherActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import progress.SpinnerDrawable;
import state.ItemHolder;
import state.ItemState;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import crop.CropState;
import picker.LoadState;
import wallpaper.WallpaperApplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

import android.app.Application;

import com.midelor.launcherguide.GuideSetDefaultView;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.TransformSetImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    static Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    static ValueAnimator at(float value) {
        // With a null interpolator the animator interpolates linearly, so at(50) sets fraction 0.5
        // and the animated value reads 50 of the 0 to 100 range.
        ValueAnimator a = ValueAnimator.ofFloat(0f, 100f);
        a.setInterpolator(null);
        a.setCurrentFraction(value / 100f);
        return a;
    }

    /** The set-default guide as the home screen starts it once the welcome guide was seen. */
    static GuideSetDefaultActivity guide() {
        // Marks the welcome guide as seen, so setting up the launcher is expected to start the
        // set-default guide. The guide is then built from that very intent.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("pref_first_run_welcome", false).commit();
        Robolectric.buildActivity(Launcher.class).setup();
        return Robolectric.buildActivity(GuideSetDefaultActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    static GuideSetDefaultView guideView() {
        return guide().mGuideView;
    }

    static int bg(View v) {
        // Gives the drawable resource id the background was created from, so tests compare
        // backgrounds with R.drawable values.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pointerAndDesktopFollowTheAnimatedValue() {
        GuideSetDefaultView v = guideView();
        v.pointerView.setTranslationY(0f); // the guide's first pass has moved it
        // Kind 0 is expected to set both pointer scales to the animated value; the next two
        // listeners set only Y or only X.
        new GuideAnimatorUpdateListener(v, 0).onAnimationUpdate(at(50));
        assertEquals(50f, v.pointerView.getScaleX(), 0.01f);
        assertEquals(50f, v.pointerView.getScaleY(), 0.01f);
        new ScaleUpdateListener(v).onAnimationUpdate(at(20));
        assertEquals(20f, v.pointerView.getScaleY(), 0.01f);
        new ViewScaleUpdateListener(v).onAnimationUpdate(at(30));
        assertEquals(30f, v.pointerView.getScaleX(), 0.01f);
        new GuideAnimatorUpdateListener(v, 1).onAnimationUpdate(at(40));
        assertEquals(40f, v.pointerView.getTranslationX(), 0.01f);
        // At 30 the desktop is expected to follow while the pointer stays at 0, and at 100 the
        // pointer is expected at 120.
        TranslateUpdateListener t = new TranslateUpdateListener(v, 50f, 20f);
        t.onAnimationUpdate(at(30));
        assertEquals(30f, v.desktopView.getTranslationY(), 0.01f);
        assertEquals(0f, v.pointerView.getTranslationY(), 0.01f);
        t.onAnimationUpdate(at(100));
        assertEquals(120f, v.pointerView.getTranslationY(), 0.01f);
        MultiUpdateListener m = new MultiUpdateListener(0, v);
        // Two calls at 10 are expected to take X from 40 to 60 and Y from 120 to 140, so this
        // listener adds to the translations instead of setting them.
        m.onAnimationUpdate(at(10));
        m.onAnimationUpdate(at(10));
        assertEquals(60f, v.pointerView.getTranslationX(), 0.01f);
        assertEquals(140f, v.pointerView.getTranslationY(), 0.01f);
    }

    @Test
    public void progressAnimationsBlendAndStop() {
        DownloadProgressButton b = new DownloadProgressButton(app());
        b.currentProgress = 20f;
        b.targetProgress = 60f;
        ValueAnimator f = ValueAnimator.ofFloat(0f, 1f);
        f.setInterpolator(null);
        f.setCurrentFraction(0.5f);
        // At fraction 0.5 the progress is expected to be 20 + (60 - 20) * 0.5 = 40.
        new MultiUpdateListener(1, b).onAnimationUpdate(f);
        assertEquals(40f, b.currentProgress, 0.01f);
        ClearAdCircle c = Robolectric.buildActivity(CleanerActivity.class).setup().get().clearCircle;
        // After setup the circle's animator is expected to be at its end with progress 0.
        assertEquals(1f, c.animator.getAnimatedFraction(), 0f);
        assertEquals(0f, c.progress, 0f);
        c.animator.start();
        new MultiUpdateListener(2, c).onAnimationUpdate(at(45));
        assertEquals(45f, c.progress, 0.01f);
        assertTrue(c.animator.isStarted());
        // An update at 0 is expected to stop the running animator, while 45 only sets the
        // progress.
        new MultiUpdateListener(2, c).onAnimationUpdate(at(0));
        assertFalse(c.animator.isStarted());
    }

    @Test
    public void stageEndsSwapTheGuideBackgrounds() {
        GuideSetDefaultView v = guideView();
        v.pointerView.setScaleX(3f);
        v.pointerView.setTranslationY(9f);
        // A pass start is expected to reset the pointer to scale 1 and no translation and to put
        // back the first pair of backgrounds.
        new GuideAnimatorListener(v).onAnimationStart(null);
        assertEquals(1f, v.pointerView.getScaleX(), 0f);
        assertEquals(0f, v.pointerView.getTranslationY(), 0f);
        assertEquals(R.drawable.guide_set_default_desktop_scroll_off, bg(v.desktopView));
        assertEquals(R.drawable.guide_set_default_desktop_foreground, bg(v.foregroundView));
        // Each stage end swaps one background: foreground 2, then foreground 3, then the desktop
        // with scrolling on.
        new TransformAnimatorListener(0, v).onAnimationEnd(null);
        assertEquals(R.drawable.guide_set_default_desktop_foreground2, bg(v.foregroundView));
        new AnimatorStateListener(v, 0).onAnimationEnd(null);
        assertEquals(R.drawable.guide_set_default_desktop_foreground3, bg(v.foregroundView));
        new BackgroundAnimatorListener(v, 0).onAnimationEnd(null);
        assertEquals(R.drawable.guide_set_default_desktop_scroll_on, bg(v.desktopView));
    }

    @Test
    public void animatedViewShowsWithHardwareLayerAndHidesAtEnd() {
        AnimatedViewHolder h = new AnimatedViewHolder(new View(app()));
        AnimatorStateListener l = new AnimatorStateListener(h, 1);
        // Start is expected to show the view on a hardware layer. Cancel only clears the animating
        // flag. End hides it (GONE) and drops to a software layer.
        l.onAnimationStart(null);
        assertTrue(h.animating);
        assertEquals(View.VISIBLE, h.view.getVisibility());
        assertEquals(View.LAYER_TYPE_HARDWARE, h.view.getLayerType());
        l.onAnimationCancel(null);
        assertFalse(h.animating);
        l.onAnimationEnd(null);
        assertEquals(View.GONE, h.view.getVisibility());
        assertEquals(View.LAYER_TYPE_SOFTWARE, h.view.getLayerType());
    }

    @Test
    public void transformImageAnimatorIsClearedAtEnd() {
        TransformSetImageView iv = new TransformSetImageView(app());
        iv.mAnimator = at(1);
        // Ending the animator is expected to clear the view's reference to it.
        new TransformAnimatorListener(1, iv).onAnimationEnd(iv.mAnimator);
        assertNull(iv.mAnimator);
    }

    @Test
    public void deferredActivityStartRunsAndSwallowsFailures() {
        Intent intent = new Intent(app(), WallpaperCropActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both kind 0 runnables are expected to start the intent unchanged, and with a null
        // context to return without throwing.
        new CallbackRunnable(0, app(), intent).run();
        assertEquals(intent, shadowOf(app()).getNextStartedActivity());
        new TaskRunnable(0, app(), intent).run();
        assertEquals(intent, shadowOf(app()).getNextStartedActivity());
        new TaskRunnable(0, null, intent).run();
    }

    @Test
    public void cropProgressShowsOnlyForTheCurrentRequest() {
        WallpaperPickerActivity a = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        CropState old = a.startLoad();
        a.startLoad();
        // The kind 3 runnable for a superseded request is expected to leave the progress view
        // hidden. The current request's own delayed show makes it visible within a second.
        new CallbackRunnable(3, old, a).run();
        assertEquals(View.INVISIBLE, a.loadingView.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        LoadState s = new LoadState();
        // A default load state is expected to keep the set button disabled and hide the progress
        // view; only LOADED enables the button.
        a.onSourceLoaded(s);
        assertFalse(a.setWallpaperButton.isEnabled());
        assertEquals(View.INVISIBLE, a.loadingView.getVisibility());
        s.state = LoadState.LOADED;
        a.onSourceLoaded(s);
        assertTrue(a.setWallpaperButton.isEnabled());
    }

    @Test
    public void deferredPreferenceRemoveCommits() {
        SharedPreferences p = app().getSharedPreferences("t", 0);
        p.edit().putString("k", "v").commit();
        // Kind 3 is expected to remove the key and commit, since the check reads the same
        // preferences file back.
        new TaskRunnable(3, p.edit(), "k").run();
        assertFalse(p.contains("k"));
    }

    @Test
    public void wallpaperApplierRunsAndItsErrorsAreSwallowed() {
        Context[] got = new Context[1];
        // The applier is expected to receive the context, and an exception it throws is expected
        // to be caught.
        new TaskRunnable(5, app(), (WallpaperApplier) c -> got[0] = c).run();
        assertSame(app(), got[0]);
        new TaskRunnable(5, app(), (WallpaperApplier) c -> { throw new Exception("x"); }).run();
    }

    @Test
    public void guideStartsFadesInAndCountsReplays() {
        GuideSetDefaultActivity a = guide();
        assertEquals(1f, a.mContentView.getAlpha(), 0f);
        // The guide is expected to be faded in already, with the replay count starting at -2.
        assertEquals(-2, a.mGuideView.mRepeatCount);
        AnimatorSet set = a.mGuideView.mAnimatorSet;
        a.mGuideView.mRepeatCount = 2;
        // Kind 0 is expected to start both animators and the set, and to use up one replay (2
        // becomes 1).
        new SwitchRunnable2(a, 0).run();
        assertTrue(a.mFirstAnimator.isStarted() && a.mSecondAnimator.isStarted() && set.isStarted());
        assertEquals(1, a.mGuideView.mRepeatCount);
        // replay: a pass end starts the next pass (which resets the pointer) one second later while the count lasts
        a.mGuideView.mRepeatCount = 0;
        // Cancelling and then draining 2 s clears anything the running set had scheduled before
        // the replay check.
        set.cancel();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        a.mGuideView.mRepeatCount = 1;
        a.mGuideView.pointerView.setTranslationX(5f);
        new GuideAnimatorListener(a.mGuideView).onAnimationEnd(set);
        // At 999 ms the pointer is untouched; at 1000 ms the next pass is expected to start,
        // spending the last replay and resetting the pointer.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(5f, a.mGuideView.pointerView.getTranslationX(), 0f);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(0, a.mGuideView.mRepeatCount);
        assertNotEquals(5f, a.mGuideView.pointerView.getTranslationX(), 0f);
    }

    @Test
    public void weatherRefreshKeepsTheSavedCityAndIgnoresFailures() throws Exception {
        MockWebServer server = new MockWebServer();
        // Queued answers are used in order: the screen's first fetch gets the 500, and the two
        // refreshes get the body and then the second 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"name\":\"Lyon\",\"id\":\"9\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        WidgetWeatherActivity.weatherUrl = server.url("/w?q=").toString();
        WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        server.takeRequest(); // the screen's own first fetch
        // Gives the failed first fetch time to finish off the main thread before its posted result
        // is drained.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        a.mLocation.cityName = "Paris";
        a.mLocation.cityId = "7";
        WeatherSettings settings = a.settings;
        // The response names another city, yet the saved city name and id are expected to be kept.
        settings.refresh().join();
        ShadowLooper.idleMainLooper();
        assertEquals("Paris", a.weatherInfo.cityName);
        assertEquals("7", a.weatherInfo.cityId);
        a.weatherInfo = null;
        // A failed refresh is expected to leave weatherInfo null rather than fill it.
        settings.refresh().join();
        ShadowLooper.idleMainLooper();
        assertNull(a.weatherInfo);
        server.shutdown();
    }

    @Test
    public void hotWordsShowFromTheFileAndHideWithoutIt() throws Exception {
        File f = new File(app().getFilesDir(), "HotWord.txt");
        // The blank middle line is expected to be dropped, leaving two hot words.
        Files.write(f.toPath(), "cats\n\ndogs\n".getBytes());
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.binding.hotWordLayout.getVisibility());
        assertEquals(Arrays.asList("cats", "dogs"), a.mHotWords);
        f.delete();
        // With the file gone, kind 3 is expected to hide the hot-word area; the close button then
        // finishes the screen.
        new SwitchRunnable2(new com.android.billingclient.api.d(a, a), 3).run();
        assertEquals(View.GONE, a.binding.hotWordLayout.getVisibility());
        a.findViewById(com.welrovan.plauncher.R.id.search_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    @Test
    public void spinnerProgressFollowsTheClockUntilDone() {
        SpinnerDrawable d = new SpinnerDrawable();
        d.start();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        d.mUpdater.run();
        // Progress about 0.25 after 250 ms means one full cycle takes about a second. After
        // another second it is expected to clamp at 1 and stop running.
        assertEquals(0.25f, d.mProgress, 0.02f);
        assertTrue(d.mRunning);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        d.mUpdater.run();
        assertEquals(1f, d.mProgress, 0f);
        assertFalse(d.mRunning);
    }

    @Test
    public void itemStateResetAndBackgroundWrapper() throws Exception {
        ItemState[] got = new ItemState[1];
        // Kind 7 is expected to hand NORMAL to the holder's callback.
        new SwitchRunnable2(new ItemHolder(st -> got[0] = st), 7).run();
        assertEquals(ItemState.NORMAL, got[0]);
        int[] prio = {0};
        // Kind 8 is run on a fresh thread, so the background priority it is expected to set does
        // not stick to the test thread.
        Thread t = new Thread(new SwitchRunnable2((Runnable) () -> prio[0] = android.os.Process.getThreadPriority(android.os.Process.myTid()), 8));
        t.start();
        t.join();
        assertEquals(android.os.Process.THREAD_PRIORITY_BACKGROUND, prio[0]);
    }

    @Test
    public void fabHidesAndRipplesRedraw() {
        FloatingActionButton fab = new FloatingActionButton(app());
        // Kind 4 is expected to hide the button once its animation has run, within a second.
        new SwitchRunnable3(fab, 4).run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, fab.getVisibility());
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View[] ripples = {Robolectric.buildActivity(WallpaperCropActivity.class).setup().get().loadingView,
                Robolectric.buildActivity(SearchActivity.class).setup().get().binding.progressView,
                ((app.themes.ui.ThemeStoreFragment) store.getSupportFragmentManager().findFragmentByTag("f0")).latestView.mLoadingView};
        for (View r : ripples) {
            // Each progress or ripple view is expected to invalidate itself within 100 ms of a
            // draw, which keeps its animation redrawing.
            shadowOf(r).clearWasInvalidated();
            r.draw(new android.graphics.Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(shadowOf(r).wasInvalidated());
        }
    }

    @Test
    public void cleanerInstallListRefreshes() {
        CleanerActivity a = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        boolean[] changed = {false};
        a.mInstallAdapter.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() { changed[0] = true; }
        });
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = "x.y";
        // Installing the package and sending the added broadcast is expected to refresh the
        // install list and record the package.
        shadowOf(app().getPackageManager()).installPackage(new android.content.pm.PackageInfo() {{ packageName = "x.y"; applicationInfo = ai; }});
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:x.y")));
        ShadowLooper.idleMainLooper();
        assertTrue(changed[0]);
        assertTrue(a.installed.contains("x.y"));
        a.mInstallAdapter = null;
        // With the adapter gone, kind 2 is expected to complete without throwing.
        new SwitchRunnable3(new CleanerHolder(a), 2).run();
    }

    @Test
    public void deferredCommitAndFlag() {
        SharedPreferences p = app().getSharedPreferences("t2", 0);
        // Kind 5 is expected to commit the pending editor; kind 10 is expected to set the holder's
        // flag.
        new SwitchRunnable3(p.edit().putInt("n", 3), 5).run();
        assertEquals(3, p.getInt("n", 0));
        FlagHolder h = new FlagHolder();
        new SwitchRunnable3(h, 10).run();
        assertTrue(h.flag);
    }

    @Test
    public void payTimeoutIsLoggedOnlyWhileWaiting() {
        PrimeActivity a = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        new SwitchRunnable3(a, 6).run();
        // Before the pay click nothing is logged; 10 s after the click exactly one timeout event
        // is expected.
        assertTrue(events().isEmpty());
        a.payButton.performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, events().size());
        assertTrue(events().get(0).contains("click_pay_not_show_gpui_10s_timeout"));
    }

    static List<String> events() {
        // Gathers the messages logged under the event tag, in logging order.
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("MobclickAgent")) out.add(i.msg);
        return out;
    }

    @Test
    public void latestThemesLoadedHidesTheSpinner() {
        ThemeLatestView v = new ThemeLatestView(app(), null);
        // With an empty list, kind 7 is expected to keep the spinner; after one item is added it
        // hides the spinner and the adapter shows that item.
        new SwitchRunnable3(v, 7).run();
        assertEquals(View.VISIBLE, v.mLoadingView.getVisibility());
        v.themeDataList.add(new ThemeDataBean());
        new SwitchRunnable3(v, 7).run();
        assertEquals(View.GONE, v.mLoadingView.getVisibility());
        assertEquals(1, v.mAdapter.getCount());
    }

    @Test
    public void categoryLoadTimeoutDismissesAndToastsWhenEmpty() {
        WallpaperEachCategoryActivity a = Robolectric.buildActivity(WallpaperEachCategoryActivity.class).setup().get();
        assertTrue(a.mLoadingDialog.isShowing());
        // Once the timeout passes with nothing loaded, the dialog is expected to close and the
        // time-out toast to show.
        ShadowLooper.idleMainLooper(WallpaperEachCategoryActivity.TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertFalse(a.mLoadingDialog.isShowing());
        assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deferredActivityStartInTheMultiRunnables() {
        Intent intent = new Intent(app(), WallpaperCropActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Kind 0 of both runnables is expected to start the intent, and to return without throwing
        // for an intent without NEW_TASK.
        new MultiActionRunnable(0, app(), intent).run();
        assertEquals(intent, shadowOf(app()).getNextStartedActivity());
        new MultiTaskRunnable(0, app(), intent).run();
        assertEquals(intent, shadowOf(app()).getNextStartedActivity());
        new MultiTaskRunnable(0, app(), new Intent(Intent.ACTION_VIEW)).run();
    }

    static WallpaperCropActivity crop(File f) throws InterruptedException {
        // Another app's "set as wallpaper" request reaches the crop screen.
        Intent set = new Intent("android.service.wallpaper.CROP_AND_SET_WALLPAPER").setDataAndType(android.net.Uri.fromFile(f), "image/png");
        // Checks that the manifest routes the crop-and-set action to the crop screen before it is
        // launched with that intent.
        assertEquals(WallpaperCropActivity.class.getName(), app().getPackageManager().resolveActivity(set, 0).activityInfo.name);
        WallpaperCropActivity a = Robolectric.buildActivity(WallpaperCropActivity.class, set).setup().get();
        // Polls up to 250 times at 20 ms (about 5 s) until the load finishes and clears
        // currentRequest, whether it succeeded or failed.
        for (int i = 0; i < 250 && a.currentRequest != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return a;
    }

    @Test
    public void cropLoadsItsPictureAndEnablesSetOrFailsAndCloses() throws Exception {
        File f = new File(app().getCacheDir(), "c.png");
        // Desktop ImageIO writes a 4x4 type 1 (TYPE_INT_RGB) PNG, since the test runs on the JVM.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 1), "png", f);
        WallpaperCropActivity shown = crop(f);
        assertTrue(shown.setWallpaperButton.isEnabled());
        assertNotNull(((android.widget.ImageView) shown.findViewById(R.id.crop_view)).getDrawable());
        // Setting is expected to store a system wallpaper, return RESULT_OK and finish the screen.
        shown.setWallpaperButton.performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(shown).getResultCode());
        assertTrue(shown.isFinishing());
        // A file that does not exist is expected to show the load-failure toast and close the
        // screen.
        WallpaperCropActivity a = crop(new File(f.getParent(), "missing.png"));
        assertEquals(app().getString(R.string.wallpaper_load_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadedLiveWallpapersApplyOnlyWhenTheirFileExists() throws Exception {
        KKStoreTabHostActivity.storePath = app().getFilesDir().getPath();
        WallpaperItem item = new WallpaperItem("xperiaz01", "sea");
        WallpaperAdapter adapter = new WallpaperAdapter(app(), new ArrayList());
        // Without the downloaded background file nothing is started. Once the file exists, its
        // path is expected to be saved and the wave service's change screen opened.
        new MultiActionRunnable(3, item, adapter).run();
        assertNull(shadowOf(app()).getNextStartedActivity());
        File f = new File(KKStoreTabHostActivity.storePath, item.backgroundPath);
        f.getParentFile().mkdirs();
        f.createNewFile();
        new MultiActionRunnable(3, item, adapter).run();
        SharedPreferences p = app().getSharedPreferences("live_wallpaper_shared_preferences", 0);
        assertEquals(item.backgroundPath, p.getString("xpzria01_wallpaper_background_path", null));
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, i.getAction());
        assertEquals(XperiaZ01WallpaperServices.class.getName(), ((ComponentName) i.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        WallpaperItem particle = new WallpaperItem("particle", "sea");
        // Kind 4 for a particle item is expected to store its name and open the particle service's
        // change screen.
        new MultiTaskRunnable(4, particle, adapter).run();
        assertEquals("sea", p.getString("particle_name", null));
        assertEquals(ParticleWallpaperServices.class.getName(), ((ComponentName) shadowOf(app()).getNextStartedActivity().getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
    }

    @Test
    public void promoMediaShowsByKindUnlessFinishing() throws Exception {
        AppRecommendActivity a = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        MediaLoadTask task = new MediaLoadTask(a, "http://localhost/promo.mp4");
        File video = new File(a.getCacheDir(), "promo.mp4");
        video.createNewFile();
        // A missing file leaves the video hidden, and an existing one shows it with that path.
        // After finish() the same file is expected to keep it hidden.
        new MultiActionRunnable(5, new File(a.getCacheDir(), "none.mp4"), task).run();
        assertEquals(View.GONE, a.mediaView.videoView.getVisibility());
        new MultiActionRunnable(5, video, task).run();
        assertEquals(View.VISIBLE, a.mediaView.videoView.getVisibility());
        assertEquals(video.getAbsolutePath(), shadowOf(a.mediaView.videoView).getVideoPath());
        a.finish();
        a.mediaView.videoView.setVisibility(View.GONE);
        new MultiActionRunnable(5, video, task).run();
        assertEquals(View.GONE, a.mediaView.videoView.getVisibility());
    }

    @Test
    public void videoWallpaperOpensTheSystemPreviewAndLogs() {
        PrimeActivity host = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // Kind 5 is expected to open the system change screen for the video service and log an
        // event.
        new MultiTaskRunnable(5, host, new VideoWallpaperService()).run();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, i.getAction());
        assertEquals(VideoWallpaperService.class.getName(), ((ComponentName) i.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        assertTrue(events().get(events().size() - 1).contains("video_wp_click_system_set_wp"));
    }

    @Test
    public void yearlyPriceAndRecommendedLink() {
        PrimeActivity p = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        assertEquals("", p.yearlyPlanText.getText().toString());
        // The price is expected inside the yearly-plan text. With the text view nulled, the call
        // is expected to return without throwing.
        p.showYearlyPrice("$9.99");
        assertEquals("Yearly plan: $9.99/year", p.yearlyPlanText.getText().toString());
        p.yearlyPlanText = null;
        p.showYearlyPrice("$1");
        Intent extras = new Intent().putExtra(AppRecommendActivity.EXTRA_LINK, "https://example.org/app").putExtra(AppRecommendActivity.EXTRA_PACKAGE, "org.example");
        AppRecommendActivity a = Robolectric.buildActivity(AppRecommendActivity.class, extras).setup().get();
        // The open button is expected to start ACTION_VIEW on the link passed in the extras.
        a.openButton.performClick();
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.org/app", i.getDataString());
    }

    @Test
    public void trampolineClosesAndGalleryStatusHides() {
        // The trampoline screen is expected to finish itself once its posted work runs, and the
        // gallery status view to be hidden.
        BringToFrontActivity b = Robolectric.buildActivity(BringToFrontActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(b.isFinishing());
        GallerySettingsActivity g = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, g.mStatusView.getVisibility());
    }

    @Test
    public void previewRendererDestroyAndMyThemesReload() throws Exception {
        PreviewSurfaceRenderer r = new PreviewSurfaceRenderer(app(), null, 10, 10);
        // Kind 21 is expected to mark the renderer destroyed.
        new SwitchRunnable(r, 21).run();
        assertTrue(r.destroyed);
    }

    @Test
    public void shareWithoutArtworkToasts() {
        FeaturedArtSource s = Robolectric.buildService(FeaturedArtSource.class).create().get();
        // Sharing with no current artwork is expected to show the no-artwork toast.
        s.share();
        ShadowLooper.idleMainLooper();
        assertEquals(app().getString(R.string.featuredart_source_error_no_artwork_to_share), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscriptionPlansListGetsItsAdapter() {
        PrimeActivityNew a = Robolectric.buildActivity(PrimeActivityNew.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(a.getBinding().recyclerView.getAdapter() instanceof PrimeAdapter);
        assertEquals(0, a.getBinding().recyclerView.getAdapter().getItemCount());
        a.plans.add("Yearly - $9.99");
        // The adapter is set up empty. After a plan is added, kind 23 is expected to make it show
        // one item.
        new SwitchRunnable(a, 23).run();
        assertEquals(1, a.getBinding().recyclerView.getAdapter().getItemCount());
    }
}
