/*
 * Edit screen that fills nickname and signature from the user cache, checks the nickname, and
 * submits both through UserInfoManager. The manager gets this activity's hashCode as its tag, and
 * onSubmitResult reacts only to SpecialSubmitData events carrying that same value. A matching
 * event closes the screen with RESULT_OK. The bus registration lasts from onCreate to onDestroy,
 * so results are only received while the screen exists.
 */
package com.bratetix.commonapp.module.identy.merge.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserSaveParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.util.StringUtil;

/**
 * 主播资料认证：昵称和个性签名，作为资料表单（type 1）提交审核；提交成功后返回 RESULT_OK，
 * 由认证页显示审核中。
 */
public class ProfileAuthEditActivity extends BaseTitleActivity {
    private static final String FORM_PROFILE = "1";

    private EditText nicknameEdit;
    private EditText summaryEdit;
    private TextView submitView;
    private UserInfoManager saveTask;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile_auth_edit);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        summaryEdit = (EditText) findViewById(R.id.et_summary);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fields start from the cached values, so submitting without edits sends the current
        // profile again.
        UserCache cache = UserCache.getInstance().getCache();
        nicknameEdit.setText(cache.nickname);
        summaryEdit.setText(cache.summary);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }

    private void submit() {
        String nickname = nicknameEdit.getText().toString().trim();
        // The nickname is trimmed before this check, so input of only spaces is rejected with a
        // hint toast; an empty summary is still sent.
        if (StringUtil.isEmptyOrNull(nickname)) {
            showToast(getString(R.string.profile_auth_nickname_hint));
            return;
        }
        // One manager is created on first submit and reused, so repeated taps keep the same
        // hashCode tag.
        if (saveTask == null) {
            saveTask = new UserInfoManager(getApplication());
            saveTask.setHashCodeTag(hashCode());
        }
        UserSaveParams params = new UserSaveParams();
        params.nickname = nickname;
        params.summary = summaryEdit.getText().toString().trim();
        saveTask.submitSpecialAuth(this, params, FORM_PROFILE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitResult(SpecialSubmitData data) {
        // Events from other screens carry another hashCode and are ignored; only a matching one
        // finishes this screen.
        if (data.hashCode == hashCode()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscription is already active while the base
        // setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
