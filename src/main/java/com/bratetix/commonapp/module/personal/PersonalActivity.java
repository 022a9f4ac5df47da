/*
 * Shows one user's profile, either another user's or the signed-in user's own, chosen once in
 * getExtraData and kept in isSelf. The activity registers on EventBus when it is created and draws
 * the page only from events. A fetch started by refreshData comes back as OtherUserData, which is
 * matched to this instance by its hash tag and userId and then fills the page. Follow changes and
 * one-to-one answers each start another fetch. The follow button and the more sheet act through
 * the shared userInfoManager and userId, which PersonalMoreListener also reads.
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
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.pulllayout.PullLayout;
import lib.pulllayout.extra.PullableScrollView;
import lib.util.StringUtil;

/**
 * 用户主页：由 "USERID" 指定的用户资料（头像、昵称、号码、签名、粉丝与关注数），可关注/取消关注、
 * 举报和拉黑；看自己的主页时改为编辑资料入口、绑定手机提示和一对一开关（价格由 Edit1v1priceActivity
 * 填写，由 SwitchHelper 提交）。"FOLLOWSOURCE" 随关注请求发出。
 */
public class PersonalActivity extends BaseTitleActivity {
    /**
     * Package-private so other classes in this package can reach the header views and sizes;
     * titleShowOffset is read from a dimension in initView.
     */
    View headerBgView;
    View headerOverlayView;
    int headerBgHeight;
    View titleBar;
    int titleShowOffset;

    private PullLayout pullLayout;
    private PullableScrollView scrollView;
    private AvatarView avatarView;
    private TextView titleText;
    private TextView nicknameText;
    private TextView numberText;
    private TextView summaryText;
    private TextView fansText;
    private TextView followNumText;
    private TextView followButton;
    private TextView editButton;
    private ImageView moreButton;
    private BindMobileTipView bindTipView;
    private OtoToggleView otoToggleView;
    private UserMoreDialog moreDialog;

    /**
     * Package-private, like userInfoManager, because PersonalMoreListener reads both; it is set in
     * getExtraData and not reassigned here.
     */
    String userId;
    private String followSource;
    /**
     * Fixed for the life of the activity; it decides which controls initViews shows and whether
     * cache updates redraw the toggle.
     */
    private boolean isSelf;
    /**
     * Null until the first successful detail fetch; the click and follow handlers check it before
     * use.
     */
    private User user;
    UserInfoManager userInfoManager;
    /**
     * Created on first use in changeOtoState and reused after that.
     */
    private SwitchHelper switchHelper;

    @Override
    protected void getExtraData(Intent intent) {
        userId = intent.getStringExtra("USERID");
        followSource = intent.getStringExtra("FOLLOWSOURCE");
        String selfId = UserCache.getInstance().getCache().userid;
        // A missing or empty USERID opens the signed-in user's own page.
        if (StringUtil.isEmptyOrNull(userId)) {
            userId = selfId;
        }
        // When both ids are null, isSelf stays false instead of matching null to null.
        isSelf = userId != null && userId.equals(selfId);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pull_layout);
        scrollView = (PullableScrollView) findViewById(R.id.scroll_view);
        headerBgView = findViewById(R.id.iv_header_bg);
        headerOverlayView = findViewById(R.id.v_header_overlay);
        titleBar = findViewById(R.id.rl_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        numberText = (TextView) findViewById(R.id.tv_usernumber);
        summaryText = (TextView) findViewById(R.id.tv_summary);
        fansText = (TextView) findViewById(R.id.tv_fans_num);
        followNumText = (TextView) findViewById(R.id.tv_follow_num);
        followButton = (TextView) findViewById(R.id.tv_follow);
        editButton = (TextView) findViewById(R.id.tv_edit);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        bindTipView = (BindMobileTipView) findViewById(R.id.bind_tip);
        otoToggleView = (OtoToggleView) findViewById(R.id.otoToggle);
        titleShowOffset = getResources().getDimensionPixelSize(R.dimen.personal_title_show_offset);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout.setPullableView(scrollView);
        // 看自己时没有关注和更多，换成编辑资料
        followButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        moreButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        editButton.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        bindTipView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        otoToggleView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        // Only the own page reads the bind tip and the cached one-to-one state; for other users
        // these views stay hidden and untouched.
        if (isSelf) {
            bindTipView.updateVisibility();
            showOtoState();
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new PersonalPullListener(this));
        scrollView.setScrollListener(new PersonalScrollListener(this));
        bindTipView.setListener(new PersonalBindTipListener(this));
        otoToggleView.setListener(new PersonalOtoToggleListener(this));
        followButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfoManager = new UserInfoManager(getApplication());
        // The tag is this activity's hash, so onUserDetail can tell its own results apart from
        // those of other open instances of this page.
        userInfoManager.setHashCodeTag(hashCode());
        refreshData();
    }

