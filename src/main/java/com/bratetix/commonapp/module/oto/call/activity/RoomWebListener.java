/*
 * Handles game web panel callbacks for the receiving activity. Gift messages are sent through the
 * room service, and URL loads go to the activity's game web view. Touch and move events are
 * relayed to the activity's handlers. Show and close changes hide or restore the room views and
 * update gameShowing and gameMinimized. Before the full-screen and close transitions, the bottom
 * layout height is reset.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class RoomWebListener extends RoomWebRL.RoomWebGameListener {
    final OtoReceiveActivity activity;

    RoomWebListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendGift(String message) {
        super.onSendGift(message);
        if (RoomService.isRunning()) {
            // The message is passed as the gift id, with a count of 1 and a consume type of 1. It
            // is addressed to the room's userid with an empty receiver name. It goes to the
            // singleton when that is running and to the bound service when that is set.
            RoomService.getInstance().sendGift(message, 1, 1, activity.roomInfo.userid, "", activity.selfInfo.userid, activity.selfInfo.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomService != null) {
            activity.roomService.sendGift(message, 1, 1, activity.roomInfo.userid, "", activity.selfInfo.userid, activity.selfInfo.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onOpenUrl(String url) {
        super.onOpenUrl(url);
        activity.gameWebView.loadUrl(url, true);
    }

    @Override
    public void onClose() {
        // The reset is applied only when the bottom layout reports a non-zero height. It uses that
        // current height together with the activity's layoutFlag.
        if (activity.bottomLayout.getViewHeight() != 0) {
            activity.bottomLayout.resetHeight(activity.bottomLayout.getViewHeight(), activity.layoutFlag);
        }
        activity.restoreRoomViews();
        activity.gameShowing = false;
    }

    @Override
    public void onShowFull() {
        if (activity.bottomLayout.getViewHeight() != 0) {
            activity.bottomLayout.resetHeight(activity.bottomLayout.getViewHeight(), activity.layoutFlag);
        }
        activity.hideRoomViews();
        activity.gameShowing = true;
        // Full screen clears gameMinimized, while the half view and close leave it untouched.
        activity.gameMinimized = false;
    }

    @Override
    public void onShowHalf() {
        activity.restoreRoomViews();
        // The half view keeps the room views visible but still counts the game as showing.
        activity.gameShowing = true;
    }

    @Override
    public void onFinishRoom() {
        activity.finish();
    }

    @Override
    public void onVerticalMove(float x) {
        activity.handleVerticalMove(x);
    }

    @Override
    public void onTouchMove(float x, float y, ArrayList<Touch> list) {
        activity.handleTouchMove(x, y, list);
    }

    @Override
    public void onTouchUp(float x, float y, ArrayList<Touch> list) {
        activity.handleTouchUp(x, y, list);
    }

    @Override
    public void onHorizontalMove(float x) {
        activity.handleHorizontalMove(x);
    }

    @Override
    public void onTouchDown(float x, float y, ArrayList<Touch> list) {
        activity.handleTouchDown(x, y, list);
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageFinish() {

    }

    @Override
    public void onExtraAction() {
        activity.onWebGameAction();
    }
}
