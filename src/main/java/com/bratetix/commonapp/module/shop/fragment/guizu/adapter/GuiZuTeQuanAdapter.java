/*
 * Grid adapter for privilege entries that greys out or lights up each entry by comparing its level
 * with the level of the selected buy item. Unless the item layout fills its parent, it sizes cells
 * from the container width (or the screen width) divided by the span count. It caches those sizes
 * in fields, and on position 0 it also stretches the container to fit every row. setBuyItem and
 * setSpanCount must be called before the first bind; setContainerView is optional.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GuiZuTeQuanAdapter extends BaseDataAdapter<GuiZuTeQuanHolder, TeQuanItem> {

    private GuiZuBuyItem buyItem;
    private int noColor;
    private int onColor;
    private int onSmallColor;
    /**
     * Zero means not yet measured; itemWidth, itemHeight and imageWidth are computed together once
     * and then reused for every later bind.
     */
    private int itemHeight;
    private int itemWidth;
    /**
     * Divides the width, so it must be set to a non-zero value before the first bind.
     */
    private int spanCount;
    private int imageWidth;
    /**
     * When null, the screen width is used and the container is not resized.
     */
    private View containerView;

    public GuiZuTeQuanAdapter(Context context, ArrayList<TeQuanItem> datas) {
        super(context, datas);
        noColor = context.getResources().getColor(R.color.guizu_tequan_txt_no);
        onColor = context.getResources().getColor(R.color.guizu_tequan_txt_on);
        onSmallColor = context.getResources().getColor(R.color.guizu_tequan_txt_on_small);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_guizu_tequan, parent, false);
    }

    @Override
    protected GuiZuTeQuanHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new GuiZuTeQuanHolder(view);
    }

    @Override
    protected void afterBindViewHolder(GuiZuTeQuanHolder holder, int position) {
        // sizes are computed here unless the layout's attributes already fix them
        boolean alternateLayout = true;
        // A holder without the attrCL layout always takes the computed sizes.
        if (holder.attrLayout != null) {
            alternateLayout = !holder.attrLayout.getAttrs().isFillParent();
        }
        if (alternateLayout) {
            // Example: width 1080 and spanCount 3 give itemWidth 360, itemHeight 414 and
            // imageWidth 120, so the icon is 120 by 107.
            if (itemHeight == 0) {
                if (containerView == null) {
                    itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;
                } else {
                    itemWidth = containerView.getWidth() / spanCount;
                }
                itemHeight = (int) (itemWidth * 1.15);
                imageWidth = itemWidth / 3;
            }
            // Example: 7 items in 3 columns give 2.33, which rounds up to 3 rows, so the container
            // becomes 3 × 414 = 1242 pixels tall.
            if (position == 0 && containerView != null) {
                ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                // This local shadows the field; the field is read as this.spanCount.
                float spanCount = (float) getDatas().size() / this.spanCount;
                int row = (int) Math.ceil(spanCount);
                layoutParams.height = row * itemHeight;
                containerView.setLayoutParams(layoutParams);
            }
            holder.itemView.getLayoutParams().height = itemHeight;
            holder.icon.getLayoutParams().width = imageWidth;
            holder.icon.getLayoutParams().height = (int) (imageWidth / 1.12);
        }


        TeQuanItem item = getItem(position);
        holder.name.setText(item.name);
        holder.txt.setText(item.txt);
        // An entry counts as unlocked when the buy item's level is at or above the entry's own
        // level, so buyItem must be set before binding.
        if (buyItem.getLevel() >= item.getLevel()) {
            holder.txt.setTextColor(onSmallColor);
            holder.name.setTextColor(onColor);
            holder.icon.setImageResource(item.imgResIdOn);
        } else {
            holder.txt.setTextColor(noColor);
            holder.name.setTextColor(noColor);
            holder.icon.setImageResource(item.imgResIdNo);
        }
        // Hides the right divider at positions 2, 5, 8 and so on, using a fixed 3 rather than
        // spanCount.
        if (position % 3 == 2) {
            if (holder.rightLine != null) {
                holder.rightLine.setVisibility(View.INVISIBLE);
            }
        } else {
            if (holder.rightLine != null) {
                holder.rightLine.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setBuyItem(GuiZuBuyItem buyItem) {
        this.buyItem = buyItem;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }
}
