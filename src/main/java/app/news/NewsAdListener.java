/*
 * Taboola classic-unit listener that switches the ad activity's views on the load result. Both
 * paths hide the loading bar. On failure it shows the failure view and makes the unit invisible
 * but keeps its layout space; on success it does the opposite.
 */
package app.news;

import android.view.View;

import com.p.ad.NewsAdActivity;
import com.taboola.android.listeners.TBLClassicListener;

public final class NewsAdListener extends TBLClassicListener {
    public final NewsAdActivity activity;

    public NewsAdListener(NewsAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdReceiveFail(String error) {
        super.onAdReceiveFail(error);
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadFailView.setVisibility(View.VISIBLE);
        activity.classicUnit.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAdReceiveSuccess() {
        super.onAdReceiveSuccess();
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadFailView.setVisibility(View.GONE);
        activity.classicUnit.setVisibility(View.VISIBLE);
    }
}
