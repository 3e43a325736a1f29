package subscription;

/** The token a subscriber is bound with; prepared before each bind. */
public class SessionToken {
    public boolean prepared;

    /**
     * This is one-way, since nothing here sets prepared back to false.
     */
    public void prepare() {
        prepared = true;
    }
}
