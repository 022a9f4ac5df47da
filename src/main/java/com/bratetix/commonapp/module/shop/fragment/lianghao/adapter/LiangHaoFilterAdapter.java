/*
 * Shows filter options as text rows whose selected state mirrors each item's checked flag. Binding
 * sets the text and the selection, then attaches a FilterClickListener holding this adapter, the
 * row position and its item. That listener rewrites the checked flags in the shared items list and
 * reports the choice through OnFilterSelectListener.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.faq.ItemViewHolder;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class LiangHaoFilterAdapter extends BaseDataAdapter<LiangHaoFilterAdapter.FilterViewHolder, LiangHaoFilterItem> {

    /**
     * Keeps the list given to the constructor; getItemCount counts it and FilterClickListener
     * changes checked flags through it.
     */
    ArrayList<LiangHaoFilterItem> items;

    public LiangHaoFilterAdapter(Context context, ArrayList<LiangHaoFilterItem> list) {
        super(context, list);
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items != null ? items.size() : 0;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_lianghao_filter, parent, false);
    }

    @Override
    protected FilterViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new FilterViewHolder(convertView);
    }

    /**
     * Optional; when null, a click still moves the selection but reports nothing.
     */
    OnFilterSelectListener listener;

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterBindViewHolder(FilterViewHolder viewHolder, int position) {
        LiangHaoFilterItem item = getItem(position);
        viewHolder.text.setText(item.text);
        viewHolder.itemView.setSelected(item.isChecked());
        // A new listener is attached on every bind so the captured position and item match what
        // this recycled row now shows.
        viewHolder.itemView.setOnClickListener(new FilterClickListener(this, position, item));
    }

    public class FilterViewHolder extends ItemViewHolder {

        private LinearLayout container;
        public TextView text;

        public FilterViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_filter_item);
            text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }


    public interface OnFilterSelectListener {
        void onItemSelected(LiangHaoFilterItem item);
    }

}
