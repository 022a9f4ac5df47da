/*
 * Caches the price and name text views of one single-Vip row for SingleVipAdapter, which sets both
 * on every bind without null checks.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class SingleVipViewHolder extends RecyclerView.ViewHolder {
    public TextView vipNameView;
    public TextView priceView;

    public SingleVipViewHolder(View itemView) {
        super(itemView);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        vipNameView = (TextView) itemView.findViewById(R.id.tv_vip);
    }
}
