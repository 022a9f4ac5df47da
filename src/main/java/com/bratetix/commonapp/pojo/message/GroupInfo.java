package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

/**
 * Group details; is_join is "1" when the current user is in the group.
 */
public class GroupInfo implements Serializable {
    public String group_id;//群编号
    public String name;//群名称
    public String num;//群人数
    public String nickname;//群主昵称
    public String is_join;//当前用户是否已经入群，  1 是，0 否。
    public String userid;//群主id
    public String announcement;// 群公告，内容包含有群介绍

    /**
     * Anything other than "1", null included, means not joined.
     */
    public boolean isSelfIn() {
        return "1".equals(is_join);
    }
}
