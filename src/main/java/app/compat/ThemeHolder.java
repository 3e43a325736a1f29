/*
 * Keeps an adapter and, after register runs, a receiver built from this holder with kind 5. That
 * receiver is registered as non-exported for configuration-change broadcasts, so only system or
 * in-app senders reach it.
 */
package app.compat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.SidebarHolder;

/** Holds a theme's adapter and listens for configuration changes. */
public class ThemeHolder {
    public Object adapter;
    public SidebarHolder receiver;

    public ThemeHolder(Object adapter) {
        this.adapter = adapter;
    }

    public void register(Context ctx) {
        receiver = new SidebarHolder(this, 5);
        ContextCompat.registerReceiver(ctx, receiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
