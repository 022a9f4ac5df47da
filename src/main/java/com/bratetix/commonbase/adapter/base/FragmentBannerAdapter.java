/*
 * Concrete banner adapter over a list of fragments; it adds nothing to AbsFragmentBannerAdapter
 * and passes the context, the fragment manager and the list unchanged.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import lib.viewpager.banner.adapter.AbsFragmentBannerAdapter;

public class FragmentBannerAdapter<F extends Fragment> extends AbsFragmentBannerAdapter<F> {
    public FragmentBannerAdapter(Context context, FragmentManager fm, ArrayList<F> arrayList) {
        super(context, fm, arrayList);
    }
}
