/*
 * Forwards user selections from the anchor list to the owning dialog's listener.
 */
package com.bratetix.commonapp.recommend.anchor;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;

class UserSelectRelay extends RoomUserListener {
    final AnchorRecommendDialog owner;

    UserSelectRelay(AnchorRecommendDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onUserSelected(User user) {
        // The listener is read on each call, so it may be set after the relay is created.
        if (owner.listener != null) {
            owner.listener.onUserSelected(user);
        }
    }
}
