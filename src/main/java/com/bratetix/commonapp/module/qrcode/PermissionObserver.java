/*
 * Receives the camera permission result requested by QRScanActivity and restarts the scan view's
 * camera when permission is granted. A denial, an error or completion does nothing.
 */
package com.bratetix.commonapp.module.qrcode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final QRScanActivity activity;

    PermissionObserver(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            activity.scanView.restartCamera();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
