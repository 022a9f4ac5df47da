/*
 * Shows one recommended user as a card with avatar, nickname and a follow button. setRecData
 * stores the user and fills the views. A tap on the card opens the user's profile through
 * UserListLoader. A tap on the follow text calls followUser or unfollowUser on a UserInfoManager
 * and at once flips the local is_follow flag and the label. Both actions need the Activity from
 * setActivity, and following also needs that Activity to be a BaseActivity.
 */
package com.bratetix.commonapp.module.hot.special.users;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.shapeview.xfer.XfermodeImageView;

public class RecUserItemView extends ConstraintLayout implements View.OnClickListener {

    private XfermodeImageView avatarImage;
    private TextView nameText;
    private TextView followText;


    private Activity activity;
    private User user;
    /**
     * Created on the first follow toggle from the Activity's Application, then reused.
     */
    private UserInfoManager followHelper;

    public RecUserItemView(Context context) {
        super(context);
        initView();
    }

    public RecUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RecUserItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recuser, this, true);

        followText = view.findViewById(R.id.tv_follow);
        nameText = view.findViewById(R.id.tv_name);
        avatarImage = view.findViewById(R.id.iv_avatar);

        // The card and the follow text share this listener; onClick tells them apart by view id.
        setOnClickListener(this);
        followText.setOnClickListener(this);
    }

    /**
     * Only the string "1" counts as followed here; any other value, null included, leads to a
     * follow call. The cast throws ClassCastException if the Activity is not a BaseActivity.
     */
    private void toggleFollow() {
        String is_follow = user.is_follow;
        String touserid = user.getUserId();
        if (followHelper == null) {
            followHelper = new UserInfoManager(activity.getApplication());
        }
        if ("1".equals(is_follow)) {
            followHelper.unfollowUser(((BaseActivity) activity), touserid);
            // The flag is flipped right after the request call, without waiting for its outcome,
            // so the label changes immediately.
            user.is_follow = "0";
        } else {
            followHelper.followUser(((BaseActivity) activity), touserid);
            user.is_follow = "1";
        }
        updateFollowText();
    }

    /**
     * Chooses the label from user.isFollow() and so needs a non-null user; callers reach it only
     * after a null check.
     */
    private void updateFollowText() {
        if (followText != null) {
            if (user.isFollow()) {
                followText.setText(getResources().getString(R.string.followview_status_follow));
            } else {
                followText.setText(getResources().getString(R.string.followview_status_unfollow));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // An empty card ignores taps on both the card and the follow text.
        if (user == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_follow:
                toggleFollow();
                break;
            // Any id other than the follow text, in practice the card itself, opens the user's
            // profile.
            default:
                UserListLoader.openUserInfo(activity, user);
                break;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRecData(User user) {
        this.user = user;
        // A null user hides the avatar and name with INVISIBLE, so the card keeps its space.
        if (user == null) {
            if (avatarImage != null) {
                avatarImage.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
        } else {
            if (avatarImage != null) {
                // The avatar URL comes from the user id and update_avatar_time.
                ImageLoader.loadImage(activity, avatarImage, ApiUrl.avatarUrl(user.getUserId(), user.update_avatar_time));
                avatarImage.setVisibility(VISIBLE);
            }

            if (nameText != null) {
                nameText.setText(user.nickname);
                nameText.setVisibility(VISIBLE);
            }
            // Sets the follow label for the newly bound user.
            updateFollowText();
        }
    }

}
