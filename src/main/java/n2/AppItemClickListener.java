/*
 * Click handler for the app picker's tiles that toggles an app's checked flag, refusing to check
 * beyond the activity's maxCount, then redraws the tile's check mark and the title counter.
 */
package n2;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

import s3.AppItem;

/** Kind 1: toggles an app tile of the picker, up to the activity's maxCount checked apps. */
public class AppItemClickListener implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final int kind;
    public final AppItem item;
    public final ImageView check;

    public AppItemClickListener(SelectAppsActivity activity, int kind, AppItem item, ImageView check) {
        this.activity = activity;
        this.kind = kind;
        this.item = item;
        this.check = check;
    }

    /**
     * Counts checked items in the shared list; a null list counts as zero.
     */
    static int checkedCount(ArrayList<AppItem> apps) {
        int n = 0;
        if (apps != null) for (AppItem a : apps) if (a.isChecked) n++;
        return n;
    }

    @Override
    public void onClick(View v) {
        // Only kind 1 toggles; any other kind ignores clicks.
        if (kind != 1) return;
        ArrayList<AppItem> apps = SelectAppsActivity.allApps;
        // Unchecking is always allowed; checking with max 5 and 5 already checked shows the toast
        // instead.
        if (!item.isChecked && checkedCount(apps) >= activity.getMaxCount()) {
            Toast.makeText(activity, activity.getString(R.string.select_apps_max, activity.getMaxCount()), Toast.LENGTH_SHORT).show();
            return;
        }
        item.isChecked = !item.isChecked;
        check.setImageResource(item.isChecked ? R.drawable.app_check : R.drawable.app_uncheck);
        String title = activity.getTitleText();
        if (title != null && !title.isEmpty() && apps != null) {
            // For title Apps with 3 of 20 checked this shows Apps (3/20).
            activity.getTitleView().setText(title + " (" + checkedCount(apps) + "/" + apps.size() + ")");
        }
    }
}
