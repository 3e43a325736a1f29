package wallpaper.store.list;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    // store-23
    @Test
    public void gridSpacingGivesFullOuterAndHalfInnerEdges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.addItemDecoration(new GridSpacingDecoration(20));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(p.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 4; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        Rect[] expected = {new Rect(20, 20, 10, 10), new Rect(10, 20, 20, 10), new Rect(20, 10, 10, 10), new Rect(10, 10, 20, 10)};
        for (int i = 0; i < 4; i++) {
            Rect out = new Rect();
            list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(i), out);
            assertEquals("position " + i, expected[i], out);
        }
    }
}
