/*
 * Row holder shared by the grid and list adapters; it looks up the number text, price text,
 * balance icon and the bottom and right views once, when it is created.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class LiangHaoViewHolder extends RecyclerView.ViewHolder {
    public TextView subText;
    public TextView titleText;
    public View bottomView;
    public View rightView;
    public TextView haomaText;
    public TextView priceText;
    public ImageView balanceIcon;

    public LiangHaoViewHolder(View itemView) {
        super(itemView);
        // A lookup returns null when the inflated layout lacks that id, which is why the adapters
        // null-check each view before use.
        bottomView = itemView.findViewById(R.id.bottom);
        rightView = itemView.findViewById(R.id.right);

        haomaText = (TextView) itemView.findViewById(R.id.tv_haoma);
        priceText = (TextView) itemView.findViewById(R.id.tv_price);
        balanceIcon = (ImageView) itemView.findViewById(R.id.iv_balance);
    }
}
