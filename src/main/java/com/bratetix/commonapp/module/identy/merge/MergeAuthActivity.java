/*
 * Summary screen for several authentication steps. On each resume it fills the identity texts from
 * UserCache and, when a submit view exists, asks UserInfoManager for the auth status. EventBus
 * events are accepted only when their hashCode tag equals this activity's hashCode(), the value it
 * gives UserInfoManager and IdentityVerifier. A matching AuthStatusData drives the not-submitted
 * hint dialog, the anchor progress text and the anchor, invite and submit states. Tapping a
 * selected submit view submits through IdentityVerifier, and the matching IdentityStatusData opens
 * the result dialog.
 */
package com.bratetix.commonapp.module.identy.merge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.ExplainTipDialog;
import com.bratetix.commonapp.dialog.common.SubmitTipDialog;
import com.bratetix.commonapp.module.identy.IdentityStatusData;
import com.bratetix.commonapp.module.identy.IdentityVerifier;
import com.bratetix.commonapp.module.identy.merge.assist.InviteAssistantActivity;
import com.bratetix.commonapp.module.identy.oto.OtoEditActivity;
import com.bratetix.commonapp.module.personal.AnchorAuthenticationActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.iden.AuthStatusResponse;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.config.UrlParams;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证汇总页，展示各项认证入口与状态
 */
public class MergeAuthActivity extends BaseRouterActivity {

