/*
 * Outgoing chat message that toString serializes to JSON with Gson. One of the setTo methods sets
 * both action and recipient, and the optional extension objects carry user, gift, report, invite,
 * file or location data. Group ids travel with a "G" prefix, which genGroupId adds and deGroupId
 * strips for the group request classes.
 */
package com.bratetix.smack.socket;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.xml.FileXML;
import com.bratetix.smack.xml.GiftXML;
import com.bratetix.smack.xml.InformXML;
import com.bratetix.smack.xml.InviteInfoXML;
import com.bratetix.smack.xml.LocationInfoXML;
import com.bratetix.smack.xml.UserInfoXML;

import java.io.Serializable;

import lib.util.StringUtil;

public class ChatMessage implements Serializable {
    public String action;
    public String from;
    public String to;
    public ChatBody body;
    public String isWelcome;
    public UserInfoXML userinfo;
    public GiftXML giftinfo;
    public InformXML informinfo;
    public InviteInfoXML inviteinfo;
    public FileXML fileinfo;
    public LocationInfoXML locationinfo;// 用在发送的时候，action：loacationinfo

    public static final String ROOMCHAT_ID = "1";// 房间消息的 id
    public static final String GROUP_PRE = "G";

    /**
     * Adds the prefix once: "42" gives "G42" and "G42" stays "G42"; a null id throws at
     * startsWith.
     */
    public static String genGroupId(String groupId) {
        if (groupId.startsWith(ChatMessage.GROUP_PRE)) {
            return groupId;
        }
        return ChatMessage.GROUP_PRE + groupId;
    }

    /**
     * Strips the prefix: "G42" gives "42", and an id without a leading G comes back unchanged.
     */
    public static String deGroupId(String groupId) {
        if (groupId.startsWith(ChatMessage.GROUP_PRE)) {
            return groupId.replace(ChatMessage.GROUP_PRE, "");
        }
        return groupId;
    }

    /**
     * Compares to with the bare room id "1" or with the prefixed "G1" that setToRoom stores.
     */
    public boolean isRoomChat() {
        if (ROOMCHAT_ID.equalsIgnoreCase(this.to) || genGroupId(ROOMCHAT_ID).equalsIgnoreCase(this.to)) {
            return true;
        }
        return false;
    }

    public void setToGroupId(String groupid) {
        this.action = "groupchat";
        this.to = genGroupId(groupid);
    }

    public void setToRoom() {
        this.action = "groupchat";
        this.to = "G" + ROOMCHAT_ID;
    }

    /**
     * Private chat: the user id is stored as given, with no prefix.
     */
    public void setToUserId(String userid) {
        this.action = "chat";
        this.to = userid;
    }

    /**
     * Fills an empty sender with the cached user id before serializing, so the field stays set on
     * this object after the call.
     */
    @Override
    public String toString() {
        if (StringUtil.isEmptyOrNull(from)) {
            from = UserCache.getInstance().getCache().userid;
        }
        return new Gson().toJson(this);
    }
}
