/*
 * Adds a like count string and the liking users to the response result.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LikeListResponse extends ResponseResult {
    public String number;
    public ArrayList<LikeItem> likepeople;
}
