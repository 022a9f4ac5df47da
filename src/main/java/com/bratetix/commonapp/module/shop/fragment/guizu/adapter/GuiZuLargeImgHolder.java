/*
 * Looks up the image view once per banner item view, so the large-image adapter can load into it
 * on each bind.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;

import lib.viewpager.banner.adapter.BannerViewHolder;

public class GuiZuLargeImgHolder extends BannerViewHolder {
    public ImageView img;

    public GuiZuLargeImgHolder(View itemView) {
        super(itemView);
        img = itemView.findViewById(R.id.iv_img);

    }
}
