package pool;

import okhttp3.ConnectionPool;

/** Adapter over okhttp3.ConnectionPool, whose own cleanup step is not public. */
public class CleanupPool {
    public final ConnectionPool delegate;

    public CleanupPool(ConnectionPool delegate) {
        this.delegate = delegate;
    }

    /** Evicts all idle connections; -1 ends the cleanup loop. */
    public long cleanup(long nowNanos) {
        // Drops every idle connection at once, not just the expired ones.
        delegate.evictAll();
        return -1;
    }
}
