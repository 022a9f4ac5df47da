/*
 * Reacts to a Boolean result. When the value is true, it builds a timestamped .jpg path in the
 * chat directory, stores that path on the fragment and starts the camera with that file and the
 * constant 3. False values, errors and completion are ignored.
 */
package com.bratetix.commonapp.module.message.chat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import com.bratetix.commonbase.config.AppPaths;

import lib.util.DateUtil;
import lib.util.SysUtil;

class CameraStartObserver implements Observer<Boolean> {
    final ChatFragment fragment;

    CameraStartObserver(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            // The path is kept on the fragment rather than in a local, so it outlives this
            // callback.
            fragment.cameraFilePath = AppPaths.chatDir + DateUtil.getCurrentMS() + ".jpg";
            File file = new File(fragment.cameraFilePath);
            SysUtil.startCamera(fragment, file, 3);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
