/*
 * Caches the name, description and selection views of one pay-type row so PayTypeAdapter binds
 * them without repeated lookups; any view missing from the layout stays null.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class PayTypeViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView descView;
    public ImageView selectView;

    public PayTypeViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        descView = (TextView) itemView.findViewById(R.id.tv_des);
        selectView = (ImageView) itemView.findViewById(R.id.iv_select);
    }
}
