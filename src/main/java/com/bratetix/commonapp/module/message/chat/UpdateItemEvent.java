/*
 * A serializable carrier for one chat row, held in a public field.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

import java.io.Serializable;

public class UpdateItemEvent implements Serializable {
    public ChatTable chatMessage;
}
