/*
 * Routes a boolean permission result from an RxJava stream to the WebView: true opens the image
 * chooser, while false or a stream error reports a cancelled activity result with request code 0
 * and no data.
 */
package com.bratetix.tbs;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final WebView webView;


    PermissionObserver(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            webView.openImageChooser();
        } else {
            webView.onActivityResult(0, Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error takes the same path as a denial, so the WebView gets a cancelled result either
        // way.
        webView.onActivityResult(0, Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onComplete() {
    }
}
