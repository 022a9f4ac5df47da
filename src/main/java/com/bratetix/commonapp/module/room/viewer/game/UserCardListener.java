/*
 * Handles actions from a user card. Options go to handleCardOption, and message opens a
 * conversation through openMessage. Follow loads the user into the side panel and shows it, and at
 * fills the edit box with a mention. User, report, extra and click only run the base handling.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

class UserCardListener extends UserCardRL.Listener {
    final GameRoomActivity activity;

    UserCardListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardOption(String number, boolean up, boolean down) {
        super.onCardOption(number, up, down);
        activity.handleCardOption(number, up, down);
    }

    @Override
    public void onCardUser(String number) {
        super.onCardUser(number);
    }

    @Override
    public void onCardMessage(String number, String nickname) {
        super.onCardMessage(number, nickname);
        activity.openMessage(number, nickname);
    }

    @Override
    public void onCardFollow(String number, String nickname) {
        super.onCardFollow(number, nickname);
        // The side panel is given the user's number and nickname before it is shown, so it opens
        // on that user.
        activity.sidePanel.setUser(number, nickname);
        activity.showSidePanel();
    }

    @Override
    public void onCardAt(String number, String nickname) {
        super.onCardAt(number, nickname);
        // The text becomes "@" plus the nickname and a trailing space, for example "@Ann ", and
        // the editor then opens so the rest of the message can be typed after it.
        activity.roomEditView.setText("@" + nickname + " ");
        activity.roomEditView.showEdit();
    }

    @Override
    public void onCardReport(String number) {
        super.onCardReport(number);
    }

    @Override
    public void onCardExtra(String number, String text, String id) {
        super.onCardExtra(number, text, id);
    }

    @Override
    public void onCardClick(String extra) {
        super.onCardClick(extra);
    }


}
