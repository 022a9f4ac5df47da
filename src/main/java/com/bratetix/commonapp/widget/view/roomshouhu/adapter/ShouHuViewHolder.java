/*
 * Looks up by id each view a row might hold, for both the grid and list layouts. Any id missing
 * from the inflated layout leaves its field null, and the adapters check each field before use.
 */
package com.bratetix.commonapp.widget.view.roomshouhu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuImgView;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class ShouHuViewHolder extends RecyclerView.ViewHolder {

    public AvatarView avatarView;
    public TextView nameText;
    public ShouHuImgView icon;
    public TextView timeText;
    public ImageView avatarImage;

    public ShouHuViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatarView);
        nameText = itemView.findViewById(R.id.tv_name);
        icon = itemView.findViewById(R.id.iv_icon);
        timeText = itemView.findViewById(R.id.tv_time);
        avatarImage = itemView.findViewById(R.id.iv_avatar);
    }
}
