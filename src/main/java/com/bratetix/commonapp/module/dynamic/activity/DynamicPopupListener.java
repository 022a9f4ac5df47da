/*
 * Passes media-type filter choices from TopModePopup to DynamicMainActivity. On dismissal it hides
 * the activity's extra view, and on a pick it calls the matching show method on the extra
 * controller.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.view.View;

import com.bratetix.commonapp.module.dynamic.activity.pop.TopModePopup;

/**
 * 动态类型筛选弹窗回调
 */
class DynamicPopupListener extends TopModePopup.TopModeListener {

    final DynamicMainActivity activity;

    DynamicPopupListener(DynamicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed2() {
        super.onDismissed2();
        if (activity.extraView != null) {
            activity.extraView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVideoPic() {
        super.onVideoPic();

        // The controller is read from the activity on each call and may still be null, so a pick
        // made then is dropped.
        if (activity.extraController != null) {
            activity.extraController.showVideoPic();
        }

    }

    @Override
    public void onPicOnly() {
        super.onPicOnly();

        if (activity.extraController != null) {
            activity.extraController.showPicOnly();
        }

    }

    @Override
    public void onVideoOnly() {
        super.onVideoOnly();

        if (activity.extraController != null) {
            activity.extraController.showVideoOnly();
        }
    }

}
