/*
 * Base for connectivity monitors: subclasses start and stop watching with a context and report
 * through isActive, while items holds listeners.
 */
package app.support;

import android.content.Context;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;

import text.CharCache;

import pool.UpdateListener;

public abstract class ConnectionMonitor {

    public final AbstractCollection items;

    /**
     * Type 1 backs items with an ArrayDeque; every other type uses an ArrayList.
     */
    public ConnectionMonitor(int type) {
        switch (type) {
            case 1:
                char[] chars = CharCache.chars;
                this.items = new ArrayDeque(20);
                break;
            default:
                this.items = new ArrayList();
        }
    }

    public abstract boolean isActive();

    public abstract void start(Context context);

    public abstract void stop(Context context);

    /**
     * Enqueues an update listener, up to a fixed capacity.
     */
    public void enqueue(UpdateListener listener) {
        // Requires a type 1 monitor, since other types hold an ArrayList and this cast fails; a
        // 21st listener is silently dropped.
        ArrayDeque queue = (ArrayDeque) items;
        if (queue.size() < 20) {
            queue.offer(listener);
        }
    }
}
