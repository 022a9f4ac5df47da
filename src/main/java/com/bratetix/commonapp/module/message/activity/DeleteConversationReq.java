package com.bratetix.commonapp.module.message.activity;

import java.io.Serializable;

import com.bratetix.smack.db.table.Conversation;

/**
 * A long press on a conversation row asks the screen to confirm deleting it.
 */
public class DeleteConversationReq implements Serializable {
    public Conversation conversation;
}
