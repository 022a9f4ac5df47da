/*
 * Maps each bottom icon of the anchor's room to an activity action. Most icons just forward the
 * tap, while the gift and link icons change shared state first.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

/**
 * The anchor's bottom icons: input, bottom panel, games, links, share and more.
 */
class BottomIconListener extends RoomBottomIconView.Listener {
   private final FullScreenPushActivity activity;

   BottomIconListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onEditClick() {
      activity.showRoomEdit();
   }

   @Override
   public void onGiftClick() {
      // The panel starts hidden while bottomPanelOpen (false while it shows) is still false.
      if (!activity.roomGiftView.isGiftShowing()) {
         // Set before the toggle so toggleBottomPanel reads it. When the gift view already shows,
         // the flag keeps its current value.
         activity.bottomPanelOpen = true;
      }
      activity.toggleBottomPanel();
   }

   @Override
   public void onGameClick() {
      activity.showGameDialog();
   }

   @Override
   public void onMicClick() {
      // The mic icon opens the full PK list.
      activity.openPkAllDialog();
   }

   @Override
   public void onLinkClick() {
      // The mic icon of a link ends it.
      if (RoomService.isRunning()) {
         RoomService.getInstance().stopLianMai();
      }
      // Runs even when the service is down, so the local push state resets whether or not a stop
      // was sent.
      activity.resetStreamState();
   }

   @Override
   public void onShareClick() {
      activity.shareRoom();
   }

   @Override
   public void onMoreClick() {
      activity.openMoreFunctionDialog();
   }
}
