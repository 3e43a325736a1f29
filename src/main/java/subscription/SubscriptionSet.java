/*
 * Holds subscription keys in a HashSet, so a repeated subscriber-and-scheduler pair is stored
 * once.
 */
package subscription;

import java.util.Collection;
import java.util.HashSet;

/** The registered subscriptions. */
public class SubscriptionSet {
    public final Collection<SubscriptionKey> entries = new HashSet<>();
}
