/*
 * Adapter that binds SysNewItem rows to SysNewsViewHolder and treats a null entry as the loading
 * footer. Only the footer gets work at bind time. Its width is matched to the reference view, or
 * to the screen width when no reference view is set. The first footer bind also fires the
 * callback's clear(), and setCallbackSent(false) re-arms that.
 */
package com.bratetix.commonapp.module.message.sys.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class SysFooterAdapter extends BaseDataAdapter<SysNewsViewHolder, SysNewItem> {

    private final static int TYPE_FOOTER = 0;
    private final static int TYPE_ITEM = 1;
    private int pageSize = 13;
    private View widthRefView;
    private int layoutMode;
    private boolean callbackSent = false;
    private AdapterStub callback;

    public SysFooterAdapter(Context context, ArrayList<SysNewItem> list) {
        super(context, list);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * A null entry marks the footer slot and any other entry is an ordinary item, so the view type
     * depends only on whether the entry is null.
     */
    @Override
    public int getItemViewType(int position) {
        SysNewItem item = (SysNewItem) getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected SysNewsViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SysNewsViewHolder(itemView);
    }


    /**
     * Passing false lets the next footer bind call clear() again; passing true stops it.
     */
    public void setCallbackSent(boolean callbackSent) {
        this.callbackSent = callbackSent;
    }

    public void setCallback(AdapterStub callback) {
        this.callback = callback;
    }

    public void setWidthRefView(View refView) {
        this.widthRefView = refView;
    }

    @Override
    protected void afterBindViewHolder(SysNewsViewHolder holder, int position) {
        SysNewItem item = (SysNewItem) getItem(position);
        if (item == null) {//只有空的时候才去处理
            // The reference view's current width is used when one is set; if that view has not
            // been laid out yet, getWidth() returns 0.
            if (widthRefView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = widthRefView.getWidth();
            }
            // callbackSent latches after the first footer bind, so rebinding the footer while
            // scrolling calls clear() only once.
            if (!callbackSent) {
                callbackSent = true;
                if (callback != null) {
                    callback.clear();
                }
            }
            return;
        }

    }
}
