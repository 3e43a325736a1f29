package com.welrovan.select.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** One page of the app picker: a fixed grid of columns x rows cells; each child sits centred in its cell. */
public class PageLayout extends ViewGroup {
    public int columns = 4, rows = 5, cellWidth, cellHeight;

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int cellX, cellY;

        public LayoutParams(int cellX, int cellY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    public PageLayout(Context context) {
        super(context);
    }

    int cellW() {
        // A fixed cellWidth wins. Otherwise the width is split by columns, at least 1, so 400 px
        // over 4 columns gives 100 px.
        return cellWidth > 0 ? cellWidth : getMeasuredWidth() / Math.max(1, columns);
    }

    int cellH() {
        return cellHeight > 0 ? cellHeight : getMeasuredHeight() / Math.max(1, rows);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Children are measured exactly and never larger than one cell. A set size smaller
            // than the cell is kept.
            int w = Math.min(lp.width > 0 ? lp.width : cellW(), cellW()), h = Math.min(lp.height > 0 ? lp.height : cellH(), cellH());
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child must carry PageLayout.LayoutParams, since the cell comes from them.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Centred in its cell: a 100 px cell, an 80 px child and cellX 2 give x = 200 + 10 =
            // 210.
            int x = lp.cellX * cellW() + (cellW() - child.getMeasuredWidth()) / 2;
            int y = lp.cellY * cellH() + (cellH() - child.getMeasuredHeight()) / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
