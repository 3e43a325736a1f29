package searchdata;

/** A website tile on the search home page. */
public class SearchWebsiteItem {
    /**
     * Both fields are final, so a tile's name and url never change.
     */
    public final String name;
    public final String url;

    public SearchWebsiteItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
