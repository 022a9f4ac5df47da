package com.bratetix.commonapp.module.message.activity;

import com.bratetix.smack.db.table.Conversation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Conversations read from the chat database: all visible ones, those with friends, those with
 * others, and the unread count of the others.
 */
public class AllConversationData implements Serializable {
    public ArrayList<Conversation> list;
    public ArrayList<Conversation> friendlist;
    public ArrayList<Conversation> nofriendlist;
    public int nofriendunread;
}
