/*
 * Serializable holder pairing a User with its vailddate string, as one entry of a PK user list.
 */
package com.bratetix.commonapp.pojo.room.pk;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class PKUserItem implements Serializable {
    public User user;
    public String vailddate;
}
