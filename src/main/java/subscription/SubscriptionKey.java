/*
 * Identifies a registration by object identity: two keys are equal only when they hold the very
 * same subscriber and the very same scheduler. This lets SubscriptionSet treat a repeated
 * registration as one entry.
 */
package subscription;

import java.util.Objects;

import scheduler.MainThreadScheduler;
import subscriber.Subscriber;

/** A subscriber with the scheduler it is registered on. */
public final class SubscriptionKey {
    public final Subscriber subscriber;
    public final MainThreadScheduler scheduler;

    public SubscriptionKey(Subscriber subscriber, MainThreadScheduler scheduler) {
        this.subscriber = subscriber;
        this.scheduler = scheduler;
    }

    @Override
    public boolean equals(Object o) {
        // Uses == rather than equals, so two distinct but equal-looking subscribers stay separate
        // keys.
        return o instanceof SubscriptionKey && ((SubscriptionKey) o).subscriber == subscriber
                && ((SubscriptionKey) o).scheduler == scheduler;
    }

    @Override
    public int hashCode() {
        // Hashes the subscriber's identity hash to match the identity test in equals. The
        // scheduler is hashed with its own hashCode, which MainThreadScheduler doesn't override.
        return Objects.hash(System.identityHashCode(subscriber), scheduler);
    }
}
