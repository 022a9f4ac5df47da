/*
 * Serializable holder pairing a user id with that user's list of YXTZhengShuItem entries as public
 * fields.
 */
package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;

import java.io.Serializable;
import java.util.ArrayList;

public class UserZhengShuListData implements Serializable {

    public String userid;
    public ArrayList<YXTZhengShuItem> list;
}
