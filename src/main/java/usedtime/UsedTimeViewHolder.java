/*
 * Holds the five views of one usage row, found once when the row is inflated so binding does not
 * search the view tree again. An id missing from the layout leaves its field null.
 */
package usedtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class UsedTimeViewHolder extends RecyclerView.ViewHolder {
    public final TextView indexView;
    public final ImageView appIconView;
    public final TextView appNameView;
    public final TextView useCountView;
    public final TextView useTimeView;

    public UsedTimeViewHolder(View itemView) {
        super(itemView);
        indexView = itemView.findViewById(R.id.index);
        appIconView = itemView.findViewById(R.id.app_icon);
        appNameView = itemView.findViewById(R.id.app_name);
        useCountView = itemView.findViewById(R.id.use_count);
        useTimeView = itemView.findViewById(R.id.use_time);
    }
}
