/*
 * Shows the city of the last fetched weather, a refresh button and a unit checkbox. onCreate loads
 * the saved unit and location from weather_pref, builds the views, and posts PostedTaskRunnable
 * kind 16. requestLocation and updateWeather hand the fetch to WeatherSettings.refresh on a worker
 * thread. mHandler, on the main looper, ends the refresh and shows the result. fetchWeather is a
 * static, blocking HTTP GET that the clock widget also uses.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.PostedTaskRunnable;

import com.ixlevia.widget.ActionClickListener;
import com.welrovan.plauncher.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Weather screen: shows the weather of the saved location and refreshes it. */
public class WidgetWeatherActivity extends Activity {
    /** Weather service address, the query is appended; a setting, tests point it at a local server. */
    public static String weatherUrl = "http://localhost/weather?q=";

    /**
     * Used until a saved city name replaces it in onCreate or requestLocation.
     */
    public String mLocationQuery = "London";
    public WeatherLocation mLocation = new WeatherLocation();
    public WeatherData weatherInfo;
    public int refreshType;
    /**
     * True from requestLocation until mHandler handles message 105.
     */
    public boolean refreshing;
    public View refreshButton;
    public Animation refreshAnimation;
    public View actionButton;
    /**
     * Opened once in onCreate; onPause applies any pending edits.
     */
    public SharedPreferences.Editor editor;
    public String unit;
    public TextView cityView;
    public WeatherSettings settings;
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored; a 105 with a null obj still ends the refresh but
            // keeps the shown weather.
            if (msg.what != 105) return;
            refreshing = false;
            // refreshButton is null until onCreate assigns it.
            if (refreshButton != null) refreshButton.clearAnimation();
            if (msg.obj != null) {
                weatherInfo = (WeatherData) msg.obj;
                cityView.setText(weatherInfo.cityName);
            }
        }
    };

    public static String fetchWeather(String query) throws Exception {
        // The query is URL-encoded as UTF-8, so "New York" is sent as "New+York".
        HttpURLConnection c = (HttpURLConnection) new URL(weatherUrl + URLEncoder.encode(query, "UTF-8")).openConnection();
        // getInputStream throws for HTTP error statuses, and the exception reaches the caller.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read blocks until data arrives and returns -1 at the end, so the loop copies the
            // whole body in 4 KB chunks.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            // Decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // In finally, so the connection is released even when reading fails.
            c.disconnect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("weather_pref", MODE_PRIVATE);
        editor = sp.edit();
        // "C" when no unit was ever saved.
        unit = sp.getString("unit", "C");
        mLocation.cityName = sp.getString("city_name", null);
        mLocation.cityId = sp.getString("city_id", null);
        // A saved city name overrides the default query; the saved id is loaded but not used for
        // the query.
        if (mLocation.cityName != null) mLocationQuery = mLocation.cityName;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cityView = new TextView(this);
        Button refresh = new Button(this);
        refresh.setText(R.string.weather_refresh);
        // The same button serves as refreshButton, whose animation mHandler clears, and as
        // actionButton.
        refreshButton = refresh;
        actionButton = refresh;
        // One full turn around the button's own centre.
        refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setDuration(800);
        root.addView(cityView);
        root.addView(refresh);
        // WeatherSettings reads unit in its constructor, so unit must be loaded before this line.
        settings = new WeatherSettings(this);
        root.addView(settings.unitCheckBox);
        setContentView(root);
        refresh.setOnClickListener(new ActionClickListener(this, 1));
        // The first weather is fetched as if the user had pressed refresh.
        actionButton.post(new PostedTaskRunnable(this, 16));
    }

    /** Fetches the weather again off the main thread; the result reaches mHandler as message 105. */
    public void updateWeather(WeatherData data, WidgetWeatherActivity activity) {
        // The data argument is ignored; the refresh uses the given activity's own state.
        activity.settings.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes pending edits when the screen leaves the foreground.
        editor.apply();
    }

    /** Uses the saved location (or the default query) and fetches its weather. */
    public void requestLocation() {
        refreshing = true;
        // Picks up a name set since onCreate; with no saved name the previous query stays.
        if (mLocation.cityName != null) mLocationQuery = mLocation.cityName;
        updateWeather(null, this);
    }
}
