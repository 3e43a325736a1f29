package app.wallpaper;

/** One "my wallpapers" entry: a saved picture ("normal") or a live wallpaper's thumbnail. */
public class WallpaperInfo {
    /**
     * "normal" marks a saved picture; any other value marks a live wallpaper.
     */
    public String type;
    public String name;
    /** The thumbnail path. */
    public String path;

    public WallpaperInfo(String type, String name, String path) {
        this.type = type;
        this.name = name;
        this.path = path;
    }
}
