/*
 * Handles the result of a permission request delivered as one Boolean. Granted reveals the
 * activity's recording area, and denied shows the record_voice_no_permission_hint toast.
 * Subscription, errors and completion are ignored.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RecordPermissionObserver implements Observer<Boolean> {

    final AutoInviteSettingActivity activity;

    RecordPermissionObserver(AutoInviteSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            activity.showRecordArea();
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
