/*
 * Handles CityChooseActivity's location-permission result, which RxPermissions emits as true only
 * when both fine and coarse location are granted. A grant calls LocationHelper.postLocationStatus,
 * while a denial resets to the default location and shows a failure toast. Errors and completion
 * are ignored.
 */
package com.bratetix.commonapp.module.city.activity;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CityPermissionObserver implements Observer<Boolean> {

    final CityChooseActivity activity;

    CityPermissionObserver(CityChooseActivity cityChooseActivity) {
        activity = cityChooseActivity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            LocationHelper.postLocationStatus();// 开始定位
        } else {// 定位权限请求失败
            activity.resetLocation();
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
