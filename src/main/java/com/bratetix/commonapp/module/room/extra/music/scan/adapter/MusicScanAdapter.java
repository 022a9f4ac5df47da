/*
 * Shows scanned music items in a RecyclerView list, one row per MusicScanItem, and lets the user
 * toggle each row's selection by tapping it. Rows are inflated from the scan-list layout, wrapped
 * in MusicScanViewHolder and filled from the item at their position. A tap flips the item's
 * selected flag and asks for that row to be rebound, so the icon state is always read back from
 * the item.
 */
package com.bratetix.commonapp.module.room.extra.music.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

public class MusicScanAdapter extends BaseDataAdapter<MusicScanViewHolder, MusicScanItem> {


    public MusicScanAdapter(Context context, ArrayList<MusicScanItem> list) {
        super(context, list);
    }

    @Override
    protected MusicScanViewHolder createViewHolder(ViewGroup parent, View item, int viewType) {
        return new MusicScanViewHolder(item);
    }

    @Override
    protected void afterBindViewHolder(MusicScanViewHolder viewHolder, int i) {
        MusicScanItem item = getItem(i);
        viewHolder.musicName.setText(item.musicname);
        // An empty or null singer is replaced by the localized unknown-singer text and written
        // back into the item, so later binds and any code reading the item see that text.
        if (StringUtil.isEmptyOrNull(item.singer)) {
            item.singer = getContext().getResources().getString(R.string.music_share_singer_unknown);
        }
        viewHolder.singer.setText(item.singer);
        viewHolder.selectIcon.setSelected(item.selected);
        viewHolder.itemView.setOnClickListener(new ItemClickListener(item, i));
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_music_scanlist, parent, false);
    }

    private class ItemClickListener implements View.OnClickListener {
        private MusicScanItem item;
        private int position;

        public ItemClickListener(MusicScanItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Position is the one captured at bind time; notifyItemChanged rebinds that row, which
            // redraws the select icon from the toggled flag.
            item.selected = !item.selected;
            notifyItemChanged(position);
        }
    }
}
