/*
 * An RxJava Observer for the location permission result. It uses only onNext and leaves the list
 * loading to the fragment.
 */
package com.bratetix.commonapp.nearlive;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Result of the location permission request: a grant starts locating (the first fix loads the
 * list); a refusal loads the list for the default location at once.
 */
class LocationPermissionCallback implements Observer<Boolean> {
    final NearLiveFragment fragment;

    LocationPermissionCallback(NearLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            // Nothing loads here; the load waits for the location status to come back.
            LocationHelper.postLocationStatus();
        } else {
            // The default location must be set before the reload, so that the first page is asked
            // for with it.
            fragment.useDefaultLocation();
            fragment.reloadFirstPage();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
