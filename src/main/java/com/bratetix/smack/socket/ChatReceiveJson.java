/*
 * Shape of an incoming JSON message, with sender, recipient and group fields and the same
 * extension objects as ChatMessage plus extrainfo; the helper methods classify it.
 */
package com.bratetix.smack.socket;

import com.bratetix.smack.xml.ExtraInfoXML;
import com.bratetix.smack.xml.FileXML;
import com.bratetix.smack.xml.GiftXML;
import com.bratetix.smack.xml.InformXML;
import com.bratetix.smack.xml.InviteInfoXML;
import com.bratetix.smack.xml.LocationInfoXML;
import com.bratetix.smack.xml.UserInfoXML;

import java.io.Serializable;

import lib.util.StringUtil;

public class ChatReceiveJson implements Serializable {
    public String action;
    public String userid;
    public String from;
    public String to;
    public String name;
    public String is_sys;
    public ChatBody body;
    public String image;
    public String ts;
    public UserInfoXML userinfo;
    public UserInfoXML to_userinfo;
    public GiftXML giftinfo;
    public InformXML informinfo;
    public InviteInfoXML inviteinfo;
    public FileXML fileinfo;
    public String msg;
    public LocationInfoXML locationinfo;//用在发送的时候，action：loacationinfo
    public ExtraInfoXML extrainfo;
    public String groupid;
    public String grouppic;
    public String groupname;
    public String announcement;

    public String balance;


    /**
     * Matches only the prefixed room id "G1", ignoring case; a bare "1" in to gives false, unlike
     * ChatMessage.isRoomChat.
     */
    public boolean isRoomChat() {
        if (ChatMessage.genGroupId(ChatMessage.ROOMCHAT_ID).equalsIgnoreCase(this.to)) {
            return true;
        }
        return false;
    }

    /**
     * True only for the exact string "1"; null or any other value is false.
     */
    public boolean isSysSend() {
        return "1".equals(is_sys);
    }

    /**
     * Falls back to the to field when StringUtil.isEmptyOrNull reports groupid empty, so group
     * messages without groupid are keyed by their recipient.
     */
    public String getGroupId() {
        if (StringUtil.isEmptyOrNull(groupid)) {
            return this.to;
        }
        return groupid;
    }

    /**
     * A ping is recognized by action "ping" exactly, case-sensitive.
     */
    public boolean isPing() {
        return "ping".equals(action);
    }
}
