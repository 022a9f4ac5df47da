/*
 * Forwards an anchor chosen in the full PK list to the PK dialog, with the user id and number.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllDialog;

/**
 * An anchor picked in the PK list is asked to PK.
 */
class PkAllDialogListener extends PkAllDialog.Listener {
   private final FullScreenPushActivity activity;

   PkAllDialogListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPkSelected(String userid, String usernumber) {
      // Same target as AttentionDialogListener, so both paths end in one PK dialog.
      activity.showPkDialog(userid, usernumber);
   }
}
