/*
 * Handles the weather reply. A reply with api_code "200" is copied into a new CityWeatherData and
 * posted on the EventBus. Parse errors are reported, and failures and other codes post nothing, so
 * subscribers get no event for them.
 */
package com.bratetix.commonapp.module.home;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.home.CityWeather;
import com.bratetix.commonapp.pojo.home.CityWeatherResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class WeatherCallback extends HttpCallback {
    final WeatherManager requester;

    WeatherCallback(WeatherManager owner) {
        this.requester = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        // Only the superclass handles failures; no event is posted.
        super.onFailure(call, throwable);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        super.onSuccess(call, result);
        try {
            Gson gson = new Gson();
            CityWeatherResponse cityWeatherResponse = gson.fromJson(result, CityWeatherResponse.class);
            // A missing api_code or a null data field throws and is reported below.
            if (cityWeatherResponse.getApi_code().equals("200")) {
                CityWeatherData data = new CityWeatherData();
                CityWeather weather = cityWeatherResponse.data;
                // The response's address is posted as the city name.
                data.city = weather.address;
                data.tmp = weather.tmp;
                data.wea = weather.wea;
                EventBus.getDefault().post(data);
            }
        } catch (Exception e) {
            // Reported through the WeatherManager's application context.
            HttpHelper.getInstance(requester.application).reportParseError(call, result);
        }
    }
}
