/*
 * Handles the user card's actions for the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;

import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

/**
 * The user card's actions: follow (the anchor), @, private chat and the user's page.
 */
class UserCardListener extends UserCardRL.Listener {
    final FullScreenPullActivity activity;

    UserCardListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardFollow(String userid, String nickname) {
        // A follow reaches the activity only when the card is the anchor's; follows of other users
        // end here. The null check keeps equals from being called on null.
        if (userid != null && userid.equals(activity.roomInfo.userid)) {
            activity.onFavChanged("1", activity.roomNumber, nickname);
        }
    }

    @Override
    public void onCardAt(String userid, String nickname) {
        // The edit view is shown first. Its text is then replaced with "@nickname " and the cursor
        // moved to the end; for nickname Ann this gives "@Ann " with the cursor at 5.
        activity.showEditView();
        activity.roomEditView.getEt_content().setText("@" + nickname + " ");
        activity.roomEditView.getEt_content().setSelection(activity.roomEditView.getEt_content().length());
    }

    @Override
    public void onCardMessage(String userid, String nickname) {
        activity.openRoomChat(userid, nickname);
    }

    @Override
    public void onCardUser(String userid) {
        Intent intent = new Intent();
        // The user page is started through the router by name, with the id under the "USERID"
        // extra.
        intent.putExtra("USERID", userid);
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
    }
}
