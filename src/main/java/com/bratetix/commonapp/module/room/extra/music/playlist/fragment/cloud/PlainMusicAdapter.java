/*
 * Binds cloud MusicItem rows showing name and singer, with a null entry standing for the loading
 * footer. When the footer is bound, it is sized to an anchor view or the screen width, and
 * loadListener.clear() is called once, then not again until setFooterLoaded(false) arms it. Each
 * track row gets a fresh ItemClickListener bound to its holder, item and position.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class PlainMusicAdapter extends BaseDataAdapter<CloudItemViewHolder, MusicItem> {
    /**
     * View types chosen by getItemViewType: 0 for the null footer entry, 1 for a track.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    private int columnCount;
    private int gravity = Gravity.TOP | Gravity.RIGHT;
    private Activity activity;
    private AdapterStub loadListener;
    private View anchorView;
    /**
     * One-shot guard so repeated footer binds request more data only once until reset.
     */
    private boolean footerLoaded = false;

    public PlainMusicAdapter(Context context, ArrayList<MusicItem> dataList) {
        super(context, dataList);
    }


    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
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

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected CloudItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new CloudItemViewHolder(view);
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
            // A new listener on each bind captures the current position, since recycled holders
            // move between positions.
            holder.itemView.setOnClickListener(new ItemClickListener(holder,item,position));
        } else {
            // The footer is made as wide as the anchor view, or the whole screen when no anchor is
            // set.
            if (anchorView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = anchorView.getWidth();
            }
            // Only the first footer bind after a reset calls the load listener; later binds are
            // skipped until setFooterLoaded(false).
            if (!footerLoaded) {
                footerLoaded = true;
                if (loadListener != null) {
                    loadListener.clear();
                }
            }
        }
    }
    private class ItemClickListener implements View.OnClickListener {
        private CloudItemViewHolder holder;
        private MusicItem item;
        private int position;

        public ItemClickListener(CloudItemViewHolder holder, MusicItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
