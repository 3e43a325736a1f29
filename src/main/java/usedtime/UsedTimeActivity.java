/*
 * Shows the usage records for the 24 hours before the activity opened, in a vertical list built
 * once in onCreate.
 */
package usedtime;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import usagestats.UsageHelper;

/** The app-usage ranking of the last day. */
public class UsedTimeActivity extends Activity {
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        UsageHelper.init(this);
        long now = System.currentTimeMillis();
        // 86400000 ms is 24 hours; the window is fixed when the activity is created and is not
        // refreshed afterwards.
        list.setAdapter(new UsedTimeAdapter(this, UsageHelper.getRecords(now - 86400000L, now)));
        setContentView(list);
    }
}
