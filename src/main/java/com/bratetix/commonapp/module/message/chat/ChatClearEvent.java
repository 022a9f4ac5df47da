package com.bratetix.commonapp.module.message.chat;

import java.io.Serializable;

/**
 * Posted when the user confirms clearing the history of the chat that is open.
 */
public class ChatClearEvent implements Serializable {
}
