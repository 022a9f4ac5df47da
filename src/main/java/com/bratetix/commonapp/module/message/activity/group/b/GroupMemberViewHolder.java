/*
 * Holds the nickname text and the XfermodeImageView avatar of one member cell, looked up once from
 * the inflated layout for GroupMemberAdapter to fill on each bind.
 */
package com.bratetix.commonapp.module.message.activity.group.b;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

import lib.shapeview.xfer.XfermodeImageView;

public class GroupMemberViewHolder extends RecyclerView.ViewHolder {

    public TextView nickname;
    public XfermodeImageView avatar;

    public GroupMemberViewHolder(@NonNull View itemView) {
        super(itemView);
        nickname = itemView.findViewById(R.id.tv_nickname);
        avatar = itemView.findViewById(R.id.iv_avatar);
    }
}
