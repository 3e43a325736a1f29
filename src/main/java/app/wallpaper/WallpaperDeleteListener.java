/*
 * Deletes a saved wallpaper's files when the dialog button it is attached to is pressed, then
 * refreshes the owning wallpaper list. The view's tag gives the base path of the image and
 * thumbnail. Video and live types also lose their cached files under the app's external files
 * directory. The panel's view then reloads savedWallpapers, rebuilds wallpaperInfos from them and
 * tells its adapter to redraw.
 */
package app.wallpaper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.theme.store.MineWallpaperView;

import java.io.File;

import app.support.CommonUtils;

public final class WallpaperDeleteListener implements DialogInterface.OnClickListener {
    public final WallpaperPanel panel;
    public final WallpaperInfo wallpaper;
    public final View tagView;

    public WallpaperDeleteListener(WallpaperPanel panel, WallpaperInfo wallpaper, View view) {
        this.panel = panel;
        this.wallpaper = wallpaper;
        this.tagView = view;
    }

    /**
     * The dialog and button index are not read, so every button this listener is attached to
     * deletes the wallpaper.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        View view = this.tagView;
        boolean isNormal = this.wallpaper.type.equals("normal");
        WallpaperPanel wallpaperPanel = this.panel;
        if (isNormal) {
            // The tag is a path without extension; all three image extensions are tried because
            // the item click listener looks for the full image as .jpg, then .jpeg, then .png.
            String name = view.getTag().toString();
            CommonUtils.deleteFile(name + ".jpg");
            CommonUtils.deleteFile(name + ".png");
            CommonUtils.deleteFile(name + ".jpeg");
            CommonUtils.deleteThumbnail(name + ".png");
        } else {
            CommonUtils.deleteThumbnail(view.getTag().toString()
                    + ".png");
            Context context = wallpaperPanel.wallpaperView.getContext();
            String type = this.wallpaper.type;
            String name = wallpaper.name;
            File cacheDir = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable; then only the
            // thumbnail is removed, and the list is still refreshed below.
            if (cacheDir != null) {
                if (type.equals("type_video_wallpaper")) {
                    File videoCacheDir = new File(cacheDir.getPath() + File.separator + "VideoWallpaper"
                            + File.separator + name + ".jpg");
                    File videoFileCacheDir = new File(cacheDir.getPath() + File.separator + "VideoWallpaper"
                            + File.separator + name + ".mp4");
                    if (videoCacheDir.exists()){
                        videoCacheDir.delete();
                    }
                    if (videoFileCacheDir.exists()) {
                        videoFileCacheDir.delete();
                    }
                } else {
                    File apkFolder = new File(cacheDir.getPath() + File.separator + ".ThemePlay/wallpaper/LiveWallpaper"
                            + File.separator + name);
                    if ( apkFolder.exists() ) {
                        File[] wallpaperCache = apkFolder.listFiles();
                        // Children are deleted first because File.delete only removes an empty
                        // directory.
                        for (File cache : wallpaperCache){
                            cache.delete();
                        }
                        apkFolder.delete();
                    }
                    // Concatenating the File uses its path string, so the archive looked for sits
                    // beside the folder, e.g. .../LiveWallpaper/name.zip.
                    File zipFile = new File(apkFolder + ".zip");
                    if ( zipFile.exists() ) {
                        zipFile.delete();
                    }
                }
            }
        }
        // savedWallpapers must be reloaded before wallpaperInfos is derived from it, or the
        // adapter would still show the deleted entry.
        wallpaperPanel.wallpaperView.savedWallpapers = CommonUtils.getSavedWallpapers();
        MineWallpaperView wallpaperView = wallpaperPanel.wallpaperView;
        wallpaperView.wallpaperInfos = MineWallpaperView.toWallpaperInfos(wallpaperView.savedWallpapers);
        wallpaperView.adapter.notifyDataSetChanged();
    }
}
