/*
 * On a true value, switches the input area: it hides voiceModeView, inputEdit and inputExtraView,
 * and shows textModeView and voiceButton. False values, errors and completion do nothing.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.View;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ChatViewVisibilityObserver implements Observer<Boolean> {
    final ChatFragment fragment;

    ChatViewVisibilityObserver(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            fragment.voiceModeView.setVisibility(View.INVISIBLE);
            fragment.textModeView.setVisibility(View.VISIBLE);
            fragment.inputEdit.setVisibility(View.INVISIBLE);
            // inputExtraView may be null, while the other four views are used without null checks.
            if (fragment.inputExtraView != null) {
                fragment.inputExtraView.setVisibility(View.INVISIBLE);
            }
            fragment.voiceButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
