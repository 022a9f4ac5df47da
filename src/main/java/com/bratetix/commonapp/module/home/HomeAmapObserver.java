/*
 * Observer passed a Boolean result. true triggers LocationHelper.postLocationStatus(); false,
 * errors and completion do nothing.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class HomeAmapObserver implements Observer<Boolean> {
    final HomeActivity activity;

    HomeAmapObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean success) {
        if (success) {
            LocationHelper.postLocationStatus();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
