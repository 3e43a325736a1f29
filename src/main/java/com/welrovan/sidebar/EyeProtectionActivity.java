package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.welrovan.plauncher.R;

import java.util.Calendar;

import app.support.CommonUtils;

/**
 * Eye protection: a warm filter over the screen, switched by hand or by a daily schedule
 * ("HH:mm" start and end in default prefs). With the overlay permission the filter covers every
 * app; without it, only this screen.
 */
public class EyeProtectionActivity extends AppCompatActivity {
    public static final String START = "pref_protection_start_time", END = "pref_protection_end_time";
    static final int[] COLORS = {0xFFFF9800, 0xFFFFC107, 0xFF795548, 0xFF212121};
    public CompoundButton protectionSwitch, scheduleSwitch;
    public boolean protectionEnabled, useOverlayFilter;
    public View startTimeItem, endTimeItem, intensityItem, colorItem;
    public TextView startTimeText, endTimeText;
    public OverlayFilter overlayFilter;
    public ScreenFilter screenFilter;
    public int startMinutes, endMinutes;
    public final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable scheduleCheck = () -> {
        protectionSwitch.setChecked(isInSchedule());
        refreshSchedule();
    };
    SharedPreferences prefs;

    /** A full-screen tint inside this Activity's window. */
    public static class ScreenFilter {
        final Activity activity;
        View view;

        ScreenFilter(Activity activity) {
            this.activity = activity;
        }

        public void start(int color) {
            if (view == null) {
                view = new View(activity);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            view.setBackgroundColor(color);
        }

        public void stop() {
            if (view != null) ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }

    /** A full-screen tint over every app (needs the overlay permission). */
    public static class OverlayFilter {
        final WindowManager windowManager;
        final Context context;
        View view;

        OverlayFilter(Context context) {
            this.context = context.getApplicationContext();
            windowManager = (WindowManager) this.context.getSystemService(WINDOW_SERVICE);
        }

        public void show(int color) {
            if (view == null) {
                view = new View(context);
                windowManager.addView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT));
            }
            view.setBackgroundColor(color);
        }

        public void hide() {
            if (view != null) windowManager.removeView(view);
            view = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_protection);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        protectionSwitch = findViewById(R.id.eye_protection_switch);
        scheduleSwitch = findViewById(R.id.eye_schedule_switch);
        startTimeItem = findViewById(R.id.eye_start_item);
        endTimeItem = findViewById(R.id.eye_end_item);
        intensityItem = findViewById(R.id.eye_intensity_item);
        colorItem = findViewById(R.id.eye_color_item);
        startTimeText = findViewById(R.id.eye_start_time);
        endTimeText = findViewById(R.id.eye_end_time);
        useOverlayFilter = Settings.canDrawOverlays(this);
        overlayFilter = new OverlayFilter(this);
        screenFilter = new ScreenFilter(this);
        startTimeText.setText(prefs.getString(START, "22:00"));
        endTimeText.setText(prefs.getString(END, "07:00"));
        showIntensity();
        protectionEnabled = prefs.getBoolean("pref_eye_protection", false);
        protectionSwitch.setChecked(protectionEnabled);
        scheduleSwitch.setChecked(prefs.getBoolean("pref_protection_schedule", false));
        setItemsEnabled(protectionEnabled);
        if (protectionEnabled) startFilter();
        protectionSwitch.setOnCheckedChangeListener((b, on) -> setProtection(on));
        scheduleSwitch.setOnCheckedChangeListener((b, on) -> {
            prefs.edit().putBoolean("pref_protection_schedule", on).apply();
            refreshSchedule();
        });
        startTimeItem.setOnClickListener(v -> showTimePicker(true));
        endTimeItem.setOnClickListener(v -> showTimePicker(false));
        intensityItem.setOnClickListener(v -> {
            prefs.edit().putInt("pref_protection_intensity", intensity() % 80 + 20).apply();
            showIntensity();
            if (protectionEnabled) startFilter();
        });
        colorItem.setOnClickListener(v -> {
            prefs.edit().putInt("pref_protection_color", (prefs.getInt("pref_protection_color", 0) + 1) % COLORS.length).apply();
            if (protectionEnabled) startFilter();
        });
        refreshSchedule();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(scheduleCheck);
        super.onDestroy();
    }

    int intensity() {
        return prefs.getInt("pref_protection_intensity", 40);
    }

    void showIntensity() {
        ((TextView) intensityItem).setText(getString(R.string.eye_intensity, intensity()));
    }

    /** The filter colour: the chosen colour at the chosen intensity (at most 80% opaque). */
    public int filterColor() {
        int c = COLORS[prefs.getInt("pref_protection_color", 0) % COLORS.length];
        return Color.argb(intensity() * 255 * 8 / 1000, Color.red(c), Color.green(c), Color.blue(c));
    }

    void setItemsEnabled(boolean enabled) {
        scheduleSwitch.setEnabled(enabled);
        startTimeItem.setEnabled(enabled);
        endTimeItem.setEnabled(enabled);
        intensityItem.setEnabled(enabled);
        colorItem.setEnabled(enabled);
    }

    void startFilter() {
        if (useOverlayFilter) overlayFilter.show(filterColor());
        else screenFilter.start(filterColor());
    }

    void setProtection(boolean on) {
        if (on == protectionEnabled) return;
        protectionEnabled = on;
        CommonUtils.setEyeProtectionEnabled(this, on);
        setItemsEnabled(on);
        if (!on) {
            if (useOverlayFilter) overlayFilter.hide();
            else screenFilter.stop();
            return;
        }
        startFilter();
        if (!useOverlayFilter) {
            // Without the overlay permission, ask for it; leaving the dialog any other way than
            // through "Allow" turns protection off again.
            boolean[] handled = {false};
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.eye_overlay_message)
                    .setPositiveButton(R.string.eye_overlay_allow, (d, w) -> {
                        handled[0] = true;
                        try {
                            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName())));
                        } catch (RuntimeException ignored) {
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null).create();
            dialog.setOnDismissListener(new EyeProtectionDismissListener(this, handled));
            dialog.show();
        }
    }

    void showTimePicker(boolean start) {
        int m = start ? startMinutes : endMinutes;
        MaterialTimePicker picker = new MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_24H)
                .setHour(m / 60).setMinute(m % 60).build();
        picker.addOnPositiveButtonClickListener(start ? new SidebarClickListener(0, this, picker) : new SidebarActionListener(0, this, picker));
        picker.show(getSupportFragmentManager(), start ? "start_time" : "end_time");
    }

    static int minutes(String hhmm) {
        try {
            String[] p = hhmm.split(":");
            return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int now() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** Re-reads start and end and, with the schedule on, arms the switch for the next boundary. */
    public void refreshSchedule() {
        startMinutes = minutes(prefs.getString(START, "22:00"));
        endMinutes = minutes(prefs.getString(END, "07:00"));
        handler.removeCallbacks(scheduleCheck);
        if (scheduleSwitch.isChecked()) {
            int now = now(), next = isInSchedule() ? endMinutes : startMinutes;
            int wait = ((next - now) % 1440 + 1440) % 1440;
            handler.postDelayed(scheduleCheck, (wait == 0 ? 1440 : wait) * 60000L);
        }
    }

    /** Whether now is in [start, end), wrapping past midnight; start == end is never. */
    public boolean isInSchedule() {
        int now = now();
        return startMinutes <= endMinutes ? now >= startMinutes && now < endMinutes
                : now >= startMinutes || now < endMinutes;
    }
}
