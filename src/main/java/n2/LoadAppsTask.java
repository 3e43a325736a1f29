/*
 * Builds the picker's app list off the main thread: one AppItem per launcher activity, checked if
 * the activity already selected it, sorted, then shown on the main thread.
 */
package n2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;
import java.util.Collections;

import s3.AppItem;

/** Loads the launcher apps for the picker off the main thread, then shows them. */
public class LoadAppsTask extends AsyncTask<Void, Void, ArrayList<AppItem>> {
    final SelectAppsActivity activity;

    public LoadAppsTask(SelectAppsActivity activity) {
        this.activity = activity;
    }

    static Bitmap toBitmap(Drawable d) {
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // each side is at least 1 pixel.
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }

    @Override
    protected ArrayList<AppItem> doInBackground(Void... voids) {
        PackageManager pm = activity.getPackageManager();
        ArrayList<AppItem> items = new ArrayList<>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            ComponentName key = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            items.add(new AppItem(String.valueOf(ri.loadLabel(pm)), toBitmap(ri.loadIcon(pm)), key));
        }
        // allItems is shared, so it is replaced under its lock; it holds the same objects in query
        // order, so flags set below show there but the sort does not.
        synchronized (AppItem.allItems) {
            AppItem.allItems.clear();
            AppItem.allItems.addAll(items);
        }
        for (AppItem item : items) item.isChecked = activity.getSelectedKeys().contains(item.key);
        // Flags must be set first, since the comparator puts checked apps ahead.
        Collections.sort(items, new AppNameComparator());
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<AppItem> items) {
        // allApps is stored even when finishing; only the view update is skipped.
        SelectAppsActivity.allApps = items;
        if (activity.isFinishing()) return;
        activity.loaded = true;
        activity.populateList();
    }
}
