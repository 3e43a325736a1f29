/*
 * Shows apps from mShowApps in a paged grid whose size depends on screen diagonal and orientation,
 * and launches an app when its icon is tapped. initApps must run after mShowApps is filled: it
 * computes mPages and posts a rebuild that creates that many cell layouts through syncPages, fills
 * each through syncPageItems and selects page 0. Icon views carry their AppInfo as the view tag.
 * Touch handling plays press and release animations, with isEnableDown blocking further press
 * animations until a reset runs 100 ms after release.
 */
package com.p.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrovan.plauncher.R;
import com.p.launcher.AppInfo;
import com.p.launcher.PagedView;
import com.p.launcher.pageindicators.PageIndicator2;

import java.util.ArrayList;

public class SimpleHideAppsView extends PagedView implements View.OnClickListener, View.OnTouchListener {
    public static final int NONE = 0;
    private PageIndicator2 mPageIndicator;
    /**
     * Page count set by initApps from the app count and grid size; syncPages creates exactly this
     * many pages.
     */
    int mPages;
    public final Context mContext;
    /**
     * Must be filled before initApps, since the page count is taken from its size.
     */
    public ArrayList<AppInfo> mShowApps = new ArrayList<>();
    /**
     * Cleared when a press animation starts and set again by the delayed reset, so one press
     * animation plays per press and release.
     */
    private boolean isEnableDown = true;

    public SimpleHideAppsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SimpleHideAppsView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, 0);
        this.mContext = context;
        setAlwaysDrawnWithCacheEnabled(false);
    }

    public static void resetEnableDown(SimpleHideAppsView simpleHideAppsView) {
        simpleHideAppsView.isEnableDown = true;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only views tagged with an AppInfo launch anything; other clicks are ignored.
        Object tag = view.getTag();
        if (tag instanceof AppInfo) {
            ComponentName componentName = ((AppInfo) tag).componentName;
            Context context = getContext();
            String packageName = componentName.getPackageName();
            String className = componentName.getClassName();
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            // With these flags the app
            // opens in its own task even from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(new ComponentName(packageName, className));
            try {
                // If starting the activity throws, for example because it no longer exists, the
                // exception is swallowed and the tap does nothing.
                context.startActivity(intent);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Each page child is a SimpleHideCellLayout created by syncPages; any other child type would
     * fail this cast.
     */
    @Override // com.p.launcher.PagedView
    public final void syncPageItems(int page, boolean immediate) {
        ((SimpleHideCellLayout) getChildAt(page)).syncPageItems(page);
    }

    /**
     * Together with the upper bound, every page stays bound: the range is always 0 to the last
     * child, whatever page is asked.
     */
    @Override // com.p.launcher.PagedView
    public final int getAssociatedLowerPageBound(int page) {
        return 0;
    }

    @Override // com.p.launcher.PagedView
    public final int getAssociatedUpperPageBound(int page) {
        return getChildCount() - 1;
    }

    @Override // com.p.launcher.PagedView
    public final void getEdgeVerticalPosition(int[] out) {
    }

    public final void initApps() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int countX = 2;
        // Fallback when the context is not an Activity or the metrics call fails; it sits exactly
        // on the threshold, so it selects the larger grid.
        float diagonal = 4.1f;
        // Screen diagonal in inches
        try {
            Display defaultDisplay = ((Activity) this.mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            int width = defaultDisplay.getWidth();
            int height = defaultDisplay.getHeight();
            // For example, 1080 by 1920 pixels at 480 dpi gives sqrt(1920² + 1080²) ≈ 2203 pixels,
            // / 480 ≈ 4.59 inches, which selects the larger grid.
            diagonal = (float) Math.sqrt(height * height + width * width) / densityDpi;
        } catch (Exception unused) {
        }
        // Below 4.1 inches the grid is 2 columns by 4 rows in landscape or 3 by 3 in portrait;
        // otherwise 4 columns by 3 rows in landscape or 4 by 4 in portrait.
        int countY = 3;
        if (diagonal < 4.1f) {
            if (landscape) {
                countY = 4;
            } else {
                countX = 3;
            }
        } else {
            if (!landscape) {
                countY = 4;
            }
            countX = 4;
        }
        // Pages round up, e.g. 17 apps on a 3 by 3 grid give ceil(17 / 9) = 2; an empty list gives
        // 0 pages.
        this.mPages = (int) Math.ceil((float) this.mShowApps.size() / (countX * countY));
        int pageSpacing = getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
        setPadding(0, 0, 0, 0);
        setPageSpacing(pageSpacing);
        // Posting defers page creation to the view's message queue, so pages are built after
        // initApps returns.
        post(new PageRebuild(this));
    }

    @Override // android.view.View
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        PageIndicator2 pageIndicator = this.mPageIndicator;
        if (pageIndicator != null) {
            pageIndicator.getClass();
        }
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object tag = view.getTag();
        if (tag instanceof AppInfo) {
            int action = motionEvent.getAction();
            // The press animation plays only while isEnableDown is true; fill-after holds the
            // pressed state until the release animation replaces it.
            if (action == MotionEvent.ACTION_DOWN && this.isEnableDown) {
                Animation downAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_down);
                downAnimation.setFillAfter(true);
                view.startAnimation(downAnimation);
                this.isEnableDown = false;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Animation upAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_up);
                upAnimation.setFillAfter(true);
                EnableDownReset resetRunnable = new EnableDownReset(this);
                view.startAnimation(upAnimation);
                // The reset is posted 100 ms after release through the window's decor view
                // handler; if the context is not an Activity or the handler is null, the exception
                // is swallowed and isEnableDown stays false.
                try {
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().removeCallbacks(resetRunnable);
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().postDelayed(resetRunnable, 100L);
                } catch (Exception unused) {
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it and the click
        // listener receives the tap.
        return false;
    }

    /**
     * The page indicator is taken from the given parent; if the id is absent it stays null, which
     * onScrollChanged checks for.
     */
    public final void setParentView(View view) {
        this.mPageIndicator = view.findViewById(R.id.page_indicator_hide);
        initParentViews(view);
    }

    @Override // com.p.launcher.PagedView
    public final void syncPages() {
        // All pages are removed and recreated, so earlier page content is discarded on each
        // rebuild.
        removeAllViews();
        PagedView.LayoutParams layoutParams = new PagedView.LayoutParams(PagedView.LayoutParams.MATCH_PARENT, PagedView.LayoutParams.WRAP_CONTENT);
        Context context = getContext();
        for (int i = 0; i < this.mPages; i++) {
            addView(new SimpleHideCellLayout(context, this), layoutParams);
        }
    }

    /** Rebuilds the hidden-apps pages and shows the first one. */
    private static final class PageRebuild implements Runnable {
        private final SimpleHideAppsView view;

        PageRebuild(SimpleHideAppsView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Pages must exist before their items are synced, and page 0 is selected only after
            // all are filled.
            view.syncPages();
            for (int i = 0; i < view.getChildCount(); i++) {
                view.syncPageItems(i, true);
            }
            view.setCurrentPage(0);
        }
    }

    /** Allows the next press animation again. */
    private static final class EnableDownReset implements Runnable {
        private final SimpleHideAppsView view;

        EnableDownReset(SimpleHideAppsView view) {
            this.view = view;
        }

        @Override
        public void run() {
            SimpleHideAppsView.resetEnableDown(view);
        }
    }
}
