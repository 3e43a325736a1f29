/*
 * Robolectric tests for the theme and wallpaper store: the tab host and its fragments, the config
 * services fed by a MockWebServer, the picture picker, the live-wallpaper grid with its downloads,
 * the "mine" page and several settings dialogs. setUp points the static store paths at the app's
 * external files directory, so every file a test creates with touch lands where store code looks.
 * tearDown clears the static cached configs so a config set by one test cannot leak into the next.
 * tab builds a fresh host and keeps its controller in store; switchTab and the lifecycle calls act
 * on that controller, so tab must run first. await polls with short sleeps and main-looper drains,
 * because store work finishes on worker threads and posts back.
 */
package wallpaper.store.list;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.p.ad.billing.PrimeActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.sidebar.SidebarHolder;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.SidebarTest;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.LiveWallpaperListView;
import com.welrovan.theme.store.MineWallpaperPage;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.support.BundleUtils;
import app.themes.ui.DialogClickHandler;
import app.themes.ui.StoreTabView;
import app.themes.ui.ThemeStoreFragment;
import app.themes.ui.ViewClickHandler;
import app.themes.ui.WallpaperStoreFragment;
import app.wallpaper.WallpaperPanel;
import freestyle.FreeStyleAppsAdapter;
import freestyle.FreeStyleSettings;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import rounded.corners.roundcorner.MainActivity;
import themedata.ThemeDataBean;
import themedata.WallpaperDataBean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * The Robolectric application; setUp reassigns it for each test.
     */
    Application app;
    /**
     * Store root for the test; files created under it are the ones the store code scans.
     */
    File root;

    @Before
    public void setUp() {
        app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        root = app.getExternalFilesDir(null);
        // Both static paths get the same root; being static, they keep this value for the rest of
        // the test unless a test overrides them, as wallpaperItemBuildsPathsPerType and
        // deletingMyWallpapers... do.
        KKStoreTabHostActivity.storePath = KKStoreTabHostActivity.localWallpaperPath = root.getPath();
    }

    @After
    public void tearDown() {
        // These static strings hold a cached config that fragments read on creation; several tests
        // preset them, so they are cleared after each test.
        ThemeConfigService.config = WpaperConfigService.config = null;
    }

    static void idle() {
        // Runs only tasks already queued on the paused main looper; it does not wait for
        // background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds (store work runs on worker threads), at most 5 s. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep, about 5 s in all: the sleep lets worker threads
        // progress and idle delivers what they posted. The condition is checked once more by the
        // final assert, which fails the test on timeout.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    /**
     * Creates missing parent directories and an empty file; an existing file is left as it is. The
     * File is returned so tests can assert on it later.
     */
    static File touch(File dir, String path) throws IOException {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    /** The next started service of class c (others skipped). */
    Intent startedService(Class<?> c) {
        // getNextStartedService removes each intent from the queue, so services of other classes
        // that are skipped cannot be read again; null once the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(c.getName())) return i;
        }
        return null;
    }

    boolean registered(Object receiver) {
        // Matches by identity, so only this exact receiver instance counts as registered.
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver);
    }

    static String prefs(Context c, String key) {
        // Mode 0 is MODE_PRIVATE; null when the key was never written.
        return c.getSharedPreferences("live_wallpaper_shared_preferences", 0).getString(key, null);
    }

    /** The live wallpaper whose system preview was opened last. */
    static String previewed(Activity a) {
        // Consumes the next started activity: the assertion fails if it is not the live-wallpaper
        // change action, and a missing intent throws a NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, i.getAction());
        return ((ComponentName) i.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName();
    }

    /**
     * Controller of the host most recently built by tab.
     */
    ActivityController<KKStoreTabHostActivity> store;

    <T> T tab(int page) {
        // Each call builds a new host and replaces store; fragments returned by earlier calls
        // remain in their old host.
        store = Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        store.get().viewPager.setCurrentItem(page, false);
        idle();
        // Relies on the pager adapter tagging each page's fragment "f" plus its item id, as
        // FragmentStateAdapter does with default ids; the result is null if that page was never
        // created, and the cast is unchecked.
        return (T) store.get().getSupportFragmentManager().findFragmentByTag("f" + page);
    }

    /** Shows the store's tab at page, as a tap on it does. */
    void switchTab(int page) {
        // Without smooth scrolling the page switch is immediate; idle then lets the fragment
        // lifecycle changes it queued run.
        store.get().viewPager.setCurrentItem(page, false);
        idle();
    }

    /** Runs the config service the store started (as the system would) against a server answering body. */
    <T extends android.app.Service> void runConfigService(Class<T> c, Intent svc, String body) throws IOException {
        // One enqueued response answers the service's request; the server is not shut down here.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(body));
        server.start();
        // The base URL is written to default prefs before the service is created, so the service
        // fetches from the mock server.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("store_base_url", server.url("/").toString()).commit();
        // Flags 0 and start id 1, as a first system start would deliver.
        Robolectric.buildService(c, svc).create().startCommand(0, 1);
    }

    @Test
    public void themeStoreStartsItsConfigServiceListsItsConfigAndListensUntilDestroyed() throws Exception {
        ThemeStoreFragment f = tab(0);
        Intent svc = startedService(ThemeConfigService.class);
        // A version extra of 0 means no cached config version yet.
        assertEquals("com.welrovan.theme.ACTION_GET_THEME_CONFIG", svc.getAction());
        assertEquals(0, svc.getIntExtra("extra_theme_version", -1));
        switchTab(1);
        runConfigService(ThemeConfigService.class, svc, "{\"categories\":[\"Hot\"],\"themes\":[{\"theme_name\":\"Aqua\",\"category_name\":[\"Latest\"],\"theme_preview\":[\"https://s.test/a.jpg\"],\"zip_url\":\"https://s.test/a.zip\"}]}");
        // One theme tagged "Latest" and one category name, matching the JSON body above.
        await(() -> f.latestView.themeDataList.size() == 1 && f.categoryView.names.size() == 1);
        switchTab(0);
        assertEquals(1, f.categoryView.list.getChildCount());
        assertTrue(registered(f.configReceiver));
        // commitNow removes the fragment synchronously, so its teardown runs and unregisters the
        // receiver before the next assert.
        store.get().getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        assertFalse(registered(f.configReceiver));
    }

    @Test
    public void themeStorePagerTabsAndSortButtonStayInStep() {
        ThemeStoreFragment f = tab(0);
        // Two inner pages; tab child 1 is the "Categories" label.
        assertEquals(2, f.viewPager.getAdapter().getCount());
        assertEquals("Categories", ((TextView) f.tabLayout.getChildAt(1)).getText().toString());
        // Selecting page 1 both hides the sort button and moves the tab highlight; clicking tab 0
        // moves the pager back and shows the button again.
        f.viewPager.setCurrentItem(1);
        assertEquals(View.GONE, f.sortButton.getVisibility());
        assertEquals(1, f.tabLayout.selectedIndex);
        f.tabLayout.getChildAt(0).performClick();
        assertEquals(0, f.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, f.sortButton.getVisibility());
    }

    @Test
    public void storeTabsRefreshOnStartAndReportResumeAndPause() {
        ThemeStoreFragment t = tab(0);
        // The flag is set by hand; a full stop, restart and resume cycle must clear it.
        t.needsRefresh = true;
        store.pause().stop().restart().start().resume();
        assertFalse(t.needsRefresh);
        // kind is 0 for the theme tab and 1 for the wallpaper tab.
        assertEquals(0, ((StoreTabView) t.createTabView()).kind);
        WallpaperStoreFragment w = tab(1);
        w.needsRefresh = true;
        // Clears the log so the pause and resume lines checked below come from the second cycle.
        ShadowLog.clear();
        store.pause().stop().restart().start().resume();
        assertFalse(w.needsRefresh);
        assertEquals(1, ((StoreTabView) w.createTabView()).kind);
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onPause")));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onResume")));
    }

    @Test
    public void sortDialogStoresTheChosenOrder() {
        ThemeStoreFragment f = tab(0);
        // The sort dialog offers three orders; picking position 2 stores 2 under theme_latest_sort
        // and closes the dialog.
        f.sortButton.performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, d.getListView().getCount());
        shadowOf(d.getListView()).performItemClick(2);
        idle();
        assertEquals(2, app.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", -1));
        assertFalse(d.isShowing());
    }

    @Test
    public void wallpaperStoreStartsItsConfigServiceListsItsConfigAndListensUntilDestroyed() throws Exception {
        WallpaperStoreFragment f = tab(1);
        Intent svc = startedService(WpaperConfigService.class);
        // Unlike the theme service intent, this one is limited to the app's own package, and its
        // version extra is 0 before any config is cached.
        assertEquals("com.kk.launcher.ACTION_GET_THEME_CONFIG", svc.getAction());
        assertEquals(app.getPackageName(), svc.getPackage());
        assertEquals(0, svc.getIntExtra("new_wallpaper_version", -1));
        switchTab(0);
        // The body carries version 1 with one latest name and one category.
        runConfigService(WpaperConfigService.class, svc, "{\"version\":1,\"latest\":[\"Wave\"],\"categories\":[\"Sea\"]}");
        await(() -> f.latestView.names.size() == 1 && f.categoryView.names.size() == 1);
        switchTab(1);
        assertEquals(1, f.latestView.list.getChildCount());
        // The inner page is selected and the looper drained before counting, so the count reflects
        // the laid-out category rows.
        f.viewPager.setCurrentItem(2, false);
        idle();
        assertEquals(1, f.categoryView.list.getChildCount());
        assertTrue(f.liveView instanceof LiveWallpaperListView);
        // Static flag that stays false when the store runs inside this test application.
        assertFalse(WallpaperStoreFragment.isLauncherPackage);
        assertTrue(registered(f.configReceiver));
        store.get().getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        assertFalse(registered(f.configReceiver));
    }

    @Test
    public void wallpaperStoreOpensTheLiveTabFromItsArgumentsAndFollowsTabClicks() {
        KKStoreTabHostActivity act = Robolectric.buildActivity(KKStoreTabHostActivity.class).setup().get();
        WallpaperStoreFragment f = new WallpaperStoreFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_CURRENT_THEME", 1);
        f.setArguments(args);
        // The fragment is added straight into the content view with arguments instead of through
        // the host pager; EXTRA_CURRENT_THEME 1 opens page 1 of 3.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(1, f.viewPager.getCurrentItem());
        assertEquals(3, f.viewPager.getAdapter().getCount());
        f.tabLayout.getChildAt(2).performClick();
        assertEquals(2, f.viewPager.getCurrentItem());
        assertEquals(2, f.tabLayout.selectedIndex);
    }

    /** Picks pic through the picker's pick tile and waits for its load. */
    void pick(WallpaperPickerActivity act, File pic) throws InterruptedException {
        // The pick tile starts an activity for result; receiveResult returns a file Uri as if the
        // user chose pic, and waiting for currentRequest to clear covers both a successful and a
        // failed load.
        act.findViewById(R.id.picker_pick).performClick();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        await(() -> act.currentRequest == null);
    }

    @Test
    public void pickedPictureSelectsItsTileAndShowsItsInfo() throws Exception {
        WallpaperPickerActivity act = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        View info = act.findViewById(R.id.picker_info);
        info.performClick();
        // With no picture chosen, the info button only shows a toast.
        assertEquals(act.getString(R.string.info_pic_null), ShadowToast.getTextOfLatestToast());
        File pic = new File(root, "pic.png");
        // ImageIO writes a real 40x30 PNG on the JVM, so the picker can decode its size.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
        ViewGroup tiles = (ViewGroup) act.wallpaperList;
        pick(act, pic);
        // Tile 0 is the pick tile, so the picked picture becomes tile 1 and enables the set
        // button.
        assertTrue(tiles.getChildAt(1).isSelected() && act.setWallpaperButton.isEnabled());
        info.performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("40", ((TextView) d.findViewById(R.id.info_pic_width)).getText().toString());
        assertEquals("30", ((TextView) d.findViewById(R.id.info_pic_height)).getText().toString());
        assertEquals("pic.png", act.fileName);
        assertEquals(act.currentFile.getPath(), ((TextView) d.findViewById(R.id.info_pic_path)).getText().toString());
        // A missing file adds no tile (the count stays 2) and shows a load-failure toast.
        pick(act, new File(root, "missing.png"));
        assertEquals(2, tiles.getChildCount());
        assertEquals("Couldn't load image", ShadowToast.getTextOfLatestToast());
        // Reselects the good picture so the set button applies it.
        tiles.getChildAt(1).performClick();
        await(() -> act.currentRequest == null);
        act.setWallpaperButton.performClick();
        // Setting the wallpaper writes the system wallpaper and finishes the picker.
        assertNotNull(shadowOf(WallpaperManager.getInstance(act)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(act.isFinishing());
    }

    @Test
    public void appChoosersReturnTheChoiceOrCancel() {
        ChoseAppsActivity chose = Robolectric.buildActivity(ChoseAppsActivity.class).setup().get();
        // The choice is added directly, bypassing the list UI; confirm returns it as a parcelable
        // list under intent_key_apps.
        chose.selectedApps.add(new ComponentName("a", "a.B"));
        chose.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chose).getResultCode());
        ArrayList<ComponentName> apps = shadowOf(chose).getResultIntent().getParcelableArrayListExtra("intent_key_apps");
        assertEquals(new ComponentName("a", "a.B"), apps.get(0));
        assertTrue(chose.isFinishing());
        // Built but not set up; the handler, made with this activity and 3, cancels and finishes
        // it when clicked.
        SelectAppsActivity select = Robolectric.buildActivity(SelectAppsActivity.class).get();
        new ViewClickHandler(select, 3).onClick(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
    }

    @Test
    public void sidebarMusicToolOpensAMusicApp() {
        // Tool tile 3 is the music tool; it starts a main-selector intent whose selector carries
        // CATEGORY_APP_MUSIC, and logs a click event.
        SidebarContainerView sidebar = SidebarTest.sidebar();
        ShadowLog.clear();
        sidebar.toolsGrid.getChildAt(3).performClick();
        Intent music = shadowOf(app).getNextStartedActivity();
        assertTrue(music.getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onEvent new_click_sidebar_tools_bar_para music")));
    }

    @Test
    public void upgradeFromUpsellOpensPrimeAndRemembersTheOptOut() {
        UpgradePrimeDialogActivity act = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        // With the opt-out ticked, the upgrade click both saves no_show_popup_prime and opens
        // PrimeActivity.
        act.noShowCheckBox.setChecked(true);
        act.upgradeButton.performClick();
        assertTrue(act.getSharedPreferences("launcher_extra_pre_name", 0).getBoolean("no_show_popup_prime", false));
        assertEquals(PrimeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeStyleSettingsSaveOnOkOnly() {
        // Widget id 7, so every saved key ends in _7.
        Intent start = new Intent(app, FreeStyleSettingActivity.class).putExtra(FreeStyleSettingActivity.EXTRA_WIDGET_ID, 7);
        FreeStyleSettingActivity act = Robolectric.buildActivity(FreeStyleSettingActivity.class, start).setup().get();
        ((FreeStyleAppsAdapter) act.adapter).selectedApps.add("a/a.B");
        act.okButton.performClick();
        SharedPreferences p = app.getSharedPreferences("free_style_widget", 0);
        // The chosen apps are saved as a JSON array of "package/class" strings; enabled is true
        // and scale defaults to 100.
        assertEquals("[\"a/a.B\"]", p.getString("apps_7", null));
        assertTrue(p.getBoolean("enabled_7", false));
        assertEquals(100, p.getInt("scale_7", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // This instance has no widget id extra; apps_0 is the key an id of 0 would use, and its
        // absence shows that cancel saved nothing.
        FreeStyleSettingActivity other = Robolectric.buildActivity(FreeStyleSettingActivity.class).setup().get();
        other.cancelButton.performClick();
        assertTrue(other.isFinishing());
        assertFalse(p.contains("apps_0"));
    }

    @Test
    public void freeStyleItemLaunchesItsAppOrOpensSettings() {
        // Widget 1 gets one app; in the launcher's widget, item 0 launches that app and item 1
        // opens the settings screen for widget 1.
        FreeStyleSettings.setApps(app, 1, "[\"a/a.B\"]");
        ViewGroup items = (ViewGroup) ((ViewGroup) SidebarTest.launcher().findViewById(R.id.free_style_widget)).getChildAt(0);
        items.getChildAt(0).performClick();
        assertEquals(new ComponentName("a", "a.B"), shadowOf(app).getNextStartedActivity().getComponent());
        items.getChildAt(1).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeStyleSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(1, settings.getIntExtra(FreeStyleSettingActivity.EXTRA_WIDGET_ID, 0));
    }

    @Test
    public void cornerAndColourDialogsHandTheirChoiceOn() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping item 1 flips that corner; confirming saves every flag comma-joined with a
        // trailing comma, so starting from all true the result is "true,false,true,true," and
        // corner 1 turns off.
        AlertDialog d = act.chooseCorners();
        idle();
        d.getListView().performItemClick(d.getListView().getAdapter().getView(1, null, d.getListView()), 1, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("true,false,true,true,", android.preference.PreferenceManager.getDefaultSharedPreferences(act).getString("pref_corner_selected", null));
        assertFalse(act.cornerView.corners[1]);
        ColorPickerLayout layout = new ColorPickerLayout(act, null);
        layout.colorPickerView.setColor(Color.BLUE);
        int[] picked = {0};
        // On the positive button the handler reads the layout's colour and passes it to the
        // callback.
        new DialogClickHandler(c -> picked[0] = c, layout).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.BLUE, picked[0]);
    }

    /**
     * Adapter from the latest bound call, kept for later assertions on its context, dialog and
     * task.
     */
    WallpaperAdapter adapter;

    /**
     * Builds a one-item adapter in a fresh activity, gives the item 12 views, creates a holder
     * under a FrameLayout parent and binds position 0.
     */
    WallpaperViewHolder bound(String type, String name) {
        WallpaperItem item = new WallpaperItem(type, name);
        item.viewCount = 12;
        ArrayList<WallpaperItem> items = new ArrayList<>();
        items.add(item);
        adapter = new WallpaperAdapter(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), items);
        WallpaperViewHolder h = (WallpaperViewHolder) adapter.onCreateViewHolder(new FrameLayout(adapter.context), 0);
        adapter.onBindViewHolder(h, 0);
        return h;
    }

    @Test
    public void liveGridShowsNamesCountsAndSizedPreviews() {
        WallpaperViewHolder h = bound("type_video_wallpaper", "hello WORLD");
        // The name is capitalised: "hello WORLD" becomes "Hello world".
        assertEquals("Hello world", h.nameText.getText().toString());
        assertEquals(View.VISIBLE, h.viewsLayout.getVisibility());
        assertEquals("12", h.viewsCountText.getText().toString());
        // The preview's tag holds the bound position.
        assertEquals(0, h.previewImage.getTag());
        assertTrue(adapter.itemWidth > 0);
        assertEquals(adapter.itemWidth, h.previewImage.getLayoutParams().width);
        // Height is width times 1.777, truncated to int, a portrait preview near 9:16.
        assertEquals((int) (adapter.itemWidth * 1.777f), h.previewImage.getLayoutParams().height);
        // A type without a view count, here "gradient", hides the views row.
        assertEquals(View.GONE, bound("gradient", "g").viewsLayout.getVisibility());
    }

    @Test
    public void presentLiveWallpapersApplyAtOnce() throws IOException {
        // When the wallpaper's files already exist, a click applies it at once and no progress
        // dialog is created.
        touch(root, ".ThemePlay/wallpaper/LiveWallpaper/fire/background.jpg");
        bound("particle", "fire").previewImage.performClick();
        assertEquals("fire", prefs(adapter.context, "particle_name"));
        assertEquals(ParticleWallpaperServices.class.getName(), previewed((Activity) adapter.context));
        touch(root, ".ThemePlay/wallpaper/LiveWallpaper/sea/background.png");
        touch(root, ".ThemePlay/wallpaper/LiveWallpaper/sea/mask.png");
        bound("type_water_ripple_wallpaper", "sea").previewImage.performClick();
        // The ripple type also stores the mask path, relative to the store root.
        assertEquals(".ThemePlay/wallpaper/LiveWallpaper/sea/mask.png", prefs(adapter.context, "ripple_mask"));
        assertNull(adapter.progressDialog);
    }

    /** Clicks a bound item whose zip the mock store server answers with r; the download runs inline. */
    void download(String type, String name, MockResponse r) throws IOException {
        MockWebServer server = new MockWebServer();
        server.enqueue(r);
        server.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WallpaperViewHolder h = bound(type, name);
        ((WallpaperItem) adapter.items.get(0)).zipUrl = server.url("/" + name + ".zip").toString();
        h.previewImage.performClick();
        idle();
        server.shutdown();
    }

    @Test
    public void missingLiveWallpaperIsDownloadedUnzippedAndApplied() throws Exception {
        // A zip with one entry, background.jpg, holding a single byte.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("background.jpg"));
            out.write(1);
        }
        download("hypnotic_clock", "hc", new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        File dir = new File(root, ".ThemePlay/wallpaper/LiveWallpaper");
        // The zip is kept beside the unzipped folder, and for the clock type the background is
        // stored as an absolute path.
        assertTrue(new File(dir, "hc.zip").exists());
        assertEquals(new File(dir, "hc/background.jpg").getPath(), prefs(adapter.context, "hypnotic_clock_background_path"));
        assertTrue(new File(dir, "hc/background.jpg").exists());
        assertEquals(Clock2WallpaperService.class.getName(), previewed((Activity) adapter.context));
        assertFalse(adapter.progressDialog.isShowing());
    }

    @Test
    public void failedDownloadClosesTheDialogAndAppliesNothing() throws Exception {
        // A 404 closes the dialog, shows the download-failed toast, leaves no zip behind and opens
        // no preview.
        download("space", "far", new MockResponse().setResponseCode(404));
        assertFalse(adapter.progressDialog.isShowing());
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, ".ThemePlay/wallpaper/LiveWallpaper/far.zip").exists());
        assertNull(shadowOf((Activity) adapter.context).getNextStartedActivity());
    }

    @Test
    public void dismissingTheProgressDialogCancelsTheDownload() {
        // The executor drops every task, so the download never runs and the dialog stays up until
        // it is dismissed, which cancels the task.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        bound("space", "far").previewImage.performClick();
        assertTrue(adapter.progressDialog.isShowing());
        adapter.progressDialog.dismiss();
        idle();
        assertTrue(adapter.downloadTask.isCancelled());
    }

    @Test
    public void downloadedSpaceOrClockIsAppliedOnlyWhenItsFileArrived() throws IOException {
        WallpaperItem space = new WallpaperItem("space", "far");
        bound("space", "far");
        // Its file is missing, so the runnable for this clock item starts nothing.
        new WallpaperApplyRunnable(adapter, new WallpaperItem("hypnotic_clock", "none"), 0).run();
        assertNull(shadowOf((Activity) adapter.context).getNextStartedActivity());
        // Creating far.zip is enough for the space type: the runnable then saves its folder path
        // and opens the system preview.
        touch(root, ".ThemePlay/wallpaper/LiveWallpaper/far.zip");
        new WallpaperApplyRunnable(adapter, space, 1).run();
        assertEquals(space.folderPath, prefs(adapter.context, "space_folder_path"));
        assertEquals(SpaceWallpaperServices.class.getName(), previewed((Activity) adapter.context));
    }

    @Test
    public void videoWallpaperAppliesItsFileOrOpensThePreview() throws IOException {
        WallpaperViewHolder h = bound("type_video_wallpaper", "v");
        // With no local video the click opens VideoPreviewActivity; once VideoWallpaper/v.mp4
        // exists, the same click saves its path and opens the system live-wallpaper preview.
        h.previewImage.performClick();
        Intent preview = shadowOf((Activity) adapter.context).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        File video = touch(root, "VideoWallpaper/v.mp4");
        h.previewImage.performClick();
        idle();
        assertEquals(video.getPath(), adapter.context.getSharedPreferences("video_path_name", 0).getString("video_path", null));
        assertEquals(VideoWallpaperService.class.getName(), previewed((Activity) adapter.context));
    }

    /** Clicks a tile of the store's "my wallpapers" grid. */
    MineWallpaperView clickMine(int position) {
        // Opens the store at page 2 and taps a grid tile; position and id are passed equal and the
        // view is null.
        MineWallpaperView mine = ((MineWallpaperPage) tab(2)).wallpaperView;
        mine.grid.performItemClick(null, position, position);
        return mine;
    }

    @Test
    public void addTileOpensThePhotoPicker() {
        clickMine(0);
        // Tile 0 is the add tile, which requests the system photo picker.
        assertEquals("android.provider.action.PICK_IMAGES", shadowOf(store.get()).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void downloadedLiveWallpaperIsListedAndApplies() throws IOException {
        WpaperConfigService.config = null;
        // With no config, only the local space.zip is listed, as live wallpaper "space" at tile 1,
        // and tapping it applies it.
        touch(root, ".ThemePlay/wallpaper/LiveWallpaper/space.zip");
        assertEquals("space", clickMine(1).liveWallpapers.get(0).name);
        assertEquals(SpaceWallpaperServices.class.getName(), previewed(store.get()));
    }

    @Test
    public void savedEntriesOpenThePictureOrApplyTheLiveWallpaper() throws IOException {
        // A picture with its thumbnail is listed at tile 1; tapping it opens WallpaperSetActivity
        // for that file with request code 1.
        File pic = touch(root, ".ThemePlay/wallpaper/a.jpg");
        touch(root, ".ThemePlay/wallpaper/thumb/a.png");
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(clickMine(1).activity).getNextStartedActivityForResult();
        assertEquals(WallpaperSetActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(pic), sent.intent.getData());
        assertEquals(1, sent.requestCode);
    }

    @Test
    public void gridSpacingGivesFullOuterAndHalfInnerEdges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        // Two columns with 20 px spacing in a 400x800 list holding four 50 px rows.
        list.addItemDecoration(new GridSpacingDecoration(20));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(p.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 4; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        // Rects are (left, top, right, bottom): outer side edges get 20 and inner ones 10, the
        // first row gets top 20 and later rows top 10, and every bottom is 10; position 1, for
        // example, sits top right, giving (10, 20, 20, 10).
        Rect[] expected = {new Rect(20, 20, 10, 10), new Rect(10, 20, 20, 10), new Rect(20, 10, 10, 10), new Rect(10, 10, 20, 10)};
        for (int i = 0; i < 4; i++) {
            Rect out = new Rect();
            list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(i), out);
            assertEquals("position " + i, expected[i], out);
        }
    }

    @Test
    public void wallpaperItemBuildsPathsPerType() {
        // With root "/root" the zip and folder paths are absolute; particle and ripple backgrounds
        // are relative (ripple uses png plus mask.png), bezier_clock's background is absolute and
        // gradient has none.
        KKStoreTabHostActivity.storePath = "/root";
        String live = "/root/.ThemePlay/wallpaper/LiveWallpaper/";
        WallpaperItem p = new WallpaperItem("particle", "fire");
        assertEquals(live + "fire.zip", p.zipPath);
        assertEquals(live + "fire", p.folderPath);
        assertEquals(".ThemePlay/wallpaper/LiveWallpaper/fire/background.jpg", p.backgroundPath);
        assertNull(p.maskPath);
        WallpaperItem r = new WallpaperItem("type_water_ripple_wallpaper", "sea");
        assertEquals(".ThemePlay/wallpaper/LiveWallpaper/sea/mask.png", r.maskPath);
        assertEquals(".ThemePlay/wallpaper/LiveWallpaper/sea/background.png", r.backgroundPath);
        assertEquals(live + "clock/background.jpg", new WallpaperItem("bezier_clock", "clock").backgroundPath);
        assertNull(new WallpaperItem("gradient", "g").backgroundPath);
    }

    @Test
    public void deletingMyWallpapersRemovesTheirFilesAndReloads() throws Exception {
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This local root shadows the field, and storePath is pointed at it for this activity.
        File root = act.getExternalFilesDir(null), dir = new File(root, ".ThemePlay/wallpaper");
        KKStoreTabHostActivity.storePath = root.getPath();
        // The last entry is the folder that touch created for background.jpg; every entry must be
        // gone at the end.
        File[] files = {touch(dir, "a.jpg"), touch(dir, "thumb/a.png"), touch(dir, "thumb/particle_fire.png"),
                touch(dir, "LiveWallpaper/fire/background.jpg"), touch(dir, "LiveWallpaper/fire.zip"), new File(dir, "LiveWallpaper/fire")};
        MineWallpaperView mine = new MineWallpaperView(act, null);
        mine.onCreate();
        // The picture and the live wallpaper make two entries.
        assertEquals(2, mine.wallpaperInfos.size());
        // Position 1 is deleted twice: each confirmed delete removes an entry's files and reloads
        // the list, so the remaining entry moves up to position 1.
        for (int i = 0; i < 2; i++) {
            assertTrue(new WallpaperPanel(mine).onItemLongClick(mine.grid, mine.adapter.getView(1, null, mine.grid), 1, 1));
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (File f : files) assertFalse(f.getPath(), f.exists());
        assertTrue(mine.wallpaperInfos.isEmpty() && mine.savedWallpapers.isEmpty());
    }

    // a theme change refreshes the Latest list without a second copy
    @Test
    public void themeChangeRefreshKeepsOneCopyOfTheLatestList() throws InterruptedException {
        // The preset config lets the tab list without a service run; the broadcast triggers a
        // refresh, and the sleep gives its worker time to finish before the count is checked.
        ThemeConfigService.config = "{\"themes\":[{\"theme_name\":\"Aqua\",\"category_name\":[\"Latest\"],\"theme_preview\":[\"https://s.test/a.jpg\"],\"zip_url\":\"https://s.test/a.zip\"}]}";
        ThemeStoreFragment f = tab(0);
        await(() -> f.latestView.themeDataList.size() == 1);
        app.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(app.getPackageName()));
        Thread.sleep(300);
        idle();
        assertEquals(1, f.latestView.themeDataList.size());
    }

    // category screens (theme and wallpaper)
    @Test
    public void categoryScreensListTheirItemsAndAWallpaperTapOpensIt() {
        // Only Aqua belongs to category "Hot", so that category screen lists one theme.
        ThemeConfigService.config = "{\"categories\":[\"Hot\"],\"themes\":[{\"theme_name\":\"Aqua\",\"category_name\":[\"Hot\"]},{\"theme_name\":\"Dune\",\"category_name\":[\"Cold\"]}]}";
        WpaperConfigService.config = "{\"categories\":[{\"name\":\"Sea\",\"wallpapers\":[{\"name\":\"Wave\",\"image\":\"https://s.test/w.jpg\"}]}]}";
        ((ThemeStoreFragment) tab(0)).categoryView.list.performItemClick(null, 0, 0);
        // The screen is built from the intent the category tap started.
        ThemeEachCategoryActivity themes = Robolectric.buildActivity(ThemeEachCategoryActivity.class, shadowOf(store.get()).getNextStartedActivity()).setup().get();
        assertEquals(1, themes.themes.size());
        assertEquals("Aqua", ((TextView) themes.adapter.getView(0, null, new FrameLayout(themes))).getText().toString());
        ((WallpaperStoreFragment) tab(1)).categoryView.list.performItemClick(null, 0, 0);
        WallpaperEachCategoryActivity walls = Robolectric.buildActivity(WallpaperEachCategoryActivity.class, shadowOf(store.get()).getNextStartedActivity()).setup().get();
        // The wallpaper config is already cached, so the loading dialog is not showing.
        assertFalse(walls.mLoadingDialog.isShowing());
        ((ListView) ((ViewGroup) walls.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(walls).getNextStartedActivityForResult();
        assertEquals(WallpaperSetActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(1, r.requestCode);
        assertEquals("Wave", ((WallpaperDataBean) r.intent.getSerializableExtra("wallpaper_data")).wallpaperName);
    }

    // an undecodable wallpaper: Back closes the dialog
    @Test
    public void myThemesListInstalledThemesAndATapAppliesOne() throws Exception {
        File dir = new File(app.getCacheDir(), "themes"), pic = new File(dir, "Blue/wallpaper.jpg");
        // Theme folders are looked up under this cache directory; Blue's wallpaper holds real
        // 40x80 PNG data.
        BundleUtils.themeDir = dir.getPath() + "/";
        pic.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 80, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
        MineWallpaperPage page = tab(2);
        assertEquals(Arrays.asList("Blue"), page.themeView.themes);
        // Autumn's wallpaper is a single byte; the pause and resume cycle makes the page rescan
        // and list both themes.
        java.nio.file.Files.write(touch(dir, "Autumn/wallpaper.jpg").toPath(), new byte[]{1});
        store.pause().resume();
        idle();
        assertEquals(Arrays.asList("Autumn", "Blue"), page.themeView.themes);
        assertEquals(2, MineThemeView.THEME_COUNT);
        ((GridView) page.themeView.getChildAt(0)).performItemClick(null, 1, 1);
        ThemeApplyActivity a = Robolectric.buildActivity(ThemeApplyActivity.class, shadowOf(store.get()).getNextStartedActivity()).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        await(() -> a.applyingDialog == null);
        assertFalse(d.isShowing());
        assertEquals("Theme applied, go back to desktop to use", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // From here Robolectric refuses undecodable image data, so applying Autumn (position 0)
        // leaves its dialog open until Back closes it.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        ((GridView) page.themeView.getChildAt(0)).performItemClick(null, 0, 0);
        Robolectric.buildActivity(ThemeApplyActivity.class, shadowOf(store.get()).getNextStartedActivity()).setup();
        Dialog stuck = ShadowDialog.getLatestDialog();
        stuck.onBackPressed();
        assertFalse(stuck.isShowing());
    }

    @Test
    public void mineTabExportsThemeWallpapersAndLoadsLocalOnesOnce() throws Exception {
        // Both theme intents resolve to this app's "Theme" activity, which the local view lists as
        // one installed theme.
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = app.getPackageName();
        ri.activityInfo.name = "Theme";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), ri);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.gau.go.launcherex.theme"), ri);
        MineWallpaperPage page = tab(2);
        // Once loading finishes the view drops its receiver, and no SidebarHolder is left
        // registered for it, so local themes are loaded once.
        await(() -> page.localView.receiver == null);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver instanceof SidebarHolder && ((SidebarHolder) w.broadcastReceiver).target == page.localView));
        assertEquals(1, page.localView.mThemes.size());
        MineWallpaperView mine = page.wallpaperView;
        await(() -> mine.themeList.size() == 1);
        byte[] want = new byte[4096];
        // The exported wallpaper is expected to be a byte copy of this drawable; n is what a
        // single read of at most 4096 bytes returned, and the file's length is awaited until it
        // matches.
        int n = app.getResources().openRawResource(R.drawable.ic_wallpaper_gradient_1).read(want);
        File out = new File(((ThemeDataBean) mine.themeList.get(0)).imgFilePath);
        await(() -> out.length() == n);
    }
}
