/*
 * Holds a notice row's text and avatar views, found by id once per inflated view; either field is
 * null when the layout lacks that id, so binders must check before use.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip.notice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class NoticeViewHolder extends RecyclerView.ViewHolder {
    public TextView contentView;
    public AvatarView avatarView;

    public NoticeViewHolder(View view) {
        super(view);
        contentView = view.findViewById(R.id.tv_txt);
        avatarView = view.findViewById(R.id.avatarView);
    }
}
