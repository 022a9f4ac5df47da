/*
 * RxJava observer for a camera and audio permission request on WatchLiveActivity. A granted result
 * starts the room; a denied one shows a failure toast and resets the room state. Errors and
 * completion are ignored.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final WatchLiveActivity activity;

    PermissionObserver(WatchLiveActivity a) {
        activity = a;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            activity.startRoomAfterPermission();
        } else {// 权限未申请成功
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.resetRoomState();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
