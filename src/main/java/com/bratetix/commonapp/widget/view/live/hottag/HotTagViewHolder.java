/*
 * Holds the name, icon and underline views of one tag row; findViewById leaves a field null when
 * the inflated layout lacks that id, so any of them can be null.
 */
package com.bratetix.commonapp.widget.view.live.hottag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class HotTagViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView icon;
    public View underline;

    public HotTagViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.iv_hot_tag);
        this.name = itemView.findViewById(R.id.tv_name);
        this.underline = itemView.findViewById(R.id.underline);
    }
}
