/*
 * Handles user clicks from the LQAdv list by opening the user-info screen through ActivityRouter,
 * using the owning view's activity.
 */
package com.bratetix.commonapp.widget.view.roomlqadv;

import android.content.Intent;

import com.bratetix.commonapp.module.lequan_adv.adv.listener.LQAdvUserListener;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import lib.util.StringUtil;

class RoomLQAdvUserListener extends LQAdvUserListener {
    final RoomLQAdvListView view;

    RoomLQAdvUserListener(RoomLQAdvListView view) {
        super();
        this.view = view;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        // Empty or null ids are dropped after the base handler has run, so no screen opens for
        // them.
        if (StringUtil.isEmptyOrNull(userid)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(view.activity, intent);
    }
}
