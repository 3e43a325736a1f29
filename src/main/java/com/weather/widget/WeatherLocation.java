package com.weather.widget;

/** The user's saved weather location. */
public class WeatherLocation {
    /**
     * Both stay null until a city is saved in weather_pref.
     */
    public String cityName;
    public String cityId;
}
