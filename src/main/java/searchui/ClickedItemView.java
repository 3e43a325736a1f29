package searchui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tile of a search list; its adapter position says which item was tapped. */
public class ClickedItemView extends RecyclerView.ViewHolder {
    /**
     * This adds nothing to the base holder and serves as the adapter's holder type.
     */
    public ClickedItemView(View itemView) {
        super(itemView);
    }
}
