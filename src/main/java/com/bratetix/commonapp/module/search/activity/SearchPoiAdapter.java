/*
 * RecyclerView adapter that shows each PoiItem's text in an item_search_poi_list row.
 * BaseDataAdapter drives inflation, holder creation and binding through the overridden hooks. On
 * each bind, the row gets a SearchPoiItemClickListener built from this adapter and the bound item.
 * The click callback passed to setItemClickListener is kept in a package-visible field that stays
 * null until set.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.faq.ItemViewHolder;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchPoiAdapter extends BaseDataAdapter<SearchPoiAdapter.PoiViewHolder, SearchPoiAdapter.PoiItem> {
    /**
     * Null until setItemClickListener is called; AmapSearchPoiActivity sets it right after
     * constructing the adapter.
     */
    PoiItemClickListener itemClickListener;

    public SearchPoiAdapter(Context context, ArrayList<PoiItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_search_poi_list, parent, false);
    }

    public void setItemClickListener(PoiItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface PoiItemClickListener {
        void onItemClick(PoiItem item);
    }

    @Override
    protected PoiViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new PoiViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(PoiViewHolder holder, int position) {
        PoiItem poiItem = getItem(position);
        holder.titleView2.setText(poiItem.text);
        // A new listener is attached on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(new SearchPoiItemClickListener(this,poiItem));
    }

    public class PoiViewHolder extends ItemViewHolder {
        public TextView titleView2;

        public PoiViewHolder(View itemView) {
            super(itemView);
            titleView2 = itemView.findViewById(R.id.tv_text);
        }
    }

    /**
     * Holder for one suggestion's text; AmapSearchPoiActivity fills it with the tip name only.
     */
    public static class PoiItem implements Serializable {
        public String text;
    }
}
