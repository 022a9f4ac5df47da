/*
 * Adapts a list of RoomUser entries in which a null entry stands for a filler row (view type 0)
 * and a non-null one for a user row (type 1). Binding handles only filler rows. It sizes them to
 * the header view's width, or to the screen width when no header is set. The first filler bound
 * calls the AdapterStub's clear() once. The flag behind that single call stays set until
 * setLoadMoreShown(false) resets it.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.common.list.holder.CommentViewHolder;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class OnlineUserAdapter extends BaseDataAdapter<CommentViewHolder, RoomUser> {
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM = 1;
    private int minCount = 14;
    private int viewType;
    private Activity mActivity;
    /**
     * One-shot guard: set true by the first filler-row bind, so later filler binds skip the
     * callback until the flag is cleared again through setLoadMoreShown.
     */
    private boolean loadMoreShown = false;
    private AdapterStub mAdapterStub;
    private View headerView;
    private int ScreenWidth;
    private int ScreenHeight;

    public OnlineUserAdapter(Context context, ArrayList<RoomUser> data) {
        super(context, data);
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setCountLimit(int type) {
        this.viewType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 1, the same value as TYPE_ITEM. For data [userA, null] this yields types 1
        // and 0.
        int type = 1;
        RoomUser o = getItem(position);
        if (o == null) {
            type = TYPE_EMPTY;
        }
        return type;
    }

    @Override
    protected CommentViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new CommentViewHolder(view);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setLoadMoreShown(boolean loadMoreShown) {
        this.loadMoreShown = loadMoreShown;
    }

    public void setCallback(AdapterStub callback) {
        mAdapterStub = callback;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(CommentViewHolder holder, int position) {
        RoomUser o = getItem(position);
        if (o == null) {//填充空值
            // The header's getWidth() is 0 until it has been laid out, so a filler bound that
            // early gets width 0.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // The flag is set before the callback runs, so a clear() that triggers another bind
            // cannot call back a second time.
            if (!loadMoreShown) {
                loadMoreShown = true;
                AdapterStub callback = mAdapterStub;
                if (callback != null) {
                    callback.clear();
                }
            }
            return;
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }
}
