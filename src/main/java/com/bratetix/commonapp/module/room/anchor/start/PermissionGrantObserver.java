/*
 * Listens for a permission result and starts location on the activity only when the result is
 * true. A false result, an error and completion all do nothing, so the activity keeps its state.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionGrantObserver implements Observer<Boolean> {

    final StartShowActivity activity;

    PermissionGrantObserver(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            activity.startLocation();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
