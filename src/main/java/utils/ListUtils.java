package utils;

import android.text.TextUtils;

import com.weather.widget.WeatherData;

import org.json.JSONObject;

public final class ListUtils {
    /** Parses the weather service's JSON ({"name": city, "id": city id}); null for empty input. */
    public static WeatherData parseWeather(String json) throws Exception {
        if (TextUtils.isEmpty(json)) return null;
        // Malformed JSON throws; a missing key gives an empty string, not null.
        JSONObject o = new JSONObject(json);
        WeatherData data = new WeatherData();
        data.cityName = o.optString("name");
        data.cityId = o.optString("id");
        return data;
    }
}
