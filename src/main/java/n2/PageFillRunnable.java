package n2;

import com.welrovan.select.activities.SelectAppsActivity;

/** Fills the picker's pages after the first, once the first layout has run. */
public class PageFillRunnable implements Runnable {
    public final SelectAppsActivity activity;
    public final int pageCount, cellWidth, cellHeight;

    public PageFillRunnable(SelectAppsActivity activity, int pageCount, int cellWidth, int cellHeight) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public void run() {
        // Starts at 1 because page 0 is filled earlier; a pageCount of 1 or less does nothing.
        for (int i = 1; i < pageCount; i++) activity.loadPage(i);
    }
}
