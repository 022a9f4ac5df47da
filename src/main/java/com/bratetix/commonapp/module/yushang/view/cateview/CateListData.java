/*
 * Serializable wrapper that carries a list of YSCateItem entries as one public field.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 标签列表
 */
public class CateListData implements Serializable {
    public ArrayList<YSCateItem> list;
}
