/*
 * WallpaperAdapter.onClick uses this as the onComplete runnable for hypnotic_clock downloads (mode
 * 0) and space downloads (mode 1). run() repeats the same existence check and the same settings
 * that onClick applies when the files are already on disk.
 */
package wallpaper.store.list;

import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;

import settings.Analytics;

import java.io.File;

// Mode 0 applies the hypnotic clock, any other mode the space wallpaper, if the files are present.
public final class WallpaperApplyRunnable implements Runnable {
    public final int mode;
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;

    public WallpaperApplyRunnable(WallpaperAdapter adapter, WallpaperItem item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String backgroundPath = this.item.backgroundPath;
                // When the file is absent, nothing is applied and no error is raised.
                if (new File(backgroundPath).exists()) {
                    Analytics.setClockBackground(this.adapter.context, backgroundPath);
                    Analytics.setWallpaperService(this.adapter.context, Clock2WallpaperService.class);
                    return;
                }
                return;
            default:
                // Every mode other than 0 lands here: the zip file is what gets checked, while the
                // unpacked folder path is what gets applied.
                WallpaperItem spaceLiveItem = this.item;
                String zipFilePath = spaceLiveItem.zipPath;
                if (new File(zipFilePath).exists()) {
                    String folderPath = spaceLiveItem.folderPath;
                    Analytics.setSpaceBackground(this.adapter.context, folderPath);
                    Analytics.setWallpaperService(this.adapter.context, SpaceWallpaperServices.class);
                    return;
                }
                return;
        }
    }
}
