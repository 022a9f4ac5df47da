/*
 * Thin base for fragment-based banner adapters; its only constructor passes the context, the
 * fragment manager and the item list unchanged to AbsBaseFragmentBannerAdapter.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import lib.viewpager.banner.adapter.AbsBaseFragmentBannerAdapter;

public abstract class BaseFragmentBannerAdapter<F extends Fragment, T> extends AbsBaseFragmentBannerAdapter<F, T> {
    public BaseFragmentBannerAdapter(Context context, FragmentManager fm, ArrayList<T> arrayList) {
        super(context, fm, arrayList);
    }
}
