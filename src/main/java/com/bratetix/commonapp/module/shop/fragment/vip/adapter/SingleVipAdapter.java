/*
 * Renders Vip entries as rows inflated from item_singlevip_list, holding views in
 * SingleVipViewHolder. Each bind forces the row to half the screen width, shows the Vip's price
 * and name, and attaches a click handler that reports the row position to the VipItemClickListener
 * given through setItemClickListener, ignoring clicks while none is set.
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

public class SingleVipAdapter extends BaseDataAdapter<SingleVipViewHolder, Vip> {
    private VipItemClickListener itemClickListener;

    public SingleVipAdapter(Context context, ArrayList<Vip> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_singlevip_list, viewGroup, false);
    }

    public void setItemClickListener(VipItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    @Override
    protected SingleVipViewHolder createViewHolder(ViewGroup viewGroup, View convertView, int viewType) {
        return new SingleVipViewHolder(convertView);
    }

    @Override
    protected void afterBindViewHolder(SingleVipViewHolder holder, int position) {
        // Half the display width in pixels: a 1080-pixel-wide screen gives 540.
        int width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 2;
        // Writes into the existing layout params rather than replacing them, relying on inflation
        // against the parent having given the row its params.
        holder.itemView.getLayoutParams().width = width;
        Vip vip = getItem(position);
        // Unlike the other adapters, these views are not null-checked, so item_singlevip_list must
        // contain both ids.
        holder.priceView.setText(vip.price);
        holder.vipNameView.setText(vip.name);
        holder.itemView.setOnClickListener(new SingleVipClickListener(position, vip));
    }

    private class SingleVipClickListener implements View.OnClickListener {
        private Vip vip;
        private int position;

        public SingleVipClickListener(int position, Vip vip) {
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
