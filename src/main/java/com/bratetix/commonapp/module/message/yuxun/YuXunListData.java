/*
 * Serializable holder for a list of SysNewItem entries, exposed as one public field.
 */
package com.bratetix.commonapp.module.message.yuxun;

import com.bratetix.commonapp.pojo.message.SysNewItem;

import java.io.Serializable;
import java.util.ArrayList;

public class YuXunListData implements Serializable{
    public ArrayList<SysNewItem> list;
}
