/*
 * Handles the result of a location permission request for SkillTypeUsersActivity. When permission
 * is granted, it asks LocationHelper to post the location status. When it is denied, it hides the
 * activity's progress indicator and shows a short location-failure toast.
 */
package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {
    final SkillTypeUsersActivity activity;

    LocationPermissionObserver(SkillTypeUsersActivity activity) {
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
            // This branch starts no further work, so the progress indicator is hidden here.
            activity.dismissProgress();
            activity.showToastShort(activity.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
