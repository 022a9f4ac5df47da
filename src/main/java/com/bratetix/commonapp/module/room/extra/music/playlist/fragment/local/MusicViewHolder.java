/*
 * Caches the four views of a playlist row. The adapters also wrap the footer layout in this
 * holder, where findViewById returns null for any id that layout lacks. The binding code touches
 * these fields only for non-null data rows.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class MusicViewHolder extends RecyclerView.ViewHolder {

    public TextView musicNameView;
    public TextView singerView;
    public ImageView statusView;
    public ImageView moreView;


    public MusicViewHolder(@NonNull View view) {
        super(view);
        musicNameView = view.findViewById(R.id.tv_music);
        singerView = view.findViewById(R.id.tv_singer);
        moreView = view.findViewById(R.id.iv_more);
        statusView = view.findViewById(R.id.iv_status);
    }


}
