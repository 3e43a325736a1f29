/*
 * Each page is its own view. instantiateItem returns that view as the page key, so
 * isViewFromObject is an identity check.
 */
package app.wallpaper;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** Pager adapter over a fixed list of page views. */
public class ViewListPagerAdapter extends PagerAdapter {
    public final ArrayList views;

    public ViewListPagerAdapter(ArrayList views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) views.get(position);
        // A view still attached elsewhere must be detached first, because addView throws for a
        // view that already has a parent.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in the list and is reused when the page returns.
        container.removeView((View) object);
    }
}
