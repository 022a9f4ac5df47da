/*
 * Receives a Boolean stream and calls openCamera on the PublishPicActivity only for true. False
 * values, errors and completion are all ignored.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PublishPicPermissionObserver implements Observer<Boolean> {
    final PublishPicActivity activity;

    PublishPicPermissionObserver(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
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
