/*
 * A serializable wrapper for a list of chat rows plus one extra row held in tempMessage.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

import java.io.Serializable;
import java.util.ArrayList;

public class UserNewChatData implements Serializable {
    public ArrayList<ChatTable> list;
    public ChatTable tempMessage;
}
