/*
 * Handles taps on the anchor avatar for DynamicFragment. A click opens the screen routed as
 * USERINFOACTIVITY, with the anchor's user id in the USERID extra, and does nothing while
 * anchorInfo is null. The avatar action is passed to the fragment's onAnchorAvatarAction.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.content.Intent;

import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.module.room.viewer.video.VideoAnchorAvatar;

class AnchorAvatarListener extends VideoAnchorAvatar.AvatarListener {

    final DynamicFragment owner;

    AnchorAvatarListener(DynamicFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onAvatarClick() {
        super.onAvatarClick();
        if (owner.anchorInfo==null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", owner.anchorInfo.getUser_id());
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity( owner.getActivity(), intent);
    }

    @Override
    public void onAvatarAction() {
        owner.onAnchorAvatarAction();
    }
}
