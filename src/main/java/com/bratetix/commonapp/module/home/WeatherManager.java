/*
 * Requests weather information from the server and passes the reply to WeatherCallback, which
 * posts a CityWeatherData event.
 */
package com.bratetix.commonapp.module.home;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class WeatherManager {

    Application application;

    public WeatherManager(Application application) {
        this.application = application;
    }

    public void requestWeather(String cityName) {
        RequestParam params = new HttpHelper.RequestParams();
        // An empty or null name leaves the city parameter out, and the request is still sent.
        if (!StringUtil.isEmptyOrNull(cityName)) {
            params.add("city", cityName);
        }
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/weather/info?", params, new WeatherCallback(this));
    }
}
