/*
 * Shows an incoming PK request and reports the user's answer through a Callback: the OK button
 * calls onAccept, while any other way of closing leads to onRefuse from the dismiss listener.
 * Callers pass the request with setApplyInfo. Once the views exist, the dialog subscribes to the
 * default EventBus, asks UserInfoManager for the sender's profile and PK rank, and fills the
 * avatar, level and PK-level icon when matching results arrive on the main thread. Results are
 * also kept in fields so afterOnCreate can replay them into the views.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.live.entity.PKApplyInfo;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkFromDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private TextView timeText;
    private TextView numberText;
    private TextView refuseButton;
    private TextView okButton;
    private PKApplyInfo applyInfo;
    private Callback callback;
    /**
     * Set only by the OK branch and read by onDismiss to tell an accept from a refusal; onDismiss
     * resets it, so a reused dialog starts out as refused.
     */
    private boolean accepted;
    private TextView desText;
    private ImageView closeIcon;
    private ImageView avatarView;
    private LevelView levelView;
    /**
     * 0 when not subscribed to EventBus, 1 when subscribed; it keeps register and unregister from
     * each running twice in a row.
     */
    private int registered = 0;
    private ImageView pkLevelIcon;
    private UserInfoManager userInfoLoader;

    public PkFromDialog(@NonNull Context context) {
        super(context);
        accepted = false;
    }


    private void registerEventBus() {
        if (registered == 0) {
            EventBus.getDefault().register(this);
            registered = 1;
        }
    }

    private void unregisterEventBus() {
        if (registered == 1) {
            EventBus.getDefault().unregister(this);
            registered = 0;
        }
    }

    /**
     * Ignores profile results without a user number or for anyone but the request's sender
     * (applyInfo.from); a match is cached before the null-user check so afterOnCreate can replay
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData userData) {
        if (StringUtil.isEmptyOrNull(userData.usernumber)) {
            return;
        }
        if (!userData.usernumber.equals(applyInfo.from)) {
            return;
        }
        this.otherUserData = userData;

        User user = userData.user;
        if (user == null) {
            return;
        }
        if (avatarView != null) {
            ImageLoader.loadImage(getContext(), avatarView, ApiUrl.avatarUrl(user.id, user.update_avatar_time));
        }
        if (levelView != null) {
            levelView.setLevelByMode(user.rank_id, user.anchor_rank_id);
        }
    }


    /**
     * Accepts PK level results only when their room number equals the sender's number; with no
     * info or an empty level the icon is hidden, otherwise level_img is resolved to an absolute
     * URL and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(PKLevelData pkLevelData) {
        boolean sameUser = false;

        PKLevelInfo info = pkLevelData.pkLevelInfo;

        if (!StringUtil.isEmptyOrNull(pkLevelData.roomnumber)
                && pkLevelData.roomnumber.equals(applyInfo.from)) {
            sameUser = true;
            this.pkLevelData = pkLevelData;
        }

        if (sameUser) {
            if (info == null || StringUtil.isEmptyOrNull(info.level)) {
                hideLevelIcon();
            } else {
                loadLevelImage(info.level_img);
            }
        }
    }

    private void hideLevelIcon() {
        if (pkLevelIcon != null) {
            pkLevelIcon.setVisibility(View.GONE);
        }
    }


    private void loadLevelImage(String levelUrl) {
        if (pkLevelIcon == null) {
            return;
        }
        pkLevelIcon.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getContext(), pkLevelIcon, ApiUrl.absoluteUrl(levelUrl));
    }

    private PKLevelData pkLevelData;
    private OtherUserData otherUserData;

    /**
     * Works before or after creation: the views are set only after onFindView, and the lookup
     * needs the PK-level icon, so an early call just stores the request.
     */
    public void setApplyInfo(PKApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
        if (numberText != null) {
            numberText.setText(this.applyInfo.from_nickname);
            timeText.setText(this.applyInfo.time);
        }
        if (desText != null) {
            // pk_type 1 selects the luandou description text; every other value uses the standard
            // PK text.
            if (applyInfo.pk_type == 1) {
                desText.setText(getContext().getResources().getString(R.string.PK_txt_luandou_2));
            } else {
                desText.setText(getContext().getResources().getString(R.string.PK_txt_2));
            }

        }

        if (pkLevelIcon != null) {
            requestUserInfo(applyInfo.from);
        }
    }

    /**
     * Registering first lets the EventBus results of both fetches below reach the subscriber
     * methods; the loader is created once and reused.
     */
    private void requestUserInfo(String usernumber) {
        registerEventBus();
        if (userInfoLoader == null) {
            userInfoLoader = new UserInfoManager(getActivity().getApplication());
        }
        userInfoLoader.fetchUserByNumber(usernumber);
        userInfoLoader.fetchPkRank(null, usernumber);
    }

    public PkFromDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PkFromDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Replays a request stored before the views existed, which now fills the texts and starts
        // the user lookup.
        if (applyInfo != null) {
            setApplyInfo(applyInfo);
        }

        if (pkLevelIcon != null) {
            if (pkLevelData != null) {
                onUserInfoResult(pkLevelData);
            }

            if (otherUserData != null) {
                onUserInfoResult(otherUserData);
            }
        }

    }

    /**
     * Every click ends in cancel(), which runs onDismiss. Tapping OK sets accepted and calls
     * onAccept, then onDismiss only resets the flag; the refuse button or close icon leave it
     * false, so onDismiss calls onRefuse.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:

                break;
            case R.id.tv_ok:
                accepted = true;
                if (callback != null) {
                    callback.onAccept(applyInfo);
                }
                break;
            default:
        }
        cancel();
        // Unsubscribes after closing so the dialog stops receiving user results.
        unregisterEventBus();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (accepted) {
            accepted = false;
        } else {
            if (callback != null) {
                callback.onRefuse(applyInfo);
            }
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        timeText = (TextView) findViewById(R.id.tv_time);
        numberText = (TextView) findViewById(R.id.tv_number);
        refuseButton = (TextView) findViewById(R.id.tv_refuse);
        okButton = (TextView) findViewById(R.id.tv_ok);
        desText = (TextView) findViewById(R.id.tv_des);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        levelView = (LevelView) findViewById(R.id.levelView);
        pkLevelIcon = (ImageView) findViewById(R.id.iv_pklevel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.CENTER);
        // Neither outside taps nor the back key close the dialog, so every close goes through
        // onClick and ends in onAccept or onRefuse.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_from);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The close icon is wired only when the layout has it; OK and refuse are expected to
        // exist.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }
        okButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Both methods are empty defaults, so callers override only what they need.
     */
    public static class Callback {
        public void onAccept(PKApplyInfo applyInfo) {

        }

        public void onRefuse(PKApplyInfo applyInfo) {

        }
    }
}
