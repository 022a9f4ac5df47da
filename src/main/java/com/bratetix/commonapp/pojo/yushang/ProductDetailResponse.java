/*
 * Response envelope whose data field carries one ProductDetailInfo object.
 */
package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

public class ProductDetailResponse extends ResponseResult {
    public ProductDetailInfo data;
}
