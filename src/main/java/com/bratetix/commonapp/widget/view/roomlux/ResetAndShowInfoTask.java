/*
 * Runnable that calls resetViews and then showInfo with the stored SGGInfo, so the old display is
 * cleared before the info appears.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import com.bratetix.live.entity.SGGInfo;

class ResetAndShowInfoTask implements Runnable {
    final LuxGiftView view;
    final SGGInfo info;

    ResetAndShowInfoTask(LuxGiftView view, SGGInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void run() {
        this.view.resetViews();
        this.view.showInfo(this.info);
    }
}
