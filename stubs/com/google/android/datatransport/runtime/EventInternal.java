// Stand-in for the datatransport event.
package com.google.android.datatransport.runtime;

public abstract class EventInternal {
}
