/*
 * Maps each bottom-icon callback onto one activity method. The mic icon is the exception: it goes
 * straight to RoomService.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

/**
 * The room's bottom icons: input, gifts, games, mic, share and more.
 */
class BottomIconListener extends RoomBottomIconView.Listener {
    final FullScreenPullActivity activity;

    BottomIconListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditClick() {
        activity.showEditView();
    }

    @Override
    public void onGiftClick() {
        activity.openDefaultPanel();
    }

    @Override
    public void onGameClick() {
        activity.showGameDialog();
    }

    @Override
    public void onMicClick() {
        // RoomService is reached as a singleton that may not be running, and a tap while it is not
        // running is dropped without any message.
        if (RoomService.isRunning()) {
            RoomService.getInstance().requestMic();
        }
    }

    @Override
    public void onLinkClick() {
        // The link icon only opens the mic control dialog, while the mic icon requests the mic
        // directly.
        activity.showMicControlDialog();
    }

    @Override
    public void onShareClick() {
        activity.shareRoom();
    }

    @Override
    public void onMoreClick() {
        activity.showMoreFunctionDialog();
    }
}
