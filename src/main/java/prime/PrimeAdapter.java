/*
 * Shows each entry of the activity's plans list as a padded TextView row. The row count and each
 * row's text are both read from activity.plans on every call, so that list is the only source of
 * rows. After changing it, the activity has to notify this adapter, or RecyclerView keeps showing
 * the old rows.
 */
package prime;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p.ad.billing.PrimeActivityNew;

/** One row per subscription plan of the activity. */
public class PrimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PrimeActivityNew activity;

    public PrimeAdapter(PrimeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // The padding is in raw pixels, not dp, so rows look smaller on denser screens.
        row.setPadding(24, 32, 24, 32);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the TextView.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(activity.plans.get(position));
    }

    @Override
    public int getItemCount() {
        return activity.plans.size();
    }
}
