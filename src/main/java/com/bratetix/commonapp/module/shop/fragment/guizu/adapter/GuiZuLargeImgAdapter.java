/*
 * Banner adapter that inflates one of two large-image item layouts, chosen by a layout type fixed
 * at construction. It wraps each inflated view in a GuiZuLargeImgHolder and, on bind, loads the
 * bound item's large image resource into that holder's image view.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;

import java.util.ArrayList;

public class GuiZuLargeImgAdapter extends BaseBannerAdapter<GuiZuLargeImgHolder, GuiZuBuyItem> {
    /**
     * Stays 0 when the two-argument constructor is used, so createItemView then always picks the
     * standard layout.
     */
    private int layoutType;

    public GuiZuLargeImgAdapter(Context context, ArrayList<GuiZuBuyItem> datas) {
        super(context, datas);
    }

    public GuiZuLargeImgAdapter(Context context, ArrayList<GuiZuBuyItem> datas, int layoutType) {
        super(context, datas);
        this.layoutType = layoutType;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // layout type 48 shows the "my guizu" variant of the large image
        if (layoutType == 48) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_my_guizu_largeimg, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_guizu_largeimg, parent, false);
    }

    @Override
    public GuiZuLargeImgHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new GuiZuLargeImgHolder(view);
    }

    @Override
    public void afterBindViewHolder(GuiZuLargeImgHolder holder, int position) {
        GuiZuBuyItem item = getItem(position);
        // The image view comes from the holder, which looks it up once when the holder is created.
        ImageLoader.loadImage(getContext(), holder.img, item.getLargeImgResId());
    }
}
