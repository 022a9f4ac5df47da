/*
 * Animation callback that removes its child from the view's flash container and then tells the
 * view that the flash animation finished.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import lib.flashsupport.DisplayObject;
import lib.flashsupport.callback.AnimCallBack;

class RemoveChildCallback implements AnimCallBack {
    final LuxGiftView view;
    final DisplayObject child;

    RemoveChildCallback(LuxGiftView view, DisplayObject child) {
        this.view = view;
        this.child = child;
    }

    @Override
    public void call() {
        this.view.flashContainer.removeChild(this.child);
        this.view.onFlashFinished();
    }
}
