/*
 * Builds and lays out one page of app cells. The constructor picks columns and rows from the
 * screen's physical diagonal and orientation. syncPageItems rebuilds the page's TextView cells
 * from the hide view's shared mShowApps list, tagging each with its grid position and routing its
 * clicks and touches to that hide view. onMeasure and onLayout then split the available space into
 * equal cells and place each child at its cell's top-left corner.
 */
package com.p.launcher.hide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p.launcher.AppInfo;

import util.MathUtils;

import java.util.ArrayList;

/** One page of the hidden-apps grid: icon and label cells on a countX x countY grid. */
public class SimpleHideCellLayout extends ViewGroup {
    private final SimpleHideAppsView hideView;
    /**
     * Columns and rows per page, set in the constructor from the screen at that moment.
     */
    int countX;
    int countY;

    public SimpleHideCellLayout(Context context, SimpleHideAppsView hideView) {
        super(context);
        this.hideView = hideView;
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Diagonal in inches: pixel diagonal over dots per inch; 720x1280 at 320 dpi gives about
        // 1469 / 320 ≈ 4.59, so the larger grid is used.
        double diagonal = Math.sqrt((double) dm.widthPixels * dm.widthPixels + (double) dm.heightPixels * dm.heightPixels) / dm.densityDpi;
        // Under 4.1 inches a page holds 9 cells in portrait (3x3) or 8 in landscape (2 columns by
        // 4 rows); larger screens get 16 (4x4) or 12 (4 columns by 3 rows).
        if (diagonal < 4.1) {
            countX = landscape ? 2 : 3;
            countY = landscape ? 4 : 3;
        } else {
            countX = 4;
            countY = landscape ? 3 : 4;
        }
    }

    /** Fills this page with its share of hideView.mShowApps. */
    public void syncPageItems(int page) {
        removeAllViews();
        ArrayList<AppInfo> apps = hideView.mShowApps;
        int perPage = countX * countY;
        PackageManager pm = getContext().getPackageManager();
        // Page p covers indices from p*perPage up to the smaller of the list size and
        // (p+1)*perPage; with 16 per page and 20 apps, page 1 shows 16 to 19 and page 2 ends up
        // empty.
        for (int i = page * perPage; i < Math.min(apps.size(), (page + 1) * perPage); i++) {
            AppInfo app = apps.get(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setMaxLines(1);
            // The short class name is the label if the lookup below throws.
            CharSequence label = app.componentName.getShortClassName();
            try {
                // If this lookup throws, the cell keeps the fallback label and gets no icon; if
                // only the icon lookup throws, the real label is kept without an icon.
                label = pm.getActivityInfo(app.componentName, 0).loadLabel(pm);
                Drawable icon = pm.getActivityIcon(app.componentName);
                // 48dp square; at density 3.0 that is 144 pixels. setCompoundDrawables needs these
                // explicit bounds.
                int size = (int) (48 * getResources().getDisplayMetrics().density);
                icon.setBounds(0, 0, size, size);
                cell.setCompoundDrawables(null, icon, null, null);
            } catch (Exception ignored) {
            }
            cell.setText(label);
            // The AppInfo tag is how hideView's shared listeners can tell which app a cell shows.
            cell.setTag(app);
            cell.setOnClickListener(hideView);
            cell.setOnTouchListener(hideView);
            // Row-major index within the page: with 4 columns, index 6 is cellX 2, cellY 1.
            int index = i - page * perPage;
            addView(cell, new LayoutParams(index % countX, index / countX));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // Each cell is measured to exactly one column's width and at most one row's height; 1080
        // px over 4 columns is 270 px, with any remainder pixels dropped.
        int cw = MeasureSpec.makeMeasureSpec(w / countX, MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(h / countY, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cw, ch);
        // Spec sizes are taken as they are, whatever the mode, so the page fills what its parent
        // offers.
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cw = (r - l) / countX, ch = (b - t) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Positions are relative to this view, from 0 rather than l and t; a cell shorter than
            // its row leaves space below it.
            lp.x = lp.cellX * cw;
            lp.y = lp.cellY * ch;
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    /**
     * Cell coordinates plus the pixel origin that onLayout computes; inherited margins are not
     * used by onLayout.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;

        int x;

        int y;

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        @Override // android.view.ViewGroup.MarginLayoutParams, android.view.ViewGroup.LayoutParams
        public final String toString() {
            StringBuilder sb = new StringBuilder("(");
            sb.append(this.cellX);
            sb.append(", ");
            return MathUtils.buildString(sb, ")", this.cellY);
        }

        /**
         * MATCH_PARENT is never consulted here, because onMeasure passes its own cell specs
         * instead of these sizes.
         */
        public LayoutParams(int cellX, int cellY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }

        /**
         * Leaves cellX and cellY at 0, the top-left cell.
         */
        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }
    }
}
