/*
 * Keeps the edit view and the message panel positioned around the soft keyboard.
 */
package com.bratetix.commonapp.module.room.viewer.game;

class RoomKeyboardListener extends com.bratetix.commonapp.widget.view.edit.EditListener {
    final GameRoomActivity activity;

    RoomKeyboardListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        super.onKeyboardShown(keyboardHeight);
        activity.roomEditView.setEditBottom(keyboardHeight);
        // The message panel moves up by the keyboard height, corrected by how much taller the edit
        // view is than the bottom bar. For example, a keyboard of 800, an edit view of 120 and a
        // bar of 100 give an offset of -800 + 20 = -780.
        activity.msgPanel.setOffsetY(-keyboardHeight + (activity.roomEditView.getViewHeight() - activity.bottomBar.getViewHeight()));
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        activity.roomEditView.setEditBottom(0);
        activity.msgPanel.setOffsetY(0);
        // After the keyboard hides, a full-screen game with touch enabled gets onGameInput again.
        // With touch disabled, nothing more happens once the offsets are reset.
        if (activity.gameWebView.isFullScreen()) {
            if (activity.gameWebView.isTouchDisabled()) {
                return;
            } else {
                activity.onGameInput();
            }

        }
    }

}
