/*
 * Holds the four views a tag row may contain; findViewById returns null for any id the inflated
 * layout lacks, so each field can be null depending on which layout was chosen.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class TagViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView icon;
    public View underline;
    public View space;

    public TagViewHolder(View itemView) {
        super(itemView);
        this.name = itemView.findViewById(R.id.tv_name);
        this.icon = itemView.findViewById(R.id.iv_icon);
        this.underline = itemView.findViewById(R.id.underline);
        this.space = itemView.findViewById(R.id.v_space);
    }
}
