/*
 * Holds the name, singer and status views of one cloud music row, looked up once when the holder
 * is built so binding needs no further lookups.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One cloud music row; on the loading footer the views are null.
 */
public class CloudItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView singerView;
    public ImageView statusView;

    public CloudItemViewHolder(@NonNull View view) {
        super(view);
        // A layout that lacks these ids, such as the loading footer, leaves all three fields null.
        nameView = view.findViewById(R.id.tv_music);
        singerView = view.findViewById(R.id.tv_singer);
        statusView = view.findViewById(R.id.iv_status);
    }
}
