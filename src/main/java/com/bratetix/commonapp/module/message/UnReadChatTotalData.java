package com.bratetix.commonapp.module.message;

import java.io.Serializable;

/**
 * Sum of the unread counts of all stored conversations.
 */
public class UnReadChatTotalData implements Serializable {
    public int unread;
}
