/*
 * Request shape asking whether a user is online; the action is fixed as isOnline.
 */
package com.bratetix.smack.socket;

import java.io.Serializable;

public class IsOnLineCheck implements Serializable {

    public String action = "isOnline";
    public String userid;

}
