/*
 * Receives the camera permission result from RxPermissions and opens the activity's camera only
 * when the permission is granted; a denial, an error or completion does nothing.
 */
package com.bratetix.commonapp.module.login.regist;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {

    final RegistEditInfoActivity activity;

    PermissionObserver(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Boolean value) {
        if (value) {
            activity.openCamera();//调用相机
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
