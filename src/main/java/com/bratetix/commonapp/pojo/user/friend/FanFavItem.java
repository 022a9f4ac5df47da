/*
 * Serializable fan or followed entry that may hold the other party in user, in target, or in both.
 */
package com.bratetix.commonapp.pojo.user.friend;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class FanFavItem implements Serializable {

    public String id;
    public String source;
    public String created_at;
    public String updated_at;
    public User target;
    public User user;

    /**
     * Returns user, or target when user is null; the result is null only if both are null.
     */
    public User getUser() {
        return user == null ? target : user;
    }
}
