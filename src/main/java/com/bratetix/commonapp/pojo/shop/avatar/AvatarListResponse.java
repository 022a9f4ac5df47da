/*
 * Response result whose data field carries the AvatarGroup list, and each group holds its own
 * items.
 */
package com.bratetix.commonapp.pojo.shop.avatar;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * 原子列表分类
 */
public class AvatarListResponse extends ResponseResult {
    public ArrayList<AvatarGroup> data;
}
