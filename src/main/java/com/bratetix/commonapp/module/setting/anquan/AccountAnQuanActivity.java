/*
 * Shows whether the cached user has a bound mobile number and a bound WX OAuth record, and rates
 * account safety as low or high from how many are bound. The views are looked up in initViews and
 * wired in initListeners, and afterInit fills them through updateBindState. The same refresh runs
 * again on every NotifyUserData event, delivered while the activity is registered with EventBus
 * between onCreate and onDestroy. Tapping the mobile or WX row opens the matching bind screen
 * through ActivityRouter by route name.
 */
package com.bratetix.commonapp.module.setting.anquan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountAnQuanActivity extends BaseTitleActivity {

    private ImageView backView;
    private LinearLayout wxLayout;
    private LinearLayout bindLayout;
    private TextView mobileText;
    private TextView wxText;

    private TextView mobileUnbindText;
    private TextView wxUnbindText;

    private ImageView levelImage;
    private TextView levelText;

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        bindLayout = (LinearLayout) findViewById(R.id.bindLL);
        wxLayout = (LinearLayout) findViewById(R.id.wxLL);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        wxText = (TextView) findViewById(R.id.tv_wx);
        mobileUnbindText = (TextView) findViewById(R.id.tv_mobile_un);
        wxUnbindText = (TextView) findViewById(R.id.tv_wx_un);
        levelImage = (ImageView) findViewById(R.id.iv_level);
        levelText = (TextView) findViewById(R.id.tv_levle);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_anquan);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
        // bindLayout and wxLayout are null-checked, so a layout without those rows still works,
        // but backView is used unchecked and must exist in the layout.
        if (bindLayout != null) {
            bindLayout.setOnClickListener(this);
        }
        if (wxLayout != null) {
            wxLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        updateBindState();
    }

    /**
     * Counts the bound methods into level, which ends at 0, 1 or 2, and writes the matching text,
     * hint visibility and rating. A row whose TextView is missing is skipped and adds nothing to
     * the count.
     */
    private void updateBindState() {
        UserCache userCache = UserCache.getInstance().getCache();
        int level = 0;
        String mobile = userCache.bindmobile;

        // Only mobileText is checked here; mobileUnbindText is then assumed present. A null or
        // empty bindmobile clears the number and shows the unbound hint.
        if (mobileText != null) {
            if (!StringUtil.isEmptyOrNull(mobile)) {
                mobileText.setText(mobile);
                mobileUnbindText.setVisibility(View.GONE);
                level++;
            } else {
                mobileText.setText("");
                mobileUnbindText.setVisibility(View.VISIBLE);
            }
        }

        WXOAuth wxOAuth = userCache.wxOAuth;
        // The guard checks wxLayout, but wxText and wxUnbindText are assumed present with it. With
        // no record the row stays enabled so the user can bind. With a record the row is enabled
        // only when canChange is true.
        if (wxLayout != null) {
            if (wxOAuth == null) {
                wxText.setText("");
                wxLayout.setEnabled(true);
                wxUnbindText.setVisibility(View.VISIBLE);
            } else {
                wxText.setText(wxOAuth.nick);
                wxLayout.setEnabled(wxOAuth.canChange);
                wxUnbindText.setVisibility(View.GONE);
                level++;
            }
        }
        // Both methods must be bound for the high rating, e.g. a mobile bound and no WX gives
        // level 1, so the rating is low.
        if (level <= 1) {
            levelImage.setImageResource(R.drawable.account_anquan_low);
            levelText.setText(getResources().getString(R.string.setting_account_anquan_levle_low));
            levelText.setTextColor(getResources().getColor(R.color.color_account_level_low));
        } else {
            levelImage.setImageResource(R.drawable.account_anquan_high);
            levelText.setText(getResources().getString(R.string.setting_account_anquan_levle_high));
            levelText.setTextColor(getResources().getColor(R.color.color_account_level_high));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bindLL:
                // Routes are looked up by string name and started with null extras; the result
                // comes back here only indirectly, as a NotifyUserData refresh.
                ActivityRouter.getRoute("BINDMOBILEACTIVITY").startActivity(this, null);
                break;
            case R.id.wxLL:
                ActivityRouter.getRoute("BINDWXACTIVITY").startActivity(this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread by EventBus, which the view updates in updateBindState need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(NotifyUserData data) {
        updateBindState();
    }
}
