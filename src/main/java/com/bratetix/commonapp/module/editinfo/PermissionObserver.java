/*
 * Calls the edit screen's onPermissionGranted when the requested permission is granted. Denial,
 * errors and completion are ignored.
 */
package com.bratetix.commonapp.module.editinfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    private final EditInfoActivity activity;

    public PermissionObserver(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean s) {
        if (s) {
            activity.onPermissionGranted();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
