package s3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;

/** One installed app of the app picker. */
public class AppItem {
    /** Every launcher app loaded so far; copy it under its own lock. */
    public static final ArrayList<AppItem> allItems = new ArrayList<>();
    /**
     * The picker's checked flag starts false for every new item.
     */
    public boolean isChecked;
    public String label;
    public Bitmap icon;
    public Intent intent;
    public ComponentName key;

    public AppItem(String label, Bitmap icon, ComponentName key) {
        this.label = label;
        this.icon = icon;
        this.key = key;
        // intent is null when key is null. Otherwise it starts the component the way a launcher
        // tap would.
        intent = key == null ? null : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(key);
    }
}
