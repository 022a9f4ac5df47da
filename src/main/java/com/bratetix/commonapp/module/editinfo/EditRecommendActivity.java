/*
 * Screen where the user enters a recommender. Leaving is allowed only when the cached user data
 * allows exit from this page; otherwise back is hidden and blocked with a tip. Submitting
 * non-empty text saves it through UserInfoManager. The screen closes itself when a NotifyUserData
 * event arrives and the cache then holds a recommender value.
 */
package com.bratetix.commonapp.module.editinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.module.user.UserInfoManager;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditRecommendActivity extends BaseTransActivity {

    private ImageView backButton;
    private TextView submitView;
    private EditText recommendInput;
    private UserInfoManager userSaver;

    @Override
    protected void initView(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        recommendInput = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void refreshBackButton(Bundle savedInstanceState) {
        super.refreshBackButton(savedInstanceState);
        UserCache userCache = UserCache.getInstance().getCache();
        // The same cache check decides both the back button's visibility and whether handleBack
        // may finish.
        if (userCache.canExitFromRecommentPage()) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editrecommend);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        backButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserCache userCache = UserCache.getInstance().getCache();
        // Pre-fills an existing recommender so the user can see or edit it.
        if (!StringUtil.isEmptyOrNull(userCache.tuijianren)) {
            recommendInput.setText(userCache.tuijianren);
        }
        recommendInput.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_submit:
                submitRecommend();
                break;
        }
    }

    /**
     * super is not called, so system back never closes the screen directly; it always goes through
     * the same cache check as the back button.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        UserCache userCache = UserCache.getInstance().getCache();
        if (userCache.canExitFromRecommentPage()) {
            finish();
        } else {
            // The same tip string is used here and for empty input in submitRecommend.
            showToast(getResources().getString(R.string.recomment_no_tip));
        }
    }

    /**
     * The keyboard is hidden first so the toast or the following screen change is not covered by
     * it. Only the recommend field is set on the new params object. Closing waits for the save to
     * be reflected in the cache through onNotifySelfInfo.
     */
    private void submitRecommend() {
        hideSoftInput(recommendInput);
        String s = recommendInput.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToast(getResources().getString(R.string.recomment_no_tip));
        } else {
            // The manager is created lazily on the first submit and reused afterwards.
            if (userSaver == null) {
                userSaver = new UserInfoManager(getApplication());
            }
            UserSaveParams params = new UserSaveParams();
            params.recommend = s;
            userSaver.saveUserProfile(this, params);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is active during the base class's
        // setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on a background thread. Any user info notification finishes the screen once the cached
     * recommender is non-empty, including one not caused by this screen's save.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNotifySelfInfo(NotifyUserData data) {
        UserCache userCache = UserCache.getInstance().getCache();
        if (!StringUtil.isEmptyOrNull(userCache.tuijianren)) {
            finish();
        }
    }
}
