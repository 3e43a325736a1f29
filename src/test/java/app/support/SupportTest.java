/*
 * Robolectric tests that drive the launcher's support helpers, compatibility wrappers, scroll and
 * scrubber classes, download dispatch and inset handling, then check the intents, preferences,
 * messages, registrations and pixels they produce. A few static helpers give every test the shared
 * application, its default preferences, a fake installed package and a way to run a call on a
 * worker thread. Some tests change static state such as the parallax flag, the cached installer
 * text and the listener registries, and reset it in finally blocks so later tests in the same
 * process start from defaults.
 */
package app.support;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.*;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.*;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import app.compat.AndroidCompat;
import app.image.codec.ResourceHolder;
import app.scroll.EaseOutQuintInterpolator;
import app.scroll.FlingScroller;
import app.scroll.LabelState;
import app.scroll.LetterEntry;
import app.scroll.ReversibleList;
import app.scroll.ScrubberSeekListener;

import com.android.billingclient.api.l0_2;
import com.android.billingclient.api.n0_2;
import com.lib.request.Request;
import com.p.launcher.Launcher;
import com.p.launcher.Utilities;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.BaseRecyclerViewScrubber;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import prefs.PrefsHelper;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * Intent action for the advertising-id service bind. Tests use it both to make binding fail
     * and to route a bind to a fake binder.
     */
    static final String AD_ACTION = "com.google.android.gms.ads.identifier.service.START";

    static Application app() {
        // Every helper and test uses this one application, so preferences, receivers and installed
        // packages written through it last for the rest of the test method.
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Default preference file. Some LauncherHelper keys live here, while the folder colour
        // lives in the file named by PrefsHelper.getPrefsName, so tests must write each key to the
        // file the helper actually reads.
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static void install(String pkg) {
        // Only the package name is set, which is enough for package-manager lookups of pkg to
        // succeed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Runs off the main thread; returns the result or the Throwable. */
    static Object offMain(Callable<?> c) throws Exception {
        // Holds either the call's result or what it threw, so the caller tells them apart with
        // instanceof.
        AtomicReference<Object> r = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                r.set(c.call());
            } catch (Throwable e) {
                // Catching Throwable rather than Exception means errors are also handed back
                // instead of ending the thread unseen.
                r.set(e);
            }
        });
        t.start();
        // Waits at most five seconds. If the call has not finished, get returns null, so a hung
        // call shows up as a null result rather than blocking the test.
        t.join(5000);
        return r.get();
    }

    @Test
    public void appDetailsButtonSavesChoiceOpensSettingsAndDismisses() {
        // setup takes the activity through create, start and resume, so the dialog below can be
        // shown and its isShowing state checked.
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String key = "miui_dynamic_wallpaper_notice_tips";
        // The saved choice is expected in the PrefsHelper file, not in the default preferences.
        SharedPreferences p = a.getSharedPreferences(PrefsHelper.getPrefsName(a), 0);
        AlertDialog d = new AlertDialog.Builder(a).create();
        d.show();
        CheckBox box = new CheckBox(a);
        box.setChecked(true);
        // With a checked box, one click must start the app-details settings screen for this
        // package, store true under key and dismiss the dialog; a null view is passed because the
        // listener is expected to ignore it.
        new AppDetailsClickListener(box, a, d).onClick(null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
        // The exact flag value is asserted, so adding or dropping any launch flag fails this line.
        assertEquals(0x10800000, i.getFlags());
        assertTrue(p.getBoolean(key, false));
        assertFalse(d.isShowing());
        // Clearing the file lets the second run prove that no key is written at all.
        p.edit().clear().commit();
        AlertDialog d2 = new AlertDialog.Builder(a).create();
        d2.show();
        // A null CheckBox is allowed: settings still open and the dialog still closes, but nothing
        // is stored.
        new AppDetailsClickListener(null, a, d2).onClick(null);
        assertNotNull(shadowOf(a).getNextStartedActivity());
        assertFalse(p.contains(key));
        assertFalse(d2.isShowing());
    }

    @Test
    public void backgroundTaskFetchesBodyOrGivesNull() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        Bundle params = new Bundle();
        // The Bundle entries become query parameters, which is why the recorded path is "/x?q=1".
        params.putString("q", "1");
        AtomicReference<String> got = new AtomicReference<>("unset");
        // run is called directly, so the fetch and the callback both happen on the test thread and
        // got is set before the next line.
        new BackgroundTask(server.url("/x").toString(), params, got::set).run();
        assertEquals("ok", got.get());
        assertEquals("/x?q=1", server.takeRequest().getPath());
        server.shutdown();
        // After shutdown the request fails, and null params are accepted too. got still holds "ok"
        // from the first run, so the null assertion proves the callback was called with null
        // instead of an exception being thrown.
        new BackgroundTask(server.url("/x").toString(), null, got::set).run();
        assertNull(got.get());
    }

    @Test
    public void broadcastMonitorFollowsConnectivityBroadcasts() {
        Application a = app();
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        BroadcastConnectionMonitor m = new BroadcastConnectionMonitor();
        int[] calls = {0};
        // The null entry checks that dispatch skips null listeners; otherwise the first broadcast
        // would throw.
        m.items.add((ChangeListener) () -> calls[0]++);
        m.items.add(null);
        // Before start, the monitor already reports active.
        assertTrue(m.isActive());
        m.start(a);
        // The receiver is expected to be registered with the flag value 2.
        assertEquals(2, shadowOf(a).getRegisteredReceivers().get(0).flags);
        // A null active network makes the next broadcast mark the monitor inactive.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so it must be idled before state is read.
        ShadowLooper.idleMainLooper();
        assertFalse(m.isActive());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(m.isActive());
        // Each of the two broadcasts flipped the state, and the real listener saw one call per
        // broadcast, giving 2.
        assertEquals(2, calls[0]);
        m.stop(a);
        assertTrue(shadowOf(a).getRegisteredReceivers().isEmpty());
        // Calling stop on a monitor that is already stopped must not throw.
        m.stop(a);
    }

    @Test
    public void networkCallbackMonitorTracksAvailableNetworks() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkCallbackMonitor m = new NetworkCallbackMonitor();
        int[] calls = {0};
        m.items.add((ChangeListener) () -> calls[0]++);
        m.start(app());
        // start registers one callback, which the test calls directly instead of waiting for the
        // shadow to fire it.
        ConnectivityManager.NetworkCallback cb = shadowOf(cm).getNetworkCallbacks().iterator().next();
        Network n = ShadowNetwork.newInstance(7);
        shadowOf(cm).addNetwork(n, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Wifi transport in the capabilities is what makes the monitor store "wifi" for this
        // network, keyed by Network.toString().
        shadowOf(cm).setNetworkCapabilities(n, caps);
        cb.onAvailable(n);
        assertTrue(m.isActive());
        assertEquals("wifi", m.networkTypes.get(n.toString()));
        assertEquals(1, calls[0]);
        // Losing the only network empties networkTypes, which turns isActive false and fires the
        // listener a second time.
        cb.onLost(n);
        assertFalse(m.isActive());
        assertTrue(m.networkTypes.isEmpty());
        assertEquals(2, calls[0]);
        m.stop(app());
        // stop must unregister the callback it added in start.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void workerPoolRunsTasksOnNamedThreads() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<String> name = new AtomicReference<>();
        TaskExecutor.execute(() -> { name.set(Thread.currentThread().getName()); latch.countDown(); });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // Pool threads are named "L-Pools-" followed by a number.
        assertTrue(name.get(), name.get().matches("L-Pools-\\d+"));
        assertEquals(5, TaskExecutor.executor.getCorePoolSize());
        assertEquals(50, TaskExecutor.executor.getMaximumPoolSize());
        // Queue capacity is found as free space plus queued tasks, because the queue may still
        // hold work from other tests: 300 in total.
        assertEquals(300, TaskExecutor.executor.getQueue().remainingCapacity() + TaskExecutor.executor.getQueue().size());
        assertTrue(TaskExecutor.executor.getRejectedExecutionHandler() instanceof OldestDiscardPolicy);
    }

    @Test
    public void executeAsyncRunsTaskThenCallsBackWithEmptyString() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<String> order = new AtomicReference<>("");
        // The callback appends its argument and thread name after the task's "ran".
        // "ran::L-Pools-N" therefore proves the task ran first, the argument is an empty string
        // and the callback runs on a pool thread.
        LauncherHelper.executeAsync(() -> order.set("ran"), s -> { order.set(order.get() + ":" + s + ":" + Thread.currentThread().getName()); latch.countDown(); });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(order.get(), order.get().matches("ran::L-Pools-\\d+"));
    }

    @Test
    public void launcherPreferenceReadsUseDefaultsThenStoredValues() {
        Context c = app();
        assertEquals(c.getResources().getBoolean(R.bool.show_app_name), LauncherHelper.getShowDockAppLabel(c));
        // The default folder colour is read from the resources with getInteger, not getColor.
        assertEquals(c.getResources().getInteger(R.color.folder_background_color_default), LauncherHelper.getPrefFolderBackgroundColor(c, 5));
        assertTrue(LauncherHelper.getIsFirstRunWelcome(c));
        assertEquals("", LauncherHelper.getHideAppsPkg(c));
        assertEquals("Dark", LauncherHelper.getDrawerBgColorStyle(c));
        // With nothing stored, the gesture lookup gives null rather than an empty string.
        assertNull(LauncherHelper.getGestureAppsPkg(c, "pref_gesture_swipe_up_string"));
        // The default home shortcut is the URI form of an intent aimed at Launcher.
        assertEquals(new Intent(c, Launcher.class).toUri(0), LauncherHelper.getShortcutIntent(c, "home"));
        prefs().edit().putBoolean("pref_dock_show_label", false).putBoolean("pref_first_run_welcome", false)
                .putString("pref_hide_apps", "a;b").putString("pref_gesture_swipe_up_string", "pkg")
                .putString("other", "x").putString("home_shortcut_intent", "intent:x").commit();
        // The folder colour key is the prefix plus the folder index, so index 5 reads
        // "pref_folder_background_color_5" from the PrefsHelper file.
        c.getSharedPreferences(PrefsHelper.getPrefsName(c), 0).edit().putInt("pref_folder_background_color_5", 7).commit();
        assertFalse(LauncherHelper.getShowDockAppLabel(c));
        assertEquals(7, LauncherHelper.getPrefFolderBackgroundColor(c, 5));
        assertFalse(LauncherHelper.getIsFirstRunWelcome(c));
        assertEquals("a;b", LauncherHelper.getHideAppsPkg(c));
        assertEquals("pkg", LauncherHelper.getGestureAppsPkg(c, "pref_gesture_swipe_up_string"));
        // "other" holds "x" yet gives null, so the lookup does not simply read whatever key it is
        // given.
        assertNull(LauncherHelper.getGestureAppsPkg(c, "other"));
        // For "home", the stored key is "home_shortcut_intent", and the stored value replaces the
        // default.
        assertEquals("intent:x", LauncherHelper.getShortcutIntent(c, "home"));
    }

    @Test
    public void firstRunGuideHiddenOnParallaxBuildWhenOldOrUsageAccessOrUnreadable() {
        Context c = app();
        // On a non-parallax build with empty preferences, the guide is shown.
        assertTrue(LauncherHelper.getIsFirstRunGuide(c));
        // Static flag shared by the whole process; the finally block puts it back to false.
        Utilities.IS_PARALLAX_LAUNCHER = true;
        try {
            // On a parallax build with no stored install time, the guide is hidden.
            assertFalse(LauncherHelper.getIsFirstRunGuide(c));
            prefs().edit().putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
            AppOpsManager ops = c.getSystemService(AppOpsManager.class);
            // With a fresh install time and usage access denied, the guide is shown.
            shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), c.getPackageName(), AppOpsManager.MODE_IGNORED);
            assertTrue(LauncherHelper.getIsFirstRunGuide(c));
            // Granting usage access hides the guide again.
            shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), c.getPackageName(), AppOpsManager.MODE_ALLOWED);
            assertFalse(LauncherHelper.getIsFirstRunGuide(c));
            // A String under a key the helper reads as a long makes the value unreadable. The
            // helper then answers false and also stores pref_first_run_guide as false.
            prefs().edit().putString("key_current_version_install_time", "x").commit();
            assertFalse(LauncherHelper.getIsFirstRunGuide(c));
            assertFalse(prefs().getBoolean("pref_first_run_guide", true));
        } finally {
            Utilities.IS_PARALLAX_LAUNCHER = false;
        }
    }

    @Test
    public void drawerBackgroundColourFollowsStyle() {
        Context c = app();
        // With no style saved, the default "Dark" style gives 0x60000000.
        assertEquals(0x60000000, LauncherHelper.getDrawerBgColor(c));
        LauncherHelper.setDrawerBgColorStyle(c, "Light");
        assertEquals(0xFFF2F2F2, LauncherHelper.getDrawerBgColor(c));
        // Choosing "Light" also writes an opaque black label colour as a side effect.
        assertEquals(0xFF000000, prefs().getInt("pref_drawer_icon_label_color", 0));
        LauncherHelper.setDrawerBgColorStyle(c, "Transparent");
        assertEquals(0, LauncherHelper.getDrawerBgColor(c));
        // "Transparent" resets the label colour to -1, that is 0xFFFFFFFF.
        assertEquals(-1, prefs().getInt("pref_drawer_icon_label_color", 0));
        LauncherHelper.setDrawerBgColorStyle(c, "Blur wallpaper");
        assertEquals(0xFF000000, LauncherHelper.getDrawerBgColor(c));
        LauncherHelper.setDrawerBgColorStyle(c, "Custom");
        // Under "Custom", the background comes from pref_drawer_bg_color, read at call time, so
        // writing it after setting the style still takes effect.
        prefs().edit().putInt("pref_drawer_bg_color", 0x11223344).commit();
        assertEquals(0x11223344, LauncherHelper.getDrawerBgColor(c));
        assertEquals(-1, prefs().getInt("pref_drawer_icon_label_color", 0));
        assertEquals("Custom", LauncherHelper.getDrawerBgColorStyle(c));
        // With the night qualifier, the same "Dark" style now yields 0 instead of 0x60000000.
        RuntimeEnvironment.setQualifiers("+night");
        LauncherHelper.setDrawerBgColorStyle(c, "Dark");
        assertEquals(0, LauncherHelper.getDrawerBgColor(c));
    }

    @Test
    public void vendingInfoNeedsStorePackageAndLoadsInBackground() {
        Context c = app();
        // Without the store package, the result is an empty string.
        assertEquals("", LauncherHelper.getVendingInfo(c));
        install("com.android.vending");
        // Making the advertising bind fail keeps the load from waiting on a service. With the
        // package present, the result is then the text "null".
        shadowOf(app()).declareActionUnbindable(AD_ACTION);
        assertEquals("null", LauncherHelper.getVendingInfo(c));
        // A non-empty cached value is returned as is; the finally block restores the empty
        // default.
        LauncherHelper.cachedInstallerInfo = "cached";
        try {
            assertEquals("cached", LauncherHelper.getVendingInfo(c));
        } finally {
            LauncherHelper.cachedInstallerInfo = "";
        }
    }

    @Test
    public void advertisingIdIsReadFromBoundServiceOffMainThread() throws Exception {
        Application a = app();
        // On the main thread, the call throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> LauncherHelper.getAdvertisingInfo(a));
        // Off the main thread without the store package, the call throws NameNotFoundException,
        // which offMain hands back.
        assertTrue(offMain(() -> LauncherHelper.getAdvertisingInfo(a)) instanceof PackageManager.NameNotFoundException);
        install("com.android.vending");
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Parcel replies start with an exception header, which the reader checks before
                // the payload. Code 1 then gets the string "abc", and any other code gets the int
                // 1.
                reply.writeNoException();
                if (code == 1) reply.writeString("abc"); else reply.writeInt(1);
                return true;
            }
        };
        ShadowApplication sa = shadowOf(a);
        sa.setComponentNameAndServiceForBindServiceForIntent(new Intent(AD_ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdIdService"), binder);
        // With this set, onServiceConnected runs inside bindService, so the worker thread gets its
        // binder without a looper turn.
        sa.setBindServiceCallsOnServiceConnectedDirectly(true);
        Object info = offMain(() -> LauncherHelper.getAdvertisingInfo(a));
        // The string written for code 1 comes back in field a of the returned object.
        assertEquals("abc", ((l0_2) info).a);
        // The helper unbinds once after reading.
        assertEquals(1, sa.getUnboundServiceConnections().size());
        sa.declareActionUnbindable(AD_ACTION);
        // When the bind fails, the helper throws an exception with this message rather than
        // waiting.
        assertEquals("Google Play connection failed", ((Exception) offMain(() -> LauncherHelper.getAdvertisingInfo(a))).getMessage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void arcBecomesCubicsReachingTheEndPoint() {
        RectF r = new RectF();
        Path half = new Path();
        half.moveTo(0, 0);
        // The chord from (0,0) to (10,0) is 10 long but the radii are 1, so they are scaled up to
        // 5. The result is a half circle whose bounds reach x 10 and are 5 tall.
        PathSegment.addArc(half, 0, 0, 10, 0, 1, 1, 0, false, true);
        half.computeBounds(r, true);
        assertEquals(10, r.right, 0.01);
        assertEquals(5, r.height(), 0.05);
        Path small = new Path();
        small.moveTo(0, 0);
        // Radii of 10 are large enough for a chord of 1, so no scaling happens and the curve still
        // ends exactly at x 1.
        PathSegment.addArc(small, 0, 0, 1, 0, 10, 10, 0, false, false);
        small.computeBounds(r, true);
        assertEquals(1, r.right, 0.001);
        Path none = new Path();
        // When the start equals the end, nothing is added, not even a move, so the path stays
        // empty.
        PathSegment.addArc(none, 3, 3, 3, 3, 5, 5, 0, false, true);
        assertTrue(none.isEmpty());
    }

    /**
     * Implements both listener types and appends each callback's name to log, so tests can check
     * which callbacks ran and in what order; removeSecondUpdate records nothing.
     */
    static class Recorder implements TimeChangeListener, SecondTickListener {
        String log = "";
        public void onDateChange() { log += "date "; }
        public void onTimeTick() { log += "tick "; }
        public void onTimeChange() { log += "time "; }
        public void removeSecondUpdate() { }
        public void onWallpaperChange() { log += "wallpaper "; }
    }

    @Test
    public void timeAndDateBroadcastsReachLiveListeners() {
        Recorder r = new Recorder();
        // Takes a real clock view from a launcher built by the sidebar test helper, so
        // invalidation after the broadcasts can be observed.
        View clock = com.welrovan.sidebar.SidebarTest.launcher().findViewById(R.id.digital_clock);
        ReceiverRegistry.listeners.add(new WeakReference<>(r));
        // A cleared reference checks that dispatch skips listeners that have been collected.
        ReceiverRegistry.listeners.add(new WeakReference<>(null));
        try {
            shadowOf(clock).clearWasInvalidated();
            app().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
            app().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            ShadowLooper.idleMainLooper();
            // Date and time callbacks arrive in broadcast order, and no tick is recorded.
            assertEquals("date time ", r.log);
            assertTrue(shadowOf(clock).wasInvalidated());
        } finally {
            ReceiverRegistry.listeners.clear();
        }
    }

    @Test
    public void tickBroadcastInitialisesFlagsAndReachesTickListeners() throws Exception {
        Recorder r = new Recorder();
        SecondTickRegistry.listeners.add(new WeakReference<>(r));
        // Clearing the flag makes the receiver's tick path run the initialisation again.
        ConfigFlags.initialized = false;
        try {
            new SystemEventReceiver(1).onReceive(app(), new Intent(Intent.ACTION_TIME_TICK));
            ShadowLooper.idleMainLooper();
            // A TIME_TICK sent to this receiver reaches the tick listeners as onWallpaperChange.
            assertEquals("wallpaper ", r.log);
            // Initialisation finishes on another thread, so the test polls for at most 250 × 20
            // ms, which is 5 s.
            for (int i = 0; i < 250 && !ConfigFlags.initialized; i++) Thread.sleep(20);
            assertTrue(ConfigFlags.initialized);
            assertTrue(ConfigFlags.supportsRealMetrics);
        } finally {
            SecondTickRegistry.listeners.clear();
        }
    }

    @Test
    public void receiverAndChannelWrappers() {
        Application a = app();
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        // The lookup gives null until a channel with the id "offline_notification_channel" exists.
        assertNull(AndroidCompat.getOfflineChannel(nm));
        nm.createNotificationChannel(new NotificationChannel("offline_notification_channel", "Offline", NotificationManager.IMPORTANCE_LOW));
        assertEquals("Offline", AndroidCompat.getOfflineChannel(nm).getName().toString());
        IntentFilter sticky = new IntentFilter("t.STICKY");
        // Before any sticky broadcast, registering returns null; afterwards it returns the last
        // sticky intent with its extras.
        assertNull(AndroidCompat.registerStickyReceiver(a, sticky));
        a.sendStickyBroadcast(new Intent("t.STICKY").putExtra("v", 3));
        assertEquals(3, AndroidCompat.registerStickyReceiver(a, sticky).getIntExtra("v", 0));
        AndroidCompat.registerPermissionReceiver(a, new n0_2(), new IntentFilter("t.P"), 2);
        AndroidCompat.registerNotExportedReceiver(a, new n0_2(), new IntentFilter("t.N"));
        AndroidCompat.registerReceiverWithFlags(a, new n0_2(), new IntentFilter("t.F"), 2);
        HashMap<String, ShadowApplication.Wrapper> byAction = new HashMap<>();
        for (ShadowApplication.Wrapper w : shadowOf(a).getRegisteredReceivers()) byAction.put(w.intentFilter.getAction(0), w);
        // The permission variant adds the billing broadcast permission, no scheduler, and the
        // flags it was given.
        assertEquals("com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", byAction.get("t.P").broadcastPermission);
        assertNull(byAction.get("t.P").scheduler);
        assertEquals(2, byAction.get("t.P").flags);
        // The not-exported helper always registers with flag 4, while the flag-taking helpers pass
        // 2 through unchanged.
        assertEquals(4, byAction.get("t.N").flags);
        assertEquals(2, byAction.get("t.F").flags);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graphicsAndWebViewWrappers() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        ColorSpace cs = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        AndroidCompat.setPreferredColorSpace(opts, cs);
        assertSame(cs, opts.inPreferredColorSpace);
        Bitmap bm = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        // The clip excludes the square from 0 to 5, so the red fill leaves (2,2) transparent and
        // colours (7,7).
        AndroidCompat.clipOutRect(canvas, new RectF(0, 0, 5, 5));
        canvas.drawColor(Color.RED);
        assertEquals(0, bm.getPixel(2, 2));
        assertEquals(Color.RED, bm.getPixel(7, 7));
        boolean[] gone = {false};
        WebViewClient client = new WebViewClient() {
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) { return gone[0] = detail.didCrash(); }
        };
        // The wrapper forwards to the client's onRenderProcessGone, even with a null view, and the
        // detail reaches the override.
        AndroidCompat.dispatchRenderProcessGone(client, null, new RenderProcessGoneDetail() {
            public boolean didCrash() { return true; }
            public int rendererPriorityAtExit() { return 0; }
        });
        assertTrue(gone[0]);
    }

    @Test
    public void easeOutQuintAndFlingSplineTables() {
        EaseOutQuintInterpolator ease = new EaseOutQuintInterpolator();
        assertEquals(0f, ease.getInterpolation(0f), 1e-6);
        // Quintic ease-out gives 1 − (1 − 0.5)^5 = 1 − 0.03125 = 0.96875.
        assertEquals(0.96875f, ease.getInterpolation(0.5f), 1e-6);
        assertEquals(1f, ease.getInterpolation(1f), 1e-6);
        FlingScroller s = new FlingScroller(app());
        // A new scroller starts finished and has no interpolator.
        assertTrue(s.finished);
        assertNull(s.interpolator);
        // Both 101-entry spline tables must never decrease and must end at exactly 1.
        for (int i = 1; i <= 100; i++) {
            assertTrue(FlingScroller.SPLINE_POSITIONS[i] >= FlingScroller.SPLINE_POSITIONS[i - 1]);
            assertTrue(FlingScroller.SPLINE_TIMES[i] >= FlingScroller.SPLINE_TIMES[i - 1]);
        }
        assertEquals(1f, FlingScroller.SPLINE_POSITIONS[100], 0f);
        assertEquals(1f, FlingScroller.SPLINE_TIMES[100], 0f);
        assertEquals(1.000576f, FlingScroller.DECELERATION_SCALE, 1e-5);
        assertEquals(1f, BundleUtils.evaluateCurve(1f), 1e-6);
    }

    @Test
    public void letterEntriesKeepAlphabeticalOrderOfPresentKeys() {
        ReversibleList<LetterEntry> list = new ReversibleList<>(4);
        HashMap<Integer, Integer> sums = new HashMap<>();
        // Keys 0 and 25 map to "A" and "Z". Key 30 lies outside the alphabet and is dropped, which
        // leaves 2 entries.
        sums.put(25, 7);
        sums.put(0, 2);
        sums.put(30, 9);
        LetterEntry.buildEntries(list, sums);
        assertEquals(2, list.size());
        assertEquals("A", list.get(0).label.text);
        assertEquals(7, list.get(1).index);
        // Read from the reversed end, index 0 is the last entry, "Z".
        assertEquals("Z", list.getItemDirectional(0, true).label.text);
        ArrayList labels = LetterEntry.extractLabels(list);
        ((LabelState) labels.get(0)).checked = true;
        assertTrue(list.get(0).label.checked);
        assertNull(LetterEntry.extractLabels(null));
    }

    static BaseRecyclerViewScrubber scrubber() {
        BaseRecyclerViewScrubber s = new BaseRecyclerViewScrubber(app());
        s.alphabetTitles = new String[] {"A", "B"};
        s.alphabetIndices = new HashMap<>();
        s.alphabetIndices.put("A", 0);
        s.alphabetIndices.put("B", 5);
        // refresh is called after the titles and indices are set, so the scrubber builds its
        // sections from them: "A" at 0 and "B" at 5.
        s.refresh();
        return s;
    }

    @Test
    public void scrubberDragSendsBubbleAndScrollMessages() {
        BaseRecyclerViewScrubber s = scrubber();
        List<Message> got = new ArrayList<>();
        // Each message is copied, because the looper recycles the original after it is dispatched.
        s.mHandler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
        ScrubberSeekListener l = new ScrubberSeekListener(s);
        // A width of 200 is what arrives later as arg2 in the drag message.
        s.seekBar.layout(0, 0, 200, 20);
        l.onProgressChanged(s.seekBar, 1, true);
        ShadowLooper.idleMainLooper();
        // Without mCellHeightProvider, user drags send nothing.
        assertTrue(got.isEmpty());
        s.mCellHeightProvider = new Object();
        l.onProgressChanged(s.seekBar, 1, false);
        l.onProgressChanged(s.seekBar, 1, true);
        ShadowLooper.idleMainLooper();
        // Between them, the non-user call and the user call yield exactly two messages.
        assertEquals(2, got.size());
        Message drag = got.get(0), scroll = got.get(1);
        assertEquals(1001, drag.what);
        assertEquals(1, drag.arg1);
        assertEquals(200, drag.arg2);
        // The drag message carries the progress in arg1, the bar width in arg2 and -1 as obj.
        assertEquals(-1, drag.obj);
        assertEquals(1000, scroll.what);
        // Progress 1 selects section "B", so the scroll message carries its index, 5.
        assertEquals(5, scroll.arg1);
        assertEquals(1, l.mLastProgress);
    }

    @Test
    public void scrubberBubbleShowsWhileTrackingThenHides() {
        // One app item gives the activity a list, so the scrubber gets sections.
        s3.AppItem.allItems.add(new s3.AppItem("Ann", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new android.content.ComponentName("p", "p.M")));
        BaseRecyclerViewScrubber s = Robolectric.buildActivity(SelectAppsActivity.class, new Intent(app(), SelectAppsActivity.class).putExtra("extra_title", "T")).setup().get().scrubber;
        View bubble = s.mBubbleView;
        assertEquals(View.INVISIBLE, bubble.getVisibility());
        // The scrubber sits below the bubble's container.
        assertTrue(s.getTop() >= ((View) bubble.getParent()).getBottom());
        s.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Touch down shows the bubble and sets its pivot to its horizontal centre.
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(bubble.getWidth() / 2f, bubble.getPivotX(), 0f);
        // 400 ms lets the fade-in finish; after touch up, the same wait lets the fade-out finish
        // and the bubble turns invisible.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1f, bubble.getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        s.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0f, bubble.getAlpha(), 0.01f);
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }

    @Test
    public void downloadedBodyIsWrittenToCacheFile() throws Exception {
        File f = new File(app().getCacheDir(), "dl/body.txt");
        boolean[] done = {false};
        Request.DownloadCallback cb = new Request.DownloadCallback() {
            public void onProgress(long downloaded, long total) { }
            public void onSuc() { done[0] = true; }
        };
        ArrayList<Request.DownloadCallback> ls = new ArrayList<>();
        ls.add(cb);
        // The test does not create the "dl" directory, yet the body ends up in the file, and the
        // success callback fires.
        new app.download.DispatchRunnable(f, Response.success(ResponseBody.create(MediaType.get("text/plain"), "hi")), ls, cb, 0).run();
        assertEquals("hi", new String(Files.readAllBytes(f.toPath())));
        assertTrue(done[0]);
        done[0] = false;
        // A successful response with a null body writes nothing and does not call onSuc.
        new app.download.DispatchRunnable(f, Response.success(null), ls, cb, 0).run();
        assertFalse(done[0]);
    }

    @Test
    public void toolbarTopMarginFollowsStableInsets() {
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Toolbar t = new Toolbar(a);
        // The FrameLayout parent gives the toolbar MarginLayoutParams for the listener to change.
        new FrameLayout(a).addView(t, new FrameLayout.LayoutParams(-1, -2));
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setStableInsets(Insets.of(0, 48, 0, 0)).build();
        // The listener returns the same insets object it was given and sets the top margin to the
        // stable top inset, 48.
        assertSame(insets, new ResourceHolder(t, 4).onApplyWindowInsets(t, insets));
        assertEquals(48, ((ViewGroup.MarginLayoutParams) t.getLayoutParams()).topMargin);
    }
}
