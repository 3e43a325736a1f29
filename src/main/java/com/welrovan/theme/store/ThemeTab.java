/*
 * Draws a row of equal-width text tabs with a coloured bar under the selected one, and follows a
 * ViewPager as its page listener. setCurrentTab recolours the titles and, once pagerAttached is
 * set, moves the bar. onLayout repeats the move because child positions are only valid after
 * layout. While the pager scrolls, the bar slides between two tabs.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.plauncher.R;

/** Row of page titles with an underline under the selected one, kept in step with a pager. */
public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Until this is true, selection changes recolour the titles but leave the bar where it is.
     */
    public boolean pagerAttached;
    public int selectedIndex;
    final Paint indicator = new Paint();
    float indicatorLeft, indicatorRight;

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Needed so that onDraw runs for this layout.
        setWillNotDraw(false);
        indicator.setColor(context.getColor(R.color.store_tab_indicator));
    }

    public void addTab(int index, String title, View.OnClickListener l) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(l);
        // Weight 1 with zero width splits the row equally among the tabs.
        addView(tab, index, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tab.setTextColor(getContext().getColor(index == selectedIndex ? R.color.store_tab_text_selected : R.color.store_tab_text));
    }

    public void setCurrentTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getContext().getColor(i == index ? R.color.store_tab_text_selected : R.color.store_tab_text));
            }
        }
        if (pagerAttached) moveIndicator(getChildAt(index));
    }

    /** Puts the underline under child. */
    public void moveIndicator(View child) {
        if (child == null) return;
        indicatorLeft = child.getLeft();
        indicatorRight = child.getRight();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pagerAttached) moveIndicator(getChildAt(selectedIndex));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 6 px strip along the bottom edge; while left and right are both 0 it draws nothing.
        canvas.drawRect(indicatorLeft, getHeight() - 6, indicatorRight, getHeight(), indicator);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        View a = getChildAt(position), b = getChildAt(position + 1);
        if (a == null) return;
        // Interpolates between the two tabs: with a at 0 to 100, b at 100 to 250 and offset 0.5,
        // the bar spans 50 to 175. On the last tab b is null, and the bar stays under a.
        indicatorLeft = a.getLeft() + (b == null ? 0 : (b.getLeft() - a.getLeft()) * offset);
        indicatorRight = a.getRight() + (b == null ? 0 : (b.getRight() - a.getRight()) * offset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
