/*
 * Opens the activity's shared wan editor from the wan list: with the tapped item to edit it, or
 * with null for the add button.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

/**
 * The anchor edits a wan item of the list, or adds one.
 */
class WanListListener extends WanListView.WanListener {
   private final FullScreenPushActivity activity;

   WanListListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(WanItem item) {
      activity.wanEdit.show(activity, item);
   }

   @Override
   public void onAddClick() {
      activity.wanEdit.show(activity, null);
   }
}
