/*
 * Shows the avatars of the top three contributors for a room in a small layout. attachActivity
 * registers the view on EventBus, and setRoomId then asks RankListManager for the room totals,
 * tagging the request with this view's identity hash. onRankListResult drops any
 * UserContributionData whose hashCode differs, so several of these views on the bus each keep only
 * their own result. attachActivity has to come before setRoomId for the answer to be received, and
 * unregisterBus ends delivery.
 */
package com.bratetix.commonapp.module.rank.room.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.RankListManager;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomRankMiniView extends ConstraintLayout {
    private ImageView avatarView1;
    private ImageView avatarView2;
    private ImageView avatarView3;
    /**
     * Created on the first request and reused for later room ids.
     */
    private RankListManager rankListRequest;
    private Activity activity;
    private String roomId;

    public RoomRankMiniView(Context context) {
        super(context);
        initViews();
    }

    public RoomRankMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttrs(context, attrs, 0, 0);

        initViews();
    }

    public RoomRankMiniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleAttrs(context, attrs, defStyleAttr, 0);

        initViews();
    }

    public RoomRankMiniView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        applyStyleAttrs(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    private void applyStyleAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MiniRankView, defStyleAttr, 0);

        // A TypedArray from obtainStyledAttributes must be recycled once read.
        typedArray.recycle();
    }

    private void initViews() {

        // Inflating with attachToRoot true makes the layout's views children of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_minirank, this, true);
        avatarView1 = (ImageView) view.findViewById(R.id.iv_avatar1);
        avatarView2 = (ImageView) view.findViewById(R.id.iv_avatar2);
        avatarView3 = (ImageView) view.findViewById(R.id.iv_avatar3);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        try {
            // Any exception, such as the one EventBus throws when a subscriber registers twice, is
            // swallowed, so repeated calls do not crash.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    public void unregisterBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        // Every call starts a new request, so changing rooms reloads the avatars.
        requestRankList();
    }

    private void requestRankList() {
        if (rankListRequest == null) {
            rankListRequest = new RankListManager(App.getApp());
        }
        // The identity hash is passed as the rank type, and onRankListResult accepts only data
        // whose hashCode field equals it.
        rankListRequest.setRankType(this.hashCode());
        // The 3 here matches the three avatar slots; the loop never draws more than three items.
        rankListRequest.loadRoomTotal(0, 3, roomId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData data) {
        if (this.hashCode() != data.hashCode) {
            return;
        }
        ArrayList<RankItem> items = data.list;
        // A null list counts as empty, so all three slots show the placeholder.
        int count = items != null ? items.size() : 0;
        // Example: with two items, slots 1 and 2 get those users' avatars and slot 3 gets
        // place_loading; items past the third are ignored.
        for (int i = 0; i < 3; i++) {
            ImageView avatarView = null;
            if (i == 0) {
                avatarView = avatarView1;
            } else if (i == 1) {
                avatarView = avatarView2;
            } else if (i == 2) {
                avatarView = avatarView3;
            }
            if (i < count) {
                RankItem item = items.get(i);
                User user = item.getUser();
                if (avatarView != null) {
                    // The avatar URL is built from the user id and update_avatar_time.
                    ImageLoader.loadImage(getContext(), avatarView, ApiUrl.avatarUrl(user.id, user.update_avatar_time));
                }
            } else {
                if (avatarView != null) {
                    ImageLoader.loadImage(getContext(), avatarView, R.drawable.place_loading);
                }
            }
        }

    }

}
