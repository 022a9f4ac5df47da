/*
 * Carries the reply to a sign-in request: reward tip and amounts, a running total, reward text and
 * the signed flag.
 */
package com.bratetix.commonapp.pojo.sign;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SignResponse extends ResponseResult {
    public String give_tip;
    public ArrayList<Integer> give_money;
    public int leiji;
    public String jiangli;
    public boolean is_sign;// true,false

    /**
     * Result follows is_sign: true when the flag is set, false when it is false or left at its
     * default.
     */
    public boolean isSignToday() {
        if ("true".equals(is_sign)) {
            return true;
        }
        if (is_sign) {
            return true;
        }
        return false;
    }
}
