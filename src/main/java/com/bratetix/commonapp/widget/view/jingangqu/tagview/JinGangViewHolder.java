/*
 * Holds one tile's view and finds its name text and icon image once at creation, so each bind
 * reuses them instead of searching the view tree again.
 */
package com.bratetix.commonapp.widget.view.jingangqu.tagview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class JinGangViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView nameView;

    public JinGangViewHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
    }
}
