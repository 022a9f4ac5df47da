/*
 * Background send of the text in the activity's inputText, stamped with user info. When a
 * MultiUserChat exists, the text becomes a Smack message with a UserInfoXML extension; otherwise a
 * ChatMessage aimed at the room is serialized and sent compressed through the chat manager.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.util.Log;

import com.bratetix.smack.socket.ChatBody;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.xml.UserInfoXML;

import lib.util.DateUtil;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;

/**
 * 现在是发送一个公屏的功能
 */
class SendCommentTask implements Runnable {

    SendCommentTask(LaBaMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The path is chosen by multiUserChat at run time, which initChat sets only when the
        // manager was not connected.
        if (activity.multiUserChat != null) {
            Message message = activity.multiUserChat.createMessage();
            message.addBody("", activity.inputText);
            UserInfoXML userInfoXML = new UserInfoXML();
            // The avatar is stamped with the avatar update time, and the time with the current
            // milliseconds as text.
            userInfoXML.setAvatar(activity.userCache.update_avatar_time);
            userInfoXML.setName(activity.userCache.nickname);
            userInfoXML.setUserid(activity.userCache.userid);
            userInfoXML.setRoomnumber(activity.roomNumber);
            userInfoXML.setTime(String.valueOf(DateUtil.getCurrentMS()));
            message.addExtension(userInfoXML);
            try {
                activity.multiUserChat.sendMessage(message);
            } catch (SmackException.NotConnectedException e) {
                // A lost connection is logged and the message dropped, with no retry.
                Log.e("AbsActivity", e.toString(), e);
            }

        } else {
            ChatMessage message = new ChatMessage();
            ChatBody body = new ChatBody();
            body.content = activity.inputText;

            UserInfoXML userInfoXML = new UserInfoXML();
            userInfoXML.setAvatar(activity.userCache.update_avatar_time);
            userInfoXML.setName(activity.userCache.nickname);
            userInfoXML.setUserid(activity.userCache.userid);
            userInfoXML.setRoomnumber(activity.roomNumber);
            userInfoXML.setTime(String.valueOf(DateUtil.getCurrentMS()));

            message.userinfo = userInfoXML;
            message.body = body;
            message.setToRoom();
            // Exceptions from the compressed send end the task without logging, unlike the other
            // branch.
            try {
                activity.chatManager.sendCompressed(message.toString());
            } catch (Exception e) {
            }
        }
    }

    final LaBaMsgListActivity activity;
}
