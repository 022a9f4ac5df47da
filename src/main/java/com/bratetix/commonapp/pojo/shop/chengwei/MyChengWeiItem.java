/*
 * Serializable owned entry that wraps a ChengWeiItem in frame, together with an expiration string
 * and an active code.
 */
package com.bratetix.commonapp.pojo.shop.chengwei;

import java.io.Serializable;

/**
 * 我的高级成为列表
 */
public class MyChengWeiItem implements Serializable {
    public String id;
    public ChengWeiItem frame;
    public String expiration;
    public int active;//1表示正在使用 2 表示未使用

}
