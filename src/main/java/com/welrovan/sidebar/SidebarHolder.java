/*
 * One receiver type serves ten branches: the kind fixed at construction picks the branch, and the
 * target is cast to that branch's class. Most branches first filter on the intent action and
 * ignore anything else. The theme-applied branch filters on the intent's package instead, and the
 * last branch reacts to whatever it receives. Work runs inside onReceive except where the sidebar
 * branch posts to its view and the category branch schedules a delayed task. The local-wallpaper
 * branch unregisters itself after one delivery.
 */
package com.welrovan.sidebar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.weather.widget.LiuDigtalClock;

import java.util.ArrayList;

import analytics.Analytics;
import app.compat.LoggingAdapter;
import app.compat.ThemeHolder;
import net.NetworkUtils;
import app.themes.ui.ThemeStoreFragment;
import app.themes.ui.WallpaperStoreFragment;
import app.guide.animation.SwitchRunnable;
import tools.SidebarContext;
import app.support.BroadcastConnectionMonitor;
import app.support.ChangeListener;
import app.support.CommonUtils;
import widget.WidgetState;

/**
 * BroadcastReceiver shared by several components, selected by {@link #kind}:
 *   - 0: sidebar container — update request, home-key close, or refresh of the
 *        tools adapter for eye-protection changes;
 *   - 1: weather clock — updates the weather on user-present when online and
 *        the last update is more than four hours old;
 *   - 2: theme store — refreshes its views when a theme is installed or uninstalled;
 *   - 3: wallpaper store — refreshes when online wallpapers change;
 *   - 4: connection monitor — stores availability and notifies its listeners;
 *   - 5: configuration change;
 *   - 6: free-style widget creation for the matching widget id;
 *   - 7: theme applied — dismisses the pending dialog and shows a message;
 *   - 8: theme category screen — reloads when a theme is installed or uninstalled;
 *   - otherwise: local wallpapers — reloads the list and unregisters the receiver.
 */
