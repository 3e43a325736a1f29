/*
 * Forwards system broadcasts to weakly held listeners by posting runnables to a handler instead of
 * calling them inside onReceive. Mode 0 serves ReceiverRegistry's time listeners; any other mode
 * serves SecondTickRegistry's listeners, first queuing ConfigFlags setup on TaskExecutor if it has
 * not run.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.p.launcher.graphics.DispatchRunnable;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class SystemEventReceiver extends BroadcastReceiver {

    public final int mode;

    public SystemEventReceiver(int mode) {
        this.mode = mode;
    }

    private final void dispatchEvent(Context context, Intent intent) {
        String action = intent.getAction();
        // Iteration holds the set's lock; cleared references are skipped but stay in the set.
        synchronized (ReceiverRegistry.listeners) {
            Iterator it = ReceiverRegistry.listeners.iterator();
            while (it.hasNext()) {
                TimeChangeListener timeChangeListener = (TimeChangeListener) ((WeakReference) it.next()).get();
                if (timeChangeListener != null) {
                    timeChangeListener.toString();
                    intent.getAction();
                    // A date change posts a DateChangeRunnable; every other action posts a
                    // DispatchRunnable.
                    if (TextUtils.equals(action, "android.intent.action.DATE_CHANGED")) {
                        ReceiverRegistry.handler.post(new androidx.activity.DateChangeRunnable(timeChangeListener, 13));
                    } else {
                        ReceiverRegistry.handler.post(new DispatchRunnable(timeChangeListener, 2));
                    }
                }
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                dispatchEvent(context, intent);
                return;
            default:
                // The flag is read on each broadcast, so every broadcast arriving before it is set
                // queues another setup task.
                if (!ConfigFlags.initialized) {
                    TaskExecutor.execute(new androidx.profileinstaller.ConfigFlagsInit(context, 1));
                }
                synchronized (SecondTickRegistry.listeners) {
                    Iterator it = SecondTickRegistry.listeners.iterator();
                    while (it.hasNext()) {
                        SecondTickListener secondTickListener = (SecondTickListener) ((WeakReference) it.next()).get();
                        if (secondTickListener != null) {
                            secondTickListener.toString();
                            intent.getAction();
                            // Each live listener gets its own posted runnable.
                            SecondTickRegistry.handler.post(new DispatchRunnable(secondTickListener, 3));
                        }
                    }
                }
                return;
        }
    }
}
