/*
 * Turns the admin list's removal callback into a DelAdmin that carries only the user id and hands
 * it to the activity's handleDelAdmin.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.live.entity.DelAdmin;

/**
 * An admin taken off in the admin list is no longer treated as one in this room.
 */
class AdminUserListener extends AdminUserRL.AdminUserListener {
   private final FullScreenPushActivity activity;

   AdminUserListener(FullScreenPushActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdminRemoved(String userid) {
      // A new DelAdmin is built for each removal, and no field besides the user id is set on it.
      DelAdmin delAdmin = new DelAdmin();
      delAdmin.setUserid(userid);
      activity.handleDelAdmin(delAdmin);
   }
}
