/*
 * Caches the views of one Vip row for VipAdapter, which fills each one only when its lookup found
 * it in the layout.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;

public class VipViewHolder extends RecyclerView.ViewHolder {
    /**
     * Its attributes decide whether VipAdapter leaves the row width alone; null when the layout
     * has no itemPCL.
     */
    public AttrConstraintLayout itemLayout;
    public TextView nameView;
    public TextView agingView;
    public TextView unitView;
    public TextView moneyView;
    public TextView descView;
    public ImageView selectView;

    public VipViewHolder(View itemView) {
        super(itemView);
        // The cast fails if itemPCL exists but is not an AttrConstraintLayout.
        itemLayout = (AttrConstraintLayout) itemView.findViewById(R.id.itemPCL);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        agingView = (TextView) itemView.findViewById(R.id.tv_aging);
        unitView = (TextView) itemView.findViewById(R.id.tv_unit);
        moneyView = (TextView) itemView.findViewById(R.id.tv_money);
        descView = (TextView) itemView.findViewById(R.id.tv_des);
        selectView = (ImageView) itemView.findViewById(R.id.iv_select);
    }
}
