/*
 * Keeps direct references to the widgets of one user row, found by id once in the constructor so
 * that binding does not search the view tree again.
 */
package com.bratetix.commonapp.widget.view.roomguizu.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuImgView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

public class GuiZuViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public AvatarView avatarView;
    public GenderView genderView;
    public LevelView levelView;
    public GuiZuImgView guiZuImgView;
    public TextView numberView;
    public TextView haomaPreView;

    public GuiZuViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for any id missing from the inflated layout, so any of these
        // fields may be null; GuiZuListAdapter checks each one before use.
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        guiZuImgView = (GuiZuImgView) itemView.findViewById(R.id.iv_icon);
        genderView = (GenderView) itemView.findViewById(R.id.iv_gender);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        numberView = (TextView) itemView.findViewById(R.id.tv_usernumber);
        haomaPreView = (TextView) itemView.findViewById(R.id.tv_haomapre);
    }
}
