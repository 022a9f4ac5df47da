/*
 * Routes taps on the room's bottom icon bar to the game room activity. Each callback first runs
 * the base listener's handling, then asks the activity to open the matching panel, dialog or
 * action. The game, rank and link icons do nothing beyond the base handling.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class BottomIconListener extends RoomBottomIconView.Listener {
    /**
     * Activity that receives every forwarded click, set once at construction.
     */
    final GameRoomActivity activity;

    BottomIconListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.showGiftPanel();
    }

    @Override
    public void onEditClick() {
        super.onEditClick();
        // Edit takes two steps on the activity: prepareEdit runs first, and only then is the
        // shared roomEditView shown.
        activity.prepareEdit();
        activity.roomEditView.showEdit();
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        activity.showShare();
    }

    @Override
    public void onFlyMsgClick() {
        super.onFlyMsgClick();
        activity.showSidePanel();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMoreFunction();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
    }

    @Override
    public void onRankClick() {
        super.onRankClick();
    }

    @Override
    public void onLinkClick() {
        super.onLinkClick();
    }

    @Override
    public void onMusicClick() {
        super.onMusicClick();
        activity.showMusic();
    }

    @Override
    public void onCameraClick() {
        super.onCameraClick();
        activity.showCamera();
    }

    @Override
    public void onRedPackClick() {
        super.onRedPackClick();
        activity.showRedPack();
    }

    @Override
    public void onFollowClick() {
        super.onFollowClick();
        activity.followAnchor();
    }
}
