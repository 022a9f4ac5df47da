/*
 * Binds the local playlist rows and turns taps into events. A null data entry is drawn as a
 * full-width loading footer; other entries show name, singer and, when isplaying is set, an
 * animated status icon. Tapping a row moves the isplaying flag to it, posts a MusicLocalSelectData
 * and saves the list through MusicPlayCache. Tapping the more icon posts a MusicLocalShowMore that
 * MusicLocalFragment turns into a dialog. One AnimationDrawable is shared, owned by whichever
 * holder last showed a playing row.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.MusicLocalShowMore;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class MusicLocalAdapter extends BaseDataAdapter<MusicViewHolder, MusicPlayItem> {


    private Activity activity;
    /**
     * The running status animation; replaced with a new copy each time a playing row binds.
     */
    private AnimationDrawable statusAnimation;
    /**
     * Holder that last received statusAnimation, so resetStatus can tell whether a recycled holder
     * still shows it.
     */
    private MusicViewHolder playingHolder;

    private MusicLocalSelectData selectData;
    private int pendingIndex;


    private View headerView;

    private int itemSize = 52;

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    private boolean loadEnabled = false;

    /**
     * Position recorded by showPlaying for the last bound playing row.
     */
    private int playingIndex = -1;

    public MusicLocalAdapter(Context c, ArrayList<MusicPlayItem> datas) {

        super(c, datas);

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    private AdapterStub loadMoreListener;

    public void setLoadMoreListener(AdapterStub loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_music_playlist, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_music_playlist, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        MusicPlayItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    protected MusicViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new MusicViewHolder(view);
    }


    @Override
    protected void afterBindViewHolder(MusicViewHolder holder, int position) {
        MusicPlayItem data = getItem(position);
        if (data != null) {
            holder.musicNameView.setText(data.musicname);
            // An empty or null singer is replaced inside the item itself, so the placeholder text
            // is also what MusicPlayCache saves later.
            if (StringUtil.isEmptyOrNull(data.singer)) {
                data.singer = getContext().getResources().getString(R.string.music_share_singer_unknown);
            }
            holder.singerView.setText(data.singer);
            if (data.isplaying) {
                showPlaying(position, holder);
            } else {
                resetStatus(position, holder);
            }
            // The handler captures the position at bind time, so rows must be rebound through
            // notify or refresh after the list shifts.
            ItemClickHandler handler = new ItemClickHandler(holder, data, position);
            holder.itemView.setOnClickListener(handler);
            holder.moreView.setOnClickListener(handler);
        } else {
            // Footer row: stretched to the header's width, or to the screen width when no header
            // is set.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // Only the first footer bind switches loading on and calls the listener's clear; later
            // footer binds skip this until setLoadEnabled(false).
            if (!loadEnabled) {
                loadEnabled = true;
                if (loadMoreListener != null) {
                    loadMoreListener.clear();
                }
            }
        }
    }

    private class ItemClickHandler implements View.OnClickListener {
        private MusicPlayItem item;
        private MusicViewHolder holder;
        private int position;

        public ItemClickHandler(MusicViewHolder holder, MusicPlayItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The more icon shares this handler. It posts the reused MusicLocalShowMore filled
            // with this row's index and item, and leaves the play state unchanged.
            if (v.getId() == R.id.iv_more) {
                if (moreDialog == null) {
                    moreDialog = new MusicLocalShowMore();
                }
                moreDialog.index = position;
                moreDialog.item = item;
                EventBus.getDefault().post(moreDialog);
                return;
            }

            // Tapping the row that already plays does nothing, so no duplicate select event or
            // save happens.
            if (item.isplaying) {
                return;
            }
            // Every row still flagged as playing is cleared, whether or not it was bound.
            for (int i = 0; i < getItemCount(); i++) {
                MusicPlayItem other = getItem(i);
                if (other != null && other.isplaying) {
                    other.isplaying = false;
                    notifyItemChanged(i);
                }
            }
            // Marks the tapped row playing and unpaused; its rebind then starts the animation
            // through showPlaying.
            item.isplaying = true;
            item.ispause=false;
            notifyItemChanged(position);
            //发出点击事件
            if (selectData == null) {
                selectData = new MusicLocalSelectData();
            }
            selectData.item = item;
            selectData.index = position;
            EventBus.getDefault().post(selectData);

            // Saves the whole list so the new isplaying flags survive a reload from the cache.
            MusicPlayCache.saveCache(App.getApp(), getDatas());
        }
    }

    /**
     * Stops any animation left on another holder, loads a new copy of the status animation, starts
     * it on this holder and makes this holder playingHolder.
     */
    private void showPlaying(int index, MusicViewHolder holder) {
        playingIndex = index;
        if (statusAnimation != null) {
            statusAnimation.stop();
            statusAnimation = null;
        }
        if (statusAnimation == null) {
            statusAnimation = (AnimationDrawable) getContext().getDrawable(R.drawable.al_music_status);
        }
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusView.setImageDrawable(statusAnimation);
        statusAnimation.start();
        this.playingHolder = holder;
    }

    private void resetStatus(int index, MusicViewHolder holder) {
        // Only the holder that owns the animation stops it, so rebinding another non-playing row
        // leaves the current playing row animated.
        if (holder == playingHolder) {
            if (statusAnimation != null) {
                statusAnimation.stop();
            }
        }
        holder.statusView.setImageDrawable(null);
        holder.statusView.setVisibility(View.INVISIBLE);

    }


    /**
     * Event object reused across taps on the more icon.
     */
    private MusicLocalShowMore moreDialog;


}
