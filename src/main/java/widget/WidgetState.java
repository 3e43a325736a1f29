package widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarHolder;

/** A free-style widget slot: shows the app widget bound to {@link #appWidgetId} in its container. */
public class WidgetState {
    public static final int HOST_ID = 1024;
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
        receiver = new SidebarHolder(this, 6);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Rebuilds the slot for widget {@code id}: its view, or a note when it isn't bound. */
    public void onWidgetCreated(int id) {
        appWidgetId = id;
        container.removeAllViews();
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(id);
        if (info != null) {
            container.addView(new AppWidgetHost(context, HOST_ID).createView(context, id, info));
        } else {
            TextView note = new TextView(context);
            note.setText(R.string.widget_unavailable);
            container.addView(note);
        }
    }
}
