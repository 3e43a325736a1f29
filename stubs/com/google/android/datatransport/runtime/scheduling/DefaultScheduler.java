// Stand-in for the datatransport scheduler: nothing is sent.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public class DefaultScheduler {
    public static void b(DefaultScheduler s, TransportContext c, TransportScheduleCallback cb, EventInternal e) {
        // Signals success without persisting the event, unlike datatransport.
        cb.onSchedule(null);
    }
}
