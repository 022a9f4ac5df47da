/*
 * Callback whose onCateClick does nothing unless overridden; CatesTopAdapter calls it when a
 * category is tapped.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

public class CateClickListener {

    public void onCateClick(YSCateItem cate) {
    }
}
