package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.SidebarHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.guide.animation.SwitchRunnable3;
import app.support.TaskExecutor;
import themedata.ThemeDataBean;

/** Local and third-party theme wallpapers; SwitchRunnable3 kind 9 collects the theme packages. */
public class WallpaperLocalView extends TabView {
    /** Sent to this app's package once the theme packages are collected; the receiver then loads the list once. */
    public static final String ACTION_THEMES_LOADED = "com.welrovan.theme.action_local_themes_loaded";
    public ArrayList wallpapers = new ArrayList();
    public BaseAdapter adapter;
    public BroadcastReceiver receiver;
    public Context mContext;
    public ArrayList mThemes;

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        // The receiver replaces the list, so the adapter reads the field.
        adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1) {
            public int getCount() {
                return wallpapers.size();
            }

            public Object getItem(int p) {
                return wallpapers.get(p);
            }
        };
        grid.setAdapter(adapter);
        addView(grid);
    }

    @Override
    public void onCreate() {
        // Registered before the task starts, so the broadcast cannot be missed. The owner must
        // unregister it (MineWallpaperPage does so in onDestroyView).
        receiver = new SidebarHolder(this, 9);
        ContextCompat.registerReceiver(mContext, receiver, new IntentFilter(ACTION_THEMES_LOADED), ContextCompat.RECEIVER_NOT_EXPORTED);
        TaskExecutor.execute(() -> {
            new SwitchRunnable3(this, 9).run();
            // setPackage limits delivery to this app, and the not-exported registration keeps
            // other apps' sends out.
            mContext.sendBroadcast(new Intent(ACTION_THEMES_LOADED).setPackage(mContext.getPackageName()));
        });
    }

    public void addThemes(PackageManager pm, List<ResolveInfo> infos) {
        addThemes(mContext, mThemes, pm, infos);
    }

    /** Adds to themes one theme per package of infos not yet listed; its wallpaper goes to a file of the cache folder. */
    public static void addThemes(Context context, ArrayList themes, PackageManager pm, List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            boolean listed = false;
            // Every element of themes must be a ThemeDataBean. A package repeated in infos is
            // skipped the second time, since it is listed by then.
            for (Object o : themes) listed |= pkg.equals(((ThemeDataBean) o).themePackageName);
            if (listed) continue;
            ThemeDataBean theme = new ThemeDataBean();
            theme.themePackageName = pkg;
            theme.themeName = String.valueOf(info.loadLabel(pm));
            // Example: package "a.b" gives <cacheDir>/a.b_wallpaper.jpg. Only the path is set
            // here.
            theme.imgFilePath = new File(context.getCacheDir(), pkg + "_wallpaper.jpg").getPath();
            themes.add(theme);
        }
    }
}
