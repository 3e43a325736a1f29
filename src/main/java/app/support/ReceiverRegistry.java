package app.support;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Time and date listeners reached by SystemEventReceiver mode 0; the list is also the lock. */
public final class ReceiverRegistry {
    /**
     * Weak references, so the list does not keep a listener alive; synchronize on the list when
     * adding or iterating.
     */
    public static final ArrayList<WeakReference<TimeChangeListener>> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so posted work runs on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
