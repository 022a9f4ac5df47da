/*
 * Serializable holder with public fields, set and read directly without accessors.
 */
package com.bratetix.commonapp.module.message.chat;

import java.io.Serializable;

/**
 * Posted after a gift send over HTTP; giftid is the gift the server accepted.
 */
public class GiftSendHttpResult implements Serializable {
    public boolean success;
    public String giftid;
}
