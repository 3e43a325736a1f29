/*
 * Builds a padded text tile for one recent app, and wires its click to a listener that receives
 * this holder and the item.
 */
package searchui;

import android.content.Context;
import android.widget.TextView;

import com.welrovan.sidebar.SidebarClickListener;

import searchdata.RecentAppItem;

/** A recent-app tile of search; {@link #context} is the search Activity. */
public class SearchItemHolder {
    public final Context context;
    public final TextView view;

    public SearchItemHolder(Context context, RecentAppItem item) {
        this.context = context;
        view = new TextView(context);
        view.setText(item.label);
        view.setPadding(24, 24, 24, 24);
        // The listener gets both the holder, which carries the Activity context, and the item with
        // its launch intent.
        view.setOnClickListener(new SidebarClickListener(1, this, item));
    }
}
