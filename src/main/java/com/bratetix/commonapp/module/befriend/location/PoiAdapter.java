/*
 * RecyclerView adapter that shows map points as single-choice radio rows. Both constructors keep a
 * reference to the caller's list in items, which sets the row count and is read by the click
 * handling. BaseDataAdapter supplies getItem and the bind flow that ends in afterBindViewHolder.
 * Clicks go through PoiItemClickListener, which reports the chosen row to the registered
 * PoiSelectListener.
 */
package com.bratetix.commonapp.module.befriend.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.befriend.AmapPoiItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class PoiAdapter extends BaseDataAdapter<PoiAdapter.PoiViewHolder, AmapPoiItem> {

    /**
     * Optional; clicks still update the selection when it is unset.
     */
    PoiSelectListener listener;
    ArrayList<AmapPoiItem> items;

    public PoiAdapter(Context context, ArrayList<AmapPoiItem> list) {
        super(context, list);
        this.items = list;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_list_location_poi, parent, false);
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    protected PoiViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new PoiViewHolder(view);
    }

    @Override
    protected void afterBindViewHolder(PoiViewHolder holder, int position) {
        AmapPoiItem poiItem = getItem(position);
        holder.nameView.setText(poiItem.adress);
        holder.checkBox.setChecked(poiItem.isChecked());
        // A fresh listener on each bind captures this row's position. After a click,
        // notifyDataSetChanged rebinds every row, so the captured positions are renewed.
        holder.checkBox.setOnClickListener(new PoiItemClickListener(this, position));
    }

    public PoiAdapter(Context context, int layoutId, ArrayList<AmapPoiItem> list) {
        super(context, layoutId, list);
        this.items = list;
    }

    public void setListener(PoiSelectListener listener) {
        this.listener = listener;
    }

    public class PoiViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public RadioButton checkBox;

        public PoiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_poi_adress);
            checkBox = itemView.findViewById(R.id.rb_poi_check);
        }
    }

    public interface PoiSelectListener {
        void onPoiSelected(int pos);
    }
}
