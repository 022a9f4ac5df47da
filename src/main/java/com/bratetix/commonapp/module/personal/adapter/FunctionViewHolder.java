/*
 * Holds the icon and name views of one function cell, found once by id when the holder is made, so
 * binding can set them without searching the layout again.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One personal function entry: icon and name.
 */
public class FunctionViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;

    public FunctionViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iv_func_icon);
        nameView = (TextView) itemView.findViewById(R.id.tv_func_name);
    }
}
