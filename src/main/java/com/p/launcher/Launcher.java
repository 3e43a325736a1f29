/*
 * Runs the home screen: onCreate registers two activity-result callbacks, inflates the layout,
 * wires the clock widget's long press to a style sheet, sets up the free-style widget state and
 * the hidden-apps view, registers a time receiver and may open a first-run guide. Hidden apps live
 * in one preference string of package names each followed by ";": fillHideApps reads it into the
 * view, onHideAppsPicked rewrites it from the picker's answer, and the options menu starts that
 * picker with the current list preselected. onDestroy unregisters the time receiver and the
 * free-style state's receiver.
 */
package com.p.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.p.launcher.hide.SimpleHideAppsView;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.welcomeguide.WelcomeGuideActivity;
import com.p.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.support.LauncherHelper;
import app.support.SystemEventReceiver;
import usedtime.UsedTimeActivity;
import widget.WidgetState;

/** The home screen: clock widgets, the free-style widget, the sidebar and the hidden apps; its menu opens the other screens. */
public class Launcher extends AppCompatActivity {
    public static boolean mShowAd;
    /** The clock widget waiting for a picked photo. */
    public ComposeClockWeatherWidgetView customClockWeatherWidgetView;
    public ActivityResultLauncher<PickVisualMediaRequest> imageSinglePick;
    ActivityResultLauncher<Intent> hideAppsPick;
    SimpleHideAppsView hideAppsView;
    WidgetState freeStyleState;
    final SystemEventReceiver timeReceiver = new SystemEventReceiver(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result callbacks must be registered before the activity is started, so this happens at
        // the top of onCreate; a picked photo goes to the widget in customClockWeatherWidgetView,
        // and a cancelled pick (null uri) is ignored.
        imageSinglePick = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null && customClockWeatherWidgetView != null) customClockWeatherWidgetView.setPhoto(uri);
        });
        // The picker's answer is handled by onHideAppsPicked.
        hideAppsPick = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onHideAppsPicked);
        setContentView(R.layout.launcher);
        customClockWeatherWidgetView = findViewById(R.id.clock_weather_widget);
        // A long press offers the clock styles.
        customClockWeatherWidgetView.setOnLongClickListener(v -> {
            ComposeClockWeatherBottomDialogFragment sheet = new ComposeClockWeatherBottomDialogFragment();
            // The sheet gets the long-pressed view itself, which is this same clock widget.
            sheet.composeWidgetView = (ComposeClockWeatherWidgetView) v;
            sheet.show(getSupportFragmentManager(), "clock_style");
            return true;
        });
        // Created, told of widget 1 and registered in this order; its receiver is unregistered in
        // onDestroy.
        freeStyleState = new WidgetState(this, findViewById(R.id.free_style_widget), 1);
        freeStyleState.onWidgetCreated(1);
        freeStyleState.register();
        hideAppsView = findViewById(R.id.hide_apps_view);
        // The parent is set before fillHideApps calls initApps on this view.
        hideAppsView.setParentView(findViewById(R.id.launcher_root));
        fillHideApps();
        // ACTION_TIME_TICK arrives each minute and reaches only receivers registered in code, not
        // in the manifest; the other three actions cover a set clock, a new time zone and a new
        // date.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(timeReceiver, filter);
        // First run: the welcome guide, then (next start) the set-default guide; each shows once.
        if (LauncherHelper.getIsFirstRunWelcome(this)) {
            // The flag is cleared before the guide starts, so a later onCreate opens the
            // set-default guide instead.
            LauncherPrefs.putBoolean(this, "pref_first_run_welcome", false);
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        } else if (LauncherHelper.getIsFirstRunGuide(this)) {
            LauncherPrefs.putBoolean(this, "pref_first_run_guide", false);
            startActivity(new Intent(this, GuideSetDefaultActivity.class));
        }
        // Background work starts once the first frame is queued.
        getWindow().getDecorView().post(new androidx.constraintlayout.helper.widget.PostedTaskRunnable(this, 14));
    }

    /** Shows the hidden apps: the launch activity of each package stored, each followed by ";". */
    void fillHideApps() {
        // Cleared first so each call rebuilds the list rather than adding to it.
        hideAppsView.mShowApps.clear();
        // split drops trailing empty strings, so "a;b;" gives [a, b]; an empty preference gives
        // one empty string, skipped below.
        for (String pkg : LauncherHelper.getHideAppsPkg(this).split(";")) {
            // getLaunchIntentForPackage returns null for a package with no launch activity, e.g.
            // one uninstalled after it was stored; such entries are skipped.
            Intent launch = pkg.isEmpty() ? null : getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch == null) continue;
            AppInfo info = new AppInfo();
            info.componentName = launch.getComponent();
            hideAppsView.mShowApps.add(info);
        }
        // Called once the list is filled, so the view works from the full set.
        hideAppsView.initApps();
    }

    /** Stores the apps picked to hide as their packages and shows them. */
    void onHideAppsPicked(ActivityResult result) {
        // A cancelled picker or one with no data leaves the stored list unchanged.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
        // Several components of one package collapse to one entry, and LinkedHashSet keeps the
        // order they were picked in.
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        for (ComponentName cn : result.getData().<ComponentName>getParcelableArrayListExtra("extra_selected")) {
            packages.add(cn.getPackageName());
        }
        StringBuilder hidden = new StringBuilder();
        // Picks from packages a and b store "a;b;"; fillHideApps' split drops the trailing
        // separator.
        for (String pkg : packages) hidden.append(pkg).append(';');
        LauncherPrefs.putString(this, "pref_hide_apps", hidden.toString());
        // Reloads from the stored string so the view shows exactly what was saved.
        fillHideApps();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.launcher, menu);
        return true;
    }

    /** Each item opens its screen; hidden apps are picked for a result. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.menu_themes: screen = KKStoreTabHostActivity.class; break;
            case R.id.menu_wallpapers: screen = WallpaperPickerActivity.class; break;
            case R.id.menu_cleaner: screen = CleanerActivity.class; break;
            case R.id.menu_app_usage: screen = UsedTimeActivity.class; break;
            case R.id.menu_round_corners: screen = rounded.corners.roundcorner.MainActivity.class; break;
            case R.id.menu_feedback: screen = com.example.feedback_client.MainActivity.class; break;
            case R.id.menu_prime: screen = UpgradePrimeDialogActivity.class; break;
            case R.id.menu_hide_apps:
                // The components now shown go in as the picker's preselection.
                ArrayList<ComponentName> hidden = new ArrayList<>();
                for (AppInfo info : hideAppsView.mShowApps) hidden.add(info.componentName);
                // The answer comes back through hideAppsPick to onHideAppsPicked, which reads the
                // same "extra_selected" key.
                hideAppsPick.launch(new Intent(this, SelectAppsActivity.class).putExtra("extra_title", getString(R.string.menu_hide_apps))
                        .putParcelableArrayListExtra("extra_selected", hidden));
                return true;
            // Items this menu doesn't own go to the superclass.
            default: return super.onOptionsItemSelected(item);
        }
        // Every screen case breaks to here; only the hidden-apps case returns earlier.
        startActivity(new Intent(this, screen));
        return true;
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered before super.onDestroy; a receiver left registered would
        // leak this activity.
        unregisterReceiver(timeReceiver);
        unregisterReceiver(freeStyleState.receiver);
        super.onDestroy();
    }
}
