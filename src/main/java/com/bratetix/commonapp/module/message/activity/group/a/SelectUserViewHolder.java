/*
 * Holds the views of one selectable user row, looked up once from the inflated layout so
 * SelectUserAdapter can set the icon state, avatar and nickname on each bind without searching
 * again.
 */
package com.bratetix.commonapp.module.message.activity.group.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class SelectUserViewHolder extends RecyclerView.ViewHolder {

    public ImageView selectIcon;
    public ImageView avatar;
    public TextView nickname;


    public SelectUserViewHolder(@NonNull View itemView) {
        super(itemView);
        selectIcon = itemView.findViewById(R.id.iv_select);
        avatar = itemView.findViewById(R.id.iv_avatar);
        nickname = itemView.findViewById(R.id.tv_nickname);
    }

}
