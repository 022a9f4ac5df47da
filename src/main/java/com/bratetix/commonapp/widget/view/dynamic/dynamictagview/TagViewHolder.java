/*
 * Holds the tag name text view and the optional dot image of a tag row, so the adapters look them
 * up once per row.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class TagViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView dotView;
    /**
     * 动态主页最上的标签列表的ViewHolder
     */
    public TagViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        // Null when the row layout has no iv_blue_point; TagAdapter checks for that.
        dotView = itemView.findViewById(R.id.iv_blue_point);
    }
}
