/*
 * Applies a downloaded live wallpaper by saving its settings, but only when the files it needs
 * exist under the store folder; otherwise run does nothing.
 */
package wallpaper.store.list;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;

import java.io.File;

import settings.Analytics;

/** After a download: mode 0 applies the ripple wallpaper, other modes the second wave variant, if the files are there. */
public final class ApplyLiveRunnable implements Runnable {
    public final WallpaperAdapter adapter;
    public final WallpaperItem item;
    public final int mode;

    public ApplyLiveRunnable(WallpaperAdapter adapter, WallpaperItem item, int mode) {
        this.adapter = adapter;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void run() {
        String root = KKStoreTabHostActivity.storePath + File.separator;
        if (mode == 0) {
            // Both the background and the mask must be present; the stored paths stay relative to
            // the store folder.
            if (new File(root + item.backgroundPath).exists() && new File(root + item.maskPath).exists()) {
                Analytics.setRippleBackground(adapter.context, item.backgroundPath, item.maskPath);
            }
        } else if (new File(root + item.backgroundPath).exists()) {
            // Unlike mode 0, this branch also switches the active wallpaper service.
            Analytics.setXperiaz02Background(adapter.context, item.backgroundPath);
            Analytics.setWallpaperService(adapter.context, XperiaZ02WallpaperServices.class);
        }
    }
}
