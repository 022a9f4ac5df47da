/*
 * Handles a tap on a category tag. The tapped category becomes the activity's selection and is
 * highlighted in the strip, then the pager moves to the index the strip reports. The strip must be
 * updated first.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import com.bratetix.commonapp.module.yushang.view.cateview.CateClickListener;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;

class CatesTagClickListener extends CateClickListener {
    final CatesProductActivity activity;

    CatesTagClickListener(CatesProductActivity _a) {
        activity = _a;
    }

    @Override
    public void onCateClick(YSCateItem cate) {
        activity.selectedCate = cate;
        activity.topView.setSelectedTag(cate);
        activity.banner.setCurrentItem(activity.topView.getSelectedIndex());
    }
}
