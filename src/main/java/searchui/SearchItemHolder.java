package searchui;

import android.content.Context;

/** A recent-app row of search; {@link #context} is the search Activity. */
public class SearchItemHolder {
    public final Context context;

    public SearchItemHolder(Context context) {
        this.context = context;
    }
}
