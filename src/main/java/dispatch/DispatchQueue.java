package dispatch;

import java.util.concurrent.ConcurrentLinkedQueue;

/** A limited-parallelism worker queue; its dispatcher decides when the draining task yields. */
public class DispatchQueue {
    /** Decides whether queued work goes back to the dispatcher, and runs it there. */
    public interface Dispatcher {
        boolean isDispatchNeeded(DispatchQueue queue);

        void dispatch(DispatchQueue queue, Runnable task);
    }

    public final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public Dispatcher dispatcher;

    public Runnable nextTask() {
        // Returns null when empty. poll is thread-safe, so concurrent drainers never get the same
        // task.
        return tasks.poll();
    }
}
