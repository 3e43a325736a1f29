package widget;

import android.content.Context;
import android.content.IntentFilter;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.SidebarHolder;

import freestyle.FreeStyleAdapter;

/** A free-style widget slot: shows the free-style widget {@link #appWidgetId} in its container. */
public class WidgetState {
    public final Context context;
    public final ViewGroup container;
    public int appWidgetId;
    public SidebarHolder receiver;

    public WidgetState(Context context, ViewGroup container, int appWidgetId) {
        this.context = context;
        this.container = container;
        this.appWidgetId = appWidgetId;
    }

    /** Listens for the free-style widget's "created" broadcast. */
    public void register() {
        // The receiver field is replaced on each call.
        receiver = new SidebarHolder(this, 6);
        // Not exported, so only broadcasts sent from this app are delivered.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Rebuilds the slot for widget {@code id} from its saved apps. */
    public void onWidgetCreated(int id) {
        // Stored before binding, so appWidgetId already names the new widget while the slot is
        // rebuilt.
        appWidgetId = id;
        new FreeStyleAdapter(context, id, 1).bind(container);
    }
}
