/*
 * Shows the user's own wallpapers in a three-column grid: an add tile, then the saved thumbnails,
 * then the live wallpapers already on the device. onCreate refreshes savedWallpapers and derives
 * wallpaperInfos from it. It then filters LiveWallpaperListView.loadItems down to the downloaded
 * items before notifying the adapter. Taps and long presses go to listeners that are handed this
 * view.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlevia.widget.TaskRunner;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.support.CommonUtils;
import app.support.TaskExecutor;
import app.wallpaper.WallpaperInfo;
import app.wallpaper.WallpaperPanel;
import wallpaper.store.list.WallpaperItem;

/**
 * "My wallpapers": the add-a-picture tile (position 0), the saved thumbnails (1..saved) and the
 * downloaded live wallpapers after them. A thumbnail named {@code <type>_<name>.png} with a live
 * wallpaper type stands for that live wallpaper; any other is a saved picture ("normal").
 */
public class MineWallpaperView extends TabView {
    /**
     * Prefixes that mark a thumbnail as a live wallpaper; they are checked in this order, and the
     * first match wins.
     */
    static final String[] LIVE_TYPES = {"type_water_ripple_wallpaper", "type_video_wallpaper", "gradient", "bezier_clock",
            "hypnotic_clock", "particle", "xperiaz01", "xperiaz02", "xperiaz03", "space"};

    public ArrayList<String> savedWallpapers = new ArrayList<>();
    public ArrayList<WallpaperItem> liveWallpapers = new ArrayList<>();
    public ArrayList<WallpaperInfo> wallpaperInfos = new ArrayList<>();
    public ArrayList themeList = new ArrayList();
    public Activity activity;
    public Context context;
    /**
     * Path of the video last checked by hasVideoFile; each check overwrites it.
     */
    public String videoSetting;
    public VideoWallpaperService videoWallpaperHelper = new VideoWallpaperService();
    public final GridView grid;
    public final BaseAdapter adapter = new Tiles();

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // activity stays null when the view is built from a context that is not an Activity.
        activity = context instanceof Activity ? (Activity) context : null;
        grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new app.wallpaper.WallpaperItemClickListener(this));
        grid.setOnItemLongClickListener(new WallpaperPanel(this));
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate() {
        savedWallpapers = CommonUtils.getSavedWallpapers();
        // wallpaperInfos is built from savedWallpapers, so the two have the same size. The adapter
        // counts one list and indexes the other, so both must be refreshed together.
        wallpaperInfos = toWallpaperInfos(savedWallpapers);
        liveWallpapers.clear();
        for (WallpaperItem item : LiveWallpaperListView.loadItems(context)) {
            // A video wallpaper counts as present when its .mp4 exists; any other type counts as
            // present when its zip file exists.
            if ("type_video_wallpaper".equals(item.type) ? hasVideoFile(item.name) : new File(item.zipPath).exists()) liveWallpapers.add(item);
        }
        adapter.notifyDataSetChanged();
        TaskExecutor.execute(new TaskRunner(this, 8));
    }

    /** Sets videoSetting to the video file of name and tells whether it is there. */
    public boolean hasVideoFile(String name) {
        // For name "sea" this is <external files dir>/VideoWallpaper/sea.mp4.
        videoSetting = getContext().getExternalFilesDir(null) + File.separator + "VideoWallpaper" + File.separator + name + ".mp4";
        return new File(videoSetting).exists();
    }

    public void collectThemes(PackageManager pm, List<ResolveInfo> infos) {
        WallpaperLocalView.addThemes(context, themeList, pm, infos);
    }

    public static ArrayList<WallpaperInfo> toWallpaperInfos(ArrayList<String> saved) {
        ArrayList<WallpaperInfo> infos = new ArrayList<>();
        for (String path : saved) {
            // Only a trailing ".png" is removed.
            String name = new File(path).getName().replaceFirst("\\.png$", "");
            String type = "normal";
            for (String t : LIVE_TYPES) {
                // Example: "particle_stars.png" gives type "particle" and name "stars";
                // "beach.png" matches no prefix, so it stays "normal" with name "beach".
                if (name.startsWith(t + "_")) {
                    type = t;
                    name = name.substring(t.length() + 1);
                    break;
                }
            }
            infos.add(new WallpaperInfo(type, name, path));
        }
        return infos;
    }

    /** The grid's tiles; the row id is the position (the click listener tests it). */
    class Tiles extends BaseAdapter {
        @Override
        public int getCount() {
            // One add tile, plus one per saved picture, plus one per downloaded live wallpaper.
            return 1 + savedWallpapers.size() + liveWallpapers.size();
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) return null;
            // With two saved pictures, positions 1 and 2 are wallpaperInfos 0 and 1, and position
            // 3 is liveWallpapers 0.
            return position <= wallpaperInfos.size() ? wallpaperInfos.get(position - 1) : liveWallpapers.get(position - wallpaperInfos.size() - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each tile is a third of the grid width tall, or 300 px before the grid has been laid
            // out.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 300;
            if (position == 0) {
                TextView add = new TextView(parent.getContext());
                add.setText("+");
                add.setTextSize(40);
                add.setGravity(Gravity.CENTER);
                add.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                return add;
            }
            ImageView tile = new ImageView(parent.getContext());
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            Object item = getItem(position);
            // Anything past the saved pictures is a WallpaperItem, which is shown from its
            // thumbnail path.
            if (item instanceof WallpaperInfo) {
                // The tag strips every "thumb/" and the extension, so "/w/thumb/a.png" becomes
                // "/w/a".
                String path = ((WallpaperInfo) item).path;
                Glide.with(tile).load(new File(path)).into(tile);
                // The delete listener gets the full-size path without its extension.
                tile.setTag(path.replace("thumb/", "").replaceFirst("\\.png$", ""));
            } else {
                String thumb = ((WallpaperItem) item).thumbPath;
                Glide.with(tile).load(new File(thumb)).into(tile);
            }
            return tile;
        }
    }
}
