/*
 * Thin base for RecyclerView data adapters; both constructors pass the context, the item list and
 * an optional maximum count unchanged to AbsBaseDataAdapter, which takes the count before the
 * list.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AbsBaseDataAdapter;

public abstract class BaseDataAdapter<VH extends RecyclerView.ViewHolder, T> extends AbsBaseDataAdapter<VH, T> {
    public BaseDataAdapter(Context context, ArrayList<T> arrayList) {
        super(context, arrayList);
    }

    public BaseDataAdapter(Context context, int maxCount, ArrayList<T> arrayList) {
        super(context, maxCount, arrayList);
    }
}
