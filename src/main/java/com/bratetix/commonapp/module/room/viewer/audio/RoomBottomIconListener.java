/*
 * Maps each icon on the room's bottom bar to an activity action, calling the superclass first each
 * time. Most icons open a single panel; chat and mic take extra steps.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class RoomBottomIconListener extends RoomBottomIconView.BottomIconListener {
final AudioPullActivity activity;

    RoomBottomIconListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatClick() {
        super.onChatClick();
        // Other panels and the bottom bar are hidden first, then the keyboard popup is bound to
        // the edit field before the input is shown.
        activity.hideAllPanels();
        activity.hideBottomView();
        activity.keyboardPopup.attachEditText(activity.editPanel.getEt_content());
        activity.editPanel.showInput();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.showGiftPanel();
    }

    @Override
    public void onPrivateChatClick() {
        super.onPrivateChatClick();
        activity.showPrivateChat();
    }

    @Override
    public void onRankClick() {
        super.onRankClick();
        activity.showRankPanel();
    }

    @Override
    public void onMicClick() {
        super.onMicClick();
        // A seated user toggles the mic: if it is on, switchMic(true) is called, otherwise
        // turnOnMic. A user without a seat gets the wait list instead.
        if (activity.isOnSeat()) {
            if (activity.isMicOn()) {
                activity.switchMic(true);
            } else {
                activity.turnOnMic();
            }
        } else {
            activity.showMicWaitList();
        }
    }

    @Override
    public void onMicWaitClick() {
        super.onMicWaitClick();
        // Unlike the mic icon, this always opens the wait list, seated or not.
        activity.showMicWaitList();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.showGameList();
    }

    @Override
    public void onMessageClick() {
        super.onMessageClick();
        activity.showMessageList();
    }

    @Override
    public void onMusicClick() {
        super.onMusicClick();
        activity.showMusicPanel();
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        activity.showSharePanel();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMorePanel();
    }
}
