// Stand-in for the datatransport scheduling callback.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
    void onSchedule(Exception e);
}
