/*
 * Holds the views of one product row or grid cell, looked up once by id; both product adapters use
 * it, for footer rows too. findViewById returns null for an id the inflated layout does not
 * contain, so any field can be null; ListProductAdapter checks indexView before using it.
 */
package com.bratetix.commonapp.module.yushang.view.product.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;

public class GridViewHolder extends RecyclerView.ViewHolder {
    public TextView countView;
    public TextView unitView;
    public TextView priceView;
    public TextView titleView;
    public CoverIconsView coverIconsView;
    public ImageView coverImage;
    public RelativeLayout coverLayout;
    public TextView indexView;

    public GridViewHolder(@NonNull View itemView) {
        super(itemView);

        countView = itemView.findViewById(R.id.tv_count);
        unitView = itemView.findViewById(R.id.tv_unit);
        priceView = itemView.findViewById(R.id.tv_price);
        titleView = itemView.findViewById(R.id.tv_title);
        indexView = itemView.findViewById(R.id.tv_index);
        coverIconsView = itemView.findViewById(R.id.coverIconsView);
        coverImage = itemView.findViewById(R.id.iv_cover);
        coverLayout = itemView.findViewById(R.id.coverRL);
    }
}
