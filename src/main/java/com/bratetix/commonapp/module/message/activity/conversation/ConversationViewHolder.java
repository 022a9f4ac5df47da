/*
 * Holds the row views that ConversationAdapter binds, looking each one up by id once, when the
 * holder is created.
 */
package com.bratetix.commonapp.module.message.activity.conversation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

import lib.shapeview.xfer.XfermodeImageView;

public class ConversationViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public TextView unreadView;
    public XfermodeImageView avatarView;
    public TextView nickView;

    public ConversationViewHolder(View itemView) {
        super(itemView);
        // A field is null when the inflated layout has no view with that id; the adapter checks
        // timeView for this case.
        titleView = itemView.findViewById(R.id.tv_title);
        contentView = itemView.findViewById(R.id.tv_content);
        timeView = itemView.findViewById(R.id.tv_time);
        unreadView = itemView.findViewById(R.id.tv_unread);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nickView = itemView.findViewById(R.id.tv_nick);
    }
}
