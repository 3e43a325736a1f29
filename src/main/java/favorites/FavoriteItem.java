package favorites;

import android.content.ComponentName;

/** One row of the favourites table: an app with its launch count and times. */
public class FavoriteItem {
    public int id;
    public ComponentName componentName;
    public String packageName;
    public int count;
    public long installed;
    public long lastAccess;

    /**
     * The package name comes from the component; id, count and times start at zero.
     */
    public FavoriteItem(ComponentName componentName) {
        this.componentName = componentName;
        this.packageName = componentName.getPackageName();
    }
}