    final void refreshData() {
        // The answer arrives later as an OtherUserData event, not as a return value.
        userInfoManager.fetchUserDetail(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDetail(OtherUserData data) {
        // Drops replies meant for another instance or another user, for example a second profile
        // page open behind this one.
        if (data.hashCode != hashCode() || !userId.equals(data.userid)) {
            return;
        }
        // The pull is ended before the null check, so a failed fetch also stops the refresh
        // indicator.
        pullLayout.finishPull();
        if (data.user == null) {
            // On failure, any previously loaded user stays in place and on screen.
            showNetError();
            return;
        }
        user = data.user;
        showUser();
    }

    /**
     * A follow or unfollow of this user, from here or another screen: the counts are read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Ignored until the first user has loaded, because showFollow reads user; checkUserid
        // decides whether the event concerns this page.
        if (user != null && data.checkUserid(userId)) {
            // Setting the flag first lets the button change at once, before the refetch brings
            // back the new counts.
            user.is_follow = data.isfollow;
            showFollow();
            refreshData();
        }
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
        if (switchHelper == null) {
            switchHelper = new SwitchHelper(getApplication());
        }
        switchHelper.setOneToOne(this, isOn, price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoState(OneToOneData data) {
        // Any OneToOneData reloads the own user, whether or not this page started the change.
        userInfoManager.loadUsers();
    }

    private void showOtoState() {
        UserCache cache = UserCache.getInstance().getCache();
        otoToggleView.updateState(cache.isotoon, cache.otoprice);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfUser(NotifyUserData data) {
        // Only the own page shows the toggle, so other users' pages ignore updates to the
        // signed-in user.
        if (isSelf) {
            showOtoState();
        }
    }

    /**
     * Request code 8 is the price editor (PersonalOtoToggleListener): a new price turns the switch on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
            changeOtoState(true, data.getStringExtra("PRICE"));
        }
    }

    private void showUser() {
        titleText.setText(user.nickname);
        nicknameText.setText(user.nickname);
        // An empty summary shows a placeholder and empty counts show 0; for example, a null
        // fans_num gives the fans string with "0".
        numberText.setText(getString(R.string.personal_usernumber, user.haoma));
        summaryText.setText(StringUtil.isEmptyOrNull(user.summary) ? getString(R.string.personal_summary_empty) : user.summary);
        fansText.setText(getString(R.string.personal_fans_num, StringUtil.isEmptyOrNull(user.fans_num) ? "0" : user.fans_num));
        followNumText.setText(getString(R.string.personal_follow_num, StringUtil.isEmptyOrNull(user.follow_num) ? "0" : user.follow_num));
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(user.id, user.update_avatar_time));
        avatarView.setGuiZuLevel(user.guizhu);
        avatarView.setVipInfo(user.vip_util, user.viplevel);
        avatarView.setLotId(user.avatar_frame);
        // Without a banner the header keeps what the layout gives it; iv_header_bg must be an
        // ImageView for this cast.
        if (!StringUtil.isEmptyOrNull(user.live_banner)) {
            ImageLoader.loadImage(this, (ImageView) headerBgView, ApiUrl.absoluteUrl(user.live_banner));
        }
        showFollow();
    }

    private void showFollow() {
        // Only the exact string "1" counts as followed; null, "0" or any other value shows the
        // not-followed state.
        boolean followed = "1".equals(user.is_follow);
        followButton.setSelected(followed);
        followButton.setText(followed ? R.string.userinfo_followbtn_txt_on : R.string.userinfo_followbtn_txt_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // Taps before the profile has loaded do nothing, since the follow state is not yet
                // known.
                if (user == null) {
                    break;
                }
                if ("1".equals(user.is_follow)) {
                    userInfoManager.unfollowUser(this, userId);
                } else {
                    // The source from the intent is sent only with a follow, never with an
                    // unfollow.
                    userInfoManager.followUserWithSource(this, userId, followSource);
                }
                break;
            case R.id.tv_edit:
                ActivityRouter.getRoute("EDITINFOACTIVITY").startActivity(this, null);
                break;
            case R.id.iv_more:
                // The dialog and its listener are built on the first tap and reused afterwards.
                if (moreDialog == null) {
                    moreDialog = new UserMoreDialog(this);
                    moreDialog.setListener(new PersonalMoreListener(this));
                }
                moreDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the activity is already a subscriber before
        // any base-class setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps events from reaching a destroyed activity and its released
        // views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
