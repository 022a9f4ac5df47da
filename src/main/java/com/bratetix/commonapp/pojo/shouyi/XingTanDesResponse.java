/*
 * Response carrying a single info string on top of ResponseResult.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class XingTanDesResponse extends ResponseResult {
    /**
     * 描述
     */
    public String info;
}
