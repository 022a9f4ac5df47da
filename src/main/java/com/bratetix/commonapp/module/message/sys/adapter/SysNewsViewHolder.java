/*
 * Holds the views of one system news row, each looked up once per inflated view. The same holder
 * serves every layout the news adapters inflate. A field whose id the layout lacks is null, and
 * the adapters check for that before use, except for titleView.
 */
package com.bratetix.commonapp.module.message.sys.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;

public class SysNewsViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView timeView;
    public TextView timeDateView;
    public TextView contentView;

    public ImageView imageView;
    public TextView locationView;
    public TextView userView;
    public CoverIconsView iconsView;

    public SysNewsViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_txt);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        locationView = (TextView) itemView.findViewById(R.id.tv_location);

        contentView = (TextView) itemView.findViewById(R.id.tv_des);
        userView = (TextView) itemView.findViewById(R.id.tv_user);
        timeDateView = (TextView) itemView.findViewById(R.id.tv_time_date);
        // No cast is needed here because findViewById infers its return type from the assigned
        // field.
        iconsView = itemView.findViewById(R.id.coverIconsView);
        imageView = itemView.findViewById(R.id.iv_rt_img);
    }
}
