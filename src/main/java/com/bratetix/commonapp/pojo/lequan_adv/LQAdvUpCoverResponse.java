/*
 * Extends ResponseResult with a single cover string in the cover field.
 */
package com.bratetix.commonapp.pojo.lequan_adv;

import com.bratetix.commonapp.pojo.ResponseResult;

public class LQAdvUpCoverResponse extends ResponseResult {
    public String cover;
}
