/*
 * Displays the signed-in user's own profile from UserCache, with no user id to resolve. initData
 * draws the cached values at once, then refreshData requests both the user and the function list.
 * Both answers come back as EventBus events, and either one ends a pull. User answers are not
 * filtered and redraw everything, including the toggle. Function-list answers are matched to this
 * instance by hash and passed to functionView together with functionItems. A new price comes back
 * through onActivityResult and goes out through changeOtoState.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.pulllayout.extra.PullableScrollView;
import lib.util.StringUtil;

/**
 * 个人中心（单独页面，不在底部标签里）：登录用户的封面、头像、昵称、号码、粉丝与关注数，绑定手机提示，
 * 一对一开关和价格（SwitchHelper），以及服务器下发的功能列表（v4/personal_function_list，
 * 点击由 PersonalFunctionManager 打开）。下拉时封面随之放大并刷新，滑过封面后显示标题栏。
 */
public class PersonalSingleActivity extends BaseTitleActivity {
    private static final int REQUEST_PRICE = 8;

    /**
     * Package-private so other classes in this package can reach the cover and title views and
     * sizes.
     */
    View coverView;
    View coverBgView;
    float coverHeight;
    View titleBar;
    int titleShowScrollY;

    private PullLayout pullLayout;
    private PullableScrollView scrollView;
    private TextView titleText;
    private AvatarView avatarView;
    private TextView nicknameText;
    private TextView numberText;
    private TextView fansText;
    private TextView followNumText;
    private TextView editButton;
    private BindMobileTipView bindTipView;
    private OtoToggleView otoToggleView;
    private MyRecyclerView functionList;

    private PersonalFunctionView functionView;
    private PersonalFunctionManager functionManager;
    /**
     * Final and handed to functionView in initViews, so the view and every later loadFunctions
     * call work on this same list.
     */
    private final ArrayList<FunctionItem> functionItems = new ArrayList<>();
    private UserInfoManager userInfoManager;
    private SwitchHelper switchHelper;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_single);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pull_layout);
        scrollView = (PullableScrollView) findViewById(R.id.scroll_view);
        coverView = findViewById(R.id.iv_header_bg);
        coverBgView = findViewById(R.id.v_header_overlay);
        titleBar = findViewById(R.id.rl_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        numberText = (TextView) findViewById(R.id.tv_usernumber);
        fansText = (TextView) findViewById(R.id.tv_fans_num);
        followNumText = (TextView) findViewById(R.id.tv_follow_num);
        editButton = (TextView) findViewById(R.id.tv_edit);
        bindTipView = (BindMobileTipView) findViewById(R.id.bind_tip);
        otoToggleView = (OtoToggleView) findViewById(R.id.otoToggle);
        functionList = (MyRecyclerView) findViewById(R.id.rv_function);
        titleShowScrollY = getResources().getDimensionPixelSize(R.dimen.personal_title_show_offset);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout.setPullableView(scrollView);
        // This page always belongs to the signed-in user, so the bind tip is checked without any
        // isSelf test.
        bindTipView.updateVisibility();
        functionView = new PersonalFunctionView(this);
        functionView.setRecyclerView(functionList);
        functionView.setFunctionItems(functionItems);
        functionView.initAdapters();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new PersonalSinglePullListener(this));
        scrollView.setScrollListener(new PersonalSingleScrollListener(this));
        bindTipView.setListener(new PersonalBindMobileListener(this));
        otoToggleView.setListener(new PersonalOtoListener(this));
        editButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfoManager = new UserInfoManager(getApplication());
        functionManager = new PersonalFunctionManager(getApplication());
        // Pairs with the hash check in onFunctionList, so list replies meant for other instances
        // are ignored.
        functionManager.setFuncHash(hashCode());
        // Drawing the cached user first keeps the page filled while the network reload runs.
        showUser(UserCache.getInstance().getCache());
        refreshData();
    }

    final void refreshData() {
        // Two independent requests; whichever reply arrives first ends the pull in its handler.
        userInfoManager.loadUsers();
        functionManager.loadList();
    }

    /**
     * The one-to-one switch and price are saved on the server (SwitchHelper); the answer, success
     * or not, has the user read again, which puts the switch in the state the server holds. The
     * switch shows no price while off, so the saved price goes with it then.
     */
    final void changeOtoState(boolean isOn, String price) {
        if (StringUtil.isEmptyOrNull(price)) {
            price = UserCache.getInstance().getCache().otoprice;
        }
        // Created on first use and reused for later changes.
        if (switchHelper == null) {
            switchHelper = new SwitchHelper(getApplication());
        }
        switchHelper.setOneToOne(this, isOn, price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoState(OneToOneData data) {
        // Any OneToOneData reloads the user, whether it succeeded or failed, even when another
        // screen made the change.
        userInfoManager.loadUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserData(NotifyUserData data) {
        // Not filtered by hash: any user update, from this page or elsewhere, ends a pull and
        // redraws from data.userCache.
        pullLayout.finishPull();
        showUser(data.userCache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionList(PersonalFuncData data) {
        // Replies tagged for another instance are skipped and leave the pull running.
        if (data.hashCode != hashCode()) {
            return;
        }
        pullLayout.finishPull();
        // loadFunctions filters the list it is given, so it gets a copy.
        functionView.loadFunctions(functionItems, data.list == null ? null : new ArrayList<>(data.list));
    }

    private void showUser(UserCache cache) {
        titleText.setText(cache.nickname);
        nicknameText.setText(cache.nickname);
        numberText.setText(getString(R.string.personal_usernumber, cache.usernumber));
        // Empty fan and follow counts are shown as 0.
        fansText.setText(getString(R.string.personal_fans_num, StringUtil.isEmptyOrNull(cache.fans_num) ? "0" : cache.fans_num));
        followNumText.setText(getString(R.string.personal_follow_num, StringUtil.isEmptyOrNull(cache.follow_num) ? "0" : cache.follow_num));
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(cache.userid, cache.update_avatar_time));
        avatarView.setGuiZuLevel(cache.guizhu);
        avatarView.setVipInfo(cache.vip_util, cache.viplevel);
        avatarView.setLotId(cache.avatar_frame);
        // The toggle is set on every redraw, so a reload after a one-to-one change shows whatever
        // the cache then holds.
        otoToggleView.updateState(cache.isotoon, cache.otoprice);
        // Without a banner the cover keeps what the layout gives it; iv_header_bg must be an
        // ImageView for this cast.
        if (!StringUtil.isEmptyOrNull(cache.live_banner)) {
            ImageLoader.loadImage(this, (ImageView) coverView, ApiUrl.absoluteUrl(cache.live_banner));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the edit button is registered with this listener.
        if (v.getId() == R.id.tv_edit) {
            ActivityRouter.getRoute("EDITINFOACTIVITY").startActivity(this, null);
        }
    }

    /**
     * Request code 8 is the price editor (PersonalOtoListener): a new price turns the switch on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRICE && resultCode == RESULT_OK && data != null) {
            changeOtoState(true, data.getStringExtra("PRICE"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the activity is a subscriber before any
        // base-class setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
