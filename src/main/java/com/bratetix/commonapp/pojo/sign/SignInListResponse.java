/*
 * Carries a sign-in list reply: the count of consecutive days, sign-in timestamps as longs, a page
 * string and a message.
 */
package com.bratetix.commonapp.pojo.sign;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SignInListResponse extends ResponseResult {
    public int continue_days;
    public ArrayList<Long> usersign_time;
    public String signPage;
    public String message;
}
