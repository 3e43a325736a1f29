/*
 * Creates an adapter over the activity's websites list and attaches it to the given RecyclerView
 * at construction. Each tile shows a site name. Each click goes to a listener that receives this
 * holder and the clicked view holder.
 */
package searchui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.welrovan.sidebar.SidebarActionListener;

import searchdata.SearchWebsiteItem;

/** The website section of search: binds each website tile to open its site. */
public class SearchViewHolder {
    public final SearchAdapter adapter;

    public SearchViewHolder(SearchActivity activity, RecyclerView list) {
        // Attached immediately, so the list reads activity.websites as soon as it lays out.
        adapter = new SearchAdapter(activity);
        list.setAdapter(adapter);
    }

    /**
     * An inner class, so binding can pass the enclosing SearchViewHolder.this to the click
     * listener.
     */
    public class SearchAdapter extends RecyclerView.Adapter<ClickedItemView> {
        public final SearchActivity activity;

        SearchAdapter(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public ClickedItemView onCreateViewHolder(ViewGroup parent, int type) {
            TextView tile = new TextView(parent.getContext());
            tile.setPadding(24, 24, 24, 24);
            return new ClickedItemView(tile);
        }

        @Override
        public void onBindViewHolder(ClickedItemView holder, int position) {
            ((TextView) holder.itemView).setText(((SearchWebsiteItem) activity.websites.get(position)).name);
            // The listener gets the holder rather than the position, so at click time it can use
            // the holder's current adapter position, even after the item moved.
            holder.itemView.setOnClickListener(new SidebarActionListener(2, SearchViewHolder.this, holder));
        }

        @Override
        public int getItemCount() {
            // Read on each call, so after changing websites the adapter has to be notified.
            return activity.websites.size();
        }
    }
}
