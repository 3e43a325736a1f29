/*
 * Describes one live wallpaper from the store and, from its type and name, fixes at construction
 * the local paths that the adapter checks and applies. Paths are built from
 * KKStoreTabHostActivity.storePath as it stands when the item is created, so a later change to
 * that value does not affect an existing item. The constructor does not set the URLs or viewCount.
 */
package wallpaper.store.list;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

public final class WallpaperItem {
    public final String folderPath;
    public final String zipPath;
    public final String backgroundPath;
    public final String maskPath;
    public final String type;
    public final String thumbPath;
    public final String name;
    public int viewCount;
    public String imageUrl;
    public String zipUrl;
    public String videoUrl;

    public WallpaperItem(String type, String name) {
        this.name = name;
        this.type = type;
        StringBuilder thumbPathBuilder = new StringBuilder();
        thumbPathBuilder.append(KKStoreTabHostActivity.storePath);
        androidx.core.content.res.StringOutlines.appendFour(thumbPathBuilder, File.separator, ".ThemePlay/wallpaper/thumb", File.separator, type);
        this.thumbPath = androidx.appcompat.view.StringOutline.appendTwo(thumbPathBuilder, name, ".png");
        StringBuilder zipPathBuilder = new StringBuilder();
        androidx.core.content.res.StringOutlines.appendFour(zipPathBuilder, KKStoreTabHostActivity.storePath, File.separator, ".ThemePlay/wallpaper/LiveWallpaper", File.separator);
        this.zipPath = androidx.appcompat.view.StringOutline.appendTwo(zipPathBuilder, this.name, ".zip");
        StringBuilder folderPathBuilder = new StringBuilder();
        androidx.core.content.res.StringOutlines.appendFour(folderPathBuilder, KKStoreTabHostActivity.storePath, File.separator, ".ThemePlay/wallpaper/LiveWallpaper", File.separator);
        // Shares zipPath's prefix but ends in the bare name, without the .zip suffix.
        this.folderPath = folderPathBuilder.toString() + name;
        String path = null;
        // Particle, the three numbered types and ripple get paths relative to the store path,
        // which onClick prepends. The two clock types get absolute paths, which onClick checks as
        // is. Types without a case, such as gradient, space and video, end with a null
        // backgroundPath.
        switch (type){
            case "xperiaz01":
            case "xperiaz02":
            case "xperiaz03":
            case "particle":
                path = androidx.core.content.res.StringOutlines.concatFive(".ThemePlay/wallpaper/LiveWallpaper", File.separator, name, File.separator, "background.jpg");
                break;
            case "type_water_ripple_wallpaper":
                // Ripple is the only type with a mask; it returns early because both final fields
                // are already assigned.
                this.backgroundPath = androidx.core.content.res.StringOutlines.concatFive(".ThemePlay/wallpaper/LiveWallpaper", File.separator, name, File.separator, "background.png");
                this.maskPath = androidx.core.content.res.StringOutlines.concatFive(".ThemePlay/wallpaper/LiveWallpaper", File.separator, name, File.separator, "mask.png");
                return;
            case "hypnotic_clock":
            case "bezier_clock":
                StringBuilder clockPathBuilder = new StringBuilder();
                androidx.core.content.res.StringOutlines.appendFour(clockPathBuilder, KKStoreTabHostActivity.storePath, File.separator, ".ThemePlay/wallpaper/LiveWallpaper", File.separator);
                path = androidx.core.content.res.StringOutlines.appendThree(clockPathBuilder, name, File.separator, "background.jpg");
                break;
        }
        this.backgroundPath = path;
        this.maskPath = null;
    }
}
