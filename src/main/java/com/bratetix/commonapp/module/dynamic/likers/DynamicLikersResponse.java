/*
 * Response body of the liker list: data holds one Liker per user, and each Liker wraps only a
 * User, beside the fields ResponseResult carries.
 */
package com.bratetix.commonapp.module.dynamic.likers;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

/**
 * 点赞列表（v4/post/likelist/{动态id}）：每项是一个点赞的用户。
 */
public class DynamicLikersResponse extends ResponseResult {
    public ArrayList<Liker> data;

    public static class Liker {
        public User user;
    }
}
