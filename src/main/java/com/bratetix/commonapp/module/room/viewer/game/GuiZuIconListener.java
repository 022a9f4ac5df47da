/*
 * When the icon is tapped, runs the base click handling and then opens the activity's showGuiZu
 * panel.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

class GuiZuIconListener extends GuiZuIconView.ClickListener {
    final GameRoomActivity activity;

    GuiZuIconListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick() {
        super.onIconClick();
        activity.showGuiZu();
    }
}
