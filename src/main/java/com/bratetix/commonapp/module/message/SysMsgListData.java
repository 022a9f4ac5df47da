package com.bratetix.commonapp.module.message;

import com.bratetix.commonapp.pojo.message.SysNewItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * System notices of one page; isOnlyLast marks the single latest notice asked for the
 * conversation list's system row.
 */
public class SysMsgListData implements Serializable {
    public boolean isOnlyLast;
    public boolean success;
    public ArrayList<SysNewItem> list;
}
