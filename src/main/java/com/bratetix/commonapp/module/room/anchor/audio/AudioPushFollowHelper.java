/*
 * Pairs a UserInfoManager built on the application context with a set of user ids, so that each
 * follow or unfollow call both goes to the manager and updates the set that isFollowed answers
 * from.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.user.UserInfoManager;

import java.util.HashSet;

/**
 * Follows or unfollows a user from the host's user card, and keeps who the host followed here so
 * the card shows it at once.
 */
class AudioPushFollowHelper {
    final AudioPushActivity activity;
    private final UserInfoManager userInfoManager;
    /**
     * Starts empty, so a user followed before this helper existed reads as not followed until
     * followed through it, and being a set, repeated follows keep one entry.
     */
    private final HashSet<String> followed = new HashSet<>();

    AudioPushFollowHelper(AudioPushActivity activity) {
        this.activity = activity;
        userInfoManager = new UserInfoManager(activity.getApplication());
    }

    /**
     * type "1" follows, anything else unfollows.
     */
    void follow(String userid, String type) {
        if ("1".equals(type)) {
            userInfoManager.followUser(activity, userid);
            followed.add(userid);
        } else {
            userInfoManager.unfollowUser(activity, userid);
            followed.remove(userid);
        }
    }

    boolean isFollowed(String userid) {
        return followed.contains(userid);
    }
}
