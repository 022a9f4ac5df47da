/*
 * Shows a PK participant's name, an optional mute icon and an optional follow button, with two
 * styleable attributes fixing the mute style and whether follow is enabled. setUserInfo sets the
 * user and starts a FollowCheckThread that fills followTable and then refreshes the icon. Once
 * setActivity has registered the view with EventBus, onFollowChange keeps followTable in step with
 * follow events. A non-null followTable means the user is followed, which hides the follow button,
 * and unregister undoes the EventBus registration.
 */
package com.bratetix.commonapp.module.room.extra.pk.muteview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.db.table.FollowTable;

import lib.util.StringUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PkMuteView extends ConstraintLayout implements View.OnClickListener {

    private View rootView;
    private ImageView muteIcon;
    private TextView nameText;

    // Values of the first PkMuteView styleable attribute
    private static final int STYLE_ON = 0;
    private static final int STYLE_OFF = 1;

    /**
     * Read from attribute index 0; it stays 0 (STYLE_ON) with the one-argument constructor, which
     * reads no attributes.
     */
    private int muteStyle;
    private BaseActivity activity;
    private UserInfoManager followHelper;
    /**
     * Attribute index 1, default false; when false, queryFollowStatus, onFollowChange and
     * refreshFollowIcon all return early.
     */
    private boolean followEnabled;
    String userId;
    private ImageView followIcon;
    /**
     * Non-null means the user is followed; written both by FollowCheckThread and by
     * onFollowChange.
     */
    FollowTable followTable;
    /**
     * Created lazily in queryFollowStatus and used by FollowCheckThread for the lookup.
     */
    MessageController followManager;

    public PkMuteView(Context context) {
        super(context);
        initViews();
    }

    /**
     * A null or empty userId is ignored; the UserInfoManager is made once and reused, and the
     * activity passed is the one kept by setActivity.
     */
    private void followUser() {
        if (StringUtil.isEmptyOrNull(userId)) {
            return;
        }
        if (followHelper == null) {
            followHelper = new UserInfoManager(App.getApp());
        }
        followHelper.followUser(activity, userId);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_mute, this, true);
        muteIcon = rootView.findViewById(R.id.iv_status_mute);
        nameText = rootView.findViewById(R.id.tv_pk_name);
        followIcon = rootView.findViewById(R.id.iv_follow_status);
        // The view starts hidden, and nothing in this class sets it visible again.
        setVisibility(View.INVISIBLE);
        // STYLE_ON shows the mute icon and STYLE_OFF hides it; any other value leaves the layout's
        // own visibility.
        if (muteStyle == STYLE_ON && muteIcon != null) {
            muteIcon.setVisibility(View.VISIBLE);
        } else if (muteStyle == STYLE_OFF && muteIcon != null) {
            muteIcon.setVisibility(View.INVISIBLE);
        }
        if (followIcon != null) {
            // Starting state before any lookup: the button is shown when following is enabled and
            // hidden otherwise.
            followIcon.setVisibility(followEnabled ? View.VISIBLE : View.INVISIBLE);
            followIcon.setOnClickListener(this);
        }
    }

    /**
     * Hides the follow button when followTable holds a record and shows it when followTable is
     * null, for example after an unfollow event clears it.
     */
    final void refreshFollowIcon() {
        if (!followEnabled) {
            return;
        }
        if (followIcon != null) {
            if (followTable != null) {
                followIcon.setVisibility(INVISIBLE);
            } else {
                followIcon.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_follow_status) {
            followUser();
        }
    }

    public void setUserInfo(String userId, String userName) {
        this.userId = userId;
        if (nameText != null) {
            nameText.setText(userName);
        }
        // Each call starts a fresh background lookup for the new user.
        queryFollowStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(FollowUserData followUserData) {
        if (!followEnabled) {
            return;
        }
        if (followUserData.checkUserid(userId)) {
            // A follow with no record yet gets a minimal FollowTable holding only the userid,
            // which is enough for refreshFollowIcon to hide the button; any other isfollow value
            // clears the record.
            if ("1".equals(followUserData.isfollow)) {
                if (followTable == null) {
                    followTable = new FollowTable();
                    followTable.userid = followUserData.userid;
                }
            } else {
                followTable = null;
            }
            refreshFollowIcon();
        }
    }

    public void setActivity(BaseActivity activity) {
        // Only the first activity is kept and registration happens once, so repeated calls neither
        // replace it nor register twice; a registration exception is swallowed.
        if (this.activity == null) {
            this.activity = activity;
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
            }
        }
    }

    private void queryFollowStatus() {
        if (!followEnabled) {
            return;
        }
        if (userId == null) {
            return;
        }
        if (followManager == null) {
            followManager = new MessageController(App.getApp());
        }
        // Drops the previous user's record before the lookup; the icon keeps its state until the
        // thread posts refreshFollowIcon.
        followTable = null;
        new FollowCheckThread(this).start();
    }

    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    public PkMuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
        initViews();
    }

    public void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PkMuteView, defStyleAttr, 0);
        // Index 0 is the mute style (default STYLE_ON) and index 1 the follow flag (default
        // false); the TypedArray is recycled once both are read.
        this.muteStyle = a.getInteger(0, STYLE_ON);
        this.followEnabled = a.getBoolean(1, false);
        a.recycle();
    }

    public PkMuteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @TargetApi(21)
    public PkMuteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public void setMuted(boolean muted) {
        // Only STYLE_ON swaps the drawable, so with STYLE_OFF this call changes nothing.
        if (muteStyle == STYLE_ON) {
            if (muted) {
                muteIcon.setImageResource(R.drawable.ic_pk_mute_on);
            } else {
                muteIcon.setImageResource(R.drawable.ic_pk_mute_no);
            }
        }
    }
}
