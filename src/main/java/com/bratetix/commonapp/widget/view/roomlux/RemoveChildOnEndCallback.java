/*
 * Animation callback that behaves the same as RemoveChildCallback: it removes its child from the
 * view's flash container, then calls the view's onFlashFinished.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import lib.flashsupport.DisplayObject;
import lib.flashsupport.callback.AnimCallBack;

class RemoveChildOnEndCallback implements AnimCallBack {
    final LuxGiftView view;
    final DisplayObject child;

    RemoveChildOnEndCallback(LuxGiftView view, DisplayObject child) {
        this.view = view;
        this.child = child;
    }

    @Override
    public void call() {
        this.view.flashContainer.removeChild(this.child);
        this.view.onFlashFinished();
    }
}
