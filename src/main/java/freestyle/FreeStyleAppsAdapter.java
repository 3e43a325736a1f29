/*
 * Check-box list for choosing a free-style widget's apps; selectedApps starts empty and collects
 * the flattened component names the user checks.
 */
package freestyle;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The apps to show in a free-style widget: one check box per app (flattened component name). */
public class FreeStyleAppsAdapter extends FreeStyleBaseAdapter {
    public final List<String> apps;
    public ArrayList<String> selectedApps = new ArrayList<>();

    public FreeStyleAppsAdapter(List<String> apps) {
        this.apps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new CheckBox(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckBox box = (CheckBox) holder.itemView;
        String app = apps.get(position);
        // Detach the recycled box's old listener first, or setChecked below would add or remove
        // the previous row's app.
        box.setOnCheckedChangeListener(null);
        box.setText(app);
        box.setChecked(selectedApps.contains(app));
        // Checking adds the name and unchecking removes one occurrence, so selectedApps mirrors
        // the boxes as long as each app appears once in apps.
        box.setOnCheckedChangeListener((b, on) -> {
            if (on) selectedApps.add(app);
            else selectedApps.remove(app);
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
