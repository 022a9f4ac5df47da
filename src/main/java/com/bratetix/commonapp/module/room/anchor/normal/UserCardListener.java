/*
 * Routes actions picked on a user's card to the push screen: a mention fills the room input, a
 * message opens a private chat with that user, and the profile action opens the user info screen
 * through the router.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

/**
 * Actions from a user's card: follow, @, chat, profile.
 */
class UserCardListener extends UserCardRL.Listener {
   private final FullScreenPushActivity activity;

   UserCardListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCardAt(String userid, String nickname) {
      activity.showRoomEdit();
      // The input is replaced, not appended to, so any draft is lost; a nickname of Amy leaves
      // exactly "@Amy " in the box.
      activity.roomEditView.getEt_content().setText("@" + nickname + " ");
      // The cursor moves to the end so typing continues after the mention.
      activity.roomEditView.getEt_content().setSelection(activity.roomEditView.getEt_content().length());
   }

   @Override
   public void onCardMessage(String userid, String nickname) {
      activity.openRoomChat(userid, nickname);
   }

   @Override
   public void onCardUser(String userid) {
      Intent intent = new Intent();
      // The user id travels as the USERID extra.
      intent.putExtra("USERID", userid);
      ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(activity, intent);
   }
}
