/*
 * Wraps a server reply that lists tags.
 */
package com.bratetix.commonapp.pojo.tag;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TagResponse extends ResponseResult {
    public ArrayList<TagItem> data;
}
