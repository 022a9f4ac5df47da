/*
 * Shows one WanApplyInfo request (avatar, nickname and title) in a centred dialog that the user
 * must answer with refuse or accept. A tap on either button goes first to the ApplyListener, which
 * gets the same applyInfo object, and then the dialog cancels itself. The info can be supplied
 * before or after the views are looked up. setApplyInfo fills the views at once if they exist, and
 * otherwise afterOnCreate fills them.
 */
package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.live.entity.WanApplyInfo;

public class WanApplyDialog extends BaseDialog {

    private TextView refuseView;
    private TextView okView;

    private AvatarView avatarView;
    private TextView nameView;
    private TextView titleView;

    /**
     * Set only through setApplyInfo; it stays null until then, and afterOnCreate then skips
     * filling the views.
     */
    private WanApplyInfo applyInfo;
    private ApplyListener listener;

    public WanApplyDialog(@NonNull Context context) {
        super(context);
    }

    public WanApplyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected WanApplyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wan_fromuser);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        avatarView = findViewById(R.id.avatarView);
        nameView = findViewById(R.id.tv_name);
        titleView = findViewById(R.id.tv_title);
        refuseView = (TextView) findViewById(R.id.tv_refuse);
        okView = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.7f, 0f, Gravity.CENTER);
        // Back presses and outside taps are both disabled, so onClick's cancel is the only way
        // this code closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        refuseView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Covers info that was set before the views were found; setApplyInfo covers info set
        // afterwards.
        if (applyInfo != null) {
            fillData();
        }
    }

    private void fillData() {
        avatarView.setAvatarUrl(applyInfo.getAvatar());
        // The level badges are fixed to "0" here rather than taken from applyInfo.
        avatarView.setGuiZuLevel("0");
        avatarView.setLevelInfo("0", "0");
        titleView.setText(applyInfo.getTitle());
        nameView.setText(applyInfo.getNickname());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The listener is notified before cancel(), and it receives applyInfo even if that is
        // still null.
        switch (v.getId()) {
            case R.id.tv_refuse:
                if (listener != null) {
                    listener.onRefuse(applyInfo);
                }
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onAccept(applyInfo);
                }
                break;
        }
        // This sits outside the switch, so a click on either button closes the dialog after the
        // listener has run.
        cancel();
    }

    public void setApplyInfo(WanApplyInfo info) {
        this.applyInfo = info;
        // A non-null titleView means onFindView has already run, so the views can be filled now;
        // before that, afterOnCreate does it.
        if (titleView != null) {
            fillData();
        }
    }

    /**
     * The empty default methods let callers override only the callback they need.
     */
    public static class ApplyListener {

        public void onRefuse(WanApplyInfo info) {

        }

        public void onAccept(WanApplyInfo info) {
        }
    }

    public void setListener(ApplyListener listener) {
        this.listener = listener;
    }
}
