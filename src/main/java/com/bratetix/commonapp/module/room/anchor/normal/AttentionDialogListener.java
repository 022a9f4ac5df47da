/*
 * Forwards the user id and number of an anchor chosen in the follow dialog to the activity's PK
 * dialog.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.popup.action.AttentionDialog;

/**
 * A followed anchor picked in the dialog is asked to PK.
 */
class AttentionDialogListener extends AttentionDialog.Listener {
   private final FullScreenPushActivity activity;

   AttentionDialogListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnchorSelected(String userid, String usernumber) {
      // Both values go on unchanged, and the activity decides how to ask for the PK.
      activity.showPkDialog(userid, usernumber);
   }
}
