/*
 * Acts on the result of a location permission request for the start-show activity. If permission
 * is granted, it asks LocationHelper to post the location status. If it is refused, it tells the
 * activity and shows a failure toast. Subscription, error and completion events are ignored, so a
 * failing request does nothing here.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {

    final StartShowActivity activity;

    LocationPermissionObserver(StartShowActivity activity) {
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
