/*
 * Bundles one deferred action into a Runnable: kind picks the branch in run(), and the untyped
 * target and payload are cast to whatever that branch needs, so a mismatched pair fails only when
 * run() executes. Kinds 0 to 3 start an activity, report a billing result, run a task and then
 * notify a callback, or show a crop progress view. Any other kind binds target to a subscription
 * holder while holding two locks.
 */
package app.guide.animation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.support.ResultCallback;

import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.s_2;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.google.android.gms.internal.play_billing.zzai;

import crop.CropState;
import scheduler.MainThreadScheduler;
import subscriber.Subscriber;
import subscriber.SubscriberWrapper;
import subscription.SessionToken;
import subscription.SubscriptionException;
import subscription.SubscriptionHolder;
import subscription.SubscriptionKey;
import subscription.SubscriptionSet;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The casts sit inside the try, so a ClassCastException from a wrong target or
                // payload is printed and swallowed just like a failed launch.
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
                // The same result object is first passed, wrapped by g0_2.a, to client.k and then
                // handed with the zzai.zzk() value to payload's d.
                client.k(g0_2.a(24, 9, result));
                zzai push = zzai.zzk();
                ((s_2) payload).d(result, push);
                return;
            }
            case 2: {
                ((Runnable) target).run();
                // payload may be null; if target.run() throws, the callback is skipped and the
                // exception propagates.
                ResultCallback callback = (ResultCallback) payload;
                if (callback != null) callback.back("");
                return;
            }
            case 3: {
                // Only the still-current crop request may show the progress view
                WallpaperCropActivity activity = (WallpaperCropActivity) payload;
                // Compared by reference, so a newer request stored in currentRequest turns this
                // runnable into a no-op.
                if (activity.currentRequest == (CropState) target) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                // Blocks on wrapper.ready before taking any lock, then locks wrapper.lock and
                // payload in that fixed order; keep this order wherever both are taken.
                SubscriberWrapper wrapper = (SubscriberWrapper) (Subscriber) target;
                wrapper.ready.await();
                synchronized (wrapper.lock) {
                    synchronized (payload) {
                        SubscriptionSet subscriptions = ((SubscriptionHolder) payload).subscriptions;
                        SubscriptionKey key = new SubscriptionKey((Subscriber) target, MainThreadScheduler.DEFAULT);
                        // The bind path runs only if entries count a fresh key of this subscriber
                        // and the default main-thread scheduler as present; update() runs either
                        // way.
                        if (subscriptions.entries.contains(key)) {
                            ((SubscriptionHolder) payload).sessionToken.prepare();
                            SubscriptionHolder holder = (SubscriptionHolder) payload;
                            try {
                                SessionToken token = holder.sessionToken;
                                int mode = holder.mode;
                                ((SubscriberWrapper) target).bind(token, mode);
                            } catch (Throwable ex) {
                                // Any failure from bind is rethrown as SubscriptionException,
                                // which skips complete() and update(); the monitors are still
                                // released on the way out.
                                throw new SubscriptionException(ex);
                            }
                            ((SubscriptionHolder) payload).complete((Subscriber) target);
                        }
                        ((SubscriptionHolder) payload).update();
                    }
                }
            }
        }
    }

    public CallbackRunnable(Object payload, int kind, Object target, boolean helper) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