public final class SidebarHolder extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second here, the reverse of the click listeners'
     * constructor order.
     */
    public SidebarHolder(Object caller, int kind) {
        super();
        this.kind = kind;
        this.target = caller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                Runnable task;
                SidebarContainerView sidebarView = (SidebarContainerView) target;
                // Three actions are told apart: an update request and a home-key close each post a
                // runnable to the view, while the eye-protection refresh notifies the tools
                // adapter in place and returns without posting.
                if (TextUtils.equals(intent.getAction(), "action_update_sidebar")) {
                    task = new androidx.appcompat.widget.SidebarRefreshRunnable(this, 14);
                } else if (!TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    // The tools refresh is skipped while the adapter is missing or has no item
                    // list yet.
                    if (sidebarView.toolsAdapter != null && TextUtils.equals(intent.getAction(), "action_update_tools_view_eye_protection")) {
                        SidebarContext mClockToolsAdapter = sidebarView.toolsAdapter;
                        if (mClockToolsAdapter.items == null) {
                            return;
                        }
                        mClockToolsAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    // CLOSE_SYSTEM_DIALOGS is also sent for other reasons; only the "homekey"
                    // reason goes on to post the runnable.
                    if (!"homekey".equals(intent.getStringExtra("reason"))) {
                        return;
                    }
                    task = new SwitchRunnable(this, 20);
                }
                // Posting defers the runnable to the view's message queue instead of running it
                // inside onReceive.
                sidebarView.post(task);
                return;
            case 1:
                LiuDigtalClock clock = (LiuDigtalClock) target;
                NetworkInfo activeNetwork = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                String action = intent.getAction();
                // With no active network, or one that is unavailable, the broadcast is ignored and
                // no update is attempted.
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        long now = Analytics.currentTime();
                        long stamp = 0L;
                        try {
                            // If the stored value cannot be read as a long, the key is removed so
                            // later reads start clean; the stamp stays 0, so no update happens
                            // this time.
                            stamp = LiuDigtalClock.getPrefs(clock).getLong("time_stamp", 0L);
                        } catch (Exception e) {
                            android.content.SharedPreferences.Editor editor = LiuDigtalClock.getPrefs(clock).edit();
                            editor.remove("time_stamp");
                            editor.commit();
                        }
                        // A zero stamp means no update was ever recorded, so nothing is triggered.
                        // Integer division truncates to whole hours, so an update needs at least
                        // five full hours: a stamp 4 h 59 min old gives 4 and is skipped, while
                        // one 5 h old gives 5 and triggers.
                        if (stamp != 0L && (now - stamp) / 3600000L > 4L) {
                            LiuDigtalClock.automaticUpdateWeather(context, clock);
                        }
                    }
                    return;
                }
                return;
            case 2: {
                String themeAction = intent.getAction();
                // Installs and uninstalls are handled alike: needsRefresh is true only while the
                // latest and category views update, and is reset right after.
                if (TextUtils.equals(themeAction, "com.welrovan.themeaction_uninstalled_theme")
                        || TextUtils.equals(themeAction, "com.welrovan.themeaction_installed_theme")) {
                    ThemeStoreFragment storeFragment = (ThemeStoreFragment) target;
                    storeFragment.needsRefresh = true;
                    storeFragment.latestView.update();
                    storeFragment.categoryView.update();
                    storeFragment.needsRefresh = false;
                }
                return;
            }
            case 3:
                // Same pattern as the theme store: needsRefresh is raised just for the two view
                // updates.
                if (TextUtils.equals(intent.getAction(), "com.welrovan.theme_WALLPAPER_ONLINE_ACTION")) {
                    ((WallpaperStoreFragment) target).needsRefresh = true;
                    ((WallpaperStoreFragment) target).latestView.update();
                    ((WallpaperStoreFragment) target).categoryView.update();
                    ((WallpaperStoreFragment) target).needsRefresh = false;
                }
                return;
            case 4:
                if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        BroadcastConnectionMonitor monitor = (BroadcastConnectionMonitor) target;
                        if (networkInfo != null) {
                            // connected is false whenever there is no active network.
                            monitor.connected = networkInfo.isAvailable();
                        } else {
                            monitor.connected = false;
                        }

                        // Listeners are notified in list order on every connectivity broadcast,
                        // even if connected did not change; null entries are skipped.
                        for (int i = 0; i < ((ArrayList) monitor.items).size(); i++) {
                            ChangeListener listener = (ChangeListener) ((ArrayList) monitor.items).get(i);
                            if (listener != null) {
                                listener.onChange();
                            }
                        }
                    }
                }
                return;
            case 5:
                if ("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
                    ((LoggingAdapter) ((ThemeHolder) target).adapter).getClass();
                }
                return;
            case 6:
                if (TextUtils.equals(intent.getAction(), "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                    WidgetState widgetState = (WidgetState) target;
                    // The widget's own id is the default, so an intent without an "appWidgetId"
                    // extra is treated as meant for this widget.
                    int extraAppWidgetId = intent.getIntExtra("appWidgetId", widgetState.appWidgetId);
                    if (extraAppWidgetId == widgetState.appWidgetId) {
                        widgetState.onWidgetCreated(widgetState.appWidgetId);
                    }
                }
                return;
            case 7:
                String actionPackage = intent.getPackage();
                ThemeApplyActivity applyActivity = (ThemeApplyActivity) target;
                // Only a broadcast addressed to this app's package, while an apply dialog is
                // pending, counts; clearing the dialog field afterwards means a repeated broadcast
                // shows no second toast.
                if (TextUtils.equals(actionPackage, applyActivity.getPackageName()) && applyActivity.applyingDialog != null) {
                    try {
                        // A failing dismiss is only logged, so the field is still cleared and the
                        // toast still shown.
                        applyActivity.applyingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    applyActivity.applyingDialog = null;
                    CommonUtils.makeToast(applyActivity, Toast.LENGTH_SHORT, "Theme applied, go back to desktop to use").show();
                }
                return;
            case 8: {
                intent.getDataString();
                String themeAction = intent.getAction();
                if (TextUtils.equals(themeAction, "com.welrovan.themeaction_uninstalled_theme")
                        || TextUtils.equals(themeAction, "com.welrovan.themeaction_installed_theme")) {
                    ThemeEachCategoryActivity categoryActivity = (ThemeEachCategoryActivity) target;
                    // A loading dialog is started only when nothing has loaded yet: no dialog
                    // exists, there is no theme data and the theme list is empty.
                    if (categoryActivity.loadingDialog == null && categoryActivity.themeData == null
                            && categoryActivity.themes.size() == 0) {
                        // Without a network the user only sees a toast and no dialog is created.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            CommonUtils.makeToast(categoryActivity, Toast.LENGTH_SHORT, "Network is not available, please check").show();
                        } else {
                            (categoryActivity.loadingDialog = new ProgressDialog(categoryActivity)).setMessage("Loading...");
                            categoryActivity.loadingDialog.show();
                            // The TaskRunner is posted on the activity's handler to run after
                            // 10000 ms, that is ten seconds.
                            categoryActivity.handler.postDelayed(new com.ixlevia.widget.TaskRunner(categoryActivity, 11), 10000L);
                        }
                    }
                    // The themes are refreshed and the adapter notified on every install or
                    // uninstall, whether or not a dialog was started above.
                    categoryActivity.refreshThemes();
                    BaseAdapter adapter = categoryActivity.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Dialog loadingDialog = categoryActivity.loadingDialog;
                    // Once theme data is present, a loading dialog that is still showing is
                    // dismissed here.
                    if (loadingDialog != null && loadingDialog.isShowing() && categoryActivity.themeData != null) {
                        Dialog dialog = categoryActivity.loadingDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
                return;
            }
            default:
                // This branch does not check the action, so any broadcast delivered to it reloads
                // the local wallpaper list.
                ArrayList wallpapers = CommonUtils.getLocalWallpapers();
                WallpaperLocalView localView = (WallpaperLocalView) target;
                localView.wallpapers = wallpapers;
                localView.adapter.notifyDataSetChanged();
                // Unregistering makes the receiver one-shot; nulling the field records that it is
                // gone, since unregistering an already unregistered receiver throws
                // IllegalArgumentException.
                localView.mContext.unregisterReceiver(localView.receiver);
                localView.receiver = null;
                return;
        }
    }
}
