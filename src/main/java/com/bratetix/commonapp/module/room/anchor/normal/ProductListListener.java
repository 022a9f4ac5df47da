/*
 * Mirrors the product list's visibility into the activity's productShowing flag.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;

/**
 * Tracks whether the product list is open.
 */
class ProductListListener extends RoomProductListView.VisibilityListener {
   private final FullScreenPushActivity activity;

   ProductListListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onShow() {
      // Set on show and cleared on hide, so the flag reflects the last callback received.
      activity.productShowing = true;
   }

   @Override
   public void onHide() {
      activity.productShowing = false;
   }
}
