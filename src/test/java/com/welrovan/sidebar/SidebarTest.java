package com.welrovan.sidebar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.p.launcher.Launcher;
import com.p.launcher.dialog.SetDefaultLauncherDialog;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;
import com.p.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.weather.widget.LiuDigtalClock;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.auto.wallpaper.sources.ChooseSourceFragment;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.OSCalendarView;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Calendar;

import app.compat.DownloadCallback;
import display.DisplayUtils;
import settings.Analytics;
import waveengine.LiveWallpaperEngine;
import xperiawave.WallpaperRenderer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- live wallpapers (sidebar-33..35) ----

    /** Puts an AndroidLiveWallpaper that only records its initialize call into the service. */
    static Object[] captureInitialize(AndroidLiveWallpaperService service) throws Exception {
        Object[] got = new Object[2];
        Field f = AndroidLiveWallpaperService.class.getDeclaredField("app");
        f.setAccessible(true);
        f.set(service, new AndroidLiveWallpaper(service) {
            @Override
            public void initialize(ApplicationListener l, AndroidApplicationConfiguration c) {
                got[0] = l;
                got[1] = c;
            }
        });
        service.onCreateApplication();
        return got;
    }

    @Test
    public void waveWallpapersStartRendererWithStoredBackgroundAndTag() throws Exception {
        app().getSharedPreferences("live_wallpaper_shared_preferences", 0).edit()
                .putString("xpzria01_wallpaper_background_path", "/sdcard/bg1.png").commit();
        Class<?>[] services = {XperiaZ01WallpaperServices.class, XperiaZ02WallpaperServices.class, XperiaZ03WallpaperServices.class};
        String[] tags = {"5", "2", "3"};
        for (int i = 0; i < 3; i++) {
            @SuppressWarnings("unchecked")
            AndroidLiveWallpaperService s = Robolectric.buildService((Class<AndroidLiveWallpaperService>) services[i]).create().get();
            Object[] got = captureInitialize(s);
            WallpaperRenderer r = (WallpaperRenderer) got[0];
            assertEquals(tags[i], r.settings.tag);
            assertEquals(i == 0 ? "/sdcard/bg1.png" : "", r.settings.backgroundPath);
            assertFalse(((AndroidApplicationConfiguration) got[1]).useAccelerometer);
        }
    }

    @Test
    public void waveRendererMovesWavesAndRecyclesParticles() {
        WallpaperRenderer r = new WallpaperRenderer(app(), new DownloadCallback("", "3"));
        assertArrayEquals(WallpaperRenderer.tintFor("3"), r.tint, 0f);
        assertNotEquals(WallpaperRenderer.tintFor("2")[0], WallpaperRenderer.tintFor("5")[0], 0f);
        float before = WallpaperRenderer.waveY(0, 0.25f, 0f);
        r.py[0] = 0.999f;
        r.speed[0] = 0.5f;
        r.update(0.5f);
        assertTrue(r.py[0] < 0.5f);
        assertNotEquals(before, WallpaperRenderer.waveY(0, 0.25f, r.time), 1e-4f);
        for (float x = 0; x <= 1; x += 0.1f) assertTrue(WallpaperRenderer.waveY(2, x, r.time) < 0.6f);
    }

    @Test
    public void rippleServiceRegistersReloadReceiverAndStartsEngine() throws Exception {
        ServiceController<WaveLiveWallpaperService> c =
                Robolectric.buildService(WaveLiveWallpaperService.class).create();
        WaveLiveWallpaperService s = c.get();
        assertEquals(app().getResources().getDisplayMetrics().widthPixels > 1080 ? 2 : 1, s.engine.quality);
        assertTrue(shadowOf(app()).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == s.engine.receiver));
        s.engine.reload = false;
        Analytics.setRippleBackground(app(), "ripple/bg.png", "ripple/mask.png");
        idle();
        assertTrue(s.engine.reload);
        assertTrue(s.engine.readPaths()[0].endsWith("/ripple/bg.png"));
        assertTrue(s.engine.readPaths()[1].startsWith("/"));
        Object[] got = captureInitialize(s);
        assertSame(s.engine, got[0]);
        assertNotNull(got[1]);
        c.destroy();
        assertFalse(shadowOf(app()).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == s.engine.receiver));
    }

    @Test
    public void rippleFieldSpreadsFromTouchAndDies() {
        LiveWallpaperEngine e = new LiveWallpaperEngine(app(), 1);
        e.touch(0.5f, 0.5f);
        int x = Math.round(0.5f * (e.cols - 1)), y = Math.round(0.5f * (e.rows - 1));
        e.step();
        assertTrue(e.current[y * e.cols + x + 1] > 0f);
        assertTrue(e.slopeX(x + 2, y) != 0f);
        for (int i = 0; i < 2000; i++) e.step();
        assertEquals(0f, e.current[y * e.cols + x], 1e-3f);
        assertTrue(new LiveWallpaperEngine(app(), 2).cols > e.cols);
    }

    // ---- rounded preview (sidebar-32) ----

    static Bitmap draw(RoundRectImageView v) {
        v.measure(100, 100);
        v.layout(0, 0, 100, 100);
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundPreviewClipsCornersOnlyWhenEnabled() {
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        RoundRectImageView v = new RoundRectImageView(app(), null);
        assertEquals(14, v.cornerRadius);
        v.setScaleType(ImageView.ScaleType.FIT_XY);
        v.setImageBitmap(red);
        DisplayUtils.roundEnabled = true;
        Bitmap b = draw(v);
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));
        assertEquals(0, Color.alpha(b.getPixel(99, 99)));
        assertEquals(Color.RED, b.getPixel(50, 50));
        v.setImageDrawable(new ShapeDrawable());
        assertEquals(0, Color.alpha(draw(v).getPixel(50, 50)));
        DisplayUtils.roundEnabled = false;
        v.setImageBitmap(red);
        assertEquals(Color.RED, draw(v).getPixel(0, 0));
    }

    static <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    // ---- eye protection (sidebar-11, 13) ----

    @Test
    public void dismissingOverlayDialogTurnsProtectionOff() {
        EyeProtectionActivity a = start(EyeProtectionActivity.class);
        a.protectionSwitch.setChecked(true);
        assertTrue(a.scheduleSwitch.isEnabled());
        assertNotNull(a.screenFilter.view);
        Dialog d = ShadowDialog.getLatestDialog();
        d.dismiss();
        idle();
        assertFalse(a.protectionSwitch.isChecked());
        assertFalse(a.protectionEnabled);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("pref_eye_protection", true));
        assertFalse(a.scheduleSwitch.isEnabled() || a.startTimeItem.isEnabled() || a.colorItem.isEnabled());
        assertNull(a.screenFilter.view);
    }

    @Test
    public void endTimePickedIsStoredAndStartsProtectionInSchedule() {
        EyeProtectionActivity a = start(EyeProtectionActivity.class);
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        DecimalFormat f = new DecimalFormat("00");
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString(EyeProtectionActivity.START, f.format((now + 23) % 24) + ":00").commit();
        a.protectionSwitch.setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        a.scheduleSwitch.setChecked(true);
        a.protectionSwitch.setChecked(false);
        a.endTimeItem.performClick();
        idle();
        MaterialTimePicker p = (MaterialTimePicker) a.getSupportFragmentManager().findFragmentByTag("end_time");
        p.setHour((now + 1) % 24);
        p.setMinute(5);
        p.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        idle();
        String end = f.format((now + 1) % 24) + ":05";
        assertEquals(end, PreferenceManager.getDefaultSharedPreferences(a).getString(EyeProtectionActivity.END, null));
        assertEquals(end, a.endTimeText.getText().toString());
        assertTrue(a.isInSchedule());
        assertTrue(a.protectionSwitch.isChecked());
    }

    @Test
    public void scheduleWrapsPastMidnight() {
        EyeProtectionActivity a = start(EyeProtectionActivity.class);
        int now = EyeProtectionActivity.now();
        a.startMinutes = (now + 1380) % 1440;
        a.endMinutes = (now + 60) % 1440;
        assertTrue(a.isInSchedule());
        a.startMinutes = (now + 60) % 1440;
        a.endMinutes = (now + 1380) % 1440;
        assertFalse(a.isInSchedule());
        a.endMinutes = a.startMinutes;
        assertFalse(a.isInSchedule());
    }

    // ---- calendar card and search tiles (sidebar-14, 15) ----

    @Test
    public void calendarTapAsksPermissionThenOpensCalendar() {
        Activity a = start(AppCompatActivity.class);
        OSCalendarView card = new OSCalendarView(a, null);
        card.performClick();
        assertEquals("android.permission.READ_CALENDAR", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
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
        RecyclerView list = a.findViewById(R.id.search_websites);
        list.getChildAt(1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://www.wikipedia.org", i.getDataString());
    }

    // ---- auto-wallpaper screens (sidebar-23..31) ----

    @Test
    public void addGalleryFolderOpensTreePickerOrFallsBack() {
        GallerySettingsActivity a = start(GallerySettingsActivity.class);
        ((ViewGroup) a.rootView).getChildAt(1).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", r.intent.getAction());
        assertEquals(2, r.requestCode);
        assertEquals(a.getString(R.string.gallery_internal_storage_message), ShadowToast.getTextOfLatestToast());
        shadowOf(app()).checkActivities(true);
        a.emptyView.setVisibility(View.GONE);
        a.emptyView.performClick();
        idle();
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        shadowOf(app()).checkActivities(false);
    }

    @Test
    public void aboutLinkOpensCustomTab() {
        AboutActivity a = start(AboutActivity.class);
        a.findViewById(R.id.about_link).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("https://www.androidexperiments.com/experiment/muzei", i.getDataString());
        assertTrue(i.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void clockWidgetTapPicksPhotoInLauncherOnly() {
        Launcher l = start(Launcher.class);
        ComposeClockWeatherWidgetView v = new ComposeClockWeatherWidgetView(l, null);
        v.performClick();
        assertSame(v, l.customClockWeatherWidgetView);
        assertEquals("android.provider.action.PICK_IMAGES", shadowOf(l).getNextStartedActivityForResult().intent.getAction());
        new ComposeClockWeatherWidgetView(app(), null).performClick();
        assertSame(v, l.customClockWeatherWidgetView);
    }

    @Test
    public void clockTapOpensAlarms() {
        LiuDigtalClock c = new LiuDigtalClock(app(), null);
        c.layout(0, 0, 100, 100);
        c.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, next().getAction());
    }

    @Test
    public void feedbackFaqButtonOpensFaq() {
        MainActivity a = start(MainActivity.class);
        a.faqButton.performClick();
        assertEquals(FeedbackFAQActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpaperGuideTapShowsQuickSetHint() {
        FragmentActivity a = start(FragmentActivity.class);
        WallpaperSelectFragment f = new WallpaperSelectFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.listView.performClick();
        assertEquals(a.getString(R.string.quick_set_wallpaper_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setDefaultButtonOpensHomeSettingsAndCloses() {
        SetDefaultLauncherDialog d = new SetDefaultLauncherDialog(start(AppCompatActivity.class));
        d.show();
        d.setDefaultButton.performClick();
        idle();
        assertEquals(Settings.ACTION_HOME_SETTINGS, next().getAction());
        assertFalse(d.isShowing());
    }

    @Test
    public void sourceSettingsIconOpensSourceSettings() {
        ComponentName svc = new ComponentName(app(), "x.ArtSource");
        ServiceInfo si = shadowOf(app().getPackageManager()).addServiceIfNotPresent(svc);
        si.metaData = new Bundle();
        si.metaData.putString("settingsActivity", "x.SourceSettings");
        shadowOf(app().getPackageManager()).addIntentFilterForService(svc, new IntentFilter(ChooseSourceFragment.ACTION_SOURCE));
        FragmentActivity a = start(FragmentActivity.class);
        ChooseSourceFragment f = new ChooseSourceFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ViewGroup row = (ViewGroup) ((ViewGroup) f.getView()).getChildAt(0);
        row.getChildAt(1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName(app(), "x.SourceSettings"), i.getComponent());
        assertTrue(i.getBooleanExtra("com.welrovan.auto.wallpaper.api.extra.FROM_MUZEI_SETTINGS", false));
    }

    @Test
    public void clockStyleChoiceIsStoredAppliedAndClosesSheet() {
        FragmentActivity a = start(AppCompatActivity.class);
        ComposeClockWeatherBottomDialogFragment f = new ComposeClockWeatherBottomDialogFragment();
        f.composeWidgetView = new ComposeClockWeatherWidgetView(a, null);
        f.composeWidgetView.widgetId = 7;
        f.show(a.getSupportFragmentManager(), "style");
        idle();
        ((ViewGroup) f.getView()).getChildAt(1).performClick();
        idle();
        assertEquals("classic", a.getSharedPreferences("compose_widget_config", 0).getString("widget_type_7", null));
        assertEquals("classic", f.composeWidgetView.type);
        assertFalse(f.isAdded());
    }
}
