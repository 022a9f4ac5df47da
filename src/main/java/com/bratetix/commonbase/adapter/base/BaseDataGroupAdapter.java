/*
 * Thin base for grouped RecyclerView adapters with separate holder types for groups and for
 * children. The constructors pass the context, the item list and either one maximum count,
 * separate group and child counts, or no count unchanged to AbsBaseDataGroupAdapter.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lib.recyclerview.grouprecyclerview.AbsBaseDataGroupAdapter;

public abstract class BaseDataGroupAdapter<GH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, T> extends AbsBaseDataGroupAdapter<GH, VH, T> {

    public BaseDataGroupAdapter(Context context, int maxCount, ArrayList<T> arrayList) {
        super(context, maxCount, arrayList);
    }

    public BaseDataGroupAdapter(Context context, int maxGroupCount, int maxChildCount, ArrayList<T> arrayList) {
        super(context, maxGroupCount, maxChildCount, arrayList);
    }

    public BaseDataGroupAdapter(Context context, ArrayList<T> arrayList) {
        super(context, arrayList);
    }
}
