/*
 * Both methods lock on the queue object, so posting threads and a draining thread can share it.
 * poll returns null once the queue is empty.
 */
package app.compat;

import java.util.ArrayDeque;

import events.PendingPost;

/** FIFO of pending posts. */
public class PostQueue {
    private final ArrayDeque<PendingPost> queue;

    public PostQueue(int capacityHint) {
        queue = new ArrayDeque<>(capacityHint);
    }

    public synchronized void enqueue(PendingPost p) {
        queue.add(p);
    }

    public synchronized PendingPost poll() {
        return queue.poll();
    }
}
