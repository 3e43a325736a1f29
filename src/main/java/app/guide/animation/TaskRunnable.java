/*
 * Bundles one deferred action into a Runnable, with kind choosing the branch and target and
 * payload cast per branch. Besides launching an activity, reporting a billing result, removing a
 * preference, enabling picker selection, applying a wallpaper and binding a subscriber, it can
 * drain a DispatchQueue in batches, rescheduling itself to continue, or deliver one pending post
 * from its own queue. target is mutable because the draining branch advances it to each next task.
 */
package app.guide.animation;

import errors.ErrorReporter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.compat.PostQueue;

import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.x_2;
import com.android.wallpaperpicker.WallpaperPickerActivity;

import dispatch.DispatchQueue;
import events.PostCallback;
import scheduler.MainThreadScheduler;
import subscriber.Subscriber;
import subscriber.SubscriberWrapper;
import subscription.SessionState;
import subscription.SubscriptionException;
import subscription.SubscriptionHolder;
import subscription.SubscriptionKey;
import subscription.SubscriptionSet;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                try {
                    ((Context) target).startActivity((Intent) payload);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 1: {
                com.android.billingclient.api.b client = (com.android.billingclient.api.b) target;
                client.getClass();
                com.android.billingclient.api.j_2 result = i0_2.m;
                // The same result object goes, wrapped by g0_2.a, to client.k and then to
                // payload's a with null as the second argument.
                client.k(g0_2.a(24, 8, result));
                ((x_2) payload).a(result, null);
                return;
            }
            case 2: {
                // Runs queued tasks; after 16 of them yields back to the dispatcher if it asks for it
                int i = 0;
                while (true) {
                    try {
                        ((Runnable) target).run();
                    } catch (Throwable ex) {
                        // A throwing task is reported and the loop goes on, so one failure does
                        // not strand the rest of the queue.
                        ErrorReporter.report(logging.ErrorLogger.instance, ex);
                    }
                    DispatchQueue queue = (DispatchQueue) payload;
                    Runnable next = queue.nextTask();
                    if (next == null) {
                        return;
                    }
                    // target is advanced before the batch check, so a re-dispatched run resumes at
                    // the next task instead of repeating the one just run.
                    target = next;
                    i++;
                    // i is never reset, so once 16 tasks have run every later task triggers the
                    // check; with 20 queued tasks and dispatch always needed, tasks 1 to 16 run
                    // here and this runnable is re-dispatched holding task 17.
                    if (i < 16) continue;
                    if (!queue.dispatcher.isDispatchNeeded(queue)) continue;
                    queue.dispatcher.dispatch(queue, this);
                    return;
                }
            }
            // commit() writes synchronously on this thread, and its boolean result is ignored.
            case 3: {
                ((SharedPreferences.Editor) target).remove((String) payload).commit();
                return;
            }
            case 4: {
                // Selection is enabled only when the load state equals 2; other states leave it
                // unchanged.
                if (((picker.LoadState) target).state == 2) {
                    ((WallpaperPickerActivity) payload).setSelectionEnabled(true);
                }
                return;
            }
            case 5: {
                try {
                    ((wallpaper.WallpaperApplier) payload).apply((Context) target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 6: {
                // Waits on wrapper.ready, then locks wrapper.lock before payload; keep that order
                // wherever both are taken.
                SubscriberWrapper wrapper = (SubscriberWrapper) (Subscriber) target;
                wrapper.ready.await();
                synchronized (wrapper.lock) {
                    synchronized (payload) {
                        SubscriptionSet subscriptions = ((SubscriptionHolder) payload).subscriptions;
                        SubscriptionKey key = new SubscriptionKey((Subscriber) target, MainThreadScheduler.DEFAULT);
                        if (subscriptions.entries.contains(key)) {
                            SubscriptionHolder holder = (SubscriptionHolder) payload;
                            try {
                                SessionState state = holder.sessionState;
                                ((SubscriberWrapper) target).attach(state, 5);
                            } catch (Throwable ex) {
                                // Failures from attach are rethrown as SubscriptionException and
                                // skip update(); otherwise update() runs whether or not the key
                                // matched.
                                throw new SubscriptionException(ex);
                            }
                        }
                        ((SubscriptionHolder) payload).update();
                    }
                }
                return;
            }
            default: {
                events.PendingPost post = ((PostQueue) target).poll();
                // Each run consumes exactly one post, and running when poll yields nothing throws
                // instead of returning quietly.
                if (post == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((PostCallback) payload).deliver(post);
            }
        }
    }

    public TaskRunnable(Object payload, int kind, Object target, boolean helper) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunnable(PostCallback callback) {
        // Kind 7 has no case of its own and reaches the default branch, which polls the PostQueue
        // created here.
        kind = 7;
        payload = callback;
        target = new PostQueue(4);
    }
}
