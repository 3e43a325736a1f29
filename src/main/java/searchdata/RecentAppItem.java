package searchdata;

import android.content.Intent;

/** A recently used app in search; {@link #intent} is null when it can't be launched. */
public class RecentAppItem {
    public String label;
    public Intent intent;

    /**
     * intent may be null, so check it before launching.
     */
    public RecentAppItem(String label, Intent intent) {
        this.label = label;
        this.intent = intent;
    }
}
