/*
 * Receives the single Boolean that RxPermissions emits for the location request; on true it calls
 * LocationHelper.postLocationStatus, while a false result, errors and completion are all ignored.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class OnlineLocationObserver implements Observer<Boolean> {
    final OnlineFragment fragment;

    OnlineLocationObserver(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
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
