/*
 * Holds one notification, where the type string decides which of the three user fields is filled.
 * The isFollow, isComment and isDianZan helpers test that code against "1", "2" and "3".
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class NoticeItem implements Serializable {
    public String id;
    public String type;//0: 系统文章消息, 1: 关注, 2: 评论回复, 3: 点赞，4：系统消息，错误失败,0-4 系统消息 1-4 动态消息
    public User follow_user;// 当type为1时，关注我的用户
    public User comment_user;// 当type为2时，评论我的用户信息
    public User like_user;// 当type为3时，点赞我的用户信息
    public DynamicItem post;// 当type为2或3时，所对应的动态内容
    public String comment_content;// 当type为2时，评论的内容
    public String created_at;
    public String message;

    /**
     * Returns the first non-null of follow_user, comment_user and like_user, in that order,
     * without checking type. Returns null when none of them is set.
     */
    public User getUser() {
        if (follow_user != null) {
            return follow_user;
        }

        if (comment_user != null) {
            return comment_user;
        }

        if (like_user != null) {
            return like_user;
        }

        return null;

    }

    public boolean isFollow() {
        return "1".equals(type);
    }

    public boolean isComment() {
        return "2".equals(type);
    }

    public boolean isDianZan() {
        return "3".equals(type);
    }
}
