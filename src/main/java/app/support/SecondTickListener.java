package app.support;

/** Gets tick events on the registry's handler. */
public interface SecondTickListener {
    /**
     * Called on the main thread, because the registry's handler uses the main looper.
     */
    void onWallpaperChange();
}
