/*
 * Adapter for the system news list that shares SysNewsViewHolder across all rows. Null entries
 * become a loading footer. Other entries use item_sys_list, or item_sys_yuxun_list when listMode
 * is 55. Binding fills whichever text and image views the chosen layout contains. It also attaches
 * a click listener that opens the item's URL through the WEBACTIVITY route, with the signed-in
 * user's token appended. The footer bind sizes the footer and fires the callback's clear() once,
 * until setCallbackSent(false) re-arms it.
 */
package com.bratetix.commonapp.module.message.sys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.config.UrlParams;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class SysNewsAdapter extends BaseDataAdapter<SysNewsViewHolder, SysNewItem> {

    private final static int TYPE_FOOTER = 0;
    private final static int TYPE_NORMAL = 1;
    private final static int TYPE_YUXUN = 2;

    private int listMode = 0;

    public SysNewsAdapter(Context context, ArrayList<SysNewItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any view type other than the three constants falls through to the normal layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(com.bratetix.commonapp.R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == TYPE_YUXUN) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_sys_yuxun_list, parent, false);
        }
        if (viewType == TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_sys_list, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_sys_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        SysNewItem item = (SysNewItem) getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        // The mode applies to every non-null row alike; after setListMode, rows already shown keep
        // their type until the adapter is notified and they are rebound.
        if (listMode == 55) {
            return TYPE_YUXUN;
        }
        return TYPE_NORMAL;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    @Override
    protected SysNewsViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SysNewsViewHolder(itemView);
    }

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Holds the item bound when the listener was made; each bind creates a new listener for the
     * holder.
     */
    private class SysNewsClickListener implements View.OnClickListener {
        private SysNewItem item;

        public SysNewsClickListener(SysNewItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Without a valid signed-in user the token stays empty, and appendTokenParam receives
            // that empty value.
            String tk = "";
            UserCache userCache = UserCache.getInstance().getCache();
            if (userCache.validUser()) {
                tk = userCache.token;
            }
            Intent intent = new Intent();
            intent.putExtra("URL", UrlParams.appendTokenParam(item.getUrl(), tk));
            intent.putExtra("TITLE", item.title);
            // The activity must have been set with setActivity before any click, since the route
            // starts from it.
            ActivityRouter.getRoute("WEBACTIVITY").startActivity(activity, intent);
        }
    }

    private boolean callbackSent = false;

    public void setCallbackSent(boolean callbackSent) {
        this.callbackSent = callbackSent;
    }

    private AdapterStub callback;

    public void setCallback(AdapterStub callback) {
        this.callback = callback;
    }

    private View widthRefView;

    public void setWidthRefView(View refView) {
        this.widthRefView = refView;
    }

    private int itemWidth;

    @Override
    protected void afterBindViewHolder(SysNewsViewHolder holder, int position) {
        SysNewItem item = (SysNewItem) getItem(position);
        if (item == null) {//只有空的时候才去处理
            if (widthRefView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = widthRefView.getWidth();
            }
            // Fires clear() only on the first footer bind after construction or after
            // setCallbackSent(false).
            if (!callbackSent) {
                callbackSent = true;
                if (callback != null) {
                    callback.clear();
                }
            }
            return;
        }
        SysNewsClickListener listener = new SysNewsClickListener(item);
        // The item width is resolved on the first item bind and cached; a zero result, as from a
        // reference view not yet laid out, is retried on the next bind.
        if (itemWidth == 0) {
            if (widthRefView == null) {
                itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                itemWidth = widthRefView.getWidth();
            }
        }
        // titleView is used without a null check, so every item layout must contain tv_txt.
        holder.titleView.setText(item.title);
        // A layout may lack some of these views, and the holder then holds null for them; these
        // checks skip the absent ones.
        if (holder.contentView != null) {
            holder.contentView.setText(item.content);
        }
        if (holder.timeView != null) {
            holder.timeView.setText(item.getStrdate());
        }

        if (holder.timeDateView != null) {
            holder.timeDateView.setText(item.getStrdate2());
        }

        if (holder.locationView != null) {
            holder.locationView.setText(item.place);
        }
        if (holder.userView != null) {
            holder.userView.setText(item.nickname);
        }
        if (holder.iconsView != null) {
            holder.iconsView.updateIcons(0, "", "", "", item.img);
        }
        if (holder.imageView != null) {
            // Both branches set visibility on every bind, so a recycled holder never keeps the
            // previous row's state; INVISIBLE keeps the image's space.
            if (!StringUtil.isEmptyOrNull(item.img)) {
                ImageLoader.loadImage(getContext(), holder.imageView, ApiUrl.absoluteUrl(item.img));
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.INVISIBLE);
            }

        }

        holder.itemView.setOnClickListener(listener);
    }
}
