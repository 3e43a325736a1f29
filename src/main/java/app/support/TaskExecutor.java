/*
 * One shared pool for background work: 5 core threads, growing toward 50 only once 300 tasks are
 * queued, with extra threads ending after 5 idle seconds.
 */
package app.support;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor {
    public static final ThreadPoolExecutor executor;

    static {
        ArrayBlockingQueue workQueue = new ArrayBlockingQueue(300);
        executor = new ThreadPoolExecutor(5, 50, 5L, TimeUnit.SECONDS, workQueue, new PoolThreadFactory(), new OldestDiscardPolicy());
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
