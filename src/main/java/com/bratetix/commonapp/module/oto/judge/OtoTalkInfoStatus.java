/*
 * Plain event holder; receivers compare hashCode with their own before reading success, timecost
 * and msg.
 */
package com.bratetix.commonapp.module.oto.judge;

import java.io.Serializable;

/**
 * The 1v1 talk's cost so far, posted with the hashCode of the screen that asked for it.
 */
public class OtoTalkInfoStatus implements Serializable {
    public int hashCode;
    public boolean success;
    public String timecost;
    public String msg;
}
