/*
 * Thin base for banner adapters that adds no behavior: both constructors pass the context, the
 * item list and, optionally, a maximum item count straight to the library's AbsBannerAdapter.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;

import java.util.ArrayList;

import lib.viewpager.banner.adapter.AbsBannerAdapter;
import lib.viewpager.banner.adapter.BannerViewHolder;

public abstract class BaseBannerAdapter<VH extends BannerViewHolder, T> extends AbsBannerAdapter<VH, T> {
    public BaseBannerAdapter(Context context, ArrayList<T> arrayList, int maxCount) {
        super(context, arrayList, maxCount);
    }

    public BaseBannerAdapter(Context context, ArrayList<T> arrayList) {
        super(context, arrayList);
    }
}
