/*
 * Listens to a stream of Boolean results and calls the owner activity's onGranted for each true
 * value; false values, errors, completion and the subscription handle are ignored.
 */
package com.bratetix.commonapp.module.personal;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class MainUserInfoObserver implements Observer<Boolean> {
    final MainUserInfoActivity activity;

    MainUserInfoObserver(MainUserInfoActivity owner) {
        activity = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            activity.onGranted();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
