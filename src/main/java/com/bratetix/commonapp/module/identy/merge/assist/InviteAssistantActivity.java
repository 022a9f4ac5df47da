/*
 * Shows the auto-reply and auto-invite setup state from an AuthStatusResponse passed in the
 * "AUTHSTATUS" extra. When a row is tapped and the status allows editing, it opens the matching
 * settings screen: auto-reply with request 34, and auto-invite with request 35, which also
 * receives the current status. On RESULT_OK, the reply is marked as set or the status is replaced
 * by the returned one, and refreshStatus redraws both rows. refreshStatus dereferences authStatus,
 * so readIntent must have stored it before initData runs.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;

public class InviteAssistantActivity extends BaseTitleActivity {

    /**
     * Both rows are drawn from this one object, and it is replaced as a whole when the invite
     * settings screen returns.
     */
    private AuthStatusResponse authStatus;

    private ImageView backView;
    private ConstraintLayout autoReplyLayout;
    private ConstraintLayout inviteLayout;
    private ImageView autoStatusIcon;
    private ImageView autoArrowIcon;
    private ImageView inviteStatusIcon;
    private ImageView inviteArrowIcon;
    private TextView inviteStatusText;

    /**
     * A row is updated only when its layout exists in the inflated layout; the icons and text
     * inside a row are used without their own null checks.
     */
    private void refreshStatus() {
        if (autoReplyLayout != null) {
            if (authStatus.hasSetReply()) {
                autoStatusIcon.setSelected(true);
                autoArrowIcon.setVisibility(View.GONE);
            } else {
                autoStatusIcon.setSelected(false);
                autoArrowIcon.setVisibility(View.VISIBLE);
            }
        }
        if (inviteLayout != null) {
            // The invite row has four looks. isAuthed shows a selected icon only. isAuthFail shows
            // unselected status text plus the arrow. isAuthing shows selected status text without
            // the arrow. Any other status shows an unselected icon with the arrow.
            String status = authStatus.getInviteSetStatus();
            if (authStatus.isAuthed(status)) {
                // INVISIBLE keeps the text's space in the row, while the arrow uses GONE and gives
                // its space up.
                inviteStatusText.setVisibility(View.INVISIBLE);
                inviteStatusIcon.setSelected(true);
                inviteStatusIcon.setVisibility(View.VISIBLE);
                inviteArrowIcon.setVisibility(View.GONE);
            } else if (authStatus.isAuthFail(status)) {
                inviteStatusText.setSelected(false);
                inviteStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                inviteStatusText.setVisibility(View.VISIBLE);
                inviteStatusIcon.setVisibility(View.INVISIBLE);
                inviteArrowIcon.setVisibility(View.VISIBLE);
            } else if (authStatus.isAuthing(status)) {
                inviteStatusText.setSelected(true);
                inviteStatusText.setText(authStatus.getAuth_Txt(getResources(), status));
                inviteStatusText.setVisibility(View.VISIBLE);
                inviteStatusIcon.setVisibility(View.INVISIBLE);
                inviteArrowIcon.setVisibility(View.GONE);
            } else {
                inviteStatusText.setVisibility(View.INVISIBLE);
                inviteStatusIcon.setSelected(false);
                inviteStatusIcon.setVisibility(View.VISIBLE);
                inviteArrowIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openInviteSettings() {
        // Taps are ignored when canEditInviteSet is false, and no feedback is shown.
        if (authStatus.canEditInviteSet()) {
            Intent intent = new Intent();
            // The current status goes out under the same key that onActivityResult reads back for
            // request 35.
            intent.putExtra("AUTHSTATUS", authStatus);
            intent.setClass(this, AutoInviteSettingActivity.class);
            startActivityForResult(intent, 35);
        }
    }

    private void openAutoReplySettings() {
        if (authStatus.canEditReply()) {
            Intent intent = new Intent();
            intent.setClass(this, AutoReplySetActivity.class);
            startActivityForResult(intent, 34);
        }
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        authStatus = (AuthStatusResponse) intent.getSerializableExtra("AUTHSTATUS");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        autoReplyLayout = findViewById(R.id.cl_auto_reply_setting);
        inviteLayout = findViewById(R.id.cl_invitation_setting);

        autoStatusIcon = findViewById(R.id.iv_status_auto);
        autoArrowIcon = findViewById(R.id.iv_arrow_auto);
        inviteStatusIcon = findViewById(R.id.iv_status_invite);
        inviteArrowIcon = findViewById(R.id.iv_arrow_invite);
        inviteStatusText = findViewById(R.id.tv_status_invite);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_assistant);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backView.setOnClickListener(this);
        if (autoReplyLayout != null) {
            autoReplyLayout.setOnClickListener(this);
        }
        if (inviteLayout != null) {
            inviteLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave both the status and the views unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 34) {
                // Nothing is read from the reply screen's result; the flag is set on the existing
                // status object.
                authStatus.setReplySet();
            } else if (requestCode == 35) {
                authStatus = (AuthStatusResponse) data.getSerializableExtra("AUTHSTATUS");
            }
            refreshStatus();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_auto_reply_setting:
                openAutoReplySettings();
                break;
            case R.id.cl_invitation_setting:
                openInviteSettings();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Draws the first state of both rows from the status read in readIntent.
        refreshStatus();
    }

}
