/*
 * Wraps an AMap location client set up for one high-accuracy fix that includes the address.
 * Results arrive in LocationCallback, which updates the static lastResult, posts it on EventBus
 * and stops the client. Callers get a lazily created shared instance through getInstance and call
 * start for each request. LocationStatus can be posted first so the UI can react.
 */
package com.bratetix.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.greenrobot.eventbus.EventBus;

public class LocationHelper {

    /**
     * Static so getLastResult works without an instance; it stays null until the first callback.
     */
    static LocationResult lastResult;

    public static LocationResult getLastResult() {
        return lastResult;
    }

    public static void postLocationStatus() {
        EventBus.getDefault().post(new LocationStatus());
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private AMapLocationListener listener = new LocationCallback(this);

    private AMapLocationClient client;
    private AMapLocationClientOption option;

    public LocationHelper(Context context) {
        client = new AMapLocationClient(context);
        //高精度 单次请求
        option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Gives one fix per start call; the callback also calls stop after each result.
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(5000);
        client.setLocationOption(option);
        client.setLocationListener(listener);
    }

    public void destroy() {
        client.unRegisterLocationListener(listener);
        client.onDestroy();
    }

    public void start() {
        if (client != null) {
            client.startLocation();
        }
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
        }
    }

    private static LocationHelper instance;

    /**
     * Only the first context is used; later calls return the same helper whatever the argument.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

}
