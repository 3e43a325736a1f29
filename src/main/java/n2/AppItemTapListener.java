package n2;

import android.view.View;
import android.widget.ImageView;

import com.welrovan.select.activities.SelectAppsActivity;

import s3.AppItem;

/** Tile toggle of the pages filled later; the same as {@link AppItemClickListener} kind 1. */
public class AppItemTapListener implements View.OnClickListener {
    final AppItemClickListener toggle;

    public AppItemTapListener(SelectAppsActivity activity, AppItem item, ImageView check) {
        // Always kind 1, so every tap gets the same max-count check and title update.
        toggle = new AppItemClickListener(activity, 1, item, check);
    }

    @Override
    public void onClick(View v) {
        toggle.onClick(v);
    }
}
