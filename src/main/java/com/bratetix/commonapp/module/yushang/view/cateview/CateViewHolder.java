/*
 * Holds the icon and name views of one category grid cell. They are looked up once when the holder
 * is built, so each bind reuses them instead of searching the layout again.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class CateViewHolder  extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name;

    public CateViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        name = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
