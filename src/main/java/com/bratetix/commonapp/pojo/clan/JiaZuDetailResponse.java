/*
 * Reply envelope carrying one JiaZuDetail in data, null if absent.
 */
package com.bratetix.commonapp.pojo.clan;

import com.bratetix.commonapp.pojo.ResponseResult;

public class JiaZuDetailResponse extends ResponseResult {
    public JiaZuDetail data;

}
