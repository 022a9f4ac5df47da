/*
 * Hands a click on the noble icon to the activity's loadGuiZuList.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

/**
 * The noble icon opens the room's noble list.
 */
class GuiZuIconListener extends GuiZuIconView.ClickListener {
    final FullScreenPullActivity activity;

    GuiZuIconListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick() {
        activity.loadGuiZuList();
    }
}
