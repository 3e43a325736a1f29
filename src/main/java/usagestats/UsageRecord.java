package usagestats;

/** One app's usage in a period: launches and foreground time in ms. */
public final class UsageRecord {
    public String packageName;
    /**
     * Stays 0 when no resume event was seen in the period.
     */
    public int useCount;
    public long useTime;
}
