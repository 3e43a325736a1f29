/*
 * Keeps a NetworkCallbackMonitor's network set and type map in step with system callbacks, then
 * notifies the monitor's listeners. Each available or lost network is keyed by its toString()
 * value, and after either event every non-null listener in the monitor's items gets onChange.
 */
package app.support;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.util.Objects;

import java.util.ArrayList;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkCallbackMonitor monitor;

    public NetworkStateCallback(NetworkCallbackMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onAvailable(Network network) {
        NetworkCallbackMonitor monitor = this.monitor;
        super.onAvailable(network);
        // The key is added before any lookup, so isActive turns true even when info or
        // capabilities come back null.
        monitor.activeNetworks.add(network.toString());
        NetworkInfo networkInfo = monitor.connectivityManager.getNetworkInfo(network);
        NetworkCapabilities networkCapabilities = monitor.connectivityManager.getNetworkCapabilities(network);
        // If either lookup returns null, or the network has neither cellular nor Wi-Fi transport,
        // it is tracked without a type label.
        if (networkInfo != null && networkCapabilities != null) {
            try {
                // Cellular wins if both are present.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    monitor.networkTypes.put(network.toString(), "mobile");
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    monitor.networkTypes.put(network.toString(), "wifi");
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                network.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Items is cast to ArrayList and each entry to ChangeListener, which holds for the type 0
        // list NetworkCallbackMonitor creates.
        for (int i = 0; i < ((ArrayList) monitor.items).size(); i++) {
            ChangeListener changeListener = (ChangeListener) ((ArrayList) monitor.items).get(i);
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    }

    @Override
    public final void onLost(Network network) {
        NetworkCallbackMonitor monitor = this.monitor;
        super.onLost(network);
        // An exception here is only logged; listeners below are notified regardless.
        try {
            NetworkInfo networkInfo = monitor.connectivityManager.getNetworkInfo(network);
            // Removing a key that was never added does nothing.
            monitor.activeNetworks.remove(network.toString());
            monitor.networkTypes.remove(network.toString());
            network.toString();
            Objects.toString(networkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < ((ArrayList) monitor.items).size(); i++) {
            ChangeListener changeListener = (ChangeListener) ((ArrayList) monitor.items).get(i);
            if (changeListener != null) {
                changeListener.onChange();
            }
        }
    }
}
