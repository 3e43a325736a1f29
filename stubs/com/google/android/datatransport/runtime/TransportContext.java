// Stand-in for the datatransport context.
package com.google.android.datatransport.runtime;

public abstract class TransportContext {
}
