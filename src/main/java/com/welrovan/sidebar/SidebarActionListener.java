/*
 * Routes a click to one of three unrelated actions, picked by the kind fixed at construction. The
 * target and payload are untyped, and each branch casts them to the types it expects. A listener
 * built with the wrong pair for its kind therefore fails with a ClassCastException on the first
 * click. Each branch returns right after its action, so exactly one runs per click.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.example.search.SearchActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.sidebar.view.OSCalendarView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import searchdata.SearchWebsiteItem;
import searchui.ClickedItemView;
import searchui.SearchViewHolder;
import util.BrowserUtils;
import util.Constants;

/**
 * Click listener shared by several screens. Selected by {@link #kind}:
 *   - 0: end-time picker confirm in the eye protection screen;
 *   - 1: calendar tap — requests the read-calendar permission when it is
 *        needed and not granted, otherwise launches the calendar intent;
 *   - otherwise: website tap in search — opens the selected site.
 */
public final class SidebarActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public final Object payload;

    public SidebarActionListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The "00" pattern pads each field to two digits, so hour 7 and minute 5 give
                // "07:05".
                NumberFormat numberFormat = new DecimalFormat("00");
                MaterialTimePicker timePicker = (MaterialTimePicker) payload;
                int hour = timePicker.getHour();
                int minute = timePicker.getMinute();
                String timeText = numberFormat.format(hour) + ":" + numberFormat.format(minute);
                EyeProtectionActivity activity = (EyeProtectionActivity) target;
                activity.refreshSchedule();
                activity.endTimeText.setText(timeText);

                // commit() writes synchronously, so the new end time is already stored before
                // refreshSchedule runs a second time below.
                android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                prefs.edit().putString("pref_protection_end_time", timeText).commit();
                activity.refreshSchedule();
                // This only ever switches protection on, never off: the current time must fall
                // inside the schedule and the schedule switch must be checked.
                if (activity.isInSchedule() && activity.scheduleSwitch.isChecked()) {
                    activity.protectionSwitch.setChecked(true);
                }
                return;
            case 1:
                // The permission is checked only when Constants.needsPermissionCheck is set;
                // otherwise the calendar intent is started straight away.
                if (Constants.needsPermissionCheck
                        && com.google.android.material.internal.CalendarPermission.check(((OSCalendarView) target).getContext()) != PackageManager.PERMISSION_GRANTED) {
                    OSCalendarView calendarView = (OSCalendarView) target;
                    String[] permissions = new String[]{"android.permission.READ_CALENDAR"};
                    if (calendarView.getContext() instanceof Activity) {
                        com.google.android.material.internal.CalendarPermission.request((Activity) calendarView.getContext(), permissions);
                    } else {
                        // A wrapped context asks through the activity it wraps, if there is one.
                        Context base = calendarView.getContext();
                        // Walks down the wrapper chain until it reaches an Activity or a context
                        // that is not a wrapper; if no Activity is found, the request is dropped
                        // and the click does nothing.
                        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
                            base = ((ContextWrapper) base).getBaseContext();
                        }
                        if (base instanceof Activity) {
                            com.google.android.material.internal.CalendarPermission.request((Activity) base, permissions);
                        }
                    }
                } else {
                    // The payload must be an Intent; any failure to start it, such as no matching
                    // activity, is swallowed silently.
                    try {
                        ((OSCalendarView) target).getContext().startActivity((Intent) payload);
                    } catch (Exception ignored) {
                    }
                }
                return;
            default:
                // The clicked item's adapter position indexes searchActivity.websites directly, so
                // that list must stay in step with what the adapter shows.
                int position = ((ClickedItemView) payload).getPosition();
                SearchActivity searchActivity = ((SearchViewHolder) target).adapter.activity;
                BrowserUtils.openUrl(searchActivity, ((SearchWebsiteItem) searchActivity.websites.get(position)).url);
                MobclickAgent.onEvent(searchActivity.context, "search_homepage_websites");
                return;
        }
    }
}
