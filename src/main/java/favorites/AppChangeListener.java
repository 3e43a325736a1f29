package favorites;

/** Told when the recent apps or the newly installed apps change. */
public interface AppChangeListener {
    /**
     * Called when the recent list changes; installs go to onAppInstallChange.
     */
    void onRecentChange();

    void onAppInstallChange();
}
