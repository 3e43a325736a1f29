/*
 * Builds the store's list of online live wallpapers and shows it as a grid. onCreate fills items
 * from loadItems before it makes the adapter, so the adapter starts with the full list. loadItems
 * is static, and the "my wallpapers" page also uses it to learn which live wallpapers exist. Items
 * come from the wallpaper config's "live" array when that parses, or else from the built-in TYPES.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeUrls;
import com.welrovan.theme.store.config.WpaperConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import screen.ListUtils;
import wallpaper.store.list.GridSpacingDecoration;
import wallpaper.store.list.WallpaperAdapter;
import wallpaper.store.list.WallpaperItem;

/** The wallpaper store's "Live" page: the online live wallpapers in a two-column grid. */
public class LiveWallpaperListView extends TabView {
    /**
     * Fallback list, used only when the config can't be read; each type becomes an item whose name
     * is the type itself.
     */
    static final String[] TYPES = {"type_water_ripple_wallpaper", "gradient", "bezier_clock", "particle",
            "hypnotic_clock", "xperiaz01", "xperiaz02", "xperiaz03", "space"};
    public final ArrayList<WallpaperItem> items = new ArrayList<>();
    public RecyclerView list;
    public WallpaperAdapter adapter;

    public LiveWallpaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreate() {
        items.addAll(loadItems(getContext()));
        // The column count comes from a resource, so it can differ by screen configuration.
        int columns = getResources().getInteger(R.integer.theme_grid_columns_online);
        list = new RecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), columns));
        list.addItemDecoration(new GridSpacingDecoration(ListUtils.gridGap * 3));
        adapter = new WallpaperAdapter(getContext(), items);
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * One item per entry of the wallpaper config's "live" array ({type, name, image, zip, video,
     * views}); without a config, one per built-in type, its files named after it on the store server.
     */
    public static ArrayList<WallpaperItem> loadItems(Context context) {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        // The store path is filled in only if it is still unset; it is a static field, so the
        // value persists for later callers.
        if (KKStoreTabHostActivity.storePath == null) {
            KKStoreTabHostActivity.storePath = context.getExternalFilesDir(null).getAbsolutePath();
        }
        // ThemeUrls is initialised before encodeUrl and baseUrl are used below.
        ThemeUrls.init(context);
        try {
            JSONArray live = new JSONObject(WpaperConfigService.config).getJSONArray("live");
            for (int i = 0; i < live.length(); i++) {
                JSONObject o = live.getJSONObject(i);
                WallpaperItem item = new WallpaperItem(o.getString("type"), o.getString("name"));
                item.imageUrl = ThemeUrls.encodeUrl(o.optString("image"));
                item.zipUrl = ThemeUrls.encodeUrl(o.optString("zip"));
                item.videoUrl = ThemeUrls.encodeUrl(o.optString("video"));
                // optInt gives 0 when "views" is missing, and optString gives an empty string for
                // a missing file field.
                item.viewCount = o.optInt("views");
                items.add(item);
            }
        } catch (Exception noConfig) {
            for (String type : TYPES) {
                WallpaperItem item = new WallpaperItem(type, type);
                // For type "particle" this gives baseUrl + "livewallpaper/particle.zip", and the
                // next line gives the .jpg preview; no video URL or view count is set.
                item.zipUrl = ThemeUrls.baseUrl + "livewallpaper/" + type + ".zip";
                item.imageUrl = ThemeUrls.baseUrl + "livewallpaper/" + type + ".jpg";
                items.add(item);
            }
        }
        return items;
    }
}
