/*
 * Holds the three views of one scan-list row, looked up once by id from the inflated row, so
 * binding can set the title, singer text and selection icon without repeated lookups.
 */
package com.bratetix.commonapp.module.room.extra.music.scan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class MusicScanViewHolder extends RecyclerView.ViewHolder {
    public TextView musicName;
    public TextView singer;
    public ImageView selectIcon;

    public MusicScanViewHolder(@NonNull View itemView) {
        super(itemView);
        musicName = itemView.findViewById(R.id.tv_music);
        singer = itemView.findViewById(R.id.tv_singer);
        selectIcon = itemView.findViewById(R.id.iv_select);
    }
}
