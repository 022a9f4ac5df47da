/*
 * Event payload with a dynamic id, a like count kept as text, and a list of users.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class LikersData implements Serializable {
    public String dynamicid;
    public String likenum;
    public ArrayList<User> likers;
}
