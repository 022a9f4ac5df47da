/*
 * Binds cloud MusicItem rows into a list, where a null entry stands for the loading footer. A row
 * shows its download state: hidden when the track exists, an animated icon while loading, a static
 * download icon otherwise. Binding the footer calls loadListener.clear() once, and
 * setFooterLoaded(false) arms it again. Tapping a track that exists posts a MusicCloudResult and
 * shows an alert; tapping one that is not loading marks it loading and redraws it.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;

public class DownloadMusicAdapter extends BaseDataAdapter<CloudItemViewHolder, MusicItem> {
    /**
     * View types chosen by getItemViewType: 0 for the null footer entry, 1 for a track.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    private int spanCount;
    private int gravity = Gravity.TOP | Gravity.RIGHT;
    private BaseActivity activity;
    private AdapterStub loadListener;
    private View anchorView;
    private MusicCloudResult cloudResult;
    /**
     * One-shot guard: repeated binds of the footer fire the load callback once until set back to
     * false.
     */
    private boolean footerLoaded = false;

    public DownloadMusicAdapter(Context context, ArrayList<MusicItem> dataList) {
        super(context, dataList);
    }

    /**
     * Any other view type falls back to the track row layout.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_music_cloudlist, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_music_cloudlist, parent, false);
    }

    /**
     * A null entry in the data list marks the footer position.
     */
    @Override
    public int getItemViewType(int position) {
        MusicItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    protected CloudItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new CloudItemViewHolder(view);
    }


    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The argument must be a BaseActivity, or the cast throws ClassCastException.
     */
    public void setActivity(Activity activity) {
        this.activity = (BaseActivity) activity;
    }

    public void setFooterLoaded(boolean footerLoaded) {
        this.footerLoaded = footerLoaded;
    }

    public void setLoadListener(AdapterStub loadListener) {
        this.loadListener = loadListener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    protected void afterBindViewHolder(CloudItemViewHolder holder, int position) {
        MusicItem item = getItem(position);
        if (item != null) {
            holder.nameView.setText(item.name);
            holder.singerView.setText(item.singer);
            if (item.isExist()) {
                holder.statusView.setVisibility(View.INVISIBLE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                Drawable drawable = holder.statusView.getDrawable();
                if (item.isLoading()) {
                    // Keeps an animation already on the view when rebinding, and loads the loading
                    // animation otherwise.
                    if (drawable == null || !(drawable instanceof AnimationDrawable)) {
                        drawable = getContext().getResources().getDrawable(R.drawable.al_music_loading);
                    }
                    holder.statusView.setImageDrawable(drawable);
                    ((AnimationDrawable) drawable).start();
                } else {
                    // A recycled view may still run the loading animation, so it is stopped before
                    // the static icon replaces it.
                    if (drawable != null && drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).stop();
                    }
                    holder.statusView.setImageResource(R.drawable.music_cloud_load);
                }
            }

            // A new listener on each bind captures this position and item.
            DownloadClickListener clickListener = new DownloadClickListener(holder, item, position);
            holder.itemView.setOnClickListener(clickListener);
        } else {
            // The footer is made as wide as the anchor view, or the whole screen when no anchor is
            // set.
            if (anchorView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = anchorView.getWidth();
            }
            // Only the first footer bind after a reset asks for more data.
            if (!footerLoaded) {
                footerLoaded = true;
                if (loadListener != null) {
                    loadListener.clear();
                }
            }
        }
    }

    private class DownloadClickListener implements View.OnClickListener {
        private CloudItemViewHolder holder;
        private MusicItem item;
        private int position;

        public DownloadClickListener(CloudItemViewHolder holder, MusicItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                if (item.isExist()) {
                    // One event object per adapter is reused; only its item changes per tap.
                    if (cloudResult == null) {
                        cloudResult = new MusicCloudResult();
                    }
                    cloudResult.item = item;
                    EventBus.getDefault().post(cloudResult);
                    if (activity != null) {
                        activity.showAlert(getContext().getResources().getString(R.string.music_cloud_addstatus));
                    }
                } else if (!item.isLoading()) {
                    item.setLoading();
                    notifyItemChanged(position);
                }
            }
        }

    }
}
