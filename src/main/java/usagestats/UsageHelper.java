/*
 * Wraps UsageStatsManager in static state. init stores the application context and the manager
 * once. getRecords merges aggregated foreground time with ACTIVITY_RESUMED events and returns the
 * apps sorted by time. Without init, callers get an empty list. When a query throws, the records
 * gathered before the failure are still returned rather than an exception.
 */
package usagestats;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** Reads app usage from UsageStatsManager (needs the usage-access grant; empty without it). */
public final class UsageHelper {
    public static Context context;
    public static UsageStatsManager manager;

    public static synchronized void init(Context ctx) {
        // Later calls are ignored, so the application context from the first call is the one kept.
        if (manager != null) return;
        context = ctx.getApplicationContext();
        manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    /** Apps used in [begin, end), most foreground time first; useCount counts their resumes. */
    public static ArrayList<UsageRecord> getRecords(long begin, long end) {
        ArrayList<UsageRecord> list = new ArrayList<>();
        if (manager == null) return list;
        HashMap<String, UsageRecord> map = new HashMap<>();
        try {
            for (UsageStats s : manager.queryAndAggregateUsageStats(begin, end).values()) {
                // Drops apps with no foreground time; only the apps kept here can collect resume
                // counts below.
                if (s.getTotalTimeInForeground() <= 0) continue;
                UsageRecord r = new UsageRecord();
                r.packageName = s.getPackageName();
                r.useTime = s.getTotalTimeInForeground();
                map.put(r.packageName, r);
            }
            // Events are matched by package against the map, so resumes of apps filtered out above
            // are not counted.
            UsageEvents events = manager.queryEvents(begin, end);
            UsageEvents.Event e = new UsageEvents.Event();
            while (events != null && events.getNextEvent(e)) {
                UsageRecord r = map.get(e.getPackageName());
                if (r != null && e.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) r.useCount++;
            }
        } catch (RuntimeException ignored) {
        }
        list.addAll(map.values());
        // Descending by foreground time, so the most used app comes first.
        list.sort((a, b) -> Long.compare(b.useTime, a.useTime));
        return list;
    }
}
