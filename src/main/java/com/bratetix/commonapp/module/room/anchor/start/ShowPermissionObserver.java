/*
 * Calls the helper's onPermissionGranted only when the permission result is true. A refusal, an
 * error and completion each leave the helper untouched, so it is up to the helper to handle the
 * case where no grant arrives.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ShowPermissionObserver implements Observer<Boolean> {

    final AnchorStartHelper helper;


    ShowPermissionObserver(AnchorStartHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            helper.onPermissionGranted();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
