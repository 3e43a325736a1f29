/*
 * Names each pool thread L-Pools- followed by a counter starting at 0; the atomic counter keeps
 * names distinct when threads are created concurrently.
 */
package app.support;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PoolThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount;

    public PoolThreadFactory() {
        this.threadCount = new AtomicInteger();
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        StringBuilder sb = new StringBuilder("L-Pools-");
        sb.append(this.threadCount.getAndIncrement());
        // Daemon status and priority are inherited from the thread that triggers creation.
        Thread thread = new Thread(runnable, sb.toString());
        thread.getName();
        return thread;
    }
}
