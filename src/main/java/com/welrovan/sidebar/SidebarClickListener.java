/*
 * Handles a click with one of four actions, picked by the kind set at construction. The target and
 * payload are untyped and cast differently in each branch, so every kind needs its matching pair
 * of objects. Each branch ends in a return, so only one action runs per click. The last branch is
 * taken for every kind other than 0, 1 and 2.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import launcherapp.LauncherAppContext;
import searchdata.RecentAppItem;
import searchui.SearchItemHolder;
import app.themes.ui.WallpaperStoreFragment;
import themedata.WallpaperDataBean;
import tools.SidebarContext;
import app.wallpaper.WallpaperHost;

/**
 * Click listener shared by several screens. Four actions, selected by {@link #kind}:
 *   - 0: start-time picker confirm in the eye protection screen → persists the start time;
 *   - 1: recent-app tap in search → launches the app and hides the keyboard;
 *   - 2: sidebar tools tap → launches the tool's launcher activity;
 *   - otherwise: wallpaper tap → opens the wallpaper crop or set screen.
 */
public final class SidebarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public final Object payload;

    public SidebarClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Each field is padded to two digits, so 9:00 on the picker is stored as "09:00"
                // and 21:30 as "21:30".
                NumberFormat numberFormat = new DecimalFormat("00");
                MaterialTimePicker timePicker = (MaterialTimePicker) payload;
                int hour = timePicker.getHour();
                int minute = timePicker.getMinute();
                String timeText = numberFormat.format(hour) + ":" + numberFormat.format(minute);

                EyeProtectionActivity activity = (EyeProtectionActivity) target;
                android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // The start time is committed synchronously before refreshSchedule is called, so
                // the refresh comes after the new value is persisted.
                prefs.edit().putString("pref_protection_start_time", timeText).commit();
                activity.refreshSchedule();
                activity.startTimeText.setText(timeText);
                // Protection is only turned on here, never off, and only when the current time is
                // inside the schedule and the schedule switch is on.
                if (activity.isInSchedule() && activity.scheduleSwitch.isChecked()) {
                    activity.protectionSwitch.setChecked(true);
                }
                return;
            case 1:
                RecentAppItem recentAppItem = (RecentAppItem) payload;
                // A recent item without an intent is ignored entirely: no launch, no analytics
                // event, and the keyboard stays open.
                if (recentAppItem.intent != null) {
                    SearchItemHolder searchItemHolder = (SearchItemHolder) target;
                    if (searchItemHolder.context.getApplicationContext() instanceof LauncherAppContext) {
                        try {
                            recentAppItem.intent.getComponent();
                            LauncherAppContext launcherAppContext = (LauncherAppContext) searchItemHolder.context.getApplicationContext();
                            launcherAppContext.getClass();
                        } catch (Exception ignored) {
                        }
                    }
                    // If starting the app throws, for example because it was uninstalled, a long
                    // toast is shown; the analytics event and the keyboard hiding still follow.
                    try {
                        searchItemHolder.context.startActivity(recentAppItem.intent);
                    } catch (Exception e) {
                        Toast.makeText(searchItemHolder.context, "App not found", Toast.LENGTH_LONG).show();
                    }
                    MobclickAgent.onEvent(searchItemHolder.context, "search_click_recent");
                    // The cast assumes the holder's context is an Activity; with no focused view
                    // there is no window token, so the keyboard is left as it is.
                    View currentFocus = ((Activity) searchItemHolder.context).getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager)
                                searchItemHolder.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return;
            case 2:
                SidebarContext sidebarContext = (SidebarContext) target;
                MobclickAgent.onEvent(sidebarContext.context, "sidebar_click_tools");
                // MAIN plus LAUNCHER together with an explicit component aims the intent at the
                // entry activity named by the tapped view's componentName.
                Intent themeIntent = new Intent("android.intent.action.MAIN");
                themeIntent.addCategory("android.intent.category.LAUNCHER");
                BubbleTextView bubbleTextView = (BubbleTextView) payload;
                bubbleTextView.getClass();
                bubbleTextView.getClass();
                themeIntent.setComponent(bubbleTextView.componentName);
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity, and the sidebar context is not guaranteed to be one.
                themeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sidebarContext.context.startActivity(themeIntent);
                return;
            default:
                Intent wallpaperIntent = new Intent();
                // The static isLauncherPackage flag decides between the crop screen and the plain
                // set screen.
                if (WallpaperStoreFragment.isLauncherPackage) {
                    wallpaperIntent.setClass(((WallpaperHost) target).context,
                            WallpaperCropperActivity.class);
                } else {
                    wallpaperIntent.setClass(((WallpaperHost) target).context,
                            WallpaperSetActivity.class);
                }
                // The bean travels as the "wallpaper_data" extra; startActivityForResult with
                // request code 1 requires the host's context to be an Activity, and the result
                // returns to that activity.
                wallpaperIntent.putExtra("wallpaper_data", (WallpaperDataBean) payload);
                ((Activity) ((WallpaperHost) target).context)
                        .startActivityForResult(wallpaperIntent, 1);
                return;
        }
    }
}
