/*
 * Links one liking user to a post through post_id.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class LikeItem implements Serializable {
    public String id;
    public String post_id;
    public User user;
}
