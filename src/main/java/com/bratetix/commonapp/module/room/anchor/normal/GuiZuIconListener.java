/*
 * Opens the noble list for the current room when the noble icon is tapped.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

/**
 * The noble icon opens the noble list.
 */
class GuiZuIconListener extends GuiZuIconView.ClickListener {
   private final FullScreenPushActivity activity;

   GuiZuIconListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onIconClick() {
      // Uses the in-room list view with roomNumber when that view exists. Without it, the separate
      // noble page opens instead.
      if (activity.guiZuListView != null) {
         activity.guiZuListView.showGuiZu(activity.roomNumber);
      } else {
         activity.openGuiZuPage();
      }
   }
}
