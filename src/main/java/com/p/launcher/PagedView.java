/*
 * Lays its children out as pages in a row, each page's measured width plus mPageSpacing apart, and
 * shows one page by scrolling the view horizontally. Touches that move sideways past the touch
 * slop are intercepted and drag the scroll position; on release, the target page is picked by
 * position or by fling direction, and a Scroller animates to it, with computeScroll applying each
 * step. Subclasses supply syncPageItems and syncPages.
 */
package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.welrovan.plauncher.R;

/** Pages laid out side by side, scrolled horizontally and snapped to a whole page. */
public abstract class PagedView extends ViewGroup {
    protected int mPageSpacing;
    protected int mCurrentPage;
    protected View mPageIndicatorView;
    /**
     * Shared by snapToPage, which starts it, computeScroll, which applies it, and setCurrentPage,
     * onLayout and touch-down, which stop it or check it.
     */
    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocity;
    private float mDownX, mLastX;
    private boolean mDragging;

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract void syncPageItems(int page, boolean immediate);

    public abstract void syncPages();

    /**
     * Neighbouring pages, clamped at both ends: page 0 gives 0, the last page's upper bound is
     * itself; with no children the upper bound is -1.
     */
    public int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    public int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getChildCount() - 1);
    }

    public void getEdgeVerticalPosition(int[] out) {
    }

    public void setPageSpacing(int px) {
        mPageSpacing = px;
        // Spacing changes every page's offset, so a new layout is needed.
        requestLayout();
    }

    /** Binds the page indicator found in the parent layout. */
    public void initParentViews(View parent) {
        // findViewById returns null if the parent has no such view.
        mPageIndicatorView = parent.findViewById(R.id.page_indicator_hide);
    }

    public void setCurrentPage(int page) {
        // Stops a running snap first, or computeScroll would keep moving the view after this jump.
        mScroller.forceFinished(true);
        // Clamped to the existing pages; with no children min gives -1 and max turns that into 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(pageOffset(mCurrentPage), 0);
    }

    public void snapToPage(int page) {
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = pageOffset(mCurrentPage) - getScrollX();
        // Duration is the distance in pixels plus 150 ms, capped at 600: dx 300 takes 450 ms, dx
        // 1080 takes 600 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 150));
        invalidate();
    }

    private int pageOffset(int page) {
        // Stride is width plus spacing: at width 1080 and spacing 20, page 2 starts at 2200.
        return page * (getMeasuredWidth() + mPageSpacing);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll ends, which stops the invalidate loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // Each child gets exactly this view's size minus padding, while the view takes the full
        // size it was given.
        int cw = MeasureSpec.makeMeasureSpec(w - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(h - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cw, ch);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = pageOffset(i) + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // Only when no snap is running, so a layout pass mid-animation doesn't jump to the end.
        if (mScroller.isFinished()) scrollTo(pageOffset(mCurrentPage), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created on demand and recycled at the end of each gesture.
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers x, giving a positive dx that scrolls toward later
                // pages.
                scrollBy((int) (mLastX - ev.getX()), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000);
                float v = mVelocity.getXVelocity();
                // Nearest page by position, the stride kept at least 1 before measuring: scroll
                // 1700 with stride 1100 gives 1.55, rounded to page 2.
                int page = Math.round((float) getScrollX() / Math.max(1, getMeasuredWidth() + mPageSpacing));
                // Velocity is in pixels per second; above 500 a fling moves one page from
                // mCurrentPage whatever the position, to the next page when the finger moved left;
                // snapToPage clamps the result.
                if (Math.abs(v) > 500) page = v < 0 ? mCurrentPage + 1 : mCurrentPage - 1;
                snapToPage(page);
                mVelocity.recycle();
                mVelocity = null;
                mDragging = false;
                return true;
        }
        // Any other action is consumed as well.
        return true;
    }

    /** Layout params of one page. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
