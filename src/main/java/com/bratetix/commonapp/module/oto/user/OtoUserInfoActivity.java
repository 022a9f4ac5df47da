/*
 * userId names the anchor on screen. refreshData asks UserInfoManager for profile, call state and
 * slide info, and the answers come back as EventBus events. Each event is dropped unless it
 * carries this activity's hashCode and the current userId, so late replies for an anchor already
 * swiped away are ignored. showPrices merges price, user and otoInfo, whichever have arrived, and
 * runs after each reply. loadMoreData clears all per-anchor state before refreshing, and the video
 * player is reset on every switch and released in onDestroy.
 */
package com.bratetix.commonapp.module.oto.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.oto.call.activity.OtoCallActivity;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.user.UserOtoInfoData;
import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.pojo.oto.OtoSlideInfo;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonapp.widget.view.user.oto.InfoVideoVoiceSwitch;
import com.ksyun.media.player.KSYTextureView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.pulllayout.PullLayout;
import lib.pulllayout.extra.PullableScrollView;
import lib.util.StringUtil;

/**
 * 1v1主播资料
 * A one-to-one anchor's page, opened from the 1v1 list (extras USERID, PRICE): cover or profile
 * video, voice intro, call prices and whether the anchor is free, with video and voice call
 * buttons. Pulling up past the end shows the next anchor the server names (slide info), so the
 * anchors can be browsed by swiping; pulling down reloads the page.
 */
public class OtoUserInfoActivity extends BaseTitleActivity {
    /**
     * How long the swipe hint stays on screen.
     */
    static final long HINT_SHOW_MS = 2000;

    /**
     * The cover image under the video; onUserDetail loads the banner or avatar into it.
     */
    View zoomView;
    int zoomViewHeight;
    KSYTextureView videoPlayer;
    /**
     * Guards start and pause on the player; stopVideo sets it back to false.
     */
    boolean videoPrepared;
    InfoVideoVoiceSwitch videoVoiceSwitch;
    UserVoiceView voicePlayView;
    View voiceInfoView;
    View voiceActionView;
    TextView hintView;

    /**
     * The anchor shown; it changes on each swipe up, and every event handler matches replies
     * against it.
     */
    String userId;
    UserInfoManager userInfoManager;

    private PullLayout pullLayout;
    private PullableScrollView scrollView;
    private TextView nicknameText;
    private TextView summaryText;
    private TextView videoPriceText;
    private TextView voicePriceText;
    private View statusView;
    private View videoCallView;
    private View callBar;
    private View moreView;
    private UserMoreDialog moreDialog;

    /**
     * The list's PRICE extra; only the first anchor has one, and loadMoreData clears it.
     */
    private String price;
    private User user;
    /**
     * Call state from onOtoStatus; while null the anchor counts as free and the busy label is
     * hidden.
     */
    private OtoInfoResponse otoInfo;
    /**
     * The anchors above and below this one, from the last slide info.
     */
    private OtoSlideInfo.Data slideData;
    /**
     * URL last handed to the player, so a refresh that delivers the same video does not restart
     * it.
     */
    private String videoUrl;
    /**
     * Main-looper handler for hiding the hint; emptied in showHint and onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void getExtraData(Intent intent) {
        userId = intent.getStringExtra("USERID");
        price = intent.getStringExtra("PRICE");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_user_info);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findViewById(R.id.pull_layout);
        scrollView = (PullableScrollView) findViewById(R.id.scroll_view);
        zoomView = findViewById(R.id.iv_oto_cover);
        videoPlayer = (KSYTextureView) findViewById(R.id.video_player);
        videoVoiceSwitch = (InfoVideoVoiceSwitch) findViewById(R.id.vv_switch);
        voicePlayView = (UserVoiceView) findViewById(R.id.user_voice_view);
        voiceInfoView = findViewById(R.id.ll_voice_info);
        voiceActionView = findViewById(R.id.tv_voice_call);
        hintView = (TextView) findViewById(R.id.tv_slide_hint);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        summaryText = (TextView) findViewById(R.id.tv_summary);
        videoPriceText = (TextView) findViewById(R.id.tv_video_price);
        voicePriceText = (TextView) findViewById(R.id.tv_voice_price);
        statusView = findViewById(R.id.tv_oto_status);
        videoCallView = findViewById(R.id.tv_video_call);
        callBar = findViewById(R.id.ll_oto_call);
        moreView = findViewById(R.id.iv_more);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout.setPullableView(scrollView);
        // Shows the list's PRICE straight away, before any reply has come.
        showPrices();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new OtoUserPullListener(this));
        videoPlayer.setOnPreparedListener(new OtoUserPreparedListener(this));
        videoVoiceSwitch.setListener(new OtoUserSwitchListener(this));
        videoCallView.setOnClickListener(this);
        voiceActionView.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfoManager = new UserInfoManager(getApplication());
        // Every subscriber below compares the reply's hashCode with this, so replies for other
        // screens are skipped.
        userInfoManager.setHashCodeTag(hashCode());
        refreshData();
        // The hint the layout shows at start is hidden after the same HINT_SHOW_MS that showHint
        // uses.
        handler.postDelayed(new OtoUserHideTask(this), HINT_SHOW_MS);
    }

    @Override
    protected int getBarColor() {
        return Color.BLACK;
    }

    /**
     * Reads the shown anchor again: profile, call state and prices, and the anchors around it.
     */
    final void refreshData() {
        // 看自己时不能呼叫，也没有举报拉黑
        boolean self = userId != null && userId.equals(UserCache.getInstance().getCache().userid);
        // On your own page the call bar and the more button are hidden. They are shown again for
        // any other anchor, since swiping reuses this screen.
        callBar.setVisibility(self ? View.GONE : View.VISIBLE);
        moreView.setVisibility(self ? View.GONE : View.VISIBLE);
        // The three requests are independent and may answer in any order; each handler stores its
        // own part and redraws only that part.
        userInfoManager.fetchUserDetail(userId);
        userInfoManager.fetchOtoStatus(userId);
        userInfoManager.fetchSlideInfo(userId);
    }

