/*
 * Serializable holder pairing an action string with a list of SpecTagItem entries.
 */
package com.bratetix.commonapp.module.hot.spectag;

import com.bratetix.commonapp.pojo.livelist.SpecTagItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 特殊标签列表 接口返回数据
 */
public class SpecTagLiveListData implements Serializable {
    public String action;
    public ArrayList<SpecTagItem> list;
}
