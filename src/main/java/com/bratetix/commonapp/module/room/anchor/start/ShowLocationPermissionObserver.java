package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Location permission result for AnchorStartHelper: a grant posts the location status, a denial
 * notifies the helper and toasts through its toastHelper.
 */
class ShowLocationPermissionObserver implements Observer<Boolean> {

    final AnchorStartHelper activity;


    ShowLocationPermissionObserver(AnchorStartHelper activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            LocationHelper.postLocationStatus();
        } else {
            activity.onLocationPermissionDenied();
            activity.toastHelper.showToast(activity.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
