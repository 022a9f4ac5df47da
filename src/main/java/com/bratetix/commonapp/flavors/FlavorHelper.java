/*
 * Builds the sender block added to chat messages from the cached user's fields, with no network or
 * cache access of its own.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.xml.UserInfoXML;

/**
 * 聊天消息中附带的本人信息
 */
public class FlavorHelper {

    /**
     * The sender block of a chat message: id, nickname and avatar time of the logged-in user.
     */
    public static UserInfoXML buildSelfInfo(UserCache userCache) {
        UserInfoXML selfInfo = new UserInfoXML();
        selfInfo.setUserid(userCache.userid);
        selfInfo.setName(userCache.nickname);
        selfInfo.setAvatar(userCache.update_avatar_time);
        // The time is always the fixed string "0", not the current time.
        selfInfo.setTime("0");
        return selfInfo;
    }
}
