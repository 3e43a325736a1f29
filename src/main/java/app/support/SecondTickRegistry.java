package app.support;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Tick listeners reached by SystemEventReceiver modes other than 0; the list is also the lock. */
public final class SecondTickRegistry {
    /**
     * Weak references, so listeners are not kept alive; synchronize on the list when adding or
     * iterating.
     */
    public static final ArrayList<WeakReference<SecondTickListener>> listeners = new ArrayList<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
