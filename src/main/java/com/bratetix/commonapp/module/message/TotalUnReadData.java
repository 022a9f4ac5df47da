package com.bratetix.commonapp.module.message;

import java.io.Serializable;

/**
 * Unread count shown on the messages tab of the bottom bar.
 */
public class TotalUnReadData implements Serializable {
    public int unread;
}
