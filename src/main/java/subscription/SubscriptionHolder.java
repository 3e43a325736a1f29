/*
 * Bundles a session's token, state and subscription set. It records finished subscribers in
 * completion order and counts update calls.
 */
package subscription;

import java.util.ArrayList;
import java.util.List;

import subscriber.Subscriber;

/** A session with its subscriptions. */
public class SubscriptionHolder {
    public final SubscriptionSet subscriptions = new SubscriptionSet();
    public SessionToken sessionToken = new SessionToken();
    public SessionState sessionState = new SessionState();
    public int mode;
    /**
     * Appended in completion order; the same subscriber can appear more than once.
     */
    public final List<Subscriber> completed = new ArrayList<>();
    /**
     * Raised by one on each update call and never reset here.
     */
    public int updates;

    public void complete(Subscriber subscriber) {
        completed.add(subscriber);
    }

    public void update() {
        updates++;
    }
}
