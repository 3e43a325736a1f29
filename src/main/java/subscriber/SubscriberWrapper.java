/*
 * Lets one thread wait until another opens a one-shot latch, and stores the session token and
 * state given by bind and attach. Both bind and attach overwrite mode, so the last call made sets
 * it.
 */
package subscriber;

import java.util.concurrent.CountDownLatch;

import subscription.SessionState;
import subscription.SessionToken;

/** A subscriber that is bound to a session once it is ready. */
public class SubscriberWrapper implements Subscriber {
    /** Opens once the wrapper is ready. */
    public static final class Latch {
        /**
         * A count of 1 means the first open releases all waiters, and later opens do nothing.
         */
        private final CountDownLatch latch = new CountDownLatch(1);

        public void open() {
            latch.countDown();
        }

        public void await() {
            try {
                // Blocks until open has been called; if open already happened, it returns at once.
                latch.await();
            } catch (InterruptedException e) {
                // When interrupted, the interrupt flag is restored and await returns even though
                // the latch may still be closed.
                Thread.currentThread().interrupt();
            }
        }
    }

    public final Latch ready = new Latch();
    public final Object lock = new Object();
    public SessionToken token;
    public SessionState state;
    public int mode;

    public void bind(SessionToken token, int mode) {
        this.token = token;
        this.mode = mode;
    }

    public void attach(SessionState state, int mode) {
        this.state = state;
        this.mode = mode;
    }
}
