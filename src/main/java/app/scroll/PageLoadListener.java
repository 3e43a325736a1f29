package app.scroll;

/** Fills a page of a pager when it comes into view. */
public interface PageLoadListener {
    /**
     * page is the pager index of the page that came into view.
     */
    void loadPage(int page);
}
