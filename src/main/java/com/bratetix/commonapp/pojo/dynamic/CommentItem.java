/*
 * Holds one comment with its author and timestamps, where created_at is in seconds.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class CommentItem implements Serializable {

    public String id;
    public long created_at;
    public int type;
    public String content;
    public String refer_id;
    public String target_id;
    public long updated_at;
    public User user;
    public String refer_nickname;

    /**
     * Scales seconds to milliseconds, e.g. 1500 becomes 1500000.
     */
    public long getCreateTimeMS() {
        try {
            return created_at * 1000;
        } catch (Exception e) {
            return 0;
        }
    }
}
