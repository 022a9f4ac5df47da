/*
 * Holds direct references to the child views of one ranking list row so an adapter can bind data
 * without searching the view tree on every bind. The constructor resolves every field once,
 * against the row's root view, by resource id. The fields form two sets: the views of an ordinary
 * row, and a top-three header made of a background image, an SVGA animation view and three
 * matching groups of avatar, name, gender, level, rank text, layouts and follow state, suffixed 1,
 * 2 and 3.
 */
package com.bratetix.commonapp.rank.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.RankDesView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * A RecyclerView holder for ranking rows; all fields are public and are read and written directly
 * by whoever binds the row.
 */
public class RankItemHolder extends RecyclerView.ViewHolder {

    /**
     * Views of an ordinary row; each stays null when the inflated layout has no view with the
     * matching id.
     */
    public TextView nameView;
    public SummaryView summaryView;
    public FollowView statusView;
    public AvatarView avatarView;
    public GenderView genderView;
    public LevelView levelView;
    public RankDesView rankDesView;

    public ImageView iconView;
    public TextView positionView;
    //top 3
    public ImageView top3BgView;
    /**
     * SVGAImageView plays SVGA animation files; it shares the header area with the static
     * background image above.
     */
    public SVGAImageView top3SvgaView;

    /**
     * Views for the third place in the top-three header, filled from the ids ending in 3.
     */
    public AvatarView avatarView3;
    public TextView nameView3;
    public GenderView genderView3;
    public LevelView levelView3;
    public RankDesView rankDesView3;
    public RelativeLayout avatarLayout3;
    public LinearLayout infoLayout3;
    public FollowView statusView3;

    /**
     * Views for the second place, the same set of ids ending in 2.
     */
    public AvatarView avatarView2;
    public TextView nameView2;
    public GenderView genderView2;
    public LevelView levelView2;
    public RankDesView rankDesView2;
    public RelativeLayout avatarLayout2;
    public LinearLayout infoLayout2;
    public FollowView statusView2;

    /**
     * Views for the first place, the same set of ids ending in 1.
     */
    public AvatarView avatarView1;
    public TextView nameView1;
    public GenderView genderView1;
    public LevelView levelView1;
    public RankDesView rankDesView1;
    public RelativeLayout avatarLayout1;
    public LinearLayout infoLayout1;
    public FollowView statusView1;

    /**
     * findViewById returns null for an id that the inflated layout lacks, so one holder class can
     * wrap a plain row or a top-three header, and the fields of the set that is not present stay
     * null; callers must check before use.
     */
    public RankItemHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        summaryView = itemView.findViewById(R.id.tv_sumary);
        statusView = itemView.findViewById(R.id.iv_status);
        avatarView = itemView.findViewById(R.id.avatarView);
        genderView = itemView.findViewById(R.id.iv_gender);
        levelView = itemView.findViewById(R.id.levelView);
        rankDesView = itemView.findViewById(R.id.tv_rankdes);
        iconView = itemView.findViewById(R.id.iv_icon);
        positionView = itemView.findViewById(R.id.tv_position);
        //top 3
        top3BgView = itemView.findViewById(R.id.iv_top3bg);
        top3SvgaView = itemView.findViewById(R.id.iv_top3bg_svga);

        avatarView3 = itemView.findViewById(R.id.avatarView3);
        nameView3 = itemView.findViewById(R.id.tv_name3);
        genderView3 = itemView.findViewById(R.id.iv_gender3);
        levelView3 = itemView.findViewById(R.id.levelView3);
        rankDesView3 = itemView.findViewById(R.id.tv_rankdes3);
        avatarLayout3 = itemView.findViewById(R.id.avatarView3RL);
        infoLayout3 = itemView.findViewById(R.id.info3LL);
        statusView3 = itemView.findViewById(R.id.iv_status_3);

        avatarView2 = itemView.findViewById(R.id.avatarView2);
        nameView2 = itemView.findViewById(R.id.tv_name2);
        genderView2 = itemView.findViewById(R.id.iv_gender2);
        levelView2 = itemView.findViewById(R.id.levelView2);
        rankDesView2 = itemView.findViewById(R.id.tv_rankdes2);
        avatarLayout2 = itemView.findViewById(R.id.avatarView2RL);
        infoLayout2 = itemView.findViewById(R.id.info2LL);
        statusView2 = itemView.findViewById(R.id.iv_status_2);

        avatarView1 = itemView.findViewById(R.id.avatarView1);
        nameView1 = itemView.findViewById(R.id.tv_name1);
        genderView1 = itemView.findViewById(R.id.iv_gender1);
        levelView1 = itemView.findViewById(R.id.levelView1);
        rankDesView1 = itemView.findViewById(R.id.tv_rankdes1);
        avatarLayout1 = itemView.findViewById(R.id.avatarView1RL);
        infoLayout1 = itemView.findViewById(R.id.info1LL);
        statusView1 = itemView.findViewById(R.id.iv_status_1);
    }
}
