/*
 * Serializable holder pairing a user id with that user's list of YuChuanItem entries as public
 * fields.
 */
package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.YuChuanItem;

import java.io.Serializable;
import java.util.ArrayList;

public class UserYuChuanListData implements Serializable {
    public String userid;
    public ArrayList<YuChuanItem> list;
}
