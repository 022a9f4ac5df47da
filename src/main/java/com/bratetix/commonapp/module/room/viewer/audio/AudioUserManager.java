/*
 * Answers seat questions for the voice room's listener screen by reading activity.micStatus on
 * every call, so results follow the latest seat state and nothing is cached here. micStatus.users
 * holds one entry per seat in seat order, null for a free seat, and micStatus.status holds each
 * seat's state at the same index. Lookups by user id go through findUser, and lookups by number
 * scan the lists directly. The own seat is found by the logged-in user's id through selfIndex.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * The voice room's seats as the listener's screen knows them (AudioPullActivity.micStatus): who
 * sits where, and the logged-in user's own seat.
 */
class AudioUserManager {
    final AudioPullActivity activity;

    AudioUserManager(AudioPullActivity activity) {
        this.activity = activity;
    }

    /**
     * The users on the seats, in seat order, free seats left out.
     */
    ArrayList<MicStatusInfo.User> getMicUsers() {
        // A new list is built on each call, and null entries (free seats) are skipped, so an index
        // into this list is not the seat index.
        ArrayList<MicStatusInfo.User> users = new ArrayList<>();
        for (MicStatusInfo.User user : activity.micStatus.users) {
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    MicStatusInfo.User findUser(String userid) {
        // An empty or null id never matches, so no scan is made.
        if (StringUtil.isEmptyOrNull(userid)) {
            return null;
        }
        for (MicStatusInfo.User user : activity.micStatus.users) {
            // The first seat holding this id wins.
            if (user != null && userid.equals(user.userid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The nickname of the user seated with this id, or null for a user not on a seat.
     */
    String getSeatUser(String userid) {
        MicStatusInfo.User user = findUser(userid);
        return user == null ? null : user.nickname;
    }

    /**
     * The own seat's index as the room messages carry it, or null off the seats.
     */
    String getSelfSeat() {
        int index = selfIndex();
        // A user on the third seat gives "2"; selfIndex gives -1 off the seats, which becomes null
        // here.
        return index < 0 ? null : String.valueOf(index);
    }

    /**
     * The number of the user seated with this id, or null off the seats.
     */
    String getUserNumber(String userid) {
        MicStatusInfo.User user = findUser(userid);
        return user == null ? null : user.usernumber;
    }

    /**
     * The id of the user seated or waiting for a seat with this number; else the id of the user
     * whose card is open (the card passes on numbers only).
     */
    String getUserId(String userNumber) {
        // Seated users are copied first and waiting users appended, so a number found on a seat
        // wins over the same number in the waiting list.
        ArrayList<MicStatusInfo.User> users = new ArrayList<>(activity.micStatus.users);
        if (activity.micStatus.waitusers != null) {
            users.addAll(activity.micStatus.waitusers);
        }
        for (MicStatusInfo.User user : users) {
            if (user != null && !StringUtil.isEmptyOrNull(userNumber) && userNumber.equals(user.usernumber)) {
                return user.userid;
            }
        }
        // This is also reached when userNumber is empty or null, so the open card's user id comes
        // back in that case too.
        return activity.cardUserid;
    }

    /**
     * The seat index of the user seated with this id, or null off the seats.
     */
    String getPosition(String userid) {
        MicStatusInfo.User user = findUser(userid);
        // findUser returns the element taken from this same list, so indexOf finds it.
        return user == null ? null : String.valueOf(activity.micStatus.users.indexOf(user));
    }

    /**
     * The host muted the seat of the user with this number.
     */
    boolean isMuted(String userNumber) {
        if (StringUtil.isEmptyOrNull(userNumber)) {
            return false;
        }
        for (int i = 0; i < activity.micStatus.users.size(); i++) {
            MicStatusInfo.User user = activity.micStatus.users.get(i);
            if (user != null && userNumber.equals(user.usernumber)) {
                // users and status are read at the same index i, so the status list must line up
                // with the seats.
                return MicStatusInfo.isMute(activity.micStatus.status.get(i));
            }
        }
        return false;
    }

    boolean isSelfOnMic() {
        return selfIndex() >= 0;
    }

    /**
     * On a seat that the host has not muted.
     */
    boolean isSelfMicOpen() {
        int index = selfIndex();
        return index >= 0 && !MicStatusInfo.isMute(activity.micStatus.status.get(index));
    }

    private int selfIndex() {
        // With no logged-in user, the user counts as off the seats.
        if (activity.user == null) {
            return -1;
        }
        MicStatusInfo.User self = findUser(activity.user.userid);
        return self == null ? -1 : activity.micStatus.users.indexOf(self);
    }
}
