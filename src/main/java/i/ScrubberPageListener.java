package i;

import com.welrovan.select.view.BaseRecyclerViewScrubber;

/** Highlights the scrubber section of the first item on the page shown. */
public class ScrubberPageListener {
    public final BaseRecyclerViewScrubber scrubber;
    public final int itemsPerPage;

    public ScrubberPageListener(BaseRecyclerViewScrubber scrubber, int itemsPerPage) {
        this.scrubber = scrubber;
        this.itemsPerPage = itemsPerPage;
    }

    public void onPageChanged(int page) {
        // Page index times page size gives the first item, for example page 2 with 20 per page is
        // item 40.
        scrubber.highlightItem(page * itemsPerPage);
    }
}
