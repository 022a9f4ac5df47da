/*
 * Renders Vip entries as rows inflated from item_multivip_list, holding views in VipViewHolder.
 * Each bind sizes the row, fills whichever of the name, duration, unit, price, description and
 * selection views the layout has, and attaches a click handler. The selected flag on each Vip
 * drives the selected state of the name and selection views; clicks only report the row position
 * to the VipItemClickListener given through setItemClickListener.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class VipAdapter extends BaseDataAdapter<VipViewHolder, Vip> {
    /**
     * Optional; while null, row clicks are ignored.
     */
    private VipItemClickListener itemClickListener;

    public VipAdapter(Context context, ArrayList<Vip> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_multivip_list, viewGroup, false);
    }

    public void setItemClickListener(VipItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    @Override
    protected VipViewHolder createViewHolder(ViewGroup viewGroup, View convertView, int viewType) {
        return new VipViewHolder(convertView);
    }

    @Override
    protected void afterBindViewHolder(VipViewHolder holder, int position) {
        // items take half the screen width unless the layout fixes its own width
        if (holder.itemLayout != null && holder.itemLayout.getAttrs().isFillParent()) {

        } else {
            // Half the display width: on a 720-pixel-wide screen each row becomes 360 pixels.
            int width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
            holder.itemView.getLayoutParams().width = width;
        }

        Vip vip = getItem(position);

        if (holder.nameView != null) {
            holder.nameView.setText(vip.name);
            holder.nameView.setSelected(vip.selected);
        }
        if (holder.agingView != null) {
            holder.agingView.setText(vip.aging);
        }

        if (holder.unitView != null) {
            holder.unitView.setText(vip.aging_unit);
        }
        if (holder.moneyView != null) {
            holder.moneyView.setText(vip.price);
        }
        if (holder.descView != null) {
            // The description comes from the Vip's getIntr method rather than a field.
            holder.descView.setText(vip.getIntr());
        }

        if (holder.selectView != null) {
            holder.selectView.setSelected(vip.selected);
        }

        // A fresh listener per bind captures the position and Vip current at bind time, so a
        // recycled row reports its new position.
        holder.itemView.setOnClickListener(new VipClickListener(position, vip));
    }

    private class VipClickListener implements View.OnClickListener {
        private Vip vip;
        private int position;

        public VipClickListener(int position, Vip vip) {
            this.vip = vip;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }
    }
}
