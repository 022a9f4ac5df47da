/*
 * Holds the views of one live-user list row: the name label, avatar widget, avatar image and
 * avatar container. Each is looked up once so binding code can reuse it without searching the row
 * again.
 */
package com.bratetix.commonapp.module.attention.sp_live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class LiveUserHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public AvatarView avatarView;
    public ImageView avatarImage;
    public RelativeLayout avatarLayout;

    public LiveUserHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        avatarView = itemView.findViewById(R.id.avatarView);
        avatarImage = itemView.findViewById(R.id.iv_avatar);
        avatarLayout = itemView.findViewById(R.id.avatarRL);
    }
}
