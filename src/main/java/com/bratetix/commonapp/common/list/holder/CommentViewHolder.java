/*
 * Row holder for user lists that looks up the avatar, nickname, gender-age, level, user-number and
 * role views once when the row is created, so binding code sets data on these fields without
 * searching the view tree again.
 */
package com.bratetix.commonapp.common.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;

/**
 * 用户列表行：头像、昵称、性别年龄、等级、靓号与身份图标
 * Any view is null when the row layout lacks its id (the footer row has none of them).
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {

    public AvatarView avatarView;
    public TextView nicknameView;
    public GenderAgeView genderView;
    public LevelView levelView;
    public TextView userNumberView;
    public TextView userNumberLabelView;
    public ImageView roleIconView;

    public CommentViewHolder(View itemView) {
        // Lookups run only here; a recycled row keeps these references for whatever user it shows
        // next.
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatarView);
        nicknameView = itemView.findViewById(R.id.tv_nickname);
        genderView = itemView.findViewById(R.id.genderAgeView);
        levelView = itemView.findViewById(R.id.levelView);
        userNumberView = itemView.findViewById(R.id.tv_usernumber);
        userNumberLabelView = itemView.findViewById(R.id.tv_usernumber_name);
        roleIconView = itemView.findViewById(R.id.iv_role);
    }
}
