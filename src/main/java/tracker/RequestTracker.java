/*
 * A single process-wide static int, zero until some code assigns it.
 */
package tracker;

public final class RequestTracker {
    public static int flag;
}
