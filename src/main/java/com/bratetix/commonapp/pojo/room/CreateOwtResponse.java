/*
 * Response that adds only a string id to the inherited result fields.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

public class CreateOwtResponse extends ResponseResult {
    public String id;
}
