/*
 * Gathers one-line static pass-throughs to platform calls for notification channels, broadcast
 * receiver registration, bitmap decoding options, canvas clipping and WebView render-process
 * events. None keeps state, so they can be called in any order.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class AndroidCompat {
    /**
     * Looks the channel up by the fixed id "offline_notification_channel"; the manager returns
     * null when no channel with that id has been created.
     */
    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static Intent registerStickyReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // broadcast matching the filter, or null if there is none.
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerNotExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // RECEIVER_NOT_EXPORTED stops other apps from delivering to this receiver; the caller must
        // unregister it later.
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerPermissionReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter, int flags) {
        // Only senders holding the fixed permission string reach the receiver; the null scheduler
        // runs onReceive on the main thread.
        context.registerReceiver(receiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    public static void registerReceiverWithFlags(Context context, com.android.billingclient.api.n0_2 receiver, IntentFilter intentFilter, int flags) {
        // Unlike the method above, no sender permission is required; the flags come from the
        // caller unchanged.
        context.registerReceiver(receiver, intentFilter, flags);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // Takes effect only for decodes that later use these same options.
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        // Subtracts the rectangle from the clip, so later drawing shows only outside it.
        canvas.clipOutRect(rectF);
    }

    public static void dispatchRenderProcessGone(WebViewClient webViewClient, WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // The boolean returned by onRenderProcessGone is dropped.
        webViewClient.onRenderProcessGone(webView, renderProcessGoneDetail);
    }
}
