/*
 * Pairs a User with an int mode, which is compared against MODE_USER (0), MODE_ADD (1) or
 * MODE_REMOVE (2).
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class GroupMemberItem implements Serializable {
    public static final int MODE_USER = 0;
    public static final int MODE_ADD = 1;
    public static final int MODE_REMOVE = 2;

    public User member;
    public int mode;
}
