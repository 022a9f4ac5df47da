/*
 * Serializable owned entry that wraps an AvatarItem in frame, together with an expiration string
 * and an active code.
 */
package com.bratetix.commonapp.pojo.shop.avatar;

import java.io.Serializable;

/**
 * 我的高级原子列表
 */
public class MyAvatarItem implements Serializable {
    public String id;
    public AvatarItem frame;
    public String expiration;
    public int active;//1表示正在使用 2 表示未使用

}
