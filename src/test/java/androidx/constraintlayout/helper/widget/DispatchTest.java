/*
 * Robolectric tests that run deferred tasks and screens of the launcher, wallpaper and theme-store
 * code, then check their visible effects. Most tests wrap a target in a task object chosen by an
 * integer kind (PostedTaskRunnable, ThemeTask) and run it directly on the test thread. They then
 * idle the main looper so that work posted back can finish before the asserts. Static settings
 * that tests overwrite are captured per instance and restored after every test, so one test does
 * not leak into the next. Helpers create a listening wallpaper loader, host fragments and views,
 * and feed the theme list job a JSON config.
 */
package androidx.constraintlayout.helper.widget;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import app.guide.animation.ThemeTask;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.config.ThemeConfigService;
import picker.LoadState;
import themedata.ThemeDataBean;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.support.BundleUtils;
import app.support.TaskExecutor;

import com.p.launcher.BubbleTextView;
import com.p.launcher.Launcher;
import com.p.launcher.allapps.AllAppsContainerView;
import com.p.launcher.graphics.PreviewSurfaceRenderer;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.auto.wallpaper.ArtDetailFragment;
import com.welrovan.auto.wallpaper.ArtActivity;
import com.welrovan.auto.wallpaper.IntroFragment;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService;
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;
import com.welrovan.auto.wallpaper.settings.AboutActivity;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoFragment;
import com.welrovan.plauncher.R;

