package subscription;

/** A failure while binding or attaching a subscriber. */
public class SubscriptionException extends RuntimeException {
    /**
     * The exception is unchecked, so it carries checked causes out of code that cannot declare
     * them.
     */
    public SubscriptionException(Throwable cause) {
        super(cause);
    }
}
