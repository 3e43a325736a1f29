package wallpaper.store.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Two-column grid: full spacing on the outer edges and above the first row, half spacing elsewhere.
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int i = this.spacing;
        // Every inner edge gets half the spacing, so two adjacent cells add up to one full gap.
        int i2 = i / 2;
        int i3 = i / 2;
        int i4 = i / 2;
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Worked example: position 0 gives 1 and is the left column, position 1 gives 0 and is the
        // right column.
        int i5 = (childAdapterPosition + 1) % 2;
        // Only positions 0 and 1 get full top spacing; the bottom is always half spacing.
        rect.set(i5 == 1 ? i : i2, childAdapterPosition < 2 ? i : i4, i5 == 0 ? i : i3, this.spacing / 2);
    }
}
