/*
 * Response payload with a single field, the login string loginstring.
 */
package com.bratetix.commonapp.pojo.user.login;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AliLoginRequestResponse extends ResponseResult {
    public String loginstring;
}
