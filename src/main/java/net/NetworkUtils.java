package net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state through the application context stored by {@link #init}. */
public final class NetworkUtils {
    static Context appContext;

    public static void init(Context ctx) {
        // Only the first call stores a context; the application context keeps no activity alive.
        if (appContext == null) appContext = ctx.getApplicationContext();
    }

    /** Whether the active network is connected; false before {@link #init}. */
    public static boolean isNetworkAvailable() {
        if (appContext == null) return false;
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
