/*
 * Serializable snapshot of seat states and users, with string status codes and static helpers that
 * test them. The codes come in pairs in which the negative string undoes the positive one, e.g.
 * "1" locks and "-1" unlocks. shouldIgnore combines the helpers to drop voice changes on a locked
 * or muted seat, and User builds avatar URLs through ApiUrl.
 */
package com.bratetix.live.entity;

import com.bratetix.commonapp.api.ApiUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lib.util.StringUtil;

public class MicStatusInfo implements Serializable {
    public static final String DEFAULT = "";
    //麦序锁定中
    public static final String LOCK = "1";
    //麦序解锁
    public static final String UNLOCK = "-1";

    //麦序语音开
    public static final String VOICE = "2";
    //麦序语音关
    public static final String UNVOICE = "-2";
    //麦序禁麦
    public static final String MUTE = "4";

    //解禁麦序
    public static final String UNMUTE = "-4";

    public HashMap<String, ArrayList<User>> waitspos;//申请麦序主持人对应的用户的map
    public ArrayList<User> waitusers;//申请用户列表
    public ArrayList<User> users;
    public ArrayList<String> status;

    /**
     * 某个坑位上的麦序状态
     *
     * @param status
     */
    public static boolean isLock(String status) {
        // Exact string match, so null, DEFAULT ("") and "-1" all count as not locked.
        return LOCK.equals(status);
    }

    public static boolean isMute(String status) {
        return MUTE.equals(status);
    }

    public static boolean isVoice(String status) {
        return VOICE.equals(status);
    }

    /**
     * 校验是否应该忽略此次麦序状态变化
     *
     * @param micStatus：当前整个麦序状态
     * @param status:收到的坑位状态
     */
    public static boolean shouldIgnore(String micStatus, String status) {
        // Example: micStatus "1" or "4" with status "2" or "-2" returns true; micStatus "1" with
        // status "4" returns false, because only the voice codes are ignored.
        if (isLock(micStatus) || isMute(micStatus)) {
            if (VOICE.equals(status) || UNVOICE.equals(status)) {
                return true;
            }
        }

        return false;
    }

    public static class User implements Serializable {
        public boolean isOffline = false;
        public String userid;
        public String usernumber;
        public String nickname;
        public String gender;
        public String microle;
        public String voice;
        public String mute;
        public String update_avatar_time;
        public String avatar_update_time;
        public int giftweight;

        /**
         * Prefers update_avatar_time and falls back to avatar_update_time when it is null or
         * empty; the chosen time goes with userid to ApiUrl.avatarUrl.
         */
        public String getAvatar() {
            if (StringUtil.isEmptyOrNull(update_avatar_time)) {
                return ApiUrl.avatarUrl(userid, avatar_update_time);
            } else {
                return ApiUrl.avatarUrl(userid, update_avatar_time);
            }
        }

        public boolean isBoy() {
            // Only the exact string "1" returns true; null or any other gender value returns
            // false.
            return "1".equals(gender);
        }
    }
}
