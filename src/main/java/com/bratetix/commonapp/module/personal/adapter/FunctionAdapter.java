/*
 * Binds personal function entries into a horizontal row of icon-and-name cells and opens an
 * entry's page when its cell is tapped. Each bound cell carries its FunctionItem as the view tag,
 * and the adapter itself is the click listener. So onClick reads the item back from the tag and
 * hands it to PersonalFunctionManager, together with the activity set through setActivity.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

/**
 * 个人中心功能列表（横向）：条目平分列表宽度，点击一项打开它的页面
 */
public class FunctionAdapter extends BaseDataAdapter<FunctionViewHolder, FunctionItem> implements View.OnClickListener {
    private Activity activity;
    private int itemCount;

    public FunctionAdapter(Context context, ArrayList<FunctionItem> items) {
        super(context, items);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Number of entries that share the list's width; 0 leaves the cells at their layout width.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_grid, parent, false);
    }

    @Override
    protected FunctionViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new FunctionViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(FunctionViewHolder holder, int position) {
        // Width is set only once the list has been laid out; for example a 1080 px wide list with
        // itemCount 4 gives 270 px cells, and any remainder is dropped by integer division.
        if (itemCount > 0 && getRecyclerView() != null && getRecyclerView().getWidth() > 0) {
            holder.itemView.getLayoutParams().width = getRecyclerView().getWidth() / itemCount;
        }
        FunctionItem item = getItem(position);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
        if (item != null) {
            holder.nameView.setText(item.getName());
            ImageLoader.loadImage(getContext(), holder.iconView, item.getIcon());
        }
    }

    @Override
    public void onClick(View v) {
        FunctionItem item = (FunctionItem) v.getTag();
        // A tap before setActivity is called, or on a cell with no item, does nothing.
        if (item != null && activity != null) {
            PersonalFunctionManager.openItem(activity, item);
        }
    }
}
