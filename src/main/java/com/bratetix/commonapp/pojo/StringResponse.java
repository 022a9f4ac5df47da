/*
 * Reply envelope whose data payload is a single plain string.
 */
package com.bratetix.commonapp.pojo;

public class StringResponse extends ResponseResult{
    public String data;
}