    private String title;
    private ImageView backImage;
    private LinearLayout idenLayout;
    private TextView idStatusText;
    private LinearLayout otoLayout;
    private LinearLayout pidLayout;
    private TextView pidStatusText;
    private TextView titleText;
    private LinearLayout helpLayout;
    private View authProgressLayout;
    private TextView authProgressText;
    private TextView goInviteText;
    private TextView goAnchorText;
    private ImageView inviteStatusImage;
    private ImageView anchorStatusImage;
    private TextView submitText;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    private UserCache userCache;
    private UserInfoManager userInfoTask;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // These lookups find views only after setContentView in initViewData has run, so
        // initViewData must come before initUI. Views missing from a layout come back null, and
        // most later code checks for that.
        backImage = (ImageView) findViewById(R.id.iv_back);
        idenLayout = (LinearLayout) findViewById(R.id.idenLL);
        idStatusText = (TextView) findViewById(R.id.tv_id_status);
        otoLayout = (LinearLayout) findViewById(R.id.otoLL);
        pidLayout = (LinearLayout) findViewById(R.id.pidLL);
        pidStatusText = (TextView) findViewById(R.id.tv_pid_status);
        titleText = (TextView) findViewById(R.id.tv_title);
        helpLayout = (LinearLayout) findViewById(R.id.helpLL);
        authProgressLayout = (View) findViewById(R.id.auth_progressCL);
        authProgressText = (TextView) findViewById(R.id.tv_auth_progress);
        goInviteText = (TextView) findViewById(R.id.tv_go_invite);
        goAnchorText = (TextView) findViewById(R.id.tv_go_anchor);
        inviteStatusImage = (ImageView) findViewById(R.id.iv_status_invite);
        anchorStatusImage = (ImageView) findViewById(R.id.iv_status_anchor);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Without a non-empty TITLE extra the layout's own title stays. titleText comes from
        // initUI, so this hook relies on running after it.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merge_auth);
    }

    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        // backImage is wired without a null check, so every layout used here needs iv_back. The
        // other views are optional.
        backImage.setOnClickListener(this);
        if (idenLayout != null) {
            idenLayout.setOnClickListener(this);
        }
        if (otoLayout != null) {
            otoLayout.setOnClickListener(this);
        }
        if (pidLayout != null) {
            pidLayout.setOnClickListener(this);
        }
        if (helpLayout != null) {
            helpLayout.setOnClickListener(this);
        }
        if (goAnchorText != null) {
            goAnchorText.setOnClickListener(this);
        }
        if (goInviteText != null) {
            goInviteText.setOnClickListener(this);
        }
        if (submitText != null) {
            submitText.setOnClickListener(this);
        }
    }

    @Override
    protected void onResumed() {
        // Each resume re-reads the user cache and re-requests the auth status, so returning from a
        // sub-screen shows fresh states.
        super.onResumed();
        refreshUserView();
    }

    /**
     * 获取认证状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatus(AuthStatusData authStatusData) {
        // All three calls below read the authStatus stored first. Events tagged for other screens
        // or verifiers are ignored.
        if (authStatusData.hashCode == hashCode()) {
            this.authStatus = authStatusData.status;
            showSubmitHint();
            showAuthProgress();
            refreshAuthStatus();
        }
    }

    /**
     * Latest status from a matching event. It is null until the first one arrives, and the
     * handlers that need it return early until then.
     */
    private AuthStatusResponse authStatus;

    /**
     * 刷新认证状态UI
     */
    private void refreshAuthStatus() {
        if (authStatus == null) {
            return;
        }
        // ok ends true only if the anchor view exists and both checks pass. For example, anchor ok
        // with invite not ok gives true && false = false, so the hint stays default and submit is
        // not selected. If the anchor view is missing, ok stays false whatever invite says.
        boolean ok = false;
        if (goAnchorText != null) {
            ok = authStatus.isAuthAnchorOk();
            if (ok) {
                goAnchorText.setVisibility(View.INVISIBLE);
                // anchorStatusImage and inviteStatusImage are used unchecked, so each must exist
                // whenever its text view does. INVISIBLE keeps the row's space.
                anchorStatusImage.setVisibility(View.VISIBLE);
            } else {
                goAnchorText.setVisibility(View.VISIBLE);
                anchorStatusImage.setVisibility(View.INVISIBLE);
            }
        }
        if (goInviteText != null) {
            boolean okTmp = authStatus.isAuthInviteOk();

            if (okTmp) {
                goInviteText.setVisibility(View.INVISIBLE);
                inviteStatusImage.setVisibility(View.VISIBLE);
            } else {
                goInviteText.setVisibility(View.VISIBLE);
                inviteStatusImage.setVisibility(View.INVISIBLE);
            }
            ok = ok && okTmp;
        }
        if (ok) {
            // Once both checks pass, the toast switches to the all-ok hint and keeps it for the
            // rest of this activity's life. It shows when submit is tapped but not selected, for
            // example while the user is already verified or verifying.
            applyHintRes = R.string.auth_hint_click_apply_total_ok;
        }
        if (submitText != null) {
            // Submit is selected, and so active, only when both checks pass and the user is
            // neither verified nor verifying. userCache is set by refreshUserView before the
            // status request goes out.
            ok = ok && !userCache.isVerified() && !userCache.isVerifing();
            submitText.setSelected(ok);
        }
    }


    /**
     * Toast text for a tap on an unselected submit view.
     */
    private int applyHintRes = R.string.auth_hint_click_apply;

    /**
     * 显示进度条
     */
    private void showAuthProgress() {
        if (authStatus == null) {
            return;
        }
        if (authProgressLayout != null) {
            String progress = authStatus.getAnchorProgress();
            // A null or empty anchor progress hides the block with INVISIBLE, which keeps its
            // space.
            if (StringUtil.isEmptyOrNull(progress)) {
                authProgressLayout.setVisibility(View.INVISIBLE);
            } else {
                authProgressLayout.setVisibility(View.VISIBLE);
                if (authProgressText != null) {
                    authProgressText.setText(progress);
                }
            }
        }
    }

    private ExplainTipDialog submitHintDialog;

    private void showSubmitHint() {
        if (authStatus == null) {
            return;
        }
        if (authStatus.hasSubmit()) {
            return;//没有提交，才提示
        }
        // The dialog is built once and reused. It reappears on every matching status while nothing
        // has been submitted, and its back action closes this screen.
        if (submitHintDialog == null) {
            submitHintDialog = new ExplainTipDialog(this);
            submitHintDialog.setCallback(new SubmitHintDialogListener(this));
        }
        submitHintDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.idenLL:
                // The identity entry opens only while the user is neither verifying nor verified;
                // otherwise the tap does nothing. userCache is filled in onResumed, before any
                // tap.
                if (!userCache.isVerifing() && !userCache.isVerified()) {
                    ActivityRouter.getRoute("IDENTITYACTIVITY").startActivity(this, null);
                }
                break;
            case R.id.otoLL:
                Intent otointent = new Intent(this, OtoEditActivity.class);
                startActivity(otointent);
                break;
            case R.id.pidLL:
                // The same gate applies to the P identity entry, using its own verifying and
                // verified flags.
                if (!userCache.isPVerifing() && !userCache.isPVerified()) {
                    ActivityRouter.getRoute("PIDENTITYACTIVITY").startActivity(this, null);
                }
                break;
            case R.id.helpLL:
                Intent webintent = new Intent();
                String authhelp = getResources().getString(R.string.flav_auth_help);
                // The help URL joins ApiUrl.webHost with the path from the flav_auth_help string
                // and opens through the WEBACTIVITY route.
                webintent.putExtra("URL", UrlParams.appendPathOrUrl(ApiUrl.webHost, authhelp));
                ActivityRouter.getRoute("WEBACTIVITY").startActivity(this, webintent);
                break;
            case R.id.tv_go_anchor:
                openAnchorAuth();
                break;
            case R.id.tv_go_invite:
                openInviteAssist();
                break;
            case R.id.tv_submit:
                if (submitText.isSelected()) {
                    submitVerify();
                } else {
                    showToastById(applyHintRes);
                }
                break;
        }
    }

    /**
     * 打开主播认证
     */
    private void openAnchorAuth() {
        // The anchor and invite screens get the current status as the AUTHSTATUS extra, so taps
        // before the first status arrives are ignored.
        if (authStatus == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("AUTHSTATUS", authStatus);
        intent.setClass(this, AnchorAuthenticationActivity.class);
        startActivity(intent);
    }

    /**
     * 打开邀请助手
     */
    private void openInviteAssist() {
        if (authStatus == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("AUTHSTATUS", authStatus);
        intent.setClass(this, InviteAssistantActivity.class);
        startActivity(intent);
    }


    private IdentityVerifier identityVerifier;

    private void submitVerify() {
        if (authStatus == null) {
            return;
        }
        // The verifier is made once and tagged with this activity's hashCode, so the
        // IdentityStatusData it fills passes onSubmitResult. Passing null means no progress is
        // flagged.
        if (identityVerifier == null) {
            identityVerifier = new IdentityVerifier(getApplication());
            identityVerifier.setRequestHash(hashCode());
        }
        identityVerifier.submitIdentity(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate makes the activity a subscriber while the base class's
        // creation hooks run. The unregister in onDestroy pairs with it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitResult(IdentityStatusData data) {
        // The result dialog opens for any matching status, whatever its success flag.
        if (data.hashCode == hashCode()) {
            showSubmitResult();
        }
    }

    private SubmitTipDialog submitResultDialog;

    private void showSubmitResult() {
        // Built once and reused. Confirming it closes this screen.
        if (submitResultDialog == null) {
            submitResultDialog = new SubmitTipDialog(this);
            submitResultDialog.setCallback(new SubmitResultDialogListener(this));
        }
        submitResultDialog.show();
    }

    private void requestUserInfo() {
        // The manager is made once and tagged with hashCode, the same value onAuthStatus compares
        // against.
        if (userInfoTask == null) {
            userInfoTask = new UserInfoManager(getApplication());
            userInfoTask.setHashCodeTag(hashCode());
        }
        userInfoTask.fetchAuthStatus(this);
    }

    /**
     * 更新用户信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(NotifyUserData notifyData) {
        // Any user-info notice, tagged or not, reloads the texts and, through refreshUserView,
        // starts a new auth status request.
        refreshUserView();
    }


    private void refreshUserView() {
        userCache = UserCache.getInstance().getCache();
        if (idStatusText != null) {
            idStatusText.setText(userCache.getVerify_Txt(getResources()));
        }
        if (pidStatusText != null) {
            pidStatusText.setText(userCache.getPverify_Txt(getResources()));
        }
        // The status request is made only on layouts that have a submit view. Without one, this
        // screen never loads the anchor, invite and progress states.
        if (submitText != null) {
            requestUserInfo();
        }

    }

}
