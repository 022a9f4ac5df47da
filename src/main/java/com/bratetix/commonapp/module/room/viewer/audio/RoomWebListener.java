/*
 * Connects the in-room web game panel to the activity. Show, hide and close events move the
 * message and info layouts up by the game height, or back to zero, when the game view is showing,
 * and otherwise just hide or reveal them, then keep the private chat offset and chat flags in
 * step. Other events open links, send a gift to the room owner, finish the activity, open recharge
 * or chat, and pass raw drag and touch input through.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.live.entity.SendGiftInfo;

import java.util.ArrayList;

class RoomWebListener extends RoomWebRL.RoomWebGameListener {
final AudioPullActivity activity;

    RoomWebListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHideGame() {
        activity.hideGame();
    }

    @Override
    public void onOpenUrl(String url) {
        super.onOpenUrl(url);
        activity.webPanel.open(url, true);
    }

    @Override
    public void onGameShow() {
        // Stops any running animation on the message layout before a new translation starts.
        activity.msgLayout.stopAnimation();
        if (activity.gameView.isGameShowing()) {
            // The negative height moves both layouts up; for a 300 px game they go to -300.
            activity.msgLayout.translateTo(-activity.gameView.getGameHeight(), activity.animDuration);
            activity.infoLayout.translateTo(-activity.gameView.getGameHeight(), activity.animDuration);
        } else {
            activity.infoLayout.setVisibility(View.INVISIBLE);
            activity.msgLayout.setVisibility(View.INVISIBLE);
        }
        // A private chat view with zero height is left alone.
        if (activity.privateChatView.getViewHeight() != 0) {
            activity.privateChatView.updateOffset(activity.privateChatView.getViewHeight(), activity.animDuration);
        }
        // showingChat is false while the game shows and true after it hides or closes.
        activity.showingChat = false;
        activity.updateChatState();
    }

    @Override
    public void onGameClose() {
        activity.msgLayout.stopAnimation();
        if (activity.gameView.isGameShowing()) {
            activity.msgLayout.translateTo(0, activity.animDuration);
            activity.infoLayout.translateTo(0, activity.animDuration);
        } else {
            activity.msgLayout.setVisibility(View.VISIBLE);
            activity.infoLayout.setVisibility(View.VISIBLE);
        }
        if (activity.privateChatView.getViewHeight() != 0) {
            activity.privateChatView.updateOffset(activity.privateChatView.getViewHeight(), activity.animDuration);
        }
        // Closing differs from hiding by also resetting game state and clearing gameMinimized,
        // without calling updateChatState.
        activity.resetGameState();
        activity.showingChat = true;
        activity.gameMinimized = false;
    }

    @Override
    public void onGameHide() {
        activity.msgLayout.stopAnimation();
        if (activity.gameView.isGameShowing()) {
            activity.msgLayout.translateTo(0, activity.animDuration);
            activity.infoLayout.translateTo(0, activity.animDuration);
        } else {
            activity.infoLayout.setVisibility(View.VISIBLE);
            activity.msgLayout.setVisibility(View.VISIBLE);
        }
        activity.showingChat = true;
        activity.updateChatState();
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onBottomUrlInvalid() {
        super.onBottomUrlInvalid();
        // Clearing bottom_url and handing the room info back to the game view drops the invalid
        // link.
        activity.roomInfo.bottom_url = null;
        activity.gameView.setRoomInfo(activity.roomInfo);
    }

    @Override
    public void onRecharge() {
        activity.showRecharge();
    }

    @Override
    public void onSendGift(String giftid) {
        super.onSendGift(giftid);
        // Position stays null when there is no seat manager.
        String position = null;
        if (activity.hasSeatManager()) {
            // The gift goes to the room's userid, so its seat position is looked up by that id.
            position = activity.seatManager.getPosition(activity.roomInfo.userid);
        }

        SendGiftInfo sendGiftInfo = new SendGiftInfo();
        sendGiftInfo.giftId = giftid;
        // One gift per call, with an empty recipient name and gift message.
        sendGiftInfo.count = 1;
        sendGiftInfo.attach = 1;
        sendGiftInfo.toId = activity.roomInfo.userid;
        sendGiftInfo.toName = "";
        sendGiftInfo.fromId = activity.user.userid;
        sendGiftInfo.fromname = activity.user.nickname;
        sendGiftInfo.giftWord = "";
        sendGiftInfo.showid = activity.roomInfo.showid;
        sendGiftInfo.roomnumber = activity.roomNumber;
        sendGiftInfo.roadpath = null;
        sendGiftInfo.position = position;
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendGift(sendGiftInfo);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendGift(sendGiftInfo);
        }
    }

    @Override
    public void onChatClick() {
        // Same as the bottom-bar chat but without hiding the bottom view.
        activity.hideAllPanels();
        activity.keyboardPopup.attachEditText(activity.editPanel.getEt_content());
        activity.editPanel.showInput();
    }

    /**
     * Drag and touch events are passed straight through to the activity.
     */
    @Override
    public void onDragEnd(float y) {
        activity.handleDragEnd(y);
    }

    @Override
    public void onTouchMove(float x, float y, ArrayList<Touch> touches) {
        activity.handleTouchMove(x, y, touches);
    }

    @Override
    public void onTouchEnd(float x, float y, ArrayList<Touch> touches) {
        activity.handleTouchEnd(x, y, touches);
    }

    @Override
    public void onDrag(float y) {
        activity.handleDrag(y);
    }

    @Override
    public void onTouchStart(float x, float y, ArrayList<Touch> touches) {
        activity.handleTouchStart(x, y, touches);
    }
}
