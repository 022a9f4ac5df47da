/*
 * Grid adapter for guard offers. It inflates the item layout, sizes each cell's padding so the
 * items fill the screen width in columnCount columns, and binds name, price, extra text and
 * selection state. Sizes are computed lazily on the first bind and cached in fields. Clicks report
 * only the position to the ShouHuSelectListener set from outside; the owner is left to update each
 * item's selected flag and rebind.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class ShouHuGridAdapter extends BaseDataAdapter<ShouHuListViewHolder, ShouHuItem> {

    private ShouHuSelectListener selectListener;
    private int columnCount = 2;
    private int spacing = 0;
    private int edgeSpacing = 0;
    private int columnWidth;
    private int itemWidth;
    private TxtCache txtCache;

    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    public ShouHuGridAdapter(Context context, ArrayList<ShouHuItem> datas) {
        super(context, datas);

    }

    @Override
    public View createItemView(ViewGroup parent, int ViewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhubuy_list_new, parent, false);
    }

    public void setSelectListener(ShouHuSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected ShouHuListViewHolder createViewHolder(ViewGroup parent, View itemView, int ViewType) {
        return new ShouHuListViewHolder(itemView);
    }

    /**
     * Background images for unselected and selected items. Until this is called both are null and
     * the background image is cleared.
     */
    public void setBitmaps(Bitmap normalBitmap,Bitmap selectedBitmap) {
        this.normalBitmap=normalBitmap;
        this.selectedBitmap=selectedBitmap;
    }

    @Override
    protected void afterBindViewHolder(ShouHuListViewHolder holder, final int position) {

        // Zero means "not loaded yet". A dimension that resolves to 0 is therefore read again on
        // every bind.
        if (spacing == 0) {
            spacing = this.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_kaishouhu_item_space);
            edgeSpacing = this.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_kaishouhu_item_space_extra);
        }
        if (columnWidth == 0) {
            int w = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            columnWidth = w / columnCount;
        }

        if (itemWidth == 0) {
            // Worked example with a 1080 px screen, 2 columns, spacing 10 and edgeSpacing 20: the
            // column width is 540 and the item width is (1080 - 40 - 40) / 2 = 500.
            itemWidth = (columnWidth * columnCount - 2 * edgeSpacing - columnCount * 2 * spacing) / columnCount;
        }

        int column = position % columnCount;

        if (column == 0) {
            // With the example numbers the first column gets a left padding of 30 and a right
            // padding of 540 - 500 - 10 - 20 = 10. The last column mirrors this, so the outer
            // edges get the wider gap.
            holder.itemView.setPadding(spacing + edgeSpacing, 0, columnWidth - itemWidth - spacing - edgeSpacing, 0);
        } else if (column == columnCount - 1) {
            holder.itemView.setPadding(columnWidth - itemWidth - spacing - edgeSpacing, 0, spacing + edgeSpacing, 0);
        } else {
            // A middle column splits the leftover width evenly between both sides.
            holder.itemView.setPadding((columnWidth - itemWidth) / 2, 0, (columnWidth - itemWidth) / 2, 0);
        }

        ShouHuItem item = getItem(position);
        String name = item.name;
        SpannableString spannableString = new SpannableString(name);
        // Draws the last character of the name at half size. The name must be non-empty, or the
        // span start becomes -1.
        spannableString.setSpan(new RelativeSizeSpan(0.5f), name.length() - 1, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.nameView.setText(spannableString);

        if (txtCache == null) {
            // Fetched once and then reused for the currency name shown after each price.
            txtCache = TxtCache.getCache(App.getApp());
        }
        holder.priceView.setText(item.price + "" + txtCache.balance_name);
        // Empty extra text is cleared explicitly so a recycled view does not keep the previous
        // item's text.
        if (StringUtil.isEmptyOrNull(item.extra)) {
            holder.extraView.setText("");
        } else {
            holder.extraView.setText(item.extra);
        }
        holder.contentLayout.setSelected(item.selected);
        holder.bgView.setImageBitmap(item.selected ? selectedBitmap : normalBitmap);
        // A new listener is made on each bind so it carries the current position.
        holder.itemView.setOnClickListener(new GridItemClickListener(position, item));
    }

    /**
     * Only the position reaches the select listener; the stored item is not passed on.
     */
    private class GridItemClickListener implements View.OnClickListener {
        private int position;
        private ShouHuItem item;

        public GridItemClickListener(int position, ShouHuItem item) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectListener != null) {
                selectListener.onSelect(position);
            }
        }
    }

}
