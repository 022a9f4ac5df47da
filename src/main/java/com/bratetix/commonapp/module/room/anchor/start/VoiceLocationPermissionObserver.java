/*
 * Receives the single Boolean result of a runtime location permission request as an RxJava
 * Observer. It sends a grant to the location helper and a denial to the activity's fallback path,
 * and ignores subscription, error and completion.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Location permission result of the voice start screen: a grant asks for the location, a denial
 * shows the default city and a toast.
 */
class VoiceLocationPermissionObserver implements Observer<Boolean> {
    final StartVoiceShowActivity activity;

    VoiceLocationPermissionObserver(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    /**
     * The Disposable is not kept, so the subscription cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            LocationHelper.postLocationStatus();
        } else {
            // The label is reset before the toast, so the fallback city is already shown while the
            // message is up.
            activity.resetLocationText();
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
