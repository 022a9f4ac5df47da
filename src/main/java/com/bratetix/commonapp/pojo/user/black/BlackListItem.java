/*
 * Serializable record of one block-list entry, pairing its own id and timestamps with the target
 * User.
 */
package com.bratetix.commonapp.pojo.user.black;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class BlackListItem implements Serializable {
    public String id;
    public String user_id;
    public String created_at;
    public String updated_at;
    public User target;
}
