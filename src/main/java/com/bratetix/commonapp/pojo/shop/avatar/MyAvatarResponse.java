/*
 * Response result whose data field carries the list of MyAvatarItem entries.
 */
package com.bratetix.commonapp.pojo.shop.avatar;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MyAvatarResponse extends ResponseResult {
    public ArrayList<MyAvatarItem> data;
}
