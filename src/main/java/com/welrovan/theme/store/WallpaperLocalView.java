package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import themedata.ThemeDataBean;

/** Local and third-party theme wallpapers; SwitchRunnable3 kind 9 collects the theme packages. */
public class WallpaperLocalView extends TabView {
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
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, wallpapers);
        grid.setAdapter(adapter);
        addView(grid);
    }

    /** Adds one theme per package of infos not yet listed; its wallpaper goes to a file of the cache folder. */
    public void addThemes(PackageManager pm, List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            boolean listed = false;
            for (Object o : mThemes) listed |= pkg.equals(((ThemeDataBean) o).themePackageName);
            if (listed) continue;
            ThemeDataBean theme = new ThemeDataBean();
            theme.themePackageName = pkg;
            theme.themeName = String.valueOf(info.loadLabel(pm));
            theme.imgFilePath = new File(mContext.getCacheDir(), pkg + "_wallpaper.jpg").getPath();
            mThemes.add(theme);
        }
    }
}
