/*
 * Paints the current HH:mm in the upper part and, once weather is fetched, the city name lower
 * down. While attached it registers an unlock receiver and adds a weak reference to itself to
 * ReceiverRegistry.listeners, whose time and date callbacks redraw it; detaching undoes both.
 * Weather is fetched on a new thread and handed back to the main thread with post. onTouchEvent
 * records the touch height so onClockClick can tell the time half from the weather half.
 */
package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.AlarmClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welrovan.sidebar.SidebarHolder;

import app.support.ReceiverRegistry;
import app.support.TimeChangeListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock and weather widget: the time above, the last fetched weather below; while attached it
 * redraws on time and date changes.
 */
public class LiuDigtalClock extends View implements TimeChangeListener {
    /**
     * Null until the first successful fetch; onDraw skips the city line until then.
     */
    public WeatherData weather;
    /**
     * Updated on each touch event before super runs, so it already holds the tap's y when the
     * click fires.
     */
    public float lastTouchY;
    public SidebarHolder receiver;
    /**
     * A weak reference keeps the registry from holding a detached clock; the same reference object
     * is added and removed, so remove finds it.
     */
    final WeakReference<TimeChangeListener> timeListener = new WeakReference<>(this);
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        setOnClickListener(new com.welrovan.auto.wallpaper.gallery.MultiActionClickListener(this, 3));
    }

    /** Weather prefs; long {@code time_stamp} is the last update (ms). */
    public static SharedPreferences getPrefs(LiuDigtalClock clock) {
        return clock.getContext().getSharedPreferences("weather_pref", Context.MODE_PRIVATE);
    }

    /** Fetches the weather of the saved city off the main thread; on success stores the time and redraws. */
    public static void automaticUpdateWeather(Context context, LiuDigtalClock clock) {
        // Saved city name, or "London" if none; read on the calling thread before the worker
        // starts.
        String query = getPrefs(clock).getString("city_name", "London");
        new Thread(() -> {
            try {
                WeatherData data = utils.ListUtils.parseWeather(WidgetWeatherActivity.fetchWeather(query));
                // A null parse returns without a timestamp, so the next attach tries again.
                if (data == null) return;
                // Stored only after a successful parse; onAttachedToWindow checks for it to skip
                // the first fetch.
                getPrefs(clock).edit().putLong("time_stamp", System.currentTimeMillis()).apply();
                // View fields are changed only on the main thread; post queues the update there.
                clock.post(() -> {
                    clock.weather = data;
                    clock.invalidate();
                });
            } catch (Exception e) {
                // Network and parse failures are logged and leave the shown weather and the
                // timestamp as they were.
                e.printStackTrace();
            }
        }).start();
    }

    /** A tap on the time opens the alarms; a tap on the weather opens the weather screen. */
    public static void onClockClick(LiuDigtalClock clock, View v) {
        Context ctx = clock.getContext();
        // For a 200 px tall view, a tap at y 80 is above the 100 px midline and opens alarms; y
        // 150 opens the weather screen.
        Intent intent = clock.lastTouchY < clock.getHeight() / 2f ? new Intent(AlarmClock.ACTION_SHOW_ALARMS)
                : new Intent(ctx, WidgetWeatherActivity.class);
        try {
            // NEW_TASK because the view's context may not be an Activity; an unhandled intent's
            // exception is swallowed.
            ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException ignored) {
        }
    }

    /** While attached, an unlock may update stale weather; with no update stored yet it fetches once. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fetches only if no successful update was ever stored.
        if (!getPrefs(this).contains("time_stamp")) automaticUpdateWeather(getContext(), this);
        receiver = new SidebarHolder(this, 1);
        // Not exported, yet ACTION_USER_PRESENT still arrives because the system sends it.
        ContextCompat.registerReceiver(getContext(), receiver, new IntentFilter(Intent.ACTION_USER_PRESENT), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The shared list is locked on itself here and in the removal in onDetachedFromWindow.
        synchronized (ReceiverRegistry.listeners) {
            ReceiverRegistry.listeners.add(timeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the receiver made in the matching attach; without that attach this would
        // throw IllegalArgumentException.
        getContext().unregisterReceiver(receiver);
        synchronized (ReceiverRegistry.listeners) {
            ReceiverRegistry.listeners.remove(timeListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDateChange() {
        invalidate();
    }

    @Override
    public void onTimeTick() {
        invalidate();
    }

    @Override
    public void onTimeChange() {
        invalidate();
    }

    @Override
    public void removeSecondUpdate() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouchY = event.getY();
        // Returns super's result so normal click handling still runs.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Sizes scale with height: a 200 px view draws the time at 70 px with its baseline at 90
        // px, and the city at 30 px with its baseline at 160 px.
        paint.setTextSize(h * 0.35f);
        // Centred by the paint's CENTER alignment, and y is the baseline; a new formatter each
        // draw follows the current default locale.
        canvas.drawText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), getWidth() / 2f, h * 0.45f, paint);
        if (weather != null && weather.cityName != null) {
            paint.setTextSize(h * 0.15f);
            canvas.drawText(weather.cityName, getWidth() / 2f, h * 0.8f, paint);
        }
    }
}
