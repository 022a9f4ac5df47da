/*
 * Settings bundle for opening the chat connection, holding user id, token, icons, nickname and
 * host, with defaults of push on, resource "android", room "room" and port 5222.
 */
package com.bratetix.smack.event;

import java.io.Serializable;

public class XmppConnectData implements Serializable {
    public String userid;
    public String token;
    public boolean isPushOn = true;
    public String resource = "android";
    public String roomname = "room";
    public int smallicon;
    public int largeicon;
    public String nickname;
    public int port = 5222;
    public String chat_host;
}
