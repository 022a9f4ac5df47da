/*
 * Receives the single result of the WebView's storage and phone-state permission request, and
 * opens the image chooser only when every permission was granted.
 */
package com.bratetix.tbs;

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
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
