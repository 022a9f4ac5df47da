/*
 * Response that wraps ShareRecordItem entries in data, a type taken from the tuiguang module
 * package.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.module.personalfunc.tuiguang.ShareRecordItem;
import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ShareDetailResponse extends ResponseResult {
    public ArrayList<ShareRecordItem> data;
}
