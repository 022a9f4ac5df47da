/*
 * Reuses all of YuChuanListAdapter's binding, footer and click logic and swaps only the row layout
 * through getItemLayout. setSpanCount stores the column count.
 */
package com.bratetix.commonapp.module.yushang.yuchuan.adapter;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;

import java.util.ArrayList;

/**
 * 渔船网格：the same items as the list, laid out as cells of spanCount columns.
 */
public class YuChuanGridAdapter extends YuChuanListAdapter {
    private int spanCount;

    public YuChuanGridAdapter(Context context, ArrayList<YuChuanItem> list) {
        super(context, list);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * The footer row still uses the common loading layout from the parent class.
     */
    @Override
    protected int getItemLayout() {
        return R.layout.item_yuchuan_grid;
    }
}
