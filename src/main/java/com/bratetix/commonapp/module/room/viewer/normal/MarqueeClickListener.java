/*
 * Reads the marquee's text at the moment of the tap and hands it to the activity's tip dialog, so
 * the dialog shows what the marquee holds then.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;

/**
 * The room's notice marquee shows its whole text when tapped.
 */
class MarqueeClickListener implements View.OnClickListener {
    final FullScreenPullActivity activity;

    MarqueeClickListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTipDialog(activity.marqueeText.getText().toString());
    }
}
