package recommend;

/** A recommended app: its link and package. */
public class AdItem {
    public String link;
    public String packageName;

    /**
     * Stores both values as given; neither is checked.
     */
    public AdItem(String link, String packageName) {
        this.link = link;
        this.packageName = packageName;
    }
}
