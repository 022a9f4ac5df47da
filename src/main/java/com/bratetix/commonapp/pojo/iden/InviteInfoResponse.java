/*
 * Carries a single InviteInfo record in data beside the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

public class InviteInfoResponse extends ResponseResult {
    public InviteInfo data;
}
