/*
 * Adapter that binds ad items to tiles. Each tile gets the sizes from setSize, the item title, an
 * icon loaded from the banner's absolute URL, and a click that opens the item through the
 * AdvStatusManager with the stored activity. Sizes are 0 until setSize is called, so it must run
 * before binding.
 */
package com.bratetix.commonapp.widget.view.jingangqu.tagview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class JinGangAdapter extends BaseDataAdapter<JinGangViewHolder, AdvItem> {
    private AdvStatusManager advHelper;
    private Activity activity;
    private int itemWidth;
    private int itemHeight;
    private int iconSize;

    public JinGangAdapter(Context context, ArrayList<AdvItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_jingangqu, parent, false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected JinGangViewHolder createViewHolder(ViewGroup parent, View rootView, int viewType) {
        return new JinGangViewHolder(rootView);
    }

    public void setSize(int itemWidth, int itemHeight, int iconSize) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.iconSize = iconSize;
    }

    public void setAdvHelper(AdvStatusManager advHelper) {
        this.advHelper = advHelper;
    }


    @Override
    protected void afterBindViewHolder(JinGangViewHolder holder, int position) {
        // Sizes are set again on every bind so recycled views take the latest setSize values.
        holder.itemView.getLayoutParams().width = itemWidth;
        holder.itemView.getLayoutParams().height = itemHeight;
        holder.iconView.getLayoutParams().width = iconSize;
        holder.iconView.getLayoutParams().height = iconSize;

        AdvItem advItem = getItem(position);
        holder.nameView.setText(advItem.title);
        ImageLoader.loadImage(getContext(), holder.iconView, ApiUrl.absoluteUrl(advItem.banner));

        // Each bind attaches a fresh listener holding this position's item.
        holder.itemView.setOnClickListener(new ItemClickListener(advItem));
    }

    private class ItemClickListener implements View.OnClickListener {

        private AdvItem item;

        public ItemClickListener(AdvItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The helper and activity are read at click time, so later setter calls take effect.
            // Without a helper, the click does nothing.
            if (advHelper != null) {
                advHelper.openAdvItem(activity, item);
            }
        }
    }
}
