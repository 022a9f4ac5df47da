/*
 * Response payload whose data list holds FriendTopItem tab entries.
 */
package com.bratetix.commonapp.pojo.user.friend;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class FriendTopListResponse extends ResponseResult {
    public ArrayList<FriendTopItem> data;
}
