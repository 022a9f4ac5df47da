/*
 * Response result whose data field carries a single User object rather than a list.
 */
package com.bratetix.commonapp.pojo.setting;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

public class BindResponse extends ResponseResult {
    public User data;
}
