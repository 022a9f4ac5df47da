/*
 * Wraps a reply telling which room and mic seat a user holds, kept in the nested UserMicInfo.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;

public class UserOnMicResponse extends ResponseResult {
    public UserMicInfo data;

    public static class UserMicInfo implements Serializable {
        public String id;
        public String userid;
        public String roomnumber;
        public String pos;// 麦位
    }
}
