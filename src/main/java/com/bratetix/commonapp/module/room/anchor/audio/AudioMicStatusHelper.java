/*
 * Scans the activity's current micStatus on every call, so it needs no refresh when the seats
 * change; it keeps no state of its own.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.live.entity.MicStatusInfo;

import lib.util.StringUtil;

/**
 * Looks users up on the host's seats (AudioPushActivity.micStatus).
 */
class AudioMicStatusHelper {
    final AudioPushActivity activity;

    AudioMicStatusHelper(AudioPushActivity activity) {
        this.activity = activity;
    }

    MicStatusInfo.User findUser(String userid) {
        // A null or empty id never matches, not even a seat whose user has no id.
        if (StringUtil.isEmptyOrNull(userid)) {
            return null;
        }
        // Null entries are the free seats, and they are skipped.
        for (MicStatusInfo.User user : activity.micStatus.users) {
            if (user != null && userid.equals(user.userid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The id of the user if seated, else null: the id the seat messages name.
     */
    String getMicUserid(String userid) {
        MicStatusInfo.User user = findUser(userid);
        // The id given comes back unchanged for a seated user.
        return user == null ? null : user.userid;
    }

    /**
     * True while the seat of the user with this id is muted.
     */
    boolean isMicMuted(String userid) {
        MicStatusInfo.User user = findUser(userid);
        // The status sits at the same index as the user, in the two parallel lists; a user who is
        // not seated is never muted.
        return user != null && MicStatusInfo.isMute(activity.micStatus.status.get(activity.micStatus.users.indexOf(user)));
    }
}
