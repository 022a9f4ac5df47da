/*
 * Response that adds a list of Admin pairs in data to the inherited result fields.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class AdminListResponse extends ResponseResult {
    public ArrayList<Admin> data;
}
