package freestyle;

import android.content.Context;
import android.content.Intent;

import com.midelor.freestyle.FreeStyleSettingActivity;

/**
 * Items of a free-style widget. Clicks record the view id; in click mode 1 a tile tagged with an
 * app launches it, otherwise (mode 0, or no app) handleItemClick opens the widget's settings.
 */
public class FreeStyleAdapter {
    public final Context context;
    public final int widgetId;
    public int clickedViewId;
    public int clickMode;

    public FreeStyleAdapter(Context context, int widgetId, int clickMode) {
        this.context = context;
        this.widgetId = widgetId;
        this.clickMode = clickMode;
    }

    public void handleItemClick() {
        context.startActivity(new Intent(context, FreeStyleSettingActivity.class)
                .putExtra(FreeStyleSettingActivity.EXTRA_WIDGET_ID, widgetId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
