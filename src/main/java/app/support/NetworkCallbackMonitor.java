/*
 * Tracks connectivity with a ConnectivityManager network callback: start fetches the manager and
 * registers a NetworkStateCallback, which fills the set of live network keys and their transport
 * labels, and stop unregisters it. isActive reports whether any network is currently tracked.
 */
package app.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import java.util.HashMap;
import java.util.HashSet;

public final class NetworkCallbackMonitor extends ConnectionMonitor {

    /**
     * Keys are Network.toString() values; networkTypes maps the same keys to "mobile" or "wifi".
     */
    public final HashSet activeNetworks;
    public final HashMap networkTypes;
    /**
     * Read by NetworkStateCallback, so it must be set before the callback is registered, as start
     * does.
     */
    public ConnectivityManager connectivityManager;
    public final NetworkStateCallback networkCallback;

    public NetworkCallbackMonitor() {
        super(0);
        this.activeNetworks = new HashSet();
        this.networkTypes = new HashMap();
        this.networkCallback = new NetworkStateCallback(this);
    }

    @Override // app.support.ConnectionMonitor
    public final boolean isActive() {
        return this.activeNetworks.size() > 0;
    }

    @Override // app.support.ConnectionMonitor
    public final void start(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.connectivityManager = connectivityManager;
        if (connectivityManager != null) {
            // A builder with no added criteria; registration errors are ignored, leaving isActive
            // false.
            NetworkRequest request = new NetworkRequest.Builder().build();
            try {
                this.connectivityManager.registerNetworkCallback(request, this.networkCallback);
            } catch (Exception unused) {
            }
        }
    }

    @Override // app.support.ConnectionMonitor
    public final void stop(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        this.connectivityManager = connectivityManager;
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (Exception unused) {
            }
        }
    }
}
