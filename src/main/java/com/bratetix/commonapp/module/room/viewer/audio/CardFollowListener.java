/*
 * Adds following to the card's actions: the base listener's handling runs first, then the card's
 * user is followed or unfollowed through UserInfoManager.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.user.UserInfoManager;

/**
 * The listener's card: UserCardListener2's actions, and the card's 关注 / 已关注, which follows or
 * unfollows the card's user.
 */
class CardFollowListener extends UserCardListener2 {
    private final UserInfoManager userInfoManager;

    CardFollowListener(AudioPullActivity activity) {
        super(activity);
        userInfoManager = new UserInfoManager(activity.getApplication());
    }

    @Override
    public void onCardFollow(String userid, String type) {
        super.onCardFollow(userid, type);
        // Only type "1" follows; every other value, null included, unfollows.
        if ("1".equals(type)) {
            userInfoManager.followUser(activity, userid);
        } else {
            userInfoManager.unfollowUser(activity, userid);
        }
    }
}
