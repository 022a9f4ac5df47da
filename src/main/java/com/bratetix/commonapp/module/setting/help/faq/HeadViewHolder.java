/*
 * Caches the header row's title view, found once by id in the inflated header layout, so the
 * adapter can set its text without repeated lookups.
 */
package com.bratetix.commonapp.module.setting.help.faq;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class HeadViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public HeadViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_head);
    }
}
