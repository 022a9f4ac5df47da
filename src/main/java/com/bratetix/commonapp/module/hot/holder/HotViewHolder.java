/*
 * Caches the child views of one list item so a RecyclerView adapter can bind data without
 * searching the view tree on every bind. The constructor runs one lookup per field when the holder
 * is created, and after that the adapter reads and writes the public fields directly. The fields
 * cover cover images, user details, counters, post content and spacing views, so one holder class
 * can serve several item layouts. Any id that the inflated layout lacks leaves its field null, so
 * binding code must check a field before using it.
 */
package com.bratetix.commonapp.module.hot.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.LocationView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;

public class HotViewHolder extends RecyclerView.ViewHolder {

    /**
     * Typed as plain View because the constructor stores it without a cast, so a view of any class
     * with this id fits.
     */
    public View topSpace;
    /**
     * Declared as RelativeLayout, so the constructor's cast needs the coverRL view to be a
     * RelativeLayout or a subclass; any other ViewGroup throws ClassCastException as soon as the
     * holder is built.
     */
    public RelativeLayout cover;
    public ImageView coverImage;
    public StatusView status;
    public TextView price;
    public ImageView likeStatus;
    public AvatarView avatar;
    public TextView name;
    public LevelView level;
    public GenderAgeView genderAge;
    public GenderView gender;
    public SummaryView summary;
    public BiaoQianView biaoQian;
    public CoverIconsView coverIcons;
    public TextView fanNum;
    public LocationView location;
    public TextView distance;
    public TextView viewNum;
    public TextView likeNum;
    public TextView commentNum;
    public ImageView like;
    public RelativeLayout userLayout;
    public LinearLayout numLayout;
    public TextView num;
    public LiveTitleView liveTitle;
    public TextView content;
    public TextView delete;
    public TextView report;
    public TextView time;
    public DynamicNinePicView ninePic;

    /**
     * Header, number and status views that only some layouts may contain; where their ids are
     * absent these fields stay null after construction.
     */
    public VoiceTypeView voiceType;
    public LinearLayout gameshowHeadLayout;
    public TextView gameshowTitle;
    public TextView userNumber;
    public TextView numberPrefix;
    public TextView otoStatus;
    public AttrConstraintLayout attrLayout;
    public View rightSpace;
    public View leftSpace;
    public View bottomSpace;

    /**
     * Takes the already inflated item view, which super stores as itemView. Every lookup below
     * searches only inside that view, so two holders never share a child view even when both items
     * use the same ids.
     */
    public HotViewHolder(View itemView) {
        super(itemView);
        // The order of lookups differs from the order of the fields but has no effect, because
        // each call only reads the tree. Each cast checks the found view's class at runtime, while
        // a null result passes through the cast unchanged.
        coverIcons = (CoverIconsView) itemView.findViewById(R.id.coverIconsView);
        cover = (RelativeLayout) itemView.findViewById(R.id.coverRL);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        status = (StatusView) itemView.findViewById(R.id.statusView);
        avatar = (AvatarView) itemView.findViewById(R.id.avatarView);
        level = (LevelView) itemView.findViewById(R.id.levelView);
        biaoQian = (BiaoQianView) itemView.findViewById(R.id.biaoqianView);
        voiceType = (VoiceTypeView) itemView.findViewById(R.id.voiceTypeView);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        location = (LocationView) itemView.findViewById(R.id.tv_location);
        gender = (GenderView) itemView.findViewById(R.id.iv_gender);
        numLayout = (LinearLayout) itemView.findViewById(R.id.numLL);
        num = (TextView) itemView.findViewById(R.id.tv_num);
        userLayout = (RelativeLayout) itemView.findViewById(R.id.userRL);
        liveTitle = (LiveTitleView) itemView.findViewById(R.id.livetitleView);
        gameshowTitle = (TextView) itemView.findViewById(R.id.tv_gameshow_title);
        gameshowHeadLayout = (LinearLayout) itemView.findViewById(R.id.gameshowHeadLL);
        userNumber = (TextView) itemView.findViewById(R.id.tv_usernumber);
        numberPrefix = (TextView) itemView.findViewById(R.id.tv_haomapre);
        otoStatus = (TextView) itemView.findViewById(R.id.tv_oto_status);
        summary = (SummaryView) itemView.findViewById(R.id.tv_sumary);
        price = (TextView) itemView.findViewById(R.id.tv_price);
        fanNum = (TextView) itemView.findViewById(R.id.tv_fannum);
        genderAge = (GenderAgeView) itemView.findViewById(R.id.genderAgeView);
        distance = (TextView) itemView.findViewById(R.id.tv_distance);
        viewNum = (TextView) itemView.findViewById(R.id.tv_viewnum);
        likeNum = (TextView) itemView.findViewById(R.id.tv_likenum);
        commentNum = (TextView) itemView.findViewById(R.id.tv_commentnum);
        like = (ImageView) itemView.findViewById(R.id.iv_like);
        likeStatus = (ImageView) itemView.findViewById(R.id.iv_likestatus);
        content = (TextView) itemView.findViewById(R.id.tv_content);
        time = (TextView) itemView.findViewById(R.id.tv_time);
        report = (TextView) itemView.findViewById(R.id.tv_report);
        delete = (TextView) itemView.findViewById(R.id.tv_delete);
        ninePic = (DynamicNinePicView) itemView.findViewById(R.id.ninepicView);
        attrLayout = (AttrConstraintLayout) itemView.findViewById(R.id.attrCL);
        // The four spacing views need no cast because findViewById already returns View.
        bottomSpace = itemView.findViewById(R.id.v_bottom_space);
        rightSpace = itemView.findViewById(R.id.v_right_space);
        leftSpace = itemView.findViewById(R.id.v_left_space);
        topSpace = itemView.findViewById(R.id.v_top_space);
    }
}
