/*
 * Event carrying a remote id; messageType starts at MESSAGE_TYPE_NEWMESSAGE unless changed after
 * construction, and newname holds a group's new name.
 */
package com.bratetix.smack.event;

import java.io.Serializable;

public class NewXmppMessageEvent implements Serializable {
    public static final int MESSAGE_TYPE_NEWMESSAGE = 0;
    public static final int MESSAGE_TYPE_GROUPINFO = 1;

    public String remoteid;
    public int messageType = MESSAGE_TYPE_NEWMESSAGE;//值为0表示新消息,值为1表示群信息
    public String newname;//最新的群名字

    public NewXmppMessageEvent(String remoteid) {
        this.remoteid = remoteid;
    }
}
