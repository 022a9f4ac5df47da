package com.bratetix.commonapp.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.pulllayout.extra.PullableScrollView;
import lib.util.StringUtil;

/**
 * 主界面第四个标签：我的。登录用户的资料（头像、昵称、号码、粉丝与关注数），编辑资料和个人主页入口；
 * 右侧抽屉里是服务器下发的功能列表（v4/personal_function_list），点击由
 * PersonalFunctionManager 打开对应页面。下拉刷新资料和功能列表。
 */
public class MainUserInfoActivity extends BaseMainNoTitleActivity {
    DrawerLayout drawerLayout;
    View headerBgView;
    View headerOverlayView;
    int headerBgHeight;

    private PullLayout pullLayout;
    private PullableScrollView scrollView;
    private ImageView menuButton;
    private AvatarView avatarView;
    private TextView nicknameText;
    private TextView numberText;
    private TextView fansText;
    private TextView followNumText;
    private TextView editButton;
    private TextView homepageButton;
    private MyRecyclerView functionList;
    private MainBottomView bottomView;

    private PersonalFunctionView functionView;
    private PersonalFunctionManager functionManager;
    private final ArrayList<FunctionItem> functionItems = new ArrayList<>();

    String userId;
    UserInfoManager userInfoManager;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_userinfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        pullLayout = (PullLayout) findViewById(R.id.pull_layout);
        scrollView = (PullableScrollView) findViewById(R.id.scroll_view);
        headerBgView = findViewById(R.id.iv_header_bg);
        headerOverlayView = findViewById(R.id.v_header_overlay);
        menuButton = (ImageView) findViewById(R.id.iv_menu);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        numberText = (TextView) findViewById(R.id.tv_usernumber);
        fansText = (TextView) findViewById(R.id.tv_fans_num);
        followNumText = (TextView) findViewById(R.id.tv_follow_num);
        editButton = (TextView) findViewById(R.id.tv_edit);
        homepageButton = (TextView) findViewById(R.id.tv_homepage);
        functionList = (MyRecyclerView) findViewById(R.id.rv_function);
        bottomView = (MainBottomView) findViewById(R.id.mainBottom);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout.setPullableView(scrollView);
        bottomView.attach(getApplication(), this);
        bottomView.selectTab(4);
        functionView = new PersonalFunctionView(this);
        functionView.setRecyclerView(functionList);
        functionView.setFunctionItems(functionItems);
        functionView.initAdapters();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        bottomView.bindClickListeners();
        drawerLayout.addDrawerListener(new DrawerStateListener(this));
        menuButton.setOnClickListener(new DrawerToggleClickListener(this));
        pullLayout.setPullListener(new MainUserInfoPullListener(this));
        editButton.setOnClickListener(this);
        homepageButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = UserCache.getInstance().getCache().userid;
        userInfoManager = new UserInfoManager(getApplication());
        functionManager = new PersonalFunctionManager(getApplication());
        functionManager.setFuncHash(hashCode());
        showUser(UserCache.getInstance().getCache());
        refreshData();
    }

    final void refreshData() {
        userInfoManager.loadUsers();
        functionManager.loadList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserData(NotifyUserData data) {
        pullLayout.finishPull();
        showUser(data.userCache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionList(PersonalFuncData data) {
        if (data.hashCode != hashCode()) {
            return;
        }
        pullLayout.finishPull();
        // loadFunctions filters the list it is given, so it gets a copy.
        functionView.loadFunctions(functionItems, data.list == null ? null : new ArrayList<>(data.list));
    }

    private void showUser(UserCache cache) {
        nicknameText.setText(cache.nickname);
        numberText.setText(getString(R.string.personal_usernumber, cache.usernumber));
        fansText.setText(getString(R.string.personal_fans_num, StringUtil.isEmptyOrNull(cache.fans_num) ? "0" : cache.fans_num));
        followNumText.setText(getString(R.string.personal_follow_num, StringUtil.isEmptyOrNull(cache.follow_num) ? "0" : cache.follow_num));
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(cache.userid, cache.update_avatar_time));
        avatarView.setGuiZuLevel(cache.guizhu);
        avatarView.setVipInfo(cache.vip_util, cache.viplevel);
        avatarView.setLotId(cache.avatar_frame);
        if (!StringUtil.isEmptyOrNull(cache.live_banner)) {
            ImageLoader.loadImage(this, (ImageView) headerBgView, ApiUrl.absoluteUrl(cache.live_banner));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                ActivityRouter.getRoute("EDITINFOACTIVITY").startActivity(this, null);
                break;
            case R.id.tv_homepage:
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(this, intent);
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
}
