/*
 * Adapter for a row of category names that keeps a single selection in each item's selected flag,
 * which binding mirrors onto the name view's selected state. A tap on an unselected item clears
 * the flag on every item, sets it on the tapped one and rebinds all rows. The listener from
 * setTagClickListener is then told of the tap whether or not the selection changed.
 */
package com.bratetix.commonapp.module.yushang.view.cateview.top;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.yushang.view.cateview.CateClickListener;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class CatesTopAdapter extends BaseDataAdapter<CatesTopViewHolder, YSCateItem> {

    private Activity activity;

    private CateClickListener tagClickListener;

    public CatesTopAdapter(Context context, ArrayList<YSCateItem> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_catestop, parent, false);
    }

    public void setTagClickListener(CateClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    protected CatesTopViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new CatesTopViewHolder(itemView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void afterBindViewHolder(CatesTopViewHolder holder, int position) {
        YSCateItem item = getItem(position);
        holder.name.setSelected(item.selected);
        holder.name.setText(item.catename);
        // A fresh listener per bind keeps the captured item in step with the recycled holder's
        // position.
        holder.itemView.setOnClickListener(new TagItemClickListener(item));
    }

    private class TagItemClickListener implements View.OnClickListener {

        private YSCateItem tag;

        public TagItemClickListener(YSCateItem tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            if (!tag.selected) {
                for (YSCateItem t : getDatas()) {
                    t.selected = false;
                }
                tag.selected = true;
                notifyDataSetChanged();
            }
            if (tagClickListener != null) {
                tagClickListener.onCateClick(tag);
            }
        }
    }
}
