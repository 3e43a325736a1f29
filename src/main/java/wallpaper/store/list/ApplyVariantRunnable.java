/*
 * Applies a downloaded clock or wave wallpaper by storing its settings and selecting its wallpaper
 * service, and does nothing when the expected file is missing.
 */
package wallpaper.store.list;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import java.io.File;

import settings.Analytics;

/** After a download: mode 0 applies the bezier clock, other modes the third wave variant, if the files are there. */
public final class ApplyVariantRunnable implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;
    public final int mode;

    public ApplyVariantRunnable(WallpaperAdapter adapter, WallpaperItem item, int mode) {
        this.adapter = adapter;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // Mode 0 checks backgroundPath as given, which Java resolves against the working
            // directory unless it is absolute, while the other mode resolves it under the store
            // folder.
            if (new File(item.backgroundPath).exists()) {
                // The name and background are saved before the service is selected.
                Analytics.setBezierName(adapter.context, item.name);
                Analytics.setBezierBackground(adapter.context, item.backgroundPath);
                Analytics.setWallpaperService(adapter.context, BezierWallpaperService.class);
            }
        } else if (new File(KKStoreTabHostActivity.storePath + File.separator + item.backgroundPath).exists()) {
            Analytics.setXperiaz03Background(adapter.context, item.backgroundPath);
            Analytics.setWallpaperService(adapter.context, XperiaZ03WallpaperServices.class);
        }
    }
}
