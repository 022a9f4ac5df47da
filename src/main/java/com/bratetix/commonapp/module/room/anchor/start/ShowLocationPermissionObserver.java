/*
 * Acts on a location permission result on behalf of the helper. If permission is granted, it asks
 * LocationHelper to post the location status. If it is refused, it calls the helper's denial
 * handler and shows a failure toast through the helper's toast helper. Errors and completion are
 * ignored.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ShowLocationPermissionObserver implements Observer<Boolean> {

    final AnchorStartHelper helper;


    ShowLocationPermissionObserver(AnchorStartHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            LocationHelper.postLocationStatus();
        } else {
            helper.onLocationPermissionDenied();
            helper.toastHelper.showToast(helper.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
