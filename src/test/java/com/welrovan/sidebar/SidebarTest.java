/*
 * Robolectric tests that drive real launcher, sidebar, eye-protection, app-picker, wallpaper and
 * theme-store screens, then check the intents started, toasts shown, preferences written and
 * fields changed. Each test builds its screens through the shared helpers, acts on views or sends
 * broadcasts, and calls idle() so posted work actually runs before it asserts. Several tests write
 * static fields of the code under test, such as the picker's app lists, the rounding flag, the
 * sidebar state and the weather URL. Of these, only the picker helper resets its lists before
 * building.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.example.feedback_client.FeedbackFAQActivity;
import com.example.feedback_client.MainActivity;
import com.example.search.SearchActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.p.launcher.Launcher;
import com.p.launcher.dialog.SetDefaultLauncherDialog;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;
import com.p.launcher.welcomeguide.WelcomeGuideActivity;
import com.p.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.auto.wallpaper.sources.ChooseSourceFragment;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.view.OSCalendarView;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeCategoryView;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.WallpaperLatestView;
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;
import com.welrovan.theme.store.util.RoundRectImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.support.CommonUtils;
import app.themes.ui.ThemeStoreFragment;
import wallpaper.store.list.WallpaperAdapter;
import wallpaper.store.list.WallpaperViewHolder;
import app.themes.ui.WallpaperStoreFragment;
import display.DisplayUtils;
import freestyle.FreeStyleAppsAdapter;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import s3.AppItem;
import searchdata.RecentAppItem;
import searchui.SearchItemHolder;
import settings.Analytics;
import xperiawave.WallpaperRenderer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    /**
     * All preferences, receivers and package-manager shadows in these tests are reached through
     * this one application, so they share state within a test.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task queued on the main looper up to the current fake clock time. Clicks, commits
     * and broadcasts often only post work, so an assertion made before this call could see the old
     * state.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- live wallpapers ----

    /** Puts an AndroidLiveWallpaper that only records its initialize call into the service. */
    static Object[] captureInitialize(AndroidLiveWallpaperService service) throws Exception {
        // Index 0 receives the listener and index 1 the configuration. An array is used so the
        // anonymous subclass below can write to it.
        Object[] got = new Object[2];
        // The service's private "app" field is replaced by reflection. The initialize call then
        // reaches this recording stub instead of starting the real graphics backend.
        Field f = AndroidLiveWallpaperService.class.getDeclaredField("app");
        f.setAccessible(true);
        f.set(service, new AndroidLiveWallpaper(service) {
            @Override
            public void initialize(ApplicationListener l, AndroidApplicationConfiguration c) {
                got[0] = l;
                got[1] = c;
            }
        });
        // Called directly so each service builds its listener and configuration and hands them to
        // initialize, where the stub above records them.
        service.onCreateApplication();
        return got;
    }

    /**
     * Each wave service must pass its renderer its own tag and its stored background path, with
     * the accelerometer turned off.
     */
    @Test
    public void waveWallpapersStartRendererWithStoredBackgroundAndTag() throws Exception {
        // commit() writes synchronously, so the path is in place before any service is created.
        // Only the first service's key is written.
        app().getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
                .putString("xpzria01_wallpaper_background_path", "/sdcard/bg1.png").commit();
        Class<?>[] services = {XperiaZ01WallpaperServices.class, XperiaZ02WallpaperServices.class, XperiaZ03WallpaperServices.class};
        // Tags are matched to the services by index, so the first service must report "5".
        String[] tags = {"5", "2", "3"};
        for (int i = 0; i < 3; i++) {
            @SuppressWarnings("unchecked")
            AndroidLiveWallpaperService s = Robolectric.buildService((Class<AndroidLiveWallpaperService>) services[i]).create().get();
            Object[] got = captureInitialize(s);
            WallpaperRenderer r = (WallpaperRenderer) got[0];
            assertEquals(tags[i], r.settings.tag);
            // Only index 0 expects the stored path. The other two expect an empty string, which
            // shows they do not read the key written for the first service.
            assertEquals(i == 0 ? "/sdcard/bg1.png" : "", r.settings.backgroundPath);
            assertFalse(((AndroidApplicationConfiguration) got[1]).useAccelerometer);
        }
    }

    /**
     * The ripple service sets its quality from screen width and registers a receiver that flags a
     * reload. It passes its engine as the listener and unregisters the receiver on destroy.
     */
    @Test
    public void rippleServiceRegistersReloadReceiverAndStartsEngine() throws Exception {
        // The controller is kept so the service can be destroyed at the end of the test.
        ServiceController<WaveLiveWallpaperService> c =
                Robolectric.buildService(WaveLiveWallpaperService.class).create();
        WaveLiveWallpaperService s = c.get();
        // Quality is 2 only when the display is wider than 1080 pixels, so a width of 1440 gives 2
        // and a width of 1080 gives 1.
        assertEquals(app().getResources().getDisplayMetrics().widthPixels > 1080 ? 2 : 1, s.engine.quality);
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == s.engine.receiver));
        // The flag is cleared first, so the later check proves the broadcast set it, not the
        // service's creation.
        s.engine.reload = false;
        // Changing the ripple background must reach the engine's receiver once the looper is
        // drained.
        Analytics.setRippleBackground(app(), "ripple/bg.png", "ripple/mask.png");
        idle();
        assertTrue(s.engine.reload);
        // The background path comes back as an absolute path ending in the relative name that was
        // given. The mask path only has to be absolute.
        assertTrue(s.engine.readPaths()[0].endsWith("/ripple/bg.png"));
        assertTrue(s.engine.readPaths()[1].startsWith("/"));
        Object[] got = captureInitialize(s);
        // The engine itself is the listener handed to initialize.
        assertSame(s.engine, got[0]);
        assertNotNull(got[1]);
        c.destroy();
        // Destroying the service must remove its receiver from the application.
        assertFalse(shadowOf(app()).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == s.engine.receiver));
    }

    // ---- rounded preview ----

    static Bitmap draw(RoundRectImageView v) {
        // A raw 100 is a MeasureSpec with mode UNSPECIFIED. layout() then fixes the bounds to 100
        // by 100 whatever the measure pass chose.
        v.measure(100, 100);
        v.layout(0, 0, 100, 100);
        // ARGB_8888 keeps an alpha channel, so clipped corners read back as alpha 0.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Native graphics mode makes drawing really write pixels into the bitmap, which the getPixel
     * checks depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundPreviewClipsCornersOnlyWhenEnabled() {
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The view is taken from a freshly created wallpaper holder, so it carries the adapter's
        // own settings, including the radius checked below. The empty list is enough for
        // onCreateViewHolder.
        RoundRectImageView v = (RoundRectImageView) ((WallpaperViewHolder) new WallpaperAdapter(app(), new ArrayList()).onCreateViewHolder(new FrameLayout(app()), 0)).previewImage;
        // The background is removed so only the image can colour the pixels.
        v.setBackground(null);
        assertEquals(14, v.cornerRadius);
        // FIT_XY stretches the red bitmap over all 100 by 100 pixels, so any transparent pixel
        // must come from corner clipping.
        v.setScaleType(ImageView.ScaleType.FIT_XY);
        v.setImageBitmap(red);
        // This is a static flag that affects every such view. It is set on here and off further
        // down.
        DisplayUtils.roundEnabled = true;
        Bitmap b = draw(v);
        // With rounding on, both corners are fully transparent while the centre stays pure red.
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));
        assertEquals(0, Color.alpha(b.getPixel(99, 99)));
        assertEquals(Color.RED, b.getPixel(50, 50));
        // With a drawable that is not a bitmap, even the centre comes out fully transparent.
        v.setImageDrawable(new ShapeDrawable());
        assertEquals(0, Color.alpha(draw(v).getPixel(50, 50)));
        // Once rounding is off, the same bitmap fills the corner pixel too.
        DisplayUtils.roundEnabled = false;
        v.setImageBitmap(red);
        assertEquals(Color.RED, draw(v).getPixel(0, 0));
    }

    /**
     * setup() takes the activity through create, start and resume. The idle afterwards lets work
     * posted during startup run.
     */
    static <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    /** The home screen of a returning user: the first-run guide starts it queued are dropped. */
    public static Launcher launcher() {
        Launcher l = start(Launcher.class);
        // Without this, the first next() in a test would return the guide's intent instead of the
        // one the test caused.
        shadowOf(app()).clearNextStartedActivities();
        return l;
    }

    /** The welcome guide as the home screen's first run starts it. */
    public static WelcomeGuideActivity welcomeGuide() {
        // The launcher's first run queues the guide's intent. next() pops that intent, so the
        // guide is built from exactly what the launcher sent.
        start(Launcher.class);
        WelcomeGuideActivity g = Robolectric.buildActivity(WelcomeGuideActivity.class, next()).setup().get();
        idle();
        return g;
    }

    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // EXACTLY specs of 1080 by 1920 give every child a real size. Lists such as RecyclerView
        // only bind child views during layout, so getChildAt would find nothing without this.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    /** Installs an app whose launch activity is pkg/pkg.Main. */
    public static void installApp(String pkg) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        // The activity is added only if it is not already registered. The MAIN and LAUNCHER filter
        // is what makes queries for launchable apps find it.
        pm.addActivityIfNotPresent(cn);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, f);
    }

    static Intent next() {
        // Each call removes and returns one queued intent, or null when the queue is empty. Calls
        // are therefore consumed in order.
        return shadowOf(app()).getNextStartedActivity();
    }

    // ---- eye protection ----

    @Test
    public void dismissingOverlayDialogTurnsProtectionOff() {
        // Turning protection on must enable the schedule controls and attach the screen filter's
        // view.
        EyeProtectionActivity a = start(EyeProtectionActivity.class);
        a.protectionSwitch.setChecked(true);
        assertTrue(a.scheduleSwitch.isEnabled());
        assertNotNull(a.screenFilter.view);
        // Switching protection on shows a dialog, which is dismissed here without confirming.
        Dialog d = ShadowDialog.getLatestDialog();
        d.dismiss();
        idle();
        assertFalse(a.protectionSwitch.isChecked());
        assertFalse(a.protectionEnabled);
        // The default passed is true, so this passes only if false was actually stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("pref_eye_protection", true));
        // Dismissing must disable all dependent items and detach the filter's view.
        assertFalse(a.scheduleSwitch.isEnabled() || a.startTimeItem.isEnabled() || a.colorItem.isEnabled());
        assertNull(a.screenFilter.view);
    }

    /**
     * With the start time an hour ago, picking an end time an hour ahead must save it, show it and
     * switch protection back on.
     */
    @Test
    public void endTimePickedIsStoredAndStartsProtectionInSchedule() {
        EyeProtectionActivity a = start(EyeProtectionActivity.class);
        // DecimalFormat "00" zero-pads hours and minutes. For example, 9 becomes "09".
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        DecimalFormat f = new DecimalFormat("00");
        // (now + 23) % 24 is one hour earlier and wraps at midnight. For example, now = 0 gives
        // "23:00".
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString(EyeProtectionActivity.START, f.format((now + 23) % 24) + ":00").commit();
        a.protectionSwitch.setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The schedule is turned on and protection off, so only the end-time save can turn
        // protection back on.
        a.scheduleSwitch.setChecked(true);
        a.protectionSwitch.setChecked(false);
        a.endTimeItem.performClick();
        idle();
        MaterialTimePicker p = (MaterialTimePicker) a.getSupportFragmentManager().findFragmentByTag("end_time");
        // The end hour is one hour ahead and wraps. For example, now = 23 gives 0, and the stored
        // text becomes "00:05".
        p.setHour((now + 1) % 24);
        p.setMinute(5);
        p.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        idle();
        String end = f.format((now + 1) % 24) + ":05";
        assertEquals(end, PreferenceManager.getDefaultSharedPreferences(a).getString(EyeProtectionActivity.END, null));
        assertEquals(end, a.endTimeText.getText().toString());
        // The start is an hour ago and the end an hour ahead, so the current time falls inside the
        // window.
        assertTrue(a.isInSchedule());
        assertTrue(a.protectionSwitch.isChecked());
    }

    /**
     * Start and end are minutes since midnight, in the range 0 to 1439.
     */
    @Test
    public void scheduleWrapsPastMidnight() {
        EyeProtectionActivity a = start(EyeProtectionActivity.class);
        int now = EyeProtectionActivity.now();
        // Adding 1380 minutes, which is 23 hours, puts the start one hour before now. For example,
        // now = 30 gives start 1410 and end 90. Start is greater than end, and the window crosses
        // midnight with now inside it.
        a.startMinutes = (now + 1380) % 1440;
        a.endMinutes = (now + 60) % 1440;
        assertTrue(a.isInSchedule());
        // Swapped, now = 30 gives start 90 and end 1410, so 30 lies outside the window.
        a.startMinutes = (now + 60) % 1440;
        a.endMinutes = (now + 1380) % 1440;
        assertFalse(a.isInSchedule());
        // Equal start and end count as an empty window, not a full day.
        a.endMinutes = a.startMinutes;
        assertFalse(a.isInSchedule());
    }

    // ---- calendar card and search tiles ----

    @Test
    public void calendarTapAsksPermissionThenOpensCalendar() {
        // Without the permission, the card must ask for READ_CALENDAR. Whatever it starts must not
        // be a calendar view intent.
        Launcher a = launcher();
        OSCalendarView card = ((SidebarContainerView) a.findViewById(R.id.sidebar)).calendarView;
        card.performClick();
        assertEquals("android.permission.READ_CALENDAR", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        Activity b = Robolectric.setupActivity(Activity.class); // a themed card asks its activity
        new SidebarContainerView(new android.view.ContextThemeWrapper(b, 0), null).calendarView.performClick();
        assertEquals("android.permission.READ_CALENDAR", shadowOf(b).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same tap opens a calendar time URI.
        shadowOf(app()).grantPermissions("android.permission.READ_CALENDAR");
        card.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getData().toString().startsWith("content://com.android.calendar/time/"));
    }

    @Test
    public void websiteTileOpensItsSite() {
        SearchActivity a = start(SearchActivity.class);
        layout(a);
        // The website list only has children because the activity was laid out above.
        RecyclerView list = a.findViewById(R.id.search_websites);
        // Child 1 is the tile checked here. Its tap opens the site's address as a view intent.
        list.getChildAt(1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://www.wikipedia.org", i.getDataString());
    }

    // ---- auto-wallpaper screens ----

    @Test
    public void addGalleryFolderOpensTreePickerOrFallsBack() {
        // Tapping the add item must ask for a document tree with request code 2 and show the
        // internal-storage message.
        GallerySettingsActivity a = start(GallerySettingsActivity.class);
        ((ViewGroup) a.rootView).getChildAt(1).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", r.intent.getAction());
        assertEquals(2, r.requestCode);
        assertEquals(a.getString(R.string.gallery_internal_storage_message), ShadowToast.getTextOfLatestToast());
        // With activity checking on, starting an intent that nothing resolves fails instead of
        // being recorded. Here that applies to the tree picker.
        shadowOf(app()).checkActivities(true);
        // The empty view is hidden first, so seeing it visible proves the tap showed it.
        a.emptyView.setVisibility(View.GONE);
        a.emptyView.performClick();
        idle();
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        // The failed start leaves no request for a result behind.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Checking is turned back off before the test ends.
        shadowOf(app()).checkActivities(false);
    }

    @Test
    public void aboutLinkOpensCustomTab() {
        AboutActivity a = start(AboutActivity.class);
        a.findViewById(R.id.about_link).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("https://www.androidexperiments.com/experiment/muzei", i.getDataString());
        // The custom tabs session extra marks the intent as a custom tab launch, not a plain
        // browser view.
        assertTrue(i.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void clockWidgetTapPicksPhotoInLauncherOnly() {
        Launcher l = launcher();
        ComposeClockWeatherWidgetView v = l.findViewById(R.id.clock_weather_widget);
        // The field is cleared so the check below proves the tap set it.
        l.customClockWeatherWidgetView = null;
        v.performClick();
        assertSame(v, l.customClockWeatherWidgetView);
        // The tap records which widget asked, then starts the image picker for a result.
        assertEquals("android.provider.action.PICK_IMAGES", shadowOf(l).getNextStartedActivityForResult().intent.getAction());
        // A widget built on the application context does not replace the launcher's recorded
        // widget.
        new ComposeClockWeatherWidgetView(app(), null).performClick();
        assertSame(v, l.customClockWeatherWidgetView);
    }

    @Test
    public void clockTapOpensAlarms() {
        Launcher l = launcher();
        // Layout is needed so the clock view can be found and tapped at its real size.
        layout(l);
        l.findViewById(R.id.digital_clock).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, next().getAction());
    }

    @Test
    public void feedbackFaqButtonOpensFaq() {
        MainActivity a = start(MainActivity.class);
        // The button opens the FAQ screen by its class name.
        a.faqButton.performClick();
        assertEquals(FeedbackFAQActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpaperGuideTapBesideTilesShowsQuickSetHint() {
        // The guide's next button leads to the wallpaper step. Its fragment sits in the step
        // container.
        WelcomeGuideActivity a = welcomeGuide();
        a.nextButton.performClick();
        View list = ((WallpaperSelectFragment) a.getSupportFragmentManager().findFragmentById(R.id.welcome_guide_step)).listView;
        // The fragment transaction is run and the activity laid out so the list has a real height
        // before it is touched.
        idle();
        layout(a);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and then an up at x 1 and one pixel above the bottom edge form a tap near the
            // list's lower left corner. The test expects that spot to lie beside the tiles.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, list.getHeight() - 1, 0));
        }
        idle();
        assertEquals(a.getString(R.string.quick_set_wallpaper_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setDefaultButtonOpensHomeSettingsAndCloses() {
        WelcomeGuideActivity a = welcomeGuide();
        // Two presses move past the wallpaper step to the set-default dialog.
        a.nextButton.performClick();
        a.nextButton.performClick();
        SetDefaultLauncherDialog d = (SetDefaultLauncherDialog) ShadowDialog.getLatestDialog();
        d.setDefaultButton.performClick();
        idle();
        // The button must open the home settings, close the dialog and finish the guide.
        assertEquals(Settings.ACTION_HOME_SETTINGS, next().getAction());
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sourceSettingsIconOpensSourceSettings() {
        // A fake source service is registered in this app's package. Its settingsActivity metadata
        // names the settings screen, and its ACTION_SOURCE filter lets the source list find it.
        ComponentName svc = new ComponentName(app(), "x.ArtSource");
        ServiceInfo si = shadowOf(app().getPackageManager()).addServiceIfNotPresent(svc);
        si.metaData = new Bundle();
        si.metaData.putString("settingsActivity", "x.SourceSettings");
        shadowOf(app().getPackageManager()).addIntentFilterForService(svc, new IntentFilter(ChooseSourceFragment.ACTION_SOURCE));
        FragmentActivity a = start(com.welrovan.auto.wallpaper.ArtActivity.class);
        ChooseSourceFragment f = (ChooseSourceFragment) a.getSupportFragmentManager().findFragmentById(com.welrovan.plauncher.R.id.art_sources);
        // Row 0 is the registered source, and its child 1 is the settings icon.
        ViewGroup row = (ViewGroup) ((ViewGroup) f.getView()).getChildAt(0);
        row.getChildAt(1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The settings class from the metadata resolves within this app's package, and the boolean
        // extra marks that the settings were opened from here.
        assertEquals(new ComponentName(app(), "x.SourceSettings"), i.getComponent());
        assertTrue(i.getBooleanExtra("com.welrovan.auto.wallpaper.api.extra.FROM_MUZEI_SETTINGS", false));
    }

    @Test
    public void clockStyleChoiceIsAppliedKeptAfterRestartAndClosesSheet() {
        // A long press on the clock widget opens the style sheet tagged "clock_style".
        Launcher a = launcher();
        a.customClockWeatherWidgetView.performLongClick();
        idle();
        ComposeClockWeatherBottomDialogFragment f = (ComposeClockWeatherBottomDialogFragment) a.getSupportFragmentManager().findFragmentByTag("clock_style");
        ((ViewGroup) f.getView()).getChildAt(1).performClick();
        idle();
        assertEquals("classic", f.composeWidgetView.type);
        assertFalse(f.isAdded());
        // A newly built launcher reads back the saved style, so the choice survives a restart.
        assertEquals("classic", launcher().customClockWeatherWidgetView.type);
    }

    // ---- app picker ----

    static SelectAppsActivity picker(int n, String... selected) {
        // These static lists outlive any one activity, so both are reset before each build.
        SelectAppsActivity.allApps = null;
        AppItem.allItems.clear();
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Names count down from "App Z0" and wrap every 26. For example, i = 25 gives "App A25"
        // and i = 26 gives "App Z26". Each item's component is p<i>/p<i>.Main.
        for (int i = 0; i < n; i++) AppItem.allItems.add(new AppItem("App " + (char) ('Z' - i % 26) + i, icon, new ComponentName("p" + i, "p" + i + ".Main")));
        ArrayList<ComponentName> keys = new ArrayList<>();
        for (String p : selected) keys.add(new ComponentName(p, p + ".Main"));
        // The extras set the title, allow at most 3 checked apps, pass the preselected components,
        // and give a semicolon-separated package filter that drops p1 and p2.
        Intent i = new Intent(app(), SelectAppsActivity.class).putExtra("extra_title", "Pick").putExtra("extra_max_count", 3)
                .putParcelableArrayListExtra("extra_selected", keys).putExtra("extra_filter_pkgs", "p1;p2;");
        SelectAppsActivity a = Robolectric.buildActivity(SelectAppsActivity.class, i).setup().get();
        idle();
        return a;
    }

    static ViewGroup page(SelectAppsActivity a, int i) {
        // Each child of the paged view is one page of app tiles.
        return (ViewGroup) a.pagedView.getChildAt(i);
    }

    @Test
    public void pickerShowsFilteredCheckedFirstAppsOnPages() {
        // Thirty apps minus the filtered p1 and p2 leave 28. The preselected p9 is sorted to the
        // front.
        SelectAppsActivity a = picker(30, "p9");
        ArrayList<AppItem> all = SelectAppsActivity.allApps;
        assertEquals(28, all.size());
        assertTrue(all.get(0).isChecked);
        assertEquals("p9", all.get(0).key.getPackageName());
        assertArrayEquals(new String[]{"#", "A"}, a.getSectionTitles()); // one section a first letter
        // Pages hold 16 tiles, so 28 apps fill 2 pages: 16 on the first and 12 on the second.
        assertEquals(4, a.getRowCount());
        assertEquals(2, a.pagedView.getChildCount());
        assertEquals(16, page(a, 0).getChildCount());
        // The title shows the checked count over the total, 1 of 28 here.
        assertEquals("Pick (1/28)", a.titleView.getText().toString());
        assertEquals(View.GONE, a.progressView.getVisibility());
        assertEquals(View.VISIBLE, a.confirmContainer.getVisibility());
    }

    @Test
    public void laterPagesFillOnceAndOutOfRangeIsIgnored() {
        // Twenty apps minus the 2 filtered leave 18, so page 1 holds 18 - 16 = 2 tiles.
        SelectAppsActivity a = picker(20);
        assertEquals(2, page(a, 1).getChildCount());
        // Loading an already filled page adds nothing, and page 7 lies beyond the last page and is
        // ignored.
        a.loadPage(1);
        a.loadPage(7);
        assertEquals(2, page(a, 1).getChildCount());
        // Once emptied, the page reloads. Its first tile is item 16, which is page index times 16.
        page(a, 1).removeAllViews();
        a.loadPage(1);
        assertSame(SelectAppsActivity.allApps.get(16), page(a, 1).getChildAt(0).getTag());
    }

    @Test
    public void tileTapTogglesCheckUpToMaxCount() {
        // p3 and p4 are checked and sorted first, so tile 2 is the first unchecked one.
        SelectAppsActivity a = picker(20, "p3", "p4");
        View tile = page(a, 0).getChildAt(2);
        AppItem item = (AppItem) tile.getTag();
        ImageView check = tile.findViewById(R.id.app_select_item_check);
        tile.performClick();
        assertTrue(item.isChecked);
        assertEquals(R.drawable.app_check, shadowOf(check.getDrawable()).getCreatedFromResId());
        // Three checked out of 18 reaches the maximum of 3.
        assertEquals("Pick (3/18)", a.titleView.getText().toString());
        View other = page(a, 0).getChildAt(5);
        // A fourth tap is refused with the max-count toast and leaves the tile unchecked.
        other.performClick();
        assertFalse(((AppItem) other.getTag()).isChecked);
        assertEquals(a.getString(R.string.select_apps_max, 3), ShadowToast.getTextOfLatestToast());
        // Tapping a checked tile again unchecks it and restores the unchecked icon.
        tile.performClick();
        assertFalse(item.isChecked);
        assertEquals(R.drawable.app_uncheck, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyPickerLoadsLauncherApps() {
        // These two installed apps are found through their MAIN and LAUNCHER filters.
        for (String p : new String[]{"com.b", "com.a"}) installApp(p);
        // Running background tasks inline lets the app loading finish during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Passing n = 0 leaves the item list empty, which makes the activity load launchable apps
        // instead.
        SelectAppsActivity a = picker(0, "com.b");
        assertTrue(a.loaded);
        assertEquals("com.b", SelectAppsActivity.allApps.get(0).key.getPackageName());
        // At least the two installed apps appear. Other launchable activities may add more.
        assertTrue(SelectAppsActivity.allApps.size() >= 2);
        assertEquals(View.VISIBLE, a.confirmContainer.getVisibility());
        assertTrue(page(a, 0).getChildCount() >= 2);
    }

    // ---- sidebar receiver ----

    static void send(Intent i) {
        // The broadcast is limited to this app's package. idle() then delivers it to the
        // registered receivers.
        app().sendBroadcast(i.setPackage(app().getPackageName()));
        idle();
    }

    public static SidebarContainerView sidebar() {
        Launcher l = launcher();
        // Layout is needed so the sidebar's tool grid has child views.
        layout(l);
        return l.findViewById(R.id.sidebar);
    }

    @Test
    public void sidebarReloadsOnRequestAndOnHomeKeyOnly() {
        SidebarContainerView v = sidebar();
        // The items are cleared before each broadcast, so a non-null list proves a reload
        // happened.
        v.toolsAdapter.items = null;
        send(new Intent("action_update_sidebar"));
        // An update request reloads the four tools.
        assertEquals(4, v.toolsAdapter.items.size());
        v.toolsAdapter.items = null;
        // Closing system dialogs for recent apps does not reload.
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        assertNull(v.toolsAdapter.items);
        // The home key reason reloads the tools and also resets the static state to 0, here from
        // 3.
        SidebarContainerView.sState = 3;
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertNotNull(v.toolsAdapter.items);
        assertEquals(0, SidebarContainerView.sState);
    }

    @Test
    public void eyeProtectionChangeRefreshesLoadedToolsOnly() {
        SidebarContainerView v = sidebar();
        // A counter in an array lets the anonymous observer change it.
        int[] changes = {0};
        v.toolsAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        CommonUtils.setEyeProtectionEnabled(app(), true);
        idle();
        // Turning eye protection on notifies the loaded adapter once, and tool 0 then shows the
        // "on" text.
        assertEquals(1, changes[0]);
        assertEquals(app().getString(R.string.eye_protection_on), ((TextView) v.toolsAdapter.getView(0, null, v.toolsGrid)).getText());
        // With no items loaded, a later change triggers no notification.
        v.toolsAdapter.items = null;
        CommonUtils.setEyeProtectionEnabled(app(), false);
        idle();
        assertEquals(1, changes[0]);
    }

    @Test
    public void clockFetchesWeatherOnceThenOnUnlockAfterFiveHours() throws Exception {
        MockWebServer server = new MockWebServer();
        // The first response names the city. The second, an empty object, answers the later
        // refetch.
        server.enqueue(new MockResponse().setBody("{\"name\":\"Paris\"}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        // The base URL ends in "?q=", so the city name is appended. The first request asks for
        // London.
        WidgetWeatherActivity.weatherUrl = server.url("/w?q=").toString();
        LiuDigtalClock c = launcher().findViewById(R.id.digital_clock);
        assertEquals("/w?q=London", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The fetch runs off the main thread. This loop waits up to 250 × 20 ms = 5 s, draining
        // the looper each time so the result is applied.
        for (int i = 0; i < 250 && c.weather == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Paris", c.weather.cityName);
        // "time_stamp" holds the time of the last fetch.
        assertTrue(LiuDigtalClock.getPrefs(c).getLong("time_stamp", 0) > 0);
        // Four hours 59 minutes ago is under the limit, so unlocking sends no request within 300
        // ms.
        LiuDigtalClock.getPrefs(c).edit().putLong("time_stamp", System.currentTimeMillis() - 4 * 3600000L - 59 * 60000L).commit();
        send(new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        // Exactly five hours ago reaches the limit, so unlocking fetches again.
        LiuDigtalClock.getPrefs(c).edit().putLong("time_stamp", System.currentTimeMillis() - 5 * 3600000L).commit();
        send(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals("/w?q=London", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        server.shutdown();
    }

    @Test
    public void freeStyleSettingsSavedShowOnTheHomeRowAtOnce() {
        // This registers an activity labelled "Alpha" for the settings list to offer.
        ComponentName cn = new ComponentName("a", "a.B");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = "Alpha";
        FrameLayout slot = launcher().findViewById(R.id.free_style_widget);
        FreeStyleSettingActivity s = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                new Intent().putExtra(FreeStyleSettingActivity.EXTRA_WIDGET_ID, 1)).setup().get();
        ((FreeStyleAppsAdapter) s.adapter).selectedApps.add(cn.flattenToString());
        // OK saves the choice for widget 1, and the home row shows "Alpha" at once.
        s.okButton.performClick();
        idle();
        View row = slot.getChildAt(0);
        assertEquals("Alpha", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        // A create broadcast for widget 6 leaves the existing row untouched. The same view
        // instance is still in place.
        send(new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE").putExtra("appWidgetId", 6));
        assertSame(row, slot.getChildAt(0));
    }

    @Test
    public void categoryInstallChangeLoadsOnlineOrWarnsOffline() {
        ThemeEachCategoryActivity a = start(ThemeEachCategoryActivity.class);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, an install broadcast only shows the offline toast and creates no
        // loading dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        send(new Intent("com.welrovan.themeaction_installed_theme"));
        assertEquals("Network is not available, please check", ShadowToast.getTextOfLatestToast());
        assertNull(a.loadingDialog);
        // With a connected network, an uninstall broadcast shows the loading dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        send(new Intent("com.welrovan.themeaction_uninstalled_theme"));
        assertTrue(a.loadingDialog.isShowing());
        // Ten seconds of fake time are enough for the dialog to be closed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(a.loadingDialog.isShowing());
    }

    // ---- tool, recent-app and start-time taps ----

    @Test
    public void startTimePickedIsStored() {
        EyeProtectionActivity a = start(EyeProtectionActivity.class);
        a.startTimeItem.performClick();
        idle();
        // The picker is found by the tag "start_time".
        MaterialTimePicker p = (MaterialTimePicker) a.getSupportFragmentManager().findFragmentByTag("start_time");
        p.setHour(9);
        p.setMinute(5);
        p.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        assertEquals("09:05", PreferenceManager.getDefaultSharedPreferences(a).getString(EyeProtectionActivity.START, null));
        assertEquals("09:05", a.startTimeText.getText().toString());
        // 09:05 is stored as 9 × 60 + 5 = 545 minutes.
        assertEquals(9 * 60 + 5, a.startMinutes);
    }

    @Test
    public void recentAppTapLaunchesOrWarns() {
        Activity a = start(Activity.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName("com.x", "com.x.Main");
        // A recent item with a launch intent starts that component.
        new SearchItemHolder(a, new RecentAppItem("X", launch)).view.performClick();
        assertEquals("com.x.Main", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // An item without an intent starts nothing.
        new SearchItemHolder(a, new RecentAppItem("Y", null)).view.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // With checking on, com.x.Main resolves to nothing, so the launch fails and the "App not
        // found" toast appears.
        shadowOf(app()).checkActivities(true);
        new SearchItemHolder(a, new RecentAppItem("X", launch)).view.performClick();
        shadowOf(app()).checkActivities(false);
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolTileStartsItsActivity() {
        // Tool tile 1 starts the search screen as a launcher entry in a new task.
        sidebar().toolsGrid.getChildAt(1).performClick();
        Intent i = next();
        assertEquals(new ComponentName(app(), SearchActivity.class), i.getComponent());
        assertTrue(i.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ---- store pages ----

    @Test
    public void storePagesReloadOnThemeChangesAndOnlineWallpapers() {
        KKStoreTabHostActivity s = start(KKStoreTabHostActivity.class);
        // The theme page's fragment is tagged "f0".
        ThemeStoreFragment t = (ThemeStoreFragment) s.getSupportFragmentManager().findFragmentByTag("f0");
        int[] calls = {0};
        // Stub views add 1 or 10 when needsRefresh is still set at the time of the call, and 100
        // otherwise. The sum shows which views ran and in what state.
        t.latestView = new ThemeLatestView(s, null) {
            @Override
            public void update() {
                calls[0] += t.needsRefresh ? 1 : 100;
            }
        };
        t.categoryView = new ThemeCategoryView(s, null, 0) {
            @Override
            public void update() {
                calls[0] += t.needsRefresh ? 10 : 100;
            }
        };
        send(new Intent("com.welrovan.themeaction_uninstalled_theme"));
        // 1 + 10 = 11 means both theme views updated once while the flag was set, and the flag was
        // cleared afterwards.
        assertEquals(11, calls[0]);
        assertFalse(t.needsRefresh);
        s.viewPager.setCurrentItem(1, false);
        // Switching pages and idling creates the wallpaper fragment tagged "f1".
        idle();
        WallpaperStoreFragment w = (WallpaperStoreFragment) s.getSupportFragmentManager().findFragmentByTag("f1");
        w.latestView = new WallpaperLatestView(s, null) {
            @Override
            public void update() {
                calls[0] += w.needsRefresh ? 1000 : 100;
            }
        };
        send(new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION"));
        // 11 + 1000 = 1011 means only the wallpaper view updated, and it did so with its flag set.
        // Any extra theme update would add 100 or more.
        assertEquals(1011, calls[0]);
        assertFalse(w.needsRefresh);
    }
}
