/*
 * Bridges the asynchronous service-connected callback to a blocking getter. The binder goes into a
 * one-slot queue, and getBinder waits on it until the connection arrives.
 */
package adid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/** Hands the advertising-id service binder to one waiting caller. */
public final class AdServiceConnection implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
    private boolean used;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // offer is used rather than put, so a second connect while the first binder is still
        // unread is dropped instead of blocking the caller.
        queue.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public IBinder getBinder() throws InterruptedException {
        if (used) {
            throw new IllegalStateException("Cannot call get on this connection more than once");
        }
        used = true;
        return queue.take();
    }
}
