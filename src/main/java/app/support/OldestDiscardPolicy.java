/*
 * When the pool's queue is full, drops the oldest queued task and retries the new one.
 */
package app.support;

import java.util.concurrent.ThreadPoolExecutor;

public final class OldestDiscardPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
}
