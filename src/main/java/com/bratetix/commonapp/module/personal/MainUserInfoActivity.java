/*
 * initData builds the managers and the dynamics controller, draws the cached user and calls
 * refreshData. refreshData starts three loads whose replies come back as EventBus events:
 * NotifyUserData, PersonalFuncData and UserDyanmicListStatus. Dynamics paging keeps two counters:
 * requestedPage is the page last asked for, and dynamicPage is set from it only when a reply
 * lands, so loadMoreDynamic continues from the last page actually shown. A new avatar goes dialog,
 * then camera or album, then crop, then upload, across onActivityResult's three request codes.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.module.dynamic.DynamicListController;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.dynamic.listener.DynamicListener;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToLiveEvent;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.upload.avatar.AvatarUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.pulllayout.extra.PullableScrollView;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

/**
 * 主界面第四个标签：我的。登录用户的资料（头像、昵称、号码、粉丝与关注数），编辑资料和个人主页入口；
 * 右侧抽屉里是服务器下发的功能列表（v4/personal_function_list），点击由
 * PersonalFunctionManager 打开对应页面。下拉刷新资料和功能列表。点头像拍照或从相册选图，裁切后上传为
 * 新头像。「送礼物」打开礼物面板（MainUserInfoGiftListener），「举报拉黑」打开 UserMoreDialog
 * （UserInfoActionListener）。下面是自己的动态（v4/post/list/{userid}），滑到末尾加载下一页，标题随条数变化，滑过后浮在顶部。
 */
public class MainUserInfoActivity extends BaseMainNoTitleActivity {
    /**
     * Package-private, like headerBgView and headerOverlayView, so helper classes in this package
     * can reach them.
     */
    DrawerLayout drawerLayout;
    View headerBgView;
    View headerOverlayView;
    int headerBgHeight;

    private PullLayout pullLayout;
    private PullableScrollView scrollView;
    private TextView menuButton;
    private AvatarView avatarView;
    private TextView nicknameText;
    private TextView numberText;
    private TextView fansText;
    private TextView followNumText;
    private TextView editButton;
    private TextView homepageButton;
    private TextView giftButton;
    private TextView moreButton;
    private RoomGiftRL giftPanel;
    private UserMoreDialog moreDialog;
    private MyRecyclerView functionList;
    private MainBottomView bottomView;

    private PersonalFunctionView functionView;
    private PersonalFunctionManager functionManager;
    /**
     * The same list instance is given to functionView and then to loadFunctions on every refresh.
     */
    private final ArrayList<FunctionItem> functionItems = new ArrayList<>();

    String userId;
    UserInfoManager userInfoManager;
    // 动态列表的标题和滑过后浮在顶部的同一标题，由 MainUserInfoDynamicListener 更新
    DynamicTitleView titleView;
    DynamicTitleView floatTitleView;

    /**
     * The three request codes let onActivityResult tell album, camera and crop results apart.
     */
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_CROP = 7;
    /**
     * Passed to every dynamics load and to handleListResult.
     */
    private static final int DYNAMIC_PAGE_SIZE = 10;

