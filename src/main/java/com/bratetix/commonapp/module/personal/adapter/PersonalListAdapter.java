/*
 * Binds personal function entries into a single column of rows and can cut the list to its first
 * page. Rows keep their layout width. Each row's FunctionItem is stored as its tag, so onClick can
 * read it back and hand it to PersonalFunctionManager together with the activity set through
 * setActivity.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

/**
 * 个人中心功能列表（单列）：点击一项打开它的页面
 */
public class PersonalListAdapter extends BaseDataAdapter<FunctionViewHolder, FunctionItem> implements View.OnClickListener {
    private Activity activity;
    private AdapterStub listener;
    private int pageSize;
    private boolean showMore;

    public PersonalListAdapter(Context context, ArrayList<FunctionItem> items) {
        super(context, items);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdapterStub listener) {
        this.listener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * With more to show, only the first pageSize entries are listed.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // With showMore off, or a page size of 0 or less, every entry is listed; otherwise, for
        // example, 10 entries with pageSize 4 list 4.
        return showMore && pageSize > 0 ? Math.min(count, pageSize) : count;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Uses the list row layout, while the holder still expects the same icon and name ids as
        // the grid cell.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list, parent, false);
    }

    @Override
    protected FunctionViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new FunctionViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(FunctionViewHolder holder, int position) {
        FunctionItem item = getItem(position);
        // The trailing null slot of a list with more entries stays blank.
        holder.itemView.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setTag(item);
        // The listener is set on every bind because recycled rows are rebound to other items; the
        // tag set just before decides what a tap opens.
        holder.itemView.setOnClickListener(this);
        if (item != null) {
            holder.nameView.setText(item.getName());
            ImageLoader.loadImage(getContext(), holder.iconView, item.getIcon());
        }
    }

    @Override
    public void onClick(View v) {
        FunctionItem item = (FunctionItem) v.getTag();
        // Nothing opens without an activity or for a blank row.
        if (item != null && activity != null) {
            PersonalFunctionManager.openItem(activity, item);
        }
    }
}
