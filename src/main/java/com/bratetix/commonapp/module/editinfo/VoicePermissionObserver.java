/*
 * Handles the microphone permission result for voice recording. A grant starts recording at once
 * and a denial shows a hint toast. Errors and completion are ignored.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class VoicePermissionObserver implements Observer<Boolean> {
    private final EditInfoActivity activity;

    public VoicePermissionObserver(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean value) {
        if (value) {
            activity.startRecord();
        } else {
            activity.showToast(activity.getResources().getString(R.string.record_voice_no_permission_hint));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
