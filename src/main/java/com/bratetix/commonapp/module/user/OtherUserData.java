/*
 * Serializable holder pairing a user's id and number with an int hashCode field and the loaded
 * User.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class OtherUserData implements Serializable {
    public String userid;
    public String usernumber;
    public int hashCode;

    public User user;
}
