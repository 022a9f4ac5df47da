/*
 * Thin base for simple banner adapters that passes the context and the item list unchanged to
 * AbsSimpleBannerAdapter.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;

import java.util.ArrayList;

import lib.viewpager.banner.adapter.AbsSimpleBannerAdapter;

public abstract class BaseSimpleBannerAdapter<T> extends AbsSimpleBannerAdapter<T> {
    public BaseSimpleBannerAdapter(Context context, ArrayList<T> arrayList) {
        super(context, arrayList);
    }
}
