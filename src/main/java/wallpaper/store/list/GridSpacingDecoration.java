/*
 * Gives each RecyclerView item pixel offsets so that cells in the grid are spaced evenly by one
 * fixed spacing value.
 */
package wallpaper.store.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Two-column grid: full spacing on the outer edges and above the first row, half spacing elsewhere.
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int fullSpacing = this.spacing;
        int halfLeft = fullSpacing / 2;
        int halfRight = fullSpacing / 2;
        int halfTop = fullSpacing / 2;
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // This is 1 for even positions (left column) and 0 for odd ones. For example, spacing 10
        // gives position 0 the offsets (10, 10, 5, 5) and position 3 the offsets (5, 5, 10, 5). An
        // odd spacing such as 7 halves down to 3.
        int leftColumn = (childAdapterPosition + 1) % 2;
        rect.set(leftColumn == 1 ? fullSpacing : halfLeft, childAdapterPosition < 2 ? fullSpacing : halfTop, leftColumn == 0 ? fullSpacing : halfRight, this.spacing / 2);
    }
}
