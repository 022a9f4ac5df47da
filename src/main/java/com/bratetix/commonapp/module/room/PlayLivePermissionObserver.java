/*
 * Carries the RxPermissions answer back to PlayLiveActivity, which it holds until the stream ends;
 * only onNext acts.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Camera and microphone permission result for PlayLiveActivity: a grant goes on to the room info,
 * a denial closes the screen with a toast.
 */
class PlayLivePermissionObserver implements Observer<Boolean> {
    final PlayLiveActivity activity;

    PlayLivePermissionObserver(PlayLiveActivity a) {
        activity = a;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        // For a request of several permissions, RxPermissions emits one value, which is true only
        // if all of them were granted.
        if (granted) {
            activity.loadRoomInfo();
        } else {
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
