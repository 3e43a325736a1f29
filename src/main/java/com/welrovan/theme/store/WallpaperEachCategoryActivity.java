/*
 * Reads the cached wallpaper config and makes a WallpaperDataBean for each wallpaper of every
 * category whose "name" equals the intent's category extra. It then lists the wallpapers' names. A
 * tap hands the bean at that position to a SidebarClickListener of kind 3, together with a
 * WallpaperHost for this activity. The loading dialog is dismissed at once when anything was
 * found; otherwise it stays up for the runnable posted with TIMEOUT_MS.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.sidebar.SidebarClickListener;
import com.welrovan.theme.store.config.WpaperConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.guide.animation.SwitchRunnable3;
import app.wallpaper.WallpaperHost;
import themedata.WallpaperDataBean;

/**
 * The wallpapers of one category (its "wallpapers" in the wallpaper config's "categories"); a tap
 * opens one. The load gives up after TIMEOUT_MS with a toast when nothing came.
 */
public class WallpaperEachCategoryActivity extends Activity {
    public static final long TIMEOUT_MS = 15000;
    public static int sState;
    public Dialog mLoadingDialog;
    public ArrayList mWallpapers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        mWallpapers = new ArrayList();
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading…");
        mLoadingDialog = dialog;
        dialog.show();
        // Posted before parsing, so it fires even when the config is missing or malformed;
        // SwitchRunnable3 gets this activity and kind 8.
        list.postDelayed(new SwitchRunnable3(this, 8), TIMEOUT_MS);
        String category = getIntent().getStringExtra(NameListView.EXTRA_CATEGORY);
        ArrayList<String> names = new ArrayList<>();
        try {
            // A null or unparsable config, or a category without a "name", throws and is swallowed
            // below; beans added before the throw stay listed.
            JSONArray categories = new JSONObject(WpaperConfigService.config).getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                // Categories that don't match give an empty array, so the inner loop skips them; a
                // null category matches none.
                JSONArray wallpapers = c.getString("name").equals(category) ? c.getJSONArray("wallpapers") : new JSONArray();
                for (int j = 0; j < wallpapers.length(); j++) {
                    JSONObject w = wallpapers.getJSONObject(j);
                    WallpaperDataBean bean = new WallpaperDataBean();
                    bean.wallpaperName = w.optString("name");
                    bean.wallpaperUri = w.optString("image");
                    bean.wallpaperThumbUri = w.optString("thumb");
                    bean.wallpaperCategory = category;
                    mWallpapers.add(bean);
                    // Names are added in step with mWallpapers, so a list position indexes the
                    // same bean on tap.
                    names.add(bean.wallpaperName);
                }
            }
        } catch (Exception noConfig) {
            // nothing cached: the timeout tells
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        WallpaperHost host = new WallpaperHost(this);
        list.setOnItemClickListener((parent, view, position, id) ->
                new SidebarClickListener(3, host, mWallpapers.get(position)).onClick(view));
        if (!mWallpapers.isEmpty()) dialog.dismiss();
    }
}
