/*
 * A serializable wrapper holding a list of chat rows in a public field.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

import java.io.Serializable;
import java.util.ArrayList;

public class UserChatData implements Serializable {
    public ArrayList<ChatTable> list;
}
