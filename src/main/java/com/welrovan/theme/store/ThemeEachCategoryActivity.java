package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import themedata.ThemeDataBean;

import java.util.ArrayList;
import java.util.List;

/** One category's themes. */
public class ThemeEachCategoryActivity extends AppCompatActivity {
    public static int CATEGORY_INDEX = 0;
    public ProgressDialog loadingDialog;
    /** The loaded category data (a list of ThemeDataBean), null until loaded. */
    public Object themeData;
    public ArrayList themes = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BaseAdapter adapter;

    /** Rebuilds themes from themeData; installed theme packages get downloadState 1. */
    public void refreshThemes() {
        themes.clear();
        if (!(themeData instanceof List)) return;
        PackageManager pm = getPackageManager();
        for (Object o : (List) themeData) {
            ThemeDataBean bean = (ThemeDataBean) o;
            try {
                pm.getPackageInfo(bean.themePackageName, 0);
                bean.downloadState = 1;
            } catch (Exception e) {
                bean.downloadState = -1;
            }
            themes.add(bean);
        }
    }

    /** Receives theme installs and removals. */
    public com.welrovan.sidebar.SidebarHolder receiver8;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver8 = new com.welrovan.sidebar.SidebarHolder(this, 8);
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : new String[]{"com.welrovan.themeaction_installed_theme", "com.welrovan.themeaction_uninstalled_theme"}) filter.addAction(action);
        androidx.core.content.ContextCompat.registerReceiver(this, receiver8, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver8);
        super.onDestroy();
    }
}
