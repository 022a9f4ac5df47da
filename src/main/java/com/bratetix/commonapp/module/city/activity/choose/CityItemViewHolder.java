/*
 * Holds a city row view and caches its name TextView (R.id.tv_city). CityChooseAdapter and
 * CityItemAdapter both create and bind it.
 */
package com.bratetix.commonapp.module.city.activity.choose;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class CityItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public CityItemViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_city);
    }
}
