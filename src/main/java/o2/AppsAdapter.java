/*
 * RecyclerView adapter that shows each AppItem as an inflated tile with icon, label and check
 * mark, and gives every tile an AppItemClickListener of kind 1, so taps follow the same max-count
 * toggle as the picker's pages.
 */
package o2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.v_2;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

import n2.AppItemClickListener;
import s3.AppItem;

/** List form of the app picker (the activity uses its pages instead): the same tiles and toggle. */
public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SelectAppsActivity activity;
    public final RecyclerView recyclerView;
    public final ArrayList<AppItem> apps;
    public v_2 headerListener;

    public AppsAdapter(SelectAppsActivity activity, RecyclerView recyclerView, ArrayList<AppItem> apps) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.apps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches the
        // row itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.app_select_apps_item, parent, false);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppItem item = apps.get(position);
        ImageView check = holder.itemView.findViewById(R.id.app_select_item_check);
        // Rows are recycled, so the check mark is set from the item on every bind rather than left
        // from the previous item.
        check.setImageResource(item.isChecked ? R.drawable.app_check : R.drawable.app_uncheck);
        ((ImageView) holder.itemView.findViewById(R.id.app_select_item_iv)).setImageBitmap(item.icon);
        ((TextView) holder.itemView.findViewById(R.id.app_select_item_tv)).setText(item.label);
        // A fresh listener per bind ties the tap to this position's item and check view.
        holder.itemView.setOnClickListener(new AppItemClickListener(activity, 1, item, check));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
