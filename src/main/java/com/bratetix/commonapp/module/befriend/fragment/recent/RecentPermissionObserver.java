/*
 * Observer for RecentFragment's location-permission request: a grant calls
 * LocationHelper.postLocationStatus, while a denial, an error or completion does nothing here.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RecentPermissionObserver implements Observer<Boolean> {

    final RecentFragment recentFragment;

    RecentPermissionObserver(RecentFragment recentFragment) {
        this.recentFragment = recentFragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        // On denial nothing is posted, so no load starts from this path.
        if (granted) {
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
