/*
 * Response payload carrying the block-list entries plus two separate lists of User records, kicks
 * and bans.
 */
package com.bratetix.commonapp.pojo.user.black;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

public class BlackListResponse extends ResponseResult {
    public ArrayList<BlackListItem> data;
    public ArrayList<User> kicks;
    public ArrayList<User> bans;
}
