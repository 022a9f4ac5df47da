/*
 * Bridges events from the game web view to the activity. Panel callbacks slide bottomBar and
 * msgPanel over the activity's animDuration, adjust the game layout and update the shared
 * panelDown and panelMoving flags. Touch and drag events go to the activity's handlers, and sends
 * from the game go out as gifts. Drag start, drag end, touch-down, touch-move and panel-up are
 * dropped while gameWebView reports touch disabled.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class RoomWebListener extends RoomWebRL.RoomWebGameListener {
    final GameRoomActivity activity;

    RoomWebListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameReady() {
        // No base call here; readiness goes straight to the activity.
        activity.onGameReady();
    }

    @Override
    public void onGameMessage(String msg) {
        super.onGameMessage(msg);
        // Each game message is played as a room effect, with true passed as playEffect's second
        // argument.
        activity.roomEffects.playEffect(msg, true);
    }

    @Override
    public void onPanelUp() {
        // With touch disabled, the bars stay where they are and panelDown is left unchanged.
        if (activity.gameWebView.isTouchDisabled()) {
            return;
        }
        activity.bottomBar.cancelAnimation();
        // Both bars rise by the game height; for example, a game height of 600 gives an offset of
        // -600. Any running bottom bar animation is cancelled first, so only the new one drives
        // it.
        activity.bottomBar.animateOffsetY(-activity.gameWebView.getGameHeight(), activity.animDuration);
        activity.msgPanel.animateOffsetY(-activity.gameWebView.getGameHeight(), activity.animDuration);
        // The side panel is animated by its own height only when that height is non-zero.
        if (activity.sidePanel.getViewHeight() != 0) {
            activity.sidePanel.animateOffsetY(activity.sidePanel.getViewHeight(), activity.animDuration);
        }
        activity.refreshGameLayout();
        activity.panelDown = false;
    }

    @Override
    public void onPanelDown() {
        activity.bottomBar.cancelAnimation();
        activity.bottomBar.animateOffsetY(0, activity.animDuration);
        activity.msgPanel.animateOffsetY(0, activity.animDuration);
        if (activity.sidePanel.getViewHeight() != 0) {
            activity.sidePanel.animateOffsetY(activity.sidePanel.getViewHeight(), activity.animDuration);
        }
        activity.resetGameLayout();
        // Only onPanelDown clears panelMoving; onPanelUp and onPanelHide leave it as it is.
        activity.panelDown = true;
        activity.panelMoving = false;
    }

    @Override
    public void onPanelHide() {
        activity.bottomBar.cancelAnimation();
        // Returns both bars to offset 0 like onPanelDown, but refreshes rather than resets the
        // game layout and leaves the side panel alone.
        activity.bottomBar.animateOffsetY(0, activity.animDuration);
        activity.msgPanel.animateOffsetY(0, activity.animDuration);
        activity.refreshGameLayout();
        activity.panelDown = true;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onInput() {
        activity.onGameInput();
    }

    @Override
    public void onSend(String msg) {
        super.onSend(msg);
        if (RoomService.isRunning()) {
            // The game's text is sent as the gift id with count 1 and combo 1 to roomInfo.userid.
            // The recipient nickname and the eighth argument are empty.
            RoomService.getInstance().sendGift(msg, 1, 1, activity.roomInfo.userid, "", activity.userInfo.userid, activity.userInfo.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendGift(msg, 1, 1, activity.roomInfo.userid, "", activity.userInfo.userid, activity.userInfo.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onEditFocus() {
        activity.roomEditView.showEdit();
    }

    @Override
    public void onDragEnd(float v) {
        // Drag end is ignored with touch disabled, the same as drag start.
        if (activity.gameWebView.isTouchDisabled()) {
            return;
        }
        activity.handleDragEnd(v);
    }

    @Override
    public void onTouchEnd(float x, float y, ArrayList<Touch> list) {
        activity.handleTouchEnd(0, y, list);
    }

    @Override
    public void onDragStart(float v) {
        if (activity.gameWebView.isTouchDisabled()) {
            return;
        }
        activity.handleDragStart(v);
    }

    @Override
    public void onTouchMove(float x, float y, ArrayList<Touch> list) {
        if (activity.gameWebView.isTouchDisabled()) {
            return;
        }
        activity.handleTouchMove(x, y, list);
    }

    @Override
    public void onTouchDown(float x, float y, ArrayList<Touch> list) {
        if (activity.gameWebView.isTouchDisabled()) {
            return;
        }
        activity.handleTouchDown(x, y, list);
    }
}
