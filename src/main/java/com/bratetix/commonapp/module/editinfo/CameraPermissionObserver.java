/*
 * Receives the result of the live cover screen's camera permission request. It opens the camera
 * when the permission was granted. Denial, errors and completion are all ignored, so a refusal
 * leaves the screen as it was.
 */
package com.bratetix.commonapp.module.editinfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CameraPermissionObserver implements Observer<Boolean> {
    private final EditLiveCoverActivity activity;

    public CameraPermissionObserver(EditLiveCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean value) {
        if (value) {
            activity.openCamera();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
