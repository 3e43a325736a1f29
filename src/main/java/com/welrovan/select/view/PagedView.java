package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.scroll.EaseOutQuintInterpolator;
import app.scroll.PageLoadListener;
import i.ScrubberPageListener;

/** Horizontal pager: pages side by side, each as wide as the view; a drag snaps to a page. */
public class PagedView extends ViewGroup {
    public static Rect sTempRect = new Rect();

    public ScrubberPageListener headerRunnable;
    public PageLoadListener targetView;
    public int indicatorViewId = -1;
    public View indicatorView;
    public int currentPage;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocity;
    private float downX, lastX;
    private boolean dragging;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int pageWidth() {
        // The width of one page, without padding.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // Every child is measured to exactly the padded content size, so each page fills one page
        // width.
        int cw = MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(Math.max(0, h - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cw, ch);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i sits i page widths to the right of the left padding.
            int left = getPaddingLeft() + i * w;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (changed) {
            // After a size change this jumps to the current page without animation, keeping the
            // scroll on a page boundary. Page 2 at an 800 px width gives scrollX 1600.
            scrollTo(currentPage * w, 0);
        }
    }

    /** Scrolls to {@code page} (clamped) and reports the page change. */
    public void snapToPage(int page) {
        // Clamped to the existing pages; with no children this gives page 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = page * pageWidth() - getScrollX();
        // Duration is the distance plus 100 ms, capped at 500 ms: 200 px takes 300 ms, and 1000 px
        // takes 500 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) + 100, 500));
        invalidate();
        // Listeners hear only real page changes; snapping back to the same page reports nothing.
        if (page != currentPage) {
            currentPage = page;
            onPageChanged(page);
        }
    }

    /** Tells the header listener, and has the page and its neighbours filled. */
    protected void onPageChanged(int page) {
        if (headerRunnable != null) {
            headerRunnable.onPageChanged(page);
        }
        if (targetView != null) {
            // Loads the page and its neighbours, skipping indices outside the children.
            for (int i = page - 1; i <= page + 1; i++) {
                if (i >= 0 && i < getChildCount()) {
                    targetView.loadPage(i);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Keeps requesting frames while the scroller is still moving.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            // A down during a running scroll is taken at once, so the user can catch a moving
            // page.
            dragging = !scroller.isFinished();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            // Taken only past the touch slop, so taps and small moves still reach the children.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created lazily, then recycled on up or cancel.
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases scrollX, which moves toward later pages.
                scrollBy((int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float vx = velocity.getXVelocity();
                // Nearest page to the scroll position: scrollX 1300 at a width of 1000 gives page
                // 1.
                int page = Math.round((float) getScrollX() / Math.max(1, pageWidth()));
                // A fling faster than 500 px/s moves exactly one page from currentPage, however
                // far it was dragged. Leftward (negative) velocity goes forward, and snapToPage
                // clamps at the ends.
                if (Math.abs(vx) > 500) {
                    page = vx < 0 ? currentPage + 1 : currentPage - 1;
                }
                // Recycled and cleared so the next gesture gets a fresh tracker.
                velocity.recycle();
                velocity = null;
                dragging = false;
                snapToPage(page);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
