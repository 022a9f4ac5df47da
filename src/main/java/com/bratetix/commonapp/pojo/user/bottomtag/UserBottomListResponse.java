/*
 * Response payload whose data list holds the bottom tab entries as UserBottomItem objects.
 */
package com.bratetix.commonapp.pojo.user.bottomtag;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class UserBottomListResponse extends ResponseResult {
    public ArrayList<UserBottomItem> data;
}
