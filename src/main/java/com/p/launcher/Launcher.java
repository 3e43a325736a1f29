package com.p.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.p.launcher.hide.SimpleHideAppsView;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.welcomeguide.WelcomeGuideActivity;
import com.p.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.welrovan.plauncher.R;

import app.support.LauncherHelper;
import app.support.SystemEventReceiver;
import freestyle.FreeStyleAdapter;
import widget.WidgetState;

/** The home screen: clock widgets, the free-style widget, the sidebar and the hidden apps. */
public class Launcher extends AppCompatActivity {
    public static boolean mShowAd;
    /** The clock widget waiting for a picked photo. */
    public ComposeClockWeatherWidgetView customClockWeatherWidgetView;
    public ActivityResultLauncher<PickVisualMediaRequest> imageSinglePick;
    WidgetState freeStyleState;
    final SystemEventReceiver timeReceiver = new SystemEventReceiver(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageSinglePick = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null && customClockWeatherWidgetView != null) customClockWeatherWidgetView.setPhoto(uri);
        });
        setContentView(R.layout.launcher);
        customClockWeatherWidgetView = findViewById(R.id.clock_weather_widget);
        // A long press offers the clock styles.
        customClockWeatherWidgetView.setOnLongClickListener(v -> {
            ComposeClockWeatherBottomDialogFragment sheet = new ComposeClockWeatherBottomDialogFragment();
            sheet.composeWidgetView = (ComposeClockWeatherWidgetView) v;
            sheet.show(getSupportFragmentManager(), "clock_style");
            return true;
        });
        ViewGroup freeStyle = findViewById(R.id.free_style_widget);
        new FreeStyleAdapter(this, 1, 1).bind(freeStyle);
        freeStyleState = new WidgetState(this, freeStyle, 1);
        freeStyleState.register();
        // Hidden apps are stored as "pkg/cls;" entries.
        SimpleHideAppsView hideAppsView = findViewById(R.id.hide_apps_view);
        for (String key : LauncherHelper.getHideAppsPkg(this).split(";")) {
            AppInfo info = new AppInfo();
            info.componentName = ComponentName.unflattenFromString(key);
            if (info.componentName != null) hideAppsView.mShowApps.add(info);
        }
        hideAppsView.setParentView(findViewById(R.id.launcher_root));
        hideAppsView.initApps();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(timeReceiver, filter);
        // First run: the welcome guide, then (next start) the set-default guide; each shows once.
        if (LauncherHelper.getIsFirstRunWelcome(this)) {
            LauncherPrefs.putBoolean(this, "pref_first_run_welcome", false);
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        } else if (LauncherHelper.getIsFirstRunGuide(this)) {
            LauncherPrefs.putBoolean(this, "pref_first_run_guide", false);
            startActivity(new Intent(this, GuideSetDefaultActivity.class));
        }
        // Background work starts once the first frame is queued.
        getWindow().getDecorView().post(new androidx.constraintlayout.helper.widget.a_2(this, 14));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(timeReceiver);
        unregisterReceiver(freeStyleState.receiver);
        super.onDestroy();
    }
}
