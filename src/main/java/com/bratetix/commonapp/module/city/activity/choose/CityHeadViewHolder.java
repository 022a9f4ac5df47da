/*
 * Holds a header row view and caches its title TextView (R.id.tv_head), so binding sets text
 * without a new lookup.
 */
package com.bratetix.commonapp.module.city.activity.choose;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class CityHeadViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public CityHeadViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_head);
    }
}
