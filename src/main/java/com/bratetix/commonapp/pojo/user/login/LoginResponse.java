/*
 * Login result holding the User and token; isRegist reads is_reg and is true only when it equals
 * "1".
 */
package com.bratetix.commonapp.pojo.user.login;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

public class LoginResponse extends ResponseResult {
    public User user;
    public String token;
    public String is_reg;

    public boolean isRegist() {
        return "1".equals(is_reg);
    }
}
