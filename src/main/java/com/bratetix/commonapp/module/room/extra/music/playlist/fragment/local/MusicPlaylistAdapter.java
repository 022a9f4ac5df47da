/*
 * Binds playlist rows like MusicLocalAdapter but keeps taps local. A tap only moves the isplaying
 * flag between rows and rebinds them, with no event, no save and no more-icon handling. A null
 * data entry becomes a full-width loading footer. Play state is tracked through playingIndex,
 * which showPlaying sets whenever a playing row is bound.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class MusicPlaylistAdapter extends BaseDataAdapter<MusicViewHolder, MusicPlayItem> {


    private Activity activity;
    private AnimationDrawable statusAnimation;
    private MusicViewHolder playingHolder;


    private View headerView;

    private int mode;

    private int itemSize = 52;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    private boolean loadEnabled = false;

    /**
     * Set by showPlaying; stays -1 until a playing row has been bound, and then a tap has no
     * earlier row to clear.
     */
    private int playingIndex = -1;

    public MusicPlaylistAdapter(Context c, ArrayList<MusicPlayItem> datas) {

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
            holder.singerView.setText(data.singer);
            if (data.isplaying) {
                showPlaying(position, holder);
            } else {
                resetStatus(position, holder);
            }
            ItemClickListener listener = new ItemClickListener(holder, data, position);
            holder.itemView.setOnClickListener(listener);
        } else {
            // Footer spans the header's width, or the screen width when no header is set.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // Only the first footer bind enables loading and calls the listener's clear.
            if (!loadEnabled) {
                loadEnabled = true;
                if (loadMoreListener != null) {
                    loadMoreListener.clear();
                }
            }
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private MusicPlayItem item;
        private MusicViewHolder holder;
        private int position;

        public ItemClickListener(MusicViewHolder holder, MusicPlayItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that already plays is a no-op.
            if (item.isplaying) {
                return;
            }
            // The previously playing row is known only through playingIndex, as set by that row's
            // last bind.
            if (playingIndex >= 0) {
                getItem(playingIndex).isplaying = false;
                notifyItemChanged(playingIndex);
            }
            // Notifying both positions rebinds them: the old row goes through resetStatus and this
            // one through showPlaying.
            item.isplaying = true;
            notifyItemChanged(position);
        }
    }




    /**
     * Stops the animation left on the previous holder, starts a new copy here and records both the
     * index and the holder.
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
        // Only the owning holder stops the shared animation; other recycled holders just clear
        // their icon.
        if (holder == playingHolder) {
            if (statusAnimation != null) {
                statusAnimation.stop();
            }
        }
        holder.statusView.setImageDrawable(null);
        holder.statusView.setVisibility(View.INVISIBLE);

    }


}
