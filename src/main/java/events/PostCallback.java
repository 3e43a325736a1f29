package events;

/** Delivers one pending post. */
public interface PostCallback {
    /**
     * Receives the event together with the subscription it is meant for.
     */
    void deliver(PendingPost post);
}
