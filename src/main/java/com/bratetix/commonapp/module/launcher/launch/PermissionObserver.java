/*
 * Receives the single result of the launcher's permission request. A grant continues the launch
 * through onPermissionGranted; a denial shows the permission message and exits after a delay.
 */
package com.bratetix.commonapp.module.launcher.launch;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final LauncherActivity activity;

    PermissionObserver(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        // onError and onComplete do nothing, so only this result affects the launch.
        if (granted) {
            activity.onPermissionGranted();
        } else {
            activity.showErrorAndExit(activity.getResources().getString(R.string.Launcher_tip_permission));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
