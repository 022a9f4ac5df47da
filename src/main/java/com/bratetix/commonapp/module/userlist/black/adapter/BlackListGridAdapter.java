/*
 * Reuses the linear black list adapter unchanged and only overrides getItemLayout to supply the
 * grid cell.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.app.Activity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;

import java.util.ArrayList;

/**
 * 黑名单网格：the same rows as the linear list, laid out as cells; the footer spans the row
 * (BlackSpanSizeLookup).
 */
public class BlackListGridAdapter extends BlackListLinearAdapter {
    private int spanCount;

    public BlackListGridAdapter(Activity activity, ArrayList<BlackUserItem> list) {
        super(activity, list);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    protected int getItemLayout() {
        // The grid cell layout, used in place of the linear row.
        return R.layout.item_black_user_grid;
    }
}
