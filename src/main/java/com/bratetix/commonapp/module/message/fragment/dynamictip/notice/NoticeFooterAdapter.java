/*
 * Handles only the loading footer row of a notice list. Positions whose item is null get the
 * footer type and are widened to footerView's width, or to the screen width. The first footer bind
 * calls footerListener.clear() once, until setFooterShown(false) re-arms it. Item rows get no
 * text, avatar or click binding here.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip.notice;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class NoticeFooterAdapter extends BaseDataAdapter<NoticeViewHolder, NoticeItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private Activity activity;
    private int noticeType = 41;
    /**
     * Set true on the first footer bind so clear() fires only once; setFooterShown(false) resets
     * it.
     */
    private boolean footerShown = false;
    private AdapterStub footerListener;
    private View footerView;
    private int spare1;
    private int spare2;
    private int viewMode;

    public NoticeFooterAdapter(Context context, ArrayList<NoticeItem> list) {
        super(context, list);
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getItemViewType(int position) {
        NoticeItem item = getItem(position);
        // A null entry in the list is drawn as the footer.
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected NoticeViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new NoticeViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setFooterListener(AdapterStub listener) {
        footerListener = listener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    protected void afterBindViewHolder(NoticeViewHolder holder, int position) {
        NoticeItem item = getItem(position);
        if (item == null) {
            // With no footerView the screen width from DisplayUtil is used. A footerView that has
            // not been laid out yet reports width 0.
            if (footerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }
            // Later binds of the footer skip the notification while footerShown stays true.
            if (!footerShown) {
                footerShown = true;
                if (footerListener != null) {
                    footerListener.clear();
                }
            }
        }
    }
}
