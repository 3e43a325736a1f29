/*
 * Lists the themes of one category, named by the intent's category extra, and marks which are
 * installed. onCreate builds the list and fills themeData from loadCategory. refreshThemes then
 * copies themeData into themes, the list the adapter reads. A receiver for theme install and
 * uninstall broadcasts is registered in onCreate and removed in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.SidebarHolder;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import themedata.ThemeDataBean;

import java.util.ArrayList;
import java.util.List;

/** One category's themes, from the theme config the store fetched. */
public class ThemeEachCategoryActivity extends AppCompatActivity {
    public static int CATEGORY_INDEX = 0;
    public ProgressDialog loadingDialog;
    /** The loaded category data (a list of ThemeDataBean), null until loaded. */
    public Object themeData;
    public ArrayList themes = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BaseAdapter adapter;
    /** Receives theme installs and removals. */
    public SidebarHolder installReceiver;

    /** Rebuilds themes from themeData; installed theme packages get downloadState 1. */
    public void refreshThemes() {
        themes.clear();
        // themeData is null when loadCategory failed, and the list is then left empty.
        if (!(themeData instanceof List)) return;
        PackageManager pm = getPackageManager();
        for (Object o : (List) themeData) {
            ThemeDataBean bean = (ThemeDataBean) o;
            try {
                // getPackageInfo throws when the package is not installed, which selects -1.
                pm.getPackageInfo(bean.themePackageName, 0);
                bean.downloadState = 1;
            } catch (Exception e) {
                bean.downloadState = -1;
            }
            themes.add(bean);
        }
    }

    /** The config's themes whose category_name lists category; null without a config. */
    static ArrayList<ThemeDataBean> loadCategory(String category) {
        try {
            // Any parse failure, including a null config or a missing "themes" array, returns null
            // rather than an empty list.
            JSONArray all = new JSONObject(ThemeConfigService.getThemeConfig()).getJSONArray("themes");
            ArrayList<ThemeDataBean> list = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                JSONArray names = o.optJSONArray("category_name");
                // Entries without "category_name" are skipped. The match ignores case, and the
                // break adds a theme only once even if the category is listed twice.
                for (int j = 0; names != null && j < names.length(); j++) {
                    if (!names.getString(j).equalsIgnoreCase(category)) continue;
                    ThemeDataBean bean = new ThemeDataBean();
                    bean.themeName = o.optString("theme_name");
                    // The package name follows from theme_name: "aurora" gives
                    // "com.welrovan.theme.aurora", which refreshThemes then looks up.
                    bean.themePackageName = "com.welrovan.theme." + bean.themeName;
                    list.add(bean);
                    break;
                }
            }
            return list;
        } catch (Exception noConfig) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, themes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass would show the bean's toString, so the text is replaced with its
                // themeName.
                TextView name = (TextView) super.getView(position, convertView, parent);
                name.setText(((ThemeDataBean) themes.get(position)).themeName);
                return name;
            }
        };
        list.setAdapter(adapter);
        setContentView(list);
        String category = getIntent().getStringExtra(NameListView.EXTRA_CATEGORY);
        // Without a category extra, the screen stays empty and untitled but still registers its
        // receiver.
        if (category != null) {
            setTitle(category);
            themeData = loadCategory(category);
            refreshThemes();
        }
        installReceiver = new SidebarHolder(this, 8);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_installed_theme");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        // The receiver is not exported, so broadcasts from other apps don't reach it; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, installReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }
}
