/*
 * Shows a follow prompt for the user described by a RoomInfo: avatar with VIP details and level,
 * nickname and signature. Any click on the prompt reports onDismiss to the FollowTipListener, and
 * a click on the follow button reports onFollowClick first. With no listener set, clicks have no
 * effect.
 */
package com.bratetix.commonapp.widget.view.followtip;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.SummaryView;

public class RoomFollowTipView extends RelativeLayout implements View.OnClickListener {

    private AvatarView avatarView;
    private TextView nickView;
    private SummaryView summaryView;
    private TextView followView;
    private FollowTipListener listener;
    private RoomInfo info;


    public RoomFollowTipView(Context context) {
        super(context);
        initView();
    }

    public RoomFollowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoomFollowTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomFollowTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void initView() {
        // Inflated straight into this view, so the returned view is this view itself and the click
        // listener set on it covers the whole prompt.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_followtip, this, true);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        avatarView = (AvatarView) view.findViewById(R.id.avatarView);
        nickView = (TextView) view.findViewById(R.id.tv_nick);
        summaryView = (SummaryView) view.findViewById(R.id.tv_sumary);
        followView = (TextView) view.findViewById(R.id.tv_follow);

        followView.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The follow callback runs before dismiss, so a listener sees the follow before the
        // dismissal.
        if (v.getId() == R.id.tv_follow) {
            if (listener != null) {
                listener.onFollowClick();
            }
        }
        dismiss();
    }

    public void setInfo(RoomInfo info) {
        this.info = info;
        // info must be non-null, since its fields are read directly.
        if (avatarView != null) {
            // The avatar address is built by ApiUrl from the user id together with the avatar
            // update time.
            avatarView.setAvatarUrl(ApiUrl.avatarUrl(this.info.userid, this.info.update_avatar_time));
            avatarView.setVipInfo(this.info.vip_vailddate, this.info.viplevel);
            avatarView.setGuiZuLevel(this.info.guizhu);
            nickView.setText(this.info.nickname);
            // TextUtils.isEmpty treats null and empty signatures alike; INVISIBLE hides the
            // summary while keeping its space in the layout.
            if (TextUtils.isEmpty(this.info.gxqm)) {
                summaryView.setVisibility(INVISIBLE);
            } else {
                summaryView.setVisibility(VISIBLE);
                summaryView.setSummary(this.info.gxqm);
            }
        }
    }

    public void setListener(FollowTipListener listener) {
        this.listener = listener;
    }

    /**
     * A class with empty defaults, so a caller overrides only the callbacks it needs.
     */
    public static class FollowTipListener {

        public void onFollowClick() {

        }

        public void onDismiss() {

        }

    }
}