    /**
     * Swiped up: the next anchor replaces this one, or a hint says there is none.
     */
    final void loadMoreData() {
        // slideData is null until onSlideInfo runs, and afterwards too if the reply carried no
        // data; either way the swipe ends with the no-more hint.
        if (slideData == null || StringUtil.isEmptyOrNull(slideData.user_bottom)) {
            // Ends the pull so the layout springs back before the hint shows.
            pullLayout.finishLoadMore();
            showHint(getString(R.string.oto_user_no_more));
            return;
        }
        userId = slideData.user_bottom;
        // Only the first anchor had a PRICE from the list; the next anchor's prices come from its
        // own replies.
        price = null;
        user = null;
        otoInfo = null;
        // Cleared so a second swipe before the new slide info arrives shows no-more instead of
        // jumping from the old anchor's neighbours.
        slideData = null;
        // Stops the old anchor's video and voice intro before the new anchor's replies can start
        // anything.
        stopVideo();
        voicePlayView.stopPlay();
        // The new anchor is shown from the top of the page.
        scrollView.scrollTo(0, 0);
        // With price, user and otoInfo all null this blanks both price texts and hides the busy
        // label until the replies fill them.
        showPrices();
        refreshData();
    }

    private void showHint(String hint) {
        hintView.setText(hint);
        hintView.setVisibility(View.VISIBLE);
        // Removes every pending hide, including the one posted in initData, so the new hint stays
        // the full HINT_SHOW_MS.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new OtoUserHideTask(this), HINT_SHOW_MS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDetail(OtherUserData data) {
        if (data.hashCode != hashCode() || userId == null || !userId.equals(data.userid)) {
            return;
        }
        // Ends a pull-down refresh whether or not the profile came back.
        pullLayout.finishPull();
        // A failed profile shows the network error and keeps whatever was on screen.
        if (data.user == null) {
            showNetError();
            return;
        }
        user = data.user;
        nicknameText.setText(user.nickname);
        summaryText.setText(user.summary);
        String cover = StringUtil.isEmptyOrNull(user.live_banner) ? ApiUrl.avatarUrl(user.id, user.update_avatar_time)
                : ApiUrl.absoluteUrl(user.live_banner);
        // The cover is live_banner when set, otherwise the avatar URL.
        ImageLoader.loadImage(this, (ImageView) zoomView, cover);
        voicePlayView.setAvatar(user.id, user.update_avatar_time);
        showPrices();
        // Without video_name, null is passed and playVideo does nothing; any old anchor's video
        // was already stopped by loadMoreData.
        playVideo(StringUtil.isEmptyOrNull(user.video_name) ? null : ApiUrl.absoluteUrl(user.video_name));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoStatus(UserOtoInfoData data) {
        // A reply without info is ignored, so the last known call state stays.
        if (data.hashCode != hashCode() || userId == null || !userId.equals(data.userid) || data.info == null) {
            return;
        }
        otoInfo = data.info;
        showPrices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlideInfo(SlideUserStatus data) {
        if (data.hashCode != hashCode() || userId == null || !userId.equals(data.userid)) {
            return;
        }
        // May be null; loadMoreData then reports that there are no more anchors.
        slideData = data.data;
    }

    /**
     * Prices from the call state when it has come, else from the profile or the list's PRICE; the
     * call state also tells whether the anchor is in a call.
     */
    private void showPrices() {
        // Later sources win only when not empty. Example: PRICE "30" with an empty
        // user.onetoone_money stays 30, and otoInfo.money "40" makes it 40. Voice price has no
        // list value and starts from the profile.
        String money = price;
        String voiceMoney = null;
        if (user != null) {
            money = StringUtil.isEmptyOrNull(user.onetoone_money) ? money : user.onetoone_money;
            voiceMoney = user.onetoone_voice_money;
        }
        if (otoInfo != null) {
            money = StringUtil.isEmptyOrNull(otoInfo.money) ? money : otoInfo.money;
            voiceMoney = StringUtil.isEmptyOrNull(otoInfo.voice_money) ? voiceMoney : otoInfo.voice_money;
        }
        // The busy label shows only when the call state has arrived and says the anchor is not
        // free.
        statusView.setVisibility(otoInfo != null && !otoInfo.isOtoFree() ? View.VISIBLE : View.GONE);
        // An empty price leaves the text blank instead of filling the format with nothing.
        videoPriceText.setText(StringUtil.isEmptyOrNull(money) ? "" : getString(R.string.oto_user_video_price, money));
        voicePriceText.setText(StringUtil.isEmptyOrNull(voiceMoney) ? "" : getString(R.string.oto_user_voice_price, voiceMoney));
    }

    private void playVideo(String url) {
        // A pull-down refresh delivers the same video_name again, and this keeps the playing video
        // from restarting.
        if (url == null || url.equals(videoUrl)) {
            return;
        }
        // stopVideo clears videoUrl, so the new URL is stored only after it.
        stopVideo();
        videoUrl = url;
        try {
            videoPlayer.setDataSource(url);
            // prepareAsync returns at once; the prepared listener set in initListeners is called
            // when the video is ready.
            videoPlayer.prepareAsync();
        } catch (Exception e) {
            // Clearing videoUrl lets the next refresh try the same URL again.
            videoUrl = null;
        }
    }

    private void stopVideo() {
        videoPrepared = false;
        videoUrl = null;
        // reset returns the player to idle, the only state in which setDataSource may be called
        // again.
        videoPlayer.reset();
        // INVISIBLE keeps the video's space in the layout so the cover does not shift.
        videoPlayer.setVisibility(View.INVISIBLE);
    }

    /**
     * The profile video is ready; it shows over the cover while video mode is selected.
     */
    final void onVideoPrepared() {
        // A video that becomes ready while voice mode is selected stays hidden until
        // showVideoMode.
        videoPlayer.setVisibility(videoVoiceSwitch.isVideo() ? View.VISIBLE : View.INVISIBLE);
    }

    final void showVideoMode() {
        // Before the video is ready there is nothing to start; onVideoPrepared shows it later if
        // video mode is still selected.
        if (videoPrepared) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.start();
        }
    }

    final void showVoiceMode() {
        // The player is paused only once prepared, but hidden in every case.
        if (videoPrepared) {
            videoPlayer.pause();
        }
        videoPlayer.setVisibility(View.INVISIBLE);
    }

    /**
     * Calls the anchor, unless the call state says the anchor is in another call.
     */
    private void call(boolean voice) {
        // An unknown call state (null) lets the call go ahead.
        if (otoInfo != null && !otoInfo.isOtoFree()) {
            showToast(getString(R.string.oto_user_busy));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        if (user != null) {
            // The profile is passed only once it has arrived; without it only USERID goes to the
            // call screen.
            intent.putExtra("USERINFO", user);
        }
        // MODE is 1 for a voice call and 0 for a video call.
        intent.putExtra("MODE", voice ? 1 : 0);
        OtoCallActivity.start(this, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video_call:
                call(false);
                break;
            case R.id.tv_voice_call:
                call(true);
                break;
            case R.id.iv_more:
                // The dialog is built once and reused on later taps.
                if (moreDialog == null) {
                    moreDialog = new UserMoreDialog(this);
                    moreDialog.setListener(new OtoUserFollowListener(this));
                }
                moreDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so it is already in place for any requests the set-up
        // steps start.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the voice intro and pauses a ready video.
        voicePlayView.stopPlay();
        if (videoPrepared) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // On return the video restarts only if video mode is selected; in voice mode it stays
        // paused.
        if (videoVoiceSwitch.isVideo()) {
            showVideoMode();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no reply reaches views that are being torn down; then the
        // pending hides are dropped and the player is released.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        videoPlayer.release();
        super.onDestroy();
    }
}