import favorites.FavoritesDatabase;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import wallpaper.WallpaperLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so these are the values from before that test
     * changed them.
     */
    private final String themeDir = BundleUtils.themeDir, weatherUrl = WidgetWeatherActivity.weatherUrl;

    @After
    public void restoreSettings() {
        BundleUtils.themeDir = themeDir;
        WidgetWeatherActivity.weatherUrl = weatherUrl;
        ThemeConfigService.config = null;
        FeaturedArtSource.sCurrentArtwork = null;
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running anything due by then, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until cond holds (work from other threads posts back to it). */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        // Gives up after at most 250 rounds of 20 ms (about 5 s); the final assert turns a timeout
        // into a test failure.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    private <T extends Fragment> T host(T f) {
        // Builds a throwaway activity through the full lifecycle and commits the fragment at once,
        // so its views exist on return.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    private static void attach(View v) {
        Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(v);
    }

    private WallpaperLoader loader(AtomicInteger notified) {
        WallpaperLoader l = new WallpaperLoader(app);
        // Every loader notification bumps the counter, so tests can assert how many times
        // listeners were told.
        l.listeners.add(x -> notified.incrementAndGet());
        return l;
    }

    // blur, save, two notifications
    @Test
    public void blurWallpaperPublishesScreenSizedBlurAndSavesIt() throws InterruptedException {
        AtomicInteger notified = new AtomicInteger();
        WallpaperLoader l = loader(notified);
        // A solid 20x30 source lets the test check the output size against the screen metrics, not
        // against the source size.
        l.sourceBitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        l.sourceBitmap.eraseColor(0xFF3366CC);
        Thread worker = new Thread(new PostedTaskRunnable(l, 20)); // as reload() runs it: off the main thread, the save is inline
        worker.start();
        worker.join();
        idle(0);
        assertEquals(l.displayMetrics.widthPixels, l.blurredBitmap.getWidth());
        assertEquals(l.displayMetrics.heightPixels, l.blurredBitmap.getHeight());
        // The expectations are: the source is released, listeners are notified twice, and a copy
        // is saved that loadSavedBitmap can read back at the blurred width.
        assertNull(l.sourceBitmap);
        assertEquals(2, notified.get());
        Bitmap saved = WallpaperLoader.loadSavedBitmap(app);
        assertEquals(l.blurredBitmap.getWidth(), saved.getWidth());
    }

    // no source, no saved copy: the packaged default is blurred (radius clamped) but not saved
    @Test
    public void blurWallpaperFallsBackToDefaultDrawableWithoutSaving() {
        AtomicInteger notified = new AtomicInteger();
        WallpaperLoader l = loader(notified);
        // A radius of 0 is expected to be raised to 3 when the default drawable is blurred; the
        // saved-copy test below expects it to stay 0 because nothing is blurred.
        l.blurRadius = 0;
        new PostedTaskRunnable(l, 20).run();
        idle(0);
        assertEquals(3, l.blurRadius);
        assertEquals(l.displayMetrics.heightPixels, l.blurredBitmap.getHeight());
        assertNull(WallpaperLoader.loadSavedBitmap(app));
        assertEquals(2, notified.get());
    }

    // no source and a saved copy: publish it as is, one notification
    @Test
    public void blurWallpaperUsesSavedCopyWithoutBlurring() throws Exception {
        Bitmap b = Bitmap.createBitmap(7, 9, Bitmap.Config.ARGB_8888);
        // Writing wallpaper_blur.png into the files dir seeds the saved copy, which the task is
        // expected to publish at its own 7-pixel width.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "wallpaper_blur.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicInteger notified = new AtomicInteger();
        WallpaperLoader l = loader(notified);
        l.blurRadius = 0;
        new PostedTaskRunnable(l, 20).run();
        idle(0);
        assertEquals(7, l.blurredBitmap.getWidth());
        assertEquals(0, l.blurRadius);
        assertEquals(1, notified.get());
    }

    @Test
    public void favoritesReloadFillsItemsAndRefreshesAllApps() throws Exception {
        FavoritesDatabase db = new FavoritesDatabase(app);
        AllAppsContainerView all = new AllAppsContainerView(app, db);
        // Rows are component, count and install time; lastAccess is install time times 2, so com.a
        // gets 200 and com.b gets 600. The row named "bad name" has no slash, and the expected
        // size of 2 shows it is dropped.
        for (String[] r : new String[][] {{"com.a/.Main", "5", "100"}, {"bad name", "1", "1"}, {"com.b/.Go", "2", "300"}}) {
            ContentValues v = new ContentValues();
            v.put("componentname", r[0]);
            v.put("package", r[0].split("/")[0]);
            v.put("count", Integer.parseInt(r[1]));
            v.put("installed", Long.parseLong(r[2]));
            v.put("lastAccess", Long.parseLong(r[2]) * 2);
            db.dbHelper.getWritableDatabase().insert("favorite", null, v);
        }
        new PostedTaskRunnable(db, 18).run();
        assertEquals(2, db.items.size());
        assertEquals(new ComponentName("com.a", "com.a.Main"), db.items.get(0).componentName);
        assertEquals(5, db.items.get(0).count);
        assertEquals(200, db.items.get(0).lastAccess);
        // com.b is expected first in both lists, since it has the later access (600 vs 200) and
        // the later install (300 vs 100).
        assertEquals("com.b", all.recentApps.get(0).packageName);
        assertEquals("com.b", all.newInstalls.get(0).packageName);
    }

    // a failed query leaves the list empty
    @Test
    public void favoritesReloadWithFailedQueryEmptiesList() {
        // A directory at the database path makes opening the database fail. The list, seeded with
        // one item, is expected to end up empty rather than keep stale entries.
        app.getDatabasePath("favorites.db").mkdirs();
        FavoritesDatabase db = new FavoritesDatabase(app);
        db.items.add(new favorites.FavoriteItem(new ComponentName("x", "x.Y")));
        new PostedTaskRunnable(db, 18).run();
        assertTrue(db.items.isEmpty());
    }

    @Test
    public void tileOpensLiveWallpaperScreenOrShowsError() {
        NextArtworkTileService s = Robolectric.setupService(NextArtworkTileService.class);
        s.onClick();
        // The tile click is expected to start the system live-wallpaper change screen for this
        // app's service, with NEW_TASK set because a service has no task of its own.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", i.getAction());
        assertEquals(new ComponentName(app, MuzeiWallpaperService.class),
                i.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // From here on, Robolectric fails any start of an activity that does not resolve, so the
        // kind 17 task is expected to show the chooser error toast.
        shadowOf(app).checkActivities(true);
        new PostedTaskRunnable(s, 17).run();
        assertEquals(app.getString(R.string.error_wallpaper_chooser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleTapUnblursAndBlursAgainAfterThreeSeconds() {
        MuzeiWallpaperService s = Robolectric.buildService(MuzeiWallpaperService.class).create().get();
        MuzeiWallpaperService.MuzeiWallpaperEngine e = (MuzeiWallpaperService.MuzeiWallpaperEngine) s.onCreateEngine();
        // Two taps in a row count as a double tap and are expected to unblur at once.
        e.onCommand(WallpaperManager.COMMAND_TAP, 0, 0, 0, null, false);
        e.onCommand(WallpaperManager.COMMAND_TAP, 0, 0, 0, null, false);
        idle(0);
        assertFalse(e.renderer.isBlurred);
        // Still unblurred at 2.9 s, and blurred again at 3.1 s, so the blur comes back after 3 s.
        idle(2900);
        assertFalse(e.renderer.isBlurred);
        idle(200);
        assertTrue(e.renderer.isBlurred);
        e.keepUnblurred = true;
        // With keepUnblurred set, the kind 8 task is expected to leave the image unblurred even 5
        // s later.
        new PostedTaskRunnable(e, 8).run();
        idle(5000);
        assertFalse(e.renderer.isBlurred);
    }

    @Test
    public void blurSettingsAreReapplied() {
        AtomicInteger renders = new AtomicInteger();
        MuzeiBlurRenderer r = new MuzeiBlurRenderer(app, renders::incrementAndGet);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("blur_amount", 100).putInt("dim_amount", 999).commit();
        // The stored dim of 999 is expected back as 255 while a blur of 100 is kept, and the
        // render callback is expected to fire twice.
        new PostedTaskRunnable(r, 11).run();
        assertEquals(100, r.maxBlur);
        assertEquals(255, r.maxDim);
        assertEquals(2, renders.get());
    }

    // the wallpaper's settings screen
    @Test
    public void deferredArtDetailRefreshBindsTexts() {
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // Setting this service as the live wallpaper makes the system report its settings
        // activity, checked on the next line to be ArtActivity.
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, MuzeiWallpaperService.class));
        assertEquals(ArtActivity.class.getName(), WallpaperManager.getInstance(app).getWallpaperInfo().getSettingsActivity());
        FeaturedArtSource.sCurrentArtwork = android.net.Uri.parse("https://art.example/starry");
        ArtDetailFragment f = (ArtDetailFragment) Robolectric.buildActivity(ArtActivity.class).setup().get().getSupportFragmentManager().findFragmentById(R.id.art_main);
        assertFalse(f.refreshDeferred);
        // The title is expected to be the last path segment of the artwork URI and the attribution
        // its host.
        assertEquals("starry", f.titleView.getText().toString());
        assertEquals("art.example", f.attributionView.getText().toString());
    }

    @Test
    public void introContentFadesIn() {
        IntroFragment f = (IntroFragment) Robolectric.buildActivity(ArtActivity.class).setup().get().getSupportFragmentManager().findFragmentById(R.id.art_main);
        assertEquals(0f, f.contentView.getAlpha(), 0f);
        // Content starts fully transparent and is expected to be fully visible once the logo
        // animation plus 600 ms has passed.
        idle(IntroFragment.LOGO_ANIMATION_MS + 600);
        assertEquals(1f, f.contentView.getAlpha(), 0f);
    }

    @Test
    public void galleryRefreshShowsFoldersAndHidesEmptyView() {
        GallerySettingsActivity a = Robolectric.buildActivity(GallerySettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        // One saved folder URI is expected to make the kind 9 refresh show "1 folder" at once and
        // hide the empty view within 500 ms.
        a.prefs().edit().putStringSet("folders", new java.util.HashSet<>(Arrays.asList("content://t/1"))).commit();
        new PostedTaskRunnable(a, 9).run();
        assertEquals("1 folder", ((TextView) a.mStatusView).getText().toString());
        idle(500);
        assertEquals(View.INVISIBLE, a.emptyView.getVisibility());
    }

    @Test
    public void aboutScreenStartsLogoAnimation() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AnimatedMuzeiLogoFragment f = (AnimatedMuzeiLogoFragment)
                a.getSupportFragmentManager().findFragmentById(R.id.animated_logo_fragment);
        assertEquals(0, f.logoView.state);
        // The logo is expected to stay in state 0 until the about screen's delay has passed, then
        // enter state 1 with a recorded start time.
        idle(AboutActivity.ANIMATION_DELAY);
        assertEquals(1, f.logoView.state);
        assertTrue(f.logoView.startTime > 0);
    }

    @Test
    public void iconBackgroundFollowsStayPressed() {
        BubbleTextView v = new BubbleTextView(app);
        attach(v);
        v.setBackground(new ColorDrawable(0xFF00FF00));
        // With stayPressed set, the kind 13 task is expected to put the pressed state on the
        // icon's background drawable.
        v.stayPressed = true;
        new PostedTaskRunnable(v, 13).run();
        assertTrue(Arrays.stream(v.getBackground().getState()).anyMatch(s -> s == android.R.attr.state_pressed));
    }

    @Test
    public void launcherTaskGoesToSharedPool() {
        Launcher l = Robolectric.buildActivity(Launcher.class).get();
        // Comparing the shared pool's task count before and after shows the kind 14 task was
        // submitted there, not run inline.
        long before = TaskExecutor.executor.getTaskCount();
        new PostedTaskRunnable(l, 14).run();
        assertTrue(TaskExecutor.executor.getTaskCount() > before);
    }

    @Test
    public void previewRendersAfterModelLoad() throws Exception {
        AtomicInteger rendered = new AtomicInteger();
        // renderView is overridden to count calls instead of drawing, and exactly one call is
        // expected after the model loads.
        PreviewSurfaceRenderer r = new PreviewSurfaceRenderer(app, null, 10, 10) {
            @Override
            public void renderView(android.content.Context c, com.p.launcher.model.BgDataModel m) {
                rendered.incrementAndGet();
            }
        };
        new PostedTaskRunnable(r, 15).run();
        await(() -> rendered.get() == 1);
    }

    @Test
    public void weatherScreenAutoClicksRefresh() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The 500 ms body delay keeps the request in flight, so refreshing can be seen as true
            // before the response lands.
            server.enqueue(new MockResponse().setBody("{\"name\":\"Oslo\",\"id\":\"7\"}").setBodyDelay(500, TimeUnit.MILLISECONDS));
            WidgetWeatherActivity.weatherUrl = server.url("/w?q=").toString();
            WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            idle(0);
            assertTrue(a.refreshing);
            // With the URL ending in "q=", the screen's automatic first fetch is expected to
            // append its default city to the query.
            assertEquals("/w?q=London", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            await(() -> a.weatherInfo != null);
            assertEquals("Oslo", a.cityView.getText().toString());
            assertFalse(a.refreshing);
        }
    }

    @Test
    public void chosenGuideWallpaperIsSet() {
        // Next moves the welcome guide to its wallpaper step. Clicking row 1 is expected to select
        // index 1 and set a system wallpaper bitmap.
        com.p.launcher.welcomeguide.WelcomeGuideActivity a = com.welrovan.sidebar.SidebarTest.welcomeGuide();
        a.nextButton.performClick();
        idle(0);
        WallpaperSelectFragment f = (WallpaperSelectFragment) a.getSupportFragmentManager().findFragmentById(R.id.welcome_guide_step);
        f.listView.getChildAt(1).performClick();
        idle(0);
        assertEquals(1, f.selected);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void cardViewGetsLibraryDefaults() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        CardView c = new CardView(a);
        // The expected 2 dp is converted to pixels by the screen density, so for example density
        // 1.5 gives 3 px for both radius and elevation.
        float dp2 = 2 * a.getResources().getDisplayMetrics().density;
        assertEquals(dp2, c.getRadius(), 0.01f);
        assertEquals(dp2, c.getCardElevation(), 0.01f);
    }

    @Test
    public void startActivityLaterSwallowsFailures() {
        Intent i = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new ThemeTask(0, app, i).run();
        // The first run starts the intent unchanged. Once unresolvable starts fail, the second run
        // is expected to start nothing and to throw nothing.
        assertSame(i, shadowOf(app).getNextStartedActivity());
        shadowOf(app).checkActivities(true);
        new ThemeTask(0, app, i).run();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void resolvable(String action) {
        // Registers a resolver entry for the action, so that with activity checking on, an intent
        // with that action is allowed to start.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "android";
        ri.activityInfo.name = "Chooser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), ri);
    }

    @Test
    public void liveWallpaperScreenForBundledService() {
        Class<?> wave = com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices.class;
        // Kind 2 with a wallpaper service class is expected to open the live-wallpaper change
        // screen for that component, with NEW_TASK as its only flag.
        new ThemeTask(2, app, wave).run();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", i.getAction());
        assertEquals(new ComponentName(app, wave),
                i.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
    }

    // fallbacks in order, and nothing thrown when all fail
    @Test
    public void liveWallpaperScreenFallsBackToChooserThenNook() {
        // With checking on and nothing registered, the primary intent and all fallbacks fail, and
        // the run is expected to start nothing without throwing.
        shadowOf(app).checkActivities(true);
        new ThemeTask(2, app, MuzeiWallpaperService.class).run();
        assertNull(shadowOf(app).getNextStartedActivity());
        resolvable("com.bn.nook.CHANGE_WALLPAPER");
        new ThemeTask(2, app, MuzeiWallpaperService.class).run();
        assertEquals("com.bn.nook.CHANGE_WALLPAPER", shadowOf(app).getNextStartedActivity().getAction());
        // Once both fallbacks resolve, the chooser action wins, which shows it is tried before the
        // other fallback action.
        resolvable("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        new ThemeTask(2, app, MuzeiWallpaperService.class).run();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", i.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
    }

    @Test
    public void pickerSetButtonEnabledOnlyWhenLoaded() {
        WallpaperPickerActivity a = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        a.setWallpaperButton.setEnabled(false);
        LoadState st = new LoadState();
        st.state = LoadState.ERROR_LOADING;
        // Kind 3 is expected to enable the set button only when the load state is LOADED; an error
        // leaves it disabled.
        new ThemeTask(3, st, a).run();
        assertFalse(a.setWallpaperButton.isEnabled());
        st.state = LoadState.LOADED;
        new ThemeTask(3, st, a).run();
        assertTrue(a.setWallpaperButton.isEnabled());
    }

    private static String theme(String name, String category, String extra) {
        // Builds one theme entry. The id is the name length and the likes are the first
        // character's code times 10, so Aqua gets 650, Mint 770 and Zinc 900. Only Coral has
        // prime_tag 1. Aqua's first preview contains a space, and its second category is always
        // Hot.
        return "{\"theme_name\":\"" + name + "\",\"theme_id\":" + name.length() + ",\"theme_like\":" + (name.charAt(0) * 10)
                + ",\"zip_size\":1.5,\"prime_tag\":" + (name.equals("Coral") ? 1 : 0) + ",\"theme_preview\":[\"https://s.test/" + name + " 1.jpg\",\"https://s.test/" + name + "2.jpg\"]"
                + ",\"theme_preview_9-20\":[\"https://s.test/t.jpg\"],\"category_name\":[\"" + category + "\",\"Hot\"]"
                + ",\"zip_url\":\"https://s.test/" + name + ".zip\"" + extra + "}";
    }

    /** Runs the Latest-list job for a view whose context reports pkg, with the given sort pref. */
    private ArrayList<ThemeDataBean> latest(String pkg, int sort, String layer, String themes) {
        File dir = new File(app.getCacheDir(), "themes");
        // A folder named Installed inside the theme dir marks that theme as installed, and the
        // expected list leaves it out.
        new File(dir, "Installed").mkdirs();
        BundleUtils.themeDir = dir.getAbsolutePath() + "/";
        ThemeConfigService.config = "{\"layer_themes\":[" + layer + "],\"themes\":[" + themes + "]}";
        // Reports a chosen package name to the view, since the job's output depends on the package
        // it runs under.
        ContextWrapper ctx = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return pkg;
            }
        };
        // The sort preference is written before the view is built, so the job reads it on this
        // run.
        app.getSharedPreferences("store_pref_file", 0).edit().putInt("theme_latest_sort", sort).commit();
        ThemeLatestView view = new ThemeLatestView(ctx, null);
        ArrayList<ThemeDataBean> list = new ArrayList<>();
        // Runs the list job synchronously on this thread, filling list for the caller.
        new ThemeTask(view, list).run();
        return list;
    }

    private static List<String> names(List<ThemeDataBean> l) {
        return l.stream().map(t -> t.themeName).collect(Collectors.toList());
    }

    @Test
    public void latestListBuiltFromCachedConfig() {
        String noPreview = "{\"theme_name\":\"Bare\",\"category_name\":[\"Latest\"],\"zip_url\":\"https://s.test/b.zip\"}";
        ArrayList<ThemeDataBean> l = latest(app.getPackageName(), 2,
                theme("Aqua", "latest", "") + "," + noPreview + "," + theme("Installed", "Latest", ""),
                theme("Coral", "Latest", ",\"tag_category\":[\"Win\"]") + "," + theme("Dune", "Hot", ""));
        // Only Aqua and Coral are expected. Aqua matches "latest" in lower case. Bare lacks
        // previews and Installed is already installed. Dune's categories never include Latest.
        // Layer themes are expected first, so Aqua gets position 0.
        assertEquals(Arrays.asList("Aqua", "Coral"), names(l));
        ThemeDataBean a = l.get(0), c = l.get(1);
        // The space in the first preview URL is expected to be percent-encoded. The tag list comes
        // from the theme_preview_9-20 array.
        assertEquals("https://s.test/Aqua%201.jpg", a.imgUrl);
        assertEquals(2, a.themePreviews.size());
        assertEquals(Arrays.asList("https://s.test/t.jpg"), a.tagList);
        assertEquals("latest", a.categoryName);
        assertEquals("https://s.test/Aqua.zip", a.imgZipUrl);
        assertEquals("com.welrovan.theme.Aqua", a.themePackageName);
        assertEquals(BundleUtils.themeDir, a.imgFilePath);
        // Entries from the themes array are expected to be flagged as test themes, and those from
        // layer_themes not.
        assertTrue(!a.isTestTheme && c.isTestTheme && a.isNewStyleTheme);
        assertEquals(1.5, a.zipSize, 0);
        assertEquals(0, a.position);
        assertEquals(1, c.position);
        assertEquals(Arrays.asList("Win"), c.extraList);
    }

    // sort pref 1 orders by likes; a wrong-typed pref is dropped and read as 0
    @Test
    public void latestListOrderFollowsSortPref() {
        String themes = theme("Aqua", "Latest", "") + "," + theme("Zinc", "Latest", "") + "," + theme("Mint", "Latest", "");
        // Sort mode 1 orders by likes in descending order: Zinc 900, Mint 770, Aqua 650.
        assertEquals(Arrays.asList("Zinc", "Mint", "Aqua"), names(latest("p", 1, "", themes)));
        // A string stored under the int key is expected to be removed and treated as sort mode 0,
        // with all three themes still listed.
        app.getSharedPreferences("store_pref_file", 0).edit().putString("theme_latest_sort", "x").commit();
        ThemeLatestView view = new ThemeLatestView(app, null);
        ArrayList<ThemeDataBean> l = new ArrayList<>();
        new ThemeTask(view, l).run();
        assertEquals(3, l.size());
        assertFalse(app.getSharedPreferences("store_pref_file", 0).contains("theme_latest_sort"));
    }

    // a theme without category_name is skipped alone; the v2 package adds four built-ins, even to one theme
    @Test
    public void latestListSkipsMissingCategoryAndAddsBuiltIns() {
        String broken = "{\"theme_name\":\"X\",\"theme_preview\":[\"https://s.test/x.jpg\"]}";
        // The entry without category_name is skipped in both arrays while its neighbours are kept.
        assertEquals(Arrays.asList("Aqua", "Mint"), names(latest("p", 2, broken + "," + theme("Aqua", "Latest", ""), broken + "," + theme("Mint", "Latest", ""))));
        // The four built-ins are inserted at random positions, so five runs check that the count
        // of 5 and the names hold each time.
        for (int i = 0; i < 5; i++) { // insertion points are random
            ArrayList<ThemeDataBean> l = latest("launcher.mi.launcher.v2", 2, "", theme("Aqua", "Latest", ""));
            assertEquals(5, l.size());
            assertTrue(names(l).containsAll(Arrays.asList("MIUI Light Luxury", "MIUI Man", "MIUI Lady", "MIUI Business")));
            assertTrue(l.stream().filter(t -> t.themeName.equals("Aqua")).findFirst().get().isTestTheme);
        }
    }
}