    private RecyclerView dynamicRecycler;
    private PhotoTypeDialog photoDialog;
    private RxPermissions rxPermissions;
    private String cameraImagePath;
    private AvatarUploader avatarUploader;
    private DynamicDataManager dynamicLoader;
    private DynamicListController dynamicController;
    private final ArrayList<DynamicItem> dynamicList = new ArrayList<>();
    private DynamicListener dynamicListener;
    /**
     * The page whose reply was applied last; loadMoreDynamic asks for the one after it.
     */
    private int dynamicPage;
    /**
     * The page most recently asked for; copied into dynamicPage when its reply arrives.
     */
    private int requestedPage;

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
        menuButton = (TextView) findViewById(R.id.iv_menu);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        numberText = (TextView) findViewById(R.id.tv_usernumber);
        fansText = (TextView) findViewById(R.id.tv_fans_num);
        followNumText = (TextView) findViewById(R.id.tv_follow_num);
        editButton = (TextView) findViewById(R.id.tv_edit);
        homepageButton = (TextView) findViewById(R.id.tv_homepage);
        giftButton = (TextView) findViewById(R.id.tv_gift);
        moreButton = (TextView) findViewById(R.id.tv_more);
        giftPanel = (RoomGiftRL) findViewById(R.id.giftPanel);
        functionList = (MyRecyclerView) findViewById(R.id.rv_function);
        bottomView = (MainBottomView) findViewById(R.id.mainBottom);
        titleView = (DynamicTitleView) findViewById(R.id.tv_dynamic_title);
        floatTitleView = (DynamicTitleView) findViewById(R.id.tv_dynamic_float_title);
        dynamicRecycler = (RecyclerView) findViewById(R.id.rv_dynamic);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout.setPullableView(scrollView);
        bottomView.attach(getApplication(), this);
        // This screen is tab 4 of the bottom bar.
        bottomView.selectTab(4);
        functionView = new PersonalFunctionView(this);
        functionView.setRecyclerView(functionList);
        functionView.setFunctionItems(functionItems);
        functionView.initAdapters();
        // The list scrolls with the outer scroll view instead of on its own.
        dynamicRecycler.setNestedScrollingEnabled(false);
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
        giftButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        giftPanel.setListener(new MainUserInfoGiftListener(this));
        avatarView.setOnClickListener(this);
        // Example: with titleView.getTop() at 600 px, a scroll y of 599 hides the floating title
        // and 600 shows it.
        scrollView.setScrollListener(new PullableScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                super.onScrollChanged(x, y, oldX, oldY);
                // 动态标题滑出顶部后显示浮动的标题
                floatTitleView.setVisibility(y >= titleView.getTop() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fixed for the life of the screen; the dynamics list and the homepage and gift buttons
        // all use it.
        userId = UserCache.getInstance().getCache().userid;
        userInfoManager = new UserInfoManager(getApplication());
        functionManager = new PersonalFunctionManager(getApplication());
        // The hash comes back on PersonalFuncData, and onFunctionList ignores replies without it.
        functionManager.setFuncHash(hashCode());
        dynamicListener = new MainUserInfoDynamicListener(this);
        dynamicLoader = new DynamicDataManager(getApplication());
        dynamicController = new DynamicListController(this);
        dynamicController.setList(dynamicList);
        dynamicController.setRecyclerView(dynamicRecycler);
        dynamicController.setDataManager(dynamicLoader);
        // The controller's clear callback is routed to dynamicListener.onLoadMore.
        dynamicController.setAdapterListener(new AdapterStub() {
            @Override
            public void clear() {
                dynamicListener.onLoadMore();
            }
        });
        // init runs after the list, view, data manager and listener have all been set.
        dynamicController.init();
        // The cached user is drawn at once, before loadUsers answers.
        showUser(UserCache.getInstance().getCache());
        refreshData();
    }

    final void refreshData() {
        userInfoManager.loadUsers();
        functionManager.loadList();
        // Page 0 is asked for; dynamicPage becomes 0 only when the reply arrives.
        requestedPage = 0;
        dynamicLoader.loadUserAllList(requestedPage, DYNAMIC_PAGE_SIZE, userId, false);
    }

    /**
     * The next page of the user's dynamics.
     */
    final void loadMoreDynamic() {
        showLoading(true);
        // Example: with dynamicPage 2 this asks for page 3; if that reply never comes, the next
        // call asks for 3 again.
        requestedPage = dynamicPage + 1;
        dynamicLoader.loadUserAllList(requestedPage, DYNAMIC_PAGE_SIZE, userId, false);
    }

    final void showLoading(boolean show) {
        if (show) {
            showProgress();
        } else {
            dismissProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicList(UserDyanmicListStatus status) {
        // Filtered by userid only; any reply for this user's list is applied.
        if (userId == null || !userId.equals(status.userid)) {
            return;
        }
        // 第一页替换列表，之后的页接在后面
        dynamicPage = requestedPage;
        dynamicController.handleListResult(pullLayout, dynamicList, dynamicPage, DYNAMIC_PAGE_SIZE, 0, status.list);
        dynamicListener.onFinish();
        // Example: with dynamic_totalnum empty and 7 entries of which one is null, the title shows
        // 6.
        String total = StringUtil.isEmptyOrNull(status.dynamic_totalnum) ? String.valueOf(countItems()) : status.dynamic_totalnum;
        dynamicListener.onTitleChanged(getString(R.string.personal_dynamic_title, total));
    }

    /**
     * A like, comment, collect or purchase made in the detail: the deltas are added to the item
     * with that id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        // applyTo reports whether any item changed; the list is redrawn only then.
        if (data.applyTo(dynamicList)) {
            dynamicController.notifyDataSetChanged();
        }
    }

    /**
     * A dynamic just published: the first page is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // Reloads page 0; handleListResult then replaces the list when the reply arrives.
        requestedPage = 0;
        dynamicLoader.loadUserAllList(requestedPage, DYNAMIC_PAGE_SIZE, userId, false);
    }

    /**
     * Null entries in dynamicList are skipped.
     */
    private int countItems() {
        int n = 0;
        for (DynamicItem item : dynamicList) {
            if (item != null) {
                n++;
            }
        }
        return n;
    }

    /**
     * 任务的「去完成」：转到直播页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToLive(TaskToLiveEvent event) {
        // Only events tagged TASK_TO_PERSONAL are acted on.
        if (event.tag == TaskToLiveEvent.TASK_TO_PERSONAL) {
            Intent intent = new Intent();
            // REORDER_TO_FRONT brings an existing main-screen activity forward, without animation,
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ActivityRouter.getRoute("MAINBACTIVITY").startActivity(this, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserData(NotifyUserData data) {
        // Every user-data event ends a pull-down refresh, whatever started it.
        pullLayout.finishPull();
        showUser(data.userCache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionList(PersonalFuncData data) {
        // Replies tagged for another screen are skipped; only this screen's function list is
        // applied.
        if (data.hashCode != hashCode()) {
            return;
        }
        // Ends the pull even when data.list is null.
        pullLayout.finishPull();
        // loadFunctions filters the list it is given, so it gets a copy.
        functionView.loadFunctions(functionItems, data.list == null ? null : new ArrayList<>(data.list));
    }

    /**
     * Fills the header from a UserCache; used for the cached copy at start and for each
     * NotifyUserData.
     */
    private void showUser(UserCache cache) {
        nicknameText.setText(cache.nickname);
        numberText.setText(getString(R.string.personal_usernumber, cache.usernumber));
        // Empty fan and follow counts show as 0.
        fansText.setText(getString(R.string.personal_fans_num, StringUtil.isEmptyOrNull(cache.fans_num) ? "0" : cache.fans_num));
        followNumText.setText(getString(R.string.personal_follow_num, StringUtil.isEmptyOrNull(cache.follow_num) ? "0" : cache.follow_num));
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(cache.userid, cache.update_avatar_time));
        avatarView.setGuiZuLevel(cache.guizhu);
        avatarView.setVipInfo(cache.vip_util, cache.viplevel);
        avatarView.setLotId(cache.avatar_frame);
        // Without a banner the header image is left as it was.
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
            case R.id.avatarView:
                // The photo dialog is built once; its choice goes to MainUserInfoCallback.
                if (photoDialog == null) {
                    photoDialog = new PhotoTypeDialog(this);
                    photoDialog.setChoiceListener(new MainUserInfoCallback(this));
                }
                photoDialog.show();
                break;
            case R.id.tv_homepage:
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(this, intent);
                break;
            case R.id.tv_gift:
                // The panel is set up on every tap, then aimed at this page's user with the
                // nickname now on screen.
                giftPanel.init(this);
                giftPanel.setToUser(userId, nicknameText.getText().toString());
                giftPanel.setVisibility(View.VISIBLE);
                // The panel is reset to offset 0 each time it opens.
                giftPanel.setOffsetY(0);
                break;
            case R.id.tv_more:
                if (moreDialog == null) {
                    moreDialog = new UserMoreDialog(this);
                    moreDialog.setListener(new UserInfoActionListener(this));
                }
                moreDialog.show();
                break;
        }
    }

    /**
     * The camera opens once CAMERA is granted (MainUserInfoObserver).
     */
    final void openCamera() {
        // Created once on first use, then reused.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request("android.permission.CAMERA").subscribe(new MainUserInfoObserver(this));
    }

    final void onGranted() {
        // The path is named after the current milliseconds and kept in a field, because
        // onActivityResult needs it back to crop the photo.
        cameraImagePath = AppPaths.tempDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraImagePath), REQUEST_CAMERA);
    }

    final void openAlbum() {
        SysUtil.choosePhoto(this, REQUEST_ALBUM);
    }

    /**
     * Camera and album pictures are cropped first; the cropped one is uploaded as the avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel at any step (camera, album or crop) ends the flow with no upload.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera writes to cameraImagePath, so data is not needed here.
            startImageCrop(cameraImagePath);
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            // The album's content URI is turned into a file path before cropping.
            startImageCrop(SysUtil.getRealpathFromUri(this, data.getData()));
        } else if (requestCode == REQUEST_CROP && data != null) {
            if (avatarUploader == null) {
                avatarUploader = new AvatarUploader(getApplication());
            }
            // The crop screen returns the cropped file under PICPATH; the uploader is created once
            // on first use.
            avatarUploader.upload(this, data.getStringExtra("PICPATH"), true);
        }
    }

    private void startImageCrop(String picPath) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", picPath);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * A gift paid for from this page: the user is told which gift went to whom.
     */
    final void handleGift(String toUserId, String giftId, String count) {
        // Falls back to the gift id when the cache has no such gift. Example: id "12" not in the
        // cache with count "3" reads "12 x3". The loop does not stop early, so the last match
        // wins.
        String giftName = giftId;
        ArrayList<Gift> gifts = GiftCache.getGiftCache(getApplication());
        if (gifts != null) {
            for (Gift gift : gifts) {
                if (gift.id != null && gift.id.equals(giftId)) {
                    giftName = gift.name;
                }
            }
        }
        // The sender named is the signed-in user's cached nickname.
        showToast(getString(R.string.oto_gift_sent, UserCache.getInstance().getCache().nickname, giftName + " x" + count));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is in place before the set-up steps
        // send requests.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open gift panel first; only a second press leaves the screen.
        if (giftPanel.getVisibility() == View.VISIBLE) {
            giftPanel.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event reaches the panel or views after release.
        EventBus.getDefault().unregister(this);
        giftPanel.release();
        super.onDestroy();
    }
}
