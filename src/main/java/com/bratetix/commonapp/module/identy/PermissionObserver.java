/*
 * Receives the result of the camera permission request for IdentityActivity. If permission is
 * granted it opens the camera; otherwise it shows a toast and dismisses progress.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {

    final IdentityActivity activity;

    PermissionObserver(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            activity.openCamera();
        } else {
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.dismissProgress();
        }
        // The target is reset only after openCamera returns, so the target chosen in
        // PhotoChooseListener is still set during that call.
        activity.cameraPhotoTarget = -1;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
