package events;

/** An event with the subscription it goes to. */
public class PendingPost {
    public final Object event;
    public final Object subscription;

    /**
     * Pairs an event with its subscription; neither is checked for null.
     */
    public PendingPost(Object event, Object subscription) {
        this.event = event;
        this.subscription = subscription;
    }
}
