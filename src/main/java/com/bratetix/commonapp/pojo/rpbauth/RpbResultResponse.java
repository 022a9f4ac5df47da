/*
 * Response result that adds one rpbStatusCode string, which can be read or written either as a
 * public field or through its getter and setter.
 */
package com.bratetix.commonapp.pojo.rpbauth;

import com.bratetix.commonapp.pojo.ResponseResult;

public class RpbResultResponse extends ResponseResult {

    public String rpbStatusCode;

    public String getRpbStatusCode() {
        return rpbStatusCode;
    }

    public void setRpbStatusCode(String rpbStatusCode) {
        this.rpbStatusCode = rpbStatusCode;
    }
}
