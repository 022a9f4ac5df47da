/*
 * Caches the question row's title view, found once by id in the inflated item layout, so the
 * adapter can set its text and attach a click handler.
 */
package com.bratetix.commonapp.module.setting.help.faq;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_item);
    }
}
