/*
 * Plain, ungrouped city list using the same row layout and holder as CityChooseAdapter. Each bound
 * row shows the city name and gets a CityItemClickListener, so a tap posts that CityAllTable
 * through CityChoosePoster. No row is rewritten here.
 */
package com.bratetix.commonapp.module.city.activity.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class CityItemAdapter extends BaseDataAdapter<CityItemViewHolder, CityAllTable> {
    public CityItemAdapter(Context context, ArrayList<CityAllTable> list) {
        super(context, list);
    }

    @Override
    protected void afterBindViewHolder(CityItemViewHolder holder, int position) {
        // The listener keeps this same object, so the row as it stands at click time is what gets
        // posted.
        CityAllTable cityAllTable = (CityAllTable) getItem(position);
        holder.nameView.setText(cityAllTable.name);
        holder.itemView.setOnClickListener(new CityItemClickListener(cityAllTable));
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_city_choose, parent, false);
    }

    @Override
    protected CityItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new CityItemViewHolder(itemView);
    }
}
