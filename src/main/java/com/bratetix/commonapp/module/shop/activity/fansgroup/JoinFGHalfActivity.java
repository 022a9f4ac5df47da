/*
 * Half-screen panel that shows a user's fan-group card, opens the payment screen to join, and
 * links to help and the fan list. Its data arrives asynchronously. loadData decodes the background
 * on an executor and starts the fan-card and user-detail requests, and the results come back as
 * EventBus events handled on the main thread. The worker runnables write bitmap holders straight
 * into package-private fields, which onDestroy recycles after stopping the executor. Back, a tap
 * on the backdrop and the fan-list button all run hideContentView, whose listener finishes the
 * activity once the slide-down ends.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfo;
import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.activity.pay.FGPayInfo;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonbase.config.UrlParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinFGHalfActivity extends BaseTransActivity {

    private ConstraintLayout parentCL;

    private ImageView ivBg;
    private ImageView ivStatus;
    private ConstraintLayout contentCL;
    private SummaryView summaryView;
    private LevelView levelView;
    private TextView tvNick;
    private AvatarView avatarView;
    private ImageView ivJoin;
    private TextView tvHelp;
    private ImageView ivFanList;

    private String roomNumber;
    /**
     * Read from the USERID extra. Handlers call equals on it without a null check, and it is
     * compared with the logged-in user to choose between the owner's view and a viewer's view.
     */
    String userId;

    private TextView tvStatusOn;
    private UserInfoManager otherUserLoader;

    /**
     * Duration in milliseconds of both the slide-up and the slide-down animation.
     */
    private long animDuration = 250;
    private ShowFGListEvent showFGListEvent;

    private FGInfoResponse fgInfoResponse;
    /**
     * Package-private so the worker runnables can create and fill these holders; recycleBitmaps
     * frees them in onDestroy.
     */
    BitmapData bitmapData;
    FGStatusBitMap fgStatusBitmap;

    private ExecutorService executor;
    private FGDataLoader fgDataLoader;
    /**
     * Stays null until a fan card with api_code 200 arrives. gotoPay returns early without it, and
     * the status badge falls back to the not-joined image.
     */
    FGInfo fgInfo;
    /**
     * Copied from fgInfo when the fan card loads, then passed on to the payment screen.
     */
    private String giftId;
    private String price;
    private TextView tvBalanceBack;

    /**
     * Existing loaders are reused; the two requests answer through onFGInfoResult and
     * onOtherUserInfo.
     */
    private void initLoaders() {
        if (fgDataLoader == null) {
            fgDataLoader = new FGDataLoader(getApplication());
        }
        fgDataLoader.loadFanCard(roomNumber);
        if (otherUserLoader == null) {
            otherUserLoader = new UserInfoManager(getApplication());
        }
        otherUserLoader.fetchUserDetail(userId);
    }

    @Override
    protected void onEnterAnimation() {
        super.onEnterAnimation();
        showContentView();
    }

    /**
     * The panel starts one full height below its place at half opacity, then slides up while
     * fading in. The null listener replaces any ExitAnimatorListener left on the animator, so this
     * animation does not finish the activity.
     */
    private void showContentView() {
        contentCL.setTranslationY(contentCL.getHeight());
        contentCL.setVisibility(View.VISIBLE);
        contentCL.setAlpha(0.5f);
        contentCL.animate()
                .alpha(1)
                .translationY(0)
                .setDuration(animDuration)
                .setListener(null);
    }

    /**
     * This reverses showContentView. The listener finishes the activity when the slide-down ends
     * or is cancelled, so every dismissal path waits for the animation.
     */
    private void hideContentView() {
        contentCL.animate()
                .alpha(0.5f)
                .translationY(contentCL.getHeight())
                .setDuration(animDuration)
                .setListener(new ExitAnimatorListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentCL:
                hideContentView();
                break;
            case R.id.iv_join:
                gotoPay();
                break;
            case R.id.tv_help:
                Intent intent = new Intent();
                String help_id = getResources().getString(R.string.flav_fangroup_help);
                // fall back to the default help page when no flavor-specific one is set
                if (StringUtil.isEmptyOrNull(help_id)) {
                    help_id = ApiUrl.webHost + "iumobile_beibei/apis/help_page.php?id=179&type=new";
                }
                // help_id is joined onto the web host and handed to the web page screen under the
                // URL extra.
                intent.putExtra("URL", UrlParams.appendPathOrUrl(ApiUrl.webHost, help_id));
                ActivityRouter.getRoute("WEBACTIVITY").startActivity(this, intent);
                break;
            case R.id.iv_fanlist:
                // The event carries no data, so one instance is reused for every tap.
                if (showFGListEvent == null) {
                    showFGListEvent = new ShowFGListEvent();
                }
                EventBus.getDefault().post(showFGListEvent);
                hideContentView();
                break;
        }
    }

    /**
     * Does nothing until fan-card data has loaded; PAYTYPE 6 and the FGPayInfo bundle go to the
     * payment chooser.
     */
    private void gotoPay() {
        if (fgInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 6);
        FGPayInfo fgPayInfo = new FGPayInfo();
        // fgInfoResponse is non-null here because onFGInfoResult sets it in the same step as
        // fgInfo.
        fgPayInfo.alipaytype = fgInfoResponse.androidalitype;
        fgPayInfo.wxpaytype = fgInfoResponse.androidwxtype;
        fgPayInfo.giftid = giftId;
        fgPayInfo.userid = userId;
        fgPayInfo.price = price;
        intent.putExtra("FGPAYINFO", fgPayInfo);
        ActivityRouter.getRoute("PAYCHOOSEACTIVITY").startActivity(this, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherUserInfo(OtherUserData event) {
        // User-detail events for any other user id are ignored; a match fills the avatar,
        // nickname, level and summary.
        if (userId.equals(event.userid)) {
            User user = event.user;
            avatarView.setAvatarUrl(ApiUrl.avatarUrl(user.id, user.update_avatar_time));
            avatarView.setGuiZuLevel(user.guizhu);
            avatarView.setVipInfo(user.vip_util, user.viplevel);
            tvNick.setText(user.nickname);
            levelView.setLevelByMode(user.rank_id, user.anchor_rank_id);
            summaryView.setSummary(user.summary);
        }
    }

    /**
     * EventBus picks between the two onLoadBitmap overloads by the posted type. A null or recycled
     * bitmap is skipped, since drawing a recycled bitmap throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData event) {
        if (event == null) {
            return;
        }
        Bitmap bitmap = event.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        ivBg.setImageBitmap(bitmap);
    }

    /**
     * Shows the badge from StatusBitmapRunnable behind the same null and recycled checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(FGStatusBitMap event) {
        if (event == null) {
            return;
        }
        Bitmap bitmap = event.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        ivStatus.setImageBitmap(bitmap);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFGInfoResult(FGResponseData event) {
        // A null response keeps any earlier fgInfo, so a failed reload leaves a loaded card as it
        // was.
        if (event.fgResponse != null) {
            fgInfoResponse = event.fgResponse;
            fgInfo = fgInfoResponse.data;
            giftId = fgInfo.giftid;
            price = fgInfo.price;
        }
        // The badge is decoded again on every result, because its choice depends on the fgInfo
        // just stored.
        loadStatusBitmap();
        // On the owner's own panel both controls are hidden. A viewer with no data sees neither, a
        // joined viewer sees only tvStatusOn, and a viewer who has not joined sees only ivJoin.
        if (userId.equals(UserCache.getInstance().getCache().userid)) {
            ivJoin.setVisibility(View.INVISIBLE);
            tvStatusOn.setVisibility(View.INVISIBLE);
        } else {
            if (fgInfo == null) {
                ivJoin.setVisibility(View.INVISIBLE);
                tvStatusOn.setVisibility(View.INVISIBLE);
            } else if (fgInfo.isJoined()) {
                ivJoin.setVisibility(View.INVISIBLE);
                tvStatusOn.setVisibility(View.VISIBLE);
            } else {
                ivJoin.setVisibility(View.VISIBLE);
                tvStatusOn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber methods above receive events only while registered, from here until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Before fan-card data exists the badge is left alone; onFGInfoResult loads it when the
        // data arrives.
        if (fgInfo != null) {
            loadStatusBitmap();
        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops tasks not yet started and interrupts running ones. The field is
        // cleared, so a later load would build a new executor.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        // Frees the native memory of both decoded bitmaps before the subscriber is unregistered.
        recycleBitmaps();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each still-live bitmap is recycled and its holder dropped, so a second call finds null
     * holders and does nothing.
     */
    private void recycleBitmaps() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        if (fgStatusBitmap != null) {
            Bitmap bitmap = fgStatusBitmap.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            fgStatusBitmap = null;
        }

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        parentCL = (ConstraintLayout) findViewById(R.id.parentCL);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        contentCL = (ConstraintLayout) findViewById(R.id.contentCL);
        summaryView = (SummaryView) findViewById(R.id.tv_sumary);
        levelView = (LevelView) findViewById(R.id.levelView);
        tvNick = (TextView) findViewById(R.id.tv_nick);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        ivJoin = (ImageView) findViewById(R.id.iv_join);
        tvHelp = (TextView) findViewById(R.id.tv_help);
        ivFanList = (ImageView) findViewById(R.id.iv_fanlist);
        tvStatusOn = (TextView) findViewById(R.id.tv_status_on);
        tvBalanceBack = (TextView) findViewById(R.id.tv_blanceback);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // Puts the balance name from the text cache into the localized format string for the
        // balance-back line.
        tvBalanceBack.setText(String.format(getResources().getString(R.string.fansgroup_tq_3), txtCache.balance_name));
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_joinfansgroup);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        parentCL.setOnClickListener(this);
        // onClick has no case for ivBg, so a tap on the background image does nothing beyond
        // super.onClick.
        ivBg.setOnClickListener(this);
        ivJoin.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        ivFanList.setOnClickListener(this);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // roomNumber drives the fan-card request, while userId drives the user-detail request and
        // the owner check.
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        userId = intent.getStringExtra("USERID");
    }


    @Override
    public void onBackPressed() {
        // Back does not finish directly; it runs the exit animation, whose listener finishes the
        // activity.
        hideContentView();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The background decode and both network requests run at the same time, and their results
        // can reach the subscribers in any order.
        loadBgBitmap();
        initLoaders();
    }

    private void loadBgBitmap() {
        // Created lazily and shared by both decode tasks; a cached pool runs each task on a new or
        // reused thread.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new JoinBgRunnable(this));
    }

    private void loadStatusBitmap() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // Each call submits a new decode, so every resume with data posts a fresh badge.
        executor.submit(new StatusBitmapRunnable(this));
    }
}
