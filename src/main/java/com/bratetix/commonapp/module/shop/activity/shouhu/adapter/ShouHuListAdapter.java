/*
 * List adapter for guard options. Each row is half the screen width, shows only the name with its
 * selected state, and reports clicks by position to an optional ShouHuSelectListener. It shares
 * its view holder type with ShouHuGridAdapter but binds only nameView.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ShouHuListAdapter extends BaseDataAdapter<ShouHuListViewHolder, ShouHuItem> {

    private ShouHuSelectListener selectListener;

    public ShouHuListAdapter(Context context, ArrayList<ShouHuItem> datas) {
        super(context, datas);

    }

    @Override
    public View createItemView(ViewGroup parent, int ViewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_multishouhu_list, parent, false);
    }

    public void setSelectListener(ShouHuSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected ShouHuListViewHolder createViewHolder(ViewGroup parent, View itemView, int ViewType) {
        return new ShouHuListViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(ShouHuListViewHolder holder, final int position) {
        // Read on every bind. The layout params are changed in place without a requestLayout call,
        // so they only take effect when the view is laid out again.
        int w = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        int showWidth = w / 2;
        holder.itemView.getLayoutParams().width = showWidth;

        ShouHuItem item = getItem(position);
        holder.nameView.setText(item.name);
        // The selected flag is applied to the name view only, so the layout's state-based
        // drawables show the selection.
        holder.nameView.setSelected(item.selected);
        holder.itemView.setOnClickListener(new ItemClickListener(position, item));

    }

    /**
     * Holds the position captured at bind time. onClick sends only that position, and does nothing
     * when no listener is set.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private ShouHuItem item;

        public ItemClickListener(int position, ShouHuItem item) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectListener != null) {
                selectListener.onSelect(position);
            }
        }
    }
}
