/*
 * Tracks connectivity by registering a receiver for the system connectivity-change broadcast on
 * start and unregistering it on stop, reporting its connected flag through isActive.
 */
package app.support;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.SidebarHolder;

/**
 * A connection monitor which listens for the {@code CONNECTIVITY_CHANGE} broadcast.
 */
public final class BroadcastConnectionMonitor extends ConnectionMonitor {

    public final SidebarHolder receiver;
    /**
     * Starts true and is never cleared in this class, so isActive returns true unless other code
     * changes it.
     */
    public boolean connected;

    public BroadcastConnectionMonitor() {
        super(0);
        this.connected = true;
        this.receiver = new SidebarHolder(this, 4);
    }

    @Override
    public final boolean isActive() {
        return this.connected;
    }

    @Override
    public final void start(Context context) {
        // The result is discarded; both registration and unregistration use the context passed in,
        // so stop must get the same context start used or the unregister fails and is only logged.
        context.getApplicationContext();
        try {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registering twice or failing to register only logs the error.
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void stop(Context context) {
        context.getApplicationContext();
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
