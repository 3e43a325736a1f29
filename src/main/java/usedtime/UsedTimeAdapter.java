/*
 * Shows one row per usage record: its rank, app icon, app name, use count and use time in minutes.
 * The package manager comes from the parent's context in onCreateViewHolder, which RecyclerView
 * calls before any bind. Each bind then looks up the record's package through that package
 * manager.
 */
package usedtime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import usagestats.UsageHelper;
import usagestats.UsageRecord;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

public final class UsedTimeAdapter extends RecyclerView.Adapter {

    public PackageManager packageManager;
    public final ArrayList items;

    public UsedTimeAdapter(Context context, ArrayList items) {
        // Keeps the caller's list itself, so later changes to it show only after the caller
        // notifies the adapter.
        this.items = items;
        UsageHelper.init(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UsedTimeViewHolder mHolder = (UsedTimeViewHolder) holder;
        ArrayList records = items;
        // Ranks are one-based, so position 0 shows 1.
        mHolder.indexView.setText("" + (position + 1));
        // An uninstalled package throws NameNotFoundException; the row then shows the default
        // icon, not the one the recycled holder last showed.
        try {
            mHolder.appIconView.setImageDrawable(packageManager.getApplicationIcon(((UsageRecord)records.get(position)).packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mHolder.appIconView.setImageDrawable(packageManager.getDefaultActivityIcon());
        }
        try {
            String appName = packageManager.getApplicationInfo(((UsageRecord)records.get(position)).packageName.toString(), PackageManager.GET_META_DATA).loadLabel(packageManager).toString();
            if (!TextUtils.isEmpty(appName)) {
                mHolder.appNameView.setText(appName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An uninstalled app shows its package name, not the recycled row's last name.
            mHolder.appNameView.setText(((UsageRecord)records.get(position)).packageName);
        }
        String useCountText = " " + ((UsageRecord)records.get(position)).useCount;
        mHolder.useCountView.setText(useCountText);
        // Milliseconds are divided by 60000 to give minutes before the unit text is added.
        String useTimeText = " " + ((UsageRecord)records.get(position)).useTime / (long) (1000 * 60) + " min";
        mHolder.useTimeView.setText(useTimeText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigned each time a holder is created, so all rows use the PackageManager from the
        // parent's context.
        packageManager = parent.getContext().getPackageManager();
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.used_time_item_layout, parent, false);
        return new UsedTimeViewHolder(itemView);
    }
}
