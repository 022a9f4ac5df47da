/*
 * Receives the combined camera and microphone permission result and either opens the recorder or,
 * on denial, shows a toast and closes the pre-activity.
 */
package com.bratetix.commonapp.module.record;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final RecordVideoPreActivity activity;

    PermissionObserver(RecordVideoPreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        // true launches recording, which also finishes the pre-activity; false has nothing left to
        // do there, so it finishes here.
        if (aBoolean) {
            activity.launchRecordActivity();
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
