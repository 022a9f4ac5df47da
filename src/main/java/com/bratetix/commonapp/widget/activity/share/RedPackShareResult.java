/*
 * A Serializable event holding one int status, set only by the constructor; ShareChooseActivity
 * posts it with 0.
 */
package com.bratetix.commonapp.widget.activity.share;

import java.io.Serializable;

/**
 * Posted when a red pack share was reported; status 1 means the server accepted it.
 */
public class RedPackShareResult implements Serializable {
    public int status;

    public RedPackShareResult(int status) {
        this.status = status;
    }
}
