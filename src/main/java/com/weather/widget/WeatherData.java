package com.weather.widget;

/** One weather result. */
public class WeatherData {
    /**
     * Null when the result has no city; the clock then draws only the time.
     */
    public String cityName;
    public String cityId;
}
