/*
 * Passes MyLevelView's two alpha values to the activity's level1Scroll and level2Layout, so one
 * panel fades against the other as the view reports changes.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import com.bratetix.commonapp.widget.view.user.level.MyLevelView;

class LevelScrollListener extends MyLevelView.LevelListener {
    final MyLevelActivity activity;

    LevelScrollListener(MyLevelActivity myLevelActivity) {
        activity = myLevelActivity;
    }

    @Override
    public void onAlphaChanged(float level1Scale, float level2Scale) {

        activity.level1Scroll.setAlpha(level1Scale);

        activity.level2Layout.setAlpha(level2Scale);
    }
}
