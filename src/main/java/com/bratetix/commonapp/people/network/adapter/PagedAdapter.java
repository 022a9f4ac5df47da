/*
 * A generic base for the people adapters. The view type comes from whether an item is null. Both
 * types inflate into PeopleHolder. Real items go to the subclass's bindItem; the null row triggers
 * footerHelper.clear() once, guarded by loadingMore. Subclasses give only a layout and a bind
 * step; activity, sizeView and viewMode are set by the owner through setters.
 */
package com.bratetix.commonapp.people.network.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

/**
 * Base of the people list adapters. The list is the owner's; a trailing null in it is the
 * load-more row: when that row is shown, the footer helper's clear() asks the owner for the next
 * page, once until the owner calls setLoadingMore(false) with the new page.
 */
abstract class PagedAdapter<T> extends BaseDataAdapter<PeopleHolder, T> {
    /**
     * The view type comes only from the item being null, in getItemViewType.
     */
    static final int TYPE_ITEM = 0;
    static final int TYPE_MORE = 1;

    /**
     * Passed to PeopleRows for image loading and for opening user pages.
     */
    Activity activity;
    /**
     * The list type the screen was given (5 search, 44 new faces...); rows look the same for all.
     */
    int viewMode;
    /**
     * The list view, whose width sizes grid cells.
     */
    View sizeView;
    /**
     * An AdapterStub whose clear() is used as the owner's load-more hook.
     */
    private AdapterStub footerHelper;
    /**
     * Stays true until the owner resets it; until then a rebound load-more row asks for nothing.
     */
    private boolean loadingMore;

    PagedAdapter(Context context, ArrayList<T> data) {
        super(context, data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setSizeView(View sizeView) {
        this.sizeView = sizeView;
    }

    public void setFooterHelper(AdapterStub footerHelper) {
        this.footerHelper = footerHelper;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? TYPE_MORE : TYPE_ITEM;
    }

    abstract int itemLayout();

    abstract void bindItem(PeopleHolder holder, T item);

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // The load-more row always uses item_people_more, whatever itemLayout returns.
        int layout = viewType == TYPE_MORE ? R.layout.item_people_more : itemLayout();
        return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    @Override
    protected PeopleHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new PeopleHolder(view);
    }

    @Override
    protected void afterBindViewHolder(PeopleHolder holder, int position) {
        T item = getItem(position);
        if (item != null) {
            // Null items never reach bindItem, so subclasses may assume a real item.
            bindItem(holder, item);
        } else if (!loadingMore && footerHelper != null) {
            // The flag is set before the callback, so a rebind during clear() cannot request a
            // second page.
            loadingMore = true;
            footerHelper.clear();
        }
    }
}
