/*
 * View holder shared by both guard adapters, looking up all of its child views once per item view.
 * findViewById returns null for an id that is not in the inflated layout. ShouHuListAdapter
 * touches only nameView, so the other fields may stay null for its rows.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class ShouHuListViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView priceView;
    public TextView extraView;
    public ImageView bgView;
    public TextView unitView;
    public RelativeLayout contentLayout;

    public ShouHuListViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        extraView = (TextView) itemView.findViewById(R.id.tv_extra);
        bgView = (ImageView) itemView.findViewById(R.id.iv_bg);
        unitView = (TextView) itemView.findViewById(R.id.tv_unit);
        // No cast is needed here because findViewById is generic and infers the RelativeLayout
        // type.
        contentLayout=itemView.findViewById(R.id.itemRL);
    }
}
