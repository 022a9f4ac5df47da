/*
 * Serializable pairing of a User with an int type that is meant to hold one of the three constants
 * below.
 */
package com.bratetix.commonapp.pojo.user.black;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class BlackUserItem implements Serializable {

    public static final int KICK = 1;
    public static final int BAN = 0;
    public static final int BLACK = 3;

    public int type;
    public User user;
}
