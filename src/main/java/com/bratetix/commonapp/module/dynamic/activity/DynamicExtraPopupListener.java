/*
 * Passes choices from the media-type filter popup on to DynamicExtraMainActivity. Each callback
 * first runs the empty TopModeListener default. On dismissal it hides the activity's extra view.
 * On a pick it tells the activity's extra controller which of the three modes to show.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.view.View;

import com.bratetix.commonapp.module.dynamic.activity.pop.TopModePopup;

/**
 * 动态类型筛选弹窗回调
 */
class DynamicExtraPopupListener extends TopModePopup.TopModeListener {

    final DynamicExtraMainActivity activity;

    DynamicExtraPopupListener(DynamicExtraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed2() {
        super.onDismissed2();
        // The fields are read from the activity when the callback runs and may be null at that
        // moment, so each callback checks before use.
        if (activity.extraView != null) {
            activity.extraView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVideoPic() {
        super.onVideoPic();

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
