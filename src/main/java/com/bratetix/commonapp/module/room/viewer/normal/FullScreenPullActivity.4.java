package com.bratetix.commonapp.module.room.viewer.normal;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.dialog.control.MicControlHelper;
import com.bratetix.commonapp.module.room.dialog.control.RoomSettingDialog;
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener,
        AgoraListener, View.OnTouchListener {

    private static final String TAG = "RTMP_TAG";

    private AvatarView avatarView;
    private int screenWidth;
    private TextView anchorNameView;
    private int screenHeight;
    private TextView anchorNumberView;
    private int videoWidth;
    private TextView anchorFollowView;
    private RoomUserListRL userListView;
    private int videoHeight;
    private GuiZuIconView guiZuIconView;
    private int videoTopMargin;
    private HashMap<String, String> avatarUrlCache;
    private ShouHuIconView shouHuIconView;
    private TeamPKEndInfo teamPkEndInfo;
    private int fullTopY;
    private int coverHeightPx;
    private int bannerCount;
    private ZhuChiInfo zhuChiInfo;
    private RoomCloseView roomCloseView;
    private PKValueView pkValueView;
    private int micWaitCount;
    ImageView backgroundImage;
    LianMaiPkView lianMaiPkView;
    private ImageView topImage;
    MarryLoveView marryLoveView;
    private boolean pkValueShown;
    private ImageView coverImageTwo;
    private ImageView bottomCoverView;
    private LinearLayout topLayout;
    private RoomLQAdvListView lqAdvListView;
    private LinearLayout bottomLayout;
    private PathImageTouchView pathImageTouchView;
    private WanListView wanListView;
    private ImageView bgImageView;
    private ImageView bottomBgView;
    private RoomSettingDialog roomSettingDialog;
    RoomBottomIconView bottomIconView;
    MicControlHelper micControlHelper;
    RoomWebRL roomWebView;
    private LianMaiIconView lianMaiIconView;
    private RelativeLayout contentRL;
    private RoomManageDialog roomManageDialog;
    Bitmap coverBitmap;
    private VideoCoverInfo videoCoverInfo;
    RoomMsgRL roomMsgView;
    AudioAUserView audioUserView;
    private DayTaskFloatView dayTaskFloatView;
    TeamPkStartInfo teamPkStartInfo;
    LuxGiftView luxGiftView;
    private ImageView chouJiangIconView;
    private ImageView bottomImage;
    private ImageView centerIcon;
    private UserCardRL userCardRL;
    private User currentUser;
    private BlackUserRL blackUserRL;
    private PkMuteView pkMuteView;
    private RedPackFramLayout redPackLayout;
    private ArrayList<Touch> touchList;
    private FloatAdvFL floatAdvFL;
    private LinearLayout leftLayout;
    AgoraHelper agoraHelper;
    private LinearLayout bottomPanel;
    private TextView leftText;
    private HBQInfo hbqInfo;
    private HbqDialog hbqDialog;
    private RelativeLayout anchorLayout;
    private boolean anchorLeaveFlag = false;
    private boolean streamStarted = false;
    private boolean autoPlay = true;
    boolean cameraReady = false;
    boolean isAnchor = false;
    private boolean hasCover = false;
    private boolean swipingUp = false;
    private boolean swipingDown = false;
    private boolean panelScrolling = false;
    private boolean horizontalDragging = false;
    boolean isClearMode = false;
    boolean isLinkPending = false;
    boolean audienceLianMai = false;
    boolean isLianMaiLinking = false;
    boolean marryFlag = false;
    boolean isMarryStarted = false;
    boolean isMarryLinked = false;
    boolean isMarryEnded = false;
    boolean bgPending = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnReadCount(data.unread);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the touchView's gestures are interpreted, but the method returns true for every
        // view, so all touches are consumed either way.
        if (view.getId() == com.bratetix.commonapp.R.id.touchView) {
            // Until room info is loaded the touch is still consumed, so no swipe or tap reaches
            // the room logic; the tap handling below reads roomInfo.userid.
            if (roomInfo == null) {
                return true;
            }

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideEditView();
                    recordTouch(motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(motionEvent);
                    detectSwipeDirection();
                    // Deltas need two recorded points; the first and last points of the current
                    // gesture give the total displacement since ACTION_DOWN.
                    if (touchList.size() >= 2) {
                        Touch first = touchList.get(0);
                        Touch last = touchList.get(touchList.size() - 1);

                        // The flags are checked in a fixed priority: horizontal drag, then panel
                        // scroll, then swipe up, then swipe down. Only the first set flag moves
                        // the views, and it returns early so the event is not handled twice.
                        if (horizontalDragging){
                           onHorizontalDrag(last.x-first.x);
                            return true;
                        }

                        if (panelScrolling){
                            onPanelScrollRight(last.x-first.x);
                            return true;
                        }
                        if (swipingUp){
                            // The offset is last.y minus first.y, so a finger that moves from
                            // y=800 to y=650 passes -150.
                            setPanelOffsetY(last.y - first.y);
                            return true;
                        }
                        if (swipingDown) {
                            adjustBottomViews(last.y - first.y);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is finished the same way as a lift, so a gesture cut off by
                // the system still settles its swipe and clears the recorded points.
                case MotionEvent.ACTION_UP: {
                    recordTouch(motionEvent);
                    if (touchList.size() >= 2) {
                        Touch first = touchList.get(0);
                        Touch last = touchList.get(touchList.size() - 1);

                        if (horizontalDragging){
                            // The handlers get the displacement, the elapsed time between the
                            // first and last point, and the full point list, so they can judge
                            // distance and speed.
                            handleRightSwipe(last.x - first.x, last.time - first.time, touchList);
                        } else if (panelScrolling){
                            handleLeftSwipe(last.x - first.x, last.time - first.time, touchList);
                        } else if (swipingUp){
                            handleVerticalSwipeUp(last.y - first.y, last.time - first.time, touchList);
                        } else if (swipingDown){
                            handleVerticalSwipeDown(last.y - first.y, last.time - first.time, touchList);
                        }

                        // The tap test runs even after a swipe handler has run. A gesture that
                        // ends within 10 px of its start on both axes also counts as a tap. For
                        // example, a 6 px drift right and 4 px down is a tap; 12 px on either axis
                        // is not.
                        float deltaX = last.x - first.x;
                        float deltaY = last.y - first.y;
                        // A movement this small counts as a tap
                        if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                            resetLayout();

                            if (RoomService.isRunning()) {
                                // Both the room service, when running, and the connect helper,
                                // when set, are told about the tap with the anchor's user id and
                                // room number.
                                RoomService.getInstance().notifyViewerTap(roomInfo.userid,roomNumber);
                            }
                            if (connectHelper != null) {
                                connectHelper.notifyViewerTap(roomInfo.userid,roomNumber);
                            }
                            handleRoomTap(motionEvent);
                        }
                    }
                    // The point list is cleared after every lift or cancel, so the next
                    // ACTION_DOWN starts a new gesture with a fresh origin.
                    clearTouches();
                    break;
                }
            }
        }
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData userData) {
        // Results for other users are ignored; only the current anchor's info updates currentUser
        // and the role icon. roomInfo must be set before this event arrives.
        if (userData.userid.equals(roomInfo.userid)) {
            if (userData.user != null) {
                currentUser = userData.user;
                updateUserRoleIcon();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        // While any link-mic state is active, covers go to the PK view. Team PK type 1 shows two
        // covers, matched by left and right room number. Otherwise a single cover is matched to
        // this room. The unused slots are cleared with empty strings.
        if ((audienceLianMai || isLinkPending || isLianMaiLinking) && lianMaiPkView != null) {
            if (teamPkStartInfo != null && teamPkStartInfo.pk_type == 1) {
                // The covers are read from the stored videoCoverInfo, not from the event data, so
                // that field must already hold the latest covers.
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (teamPkStartInfo.left_roomnumber.equals(cover.roomnumber)) {
                            lianMaiPkView.setLeftCover(cover.coverpath);
                        }
                        if (teamPkStartInfo.right_roomnumber.equals(cover.roomnumber)) {
                            lianMaiPkView.setRightCover(cover.coverpath);
                        }
                    }
                }
                lianMaiPkView.setCover("");
                // In team PK type 1 the method returns here, so the marry view below is not
                // updated for that event.
                return;
            } else {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (roomNumber.equals(cover.roomnumber)) {
                            lianMaiPkView.setCover(cover.coverpath);
                        }
                    }
                }
                lianMaiPkView.setLeftCover("");
                lianMaiPkView.setRightCover("");
            }
        }
        // Any marry-related flag makes the marry view take this room's cover.
        if (marryFlag || isMarryStarted || isMarryLinked || isMarryEnded) {
            if (marryLoveView != null) {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (roomNumber.equals(cover.roomnumber)) {
                            marryLoveView.setCover(cover.coverpath);
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData data) {
        resetViews();
        // When the camera was in use, playback is set up again before the camera views are
        // released.
        if (cameraReady) {
            preparePlayer();
            releaseCameraViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhuChiChanged(ZhuChiChangeData data) {
        if (data.isXiaMai) {
            if (audioUserView != null) {
                audioUserView.clearUser();
                // Only when this viewer was the one taken off the host mic does publishing stop
                // and pulling resume.
                if (data.isSelf) {
                    stopStreaming();
                    preparePlayer();
                }
            }
        } else {
            if (isAudioUserViewShowing()) {
                // zhuChiInfo must be set before a host-on event arrives; the user id is passed
                // with an empty second argument.
                audioUserView.setUserInfo(zhuChiInfo.userid, "");
                audioUserView.setAvatarAndName(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
    }


    private String buildAvatarUrl(String userid) {
        String url;
        // The anchor's URL is keyed by the room's avatar update time. Other users get the current
        // time in milliseconds the first time they are seen, and the cache keeps that URL stable
        // for later calls.
        if (roomInfo.userid.equals(userid)) {
            url = ApiUrl.avatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (avatarUrlCache == null) {
                avatarUrlCache = new HashMap<>();
            }

            url = avatarUrlCache.get(userid);
            if (StringUtil.isEmptyOrNull(url)) {
                long now = DateUtil.getCurrentMS();
                url = ApiUrl.avatarUrl(userid, String.valueOf(now));
            }
            avatarUrlCache.put(userid, url);
        }
        return url;
    }

    private void hideOverlays() {
        // The PK score overlay, its cover images and the mute view are reset only if the score was
        // shown. The second cover and bottom cover are always hidden, and then the layout is
        // recomputed.
        if (pkValueShown == true) {
            pkValueShown = false;
            pkValueView.reset();
            hideCoverImages();

            if (pkMuteView != null) {
                pkMuteView.setVisibility(View.INVISIBLE);
            }
        }

        if (coverImageTwo != null) {
            coverImageTwo.setVisibility(View.INVISIBLE);
        }

        if (bottomCoverView != null) {
            bottomCoverView.setVisibility(View.INVISIBLE);
        }

        layoutVideoView();
        adjustBottomLayout();
    }

    final void showHbqDialog() {
        if (hbqDialog == null) {
            hbqDialog = new HbqDialog(this);
            hbqDialog.setListener(new HbqListener(this));
        }
        hbqDialog.setHbqInfo(hbqInfo);
        hbqDialog.show();
    }

    final void notifyCover(String avatarPath) {
        if (lianMaiPkView != null) {
            runOnMain(new NotifyCoverTask(this,avatarPath));
        }
    }

    private void resetAgoraView() {
        // The main and sub Agora views are shrunk to a 0.01 by 0.01 rectangle at the origin rather
        // than removed.
        agoraHelper.setMainViewRect(0, 0, 0.01f, 0.01f, 0);
        agoraHelper.setSubViewRect(0, 0, 0.01f, 0.01f, 0);
        agoraHelper.setViewMode(1);
    }

    final void refreshLqAdv() {
        if (lqAdvListView != null) {
            lqAdvListView.loadAdv(roomInfo.userid);
        }
    }

    final void hideAllViews() {
        // Views that may not exist in a given layout are null-checked. The others are assumed to
        // be inflated and would throw if missing.
        anchorLayout.setVisibility(View.INVISIBLE);
        if (lianMaiIconView != null) {
            lianMaiIconView.setVisibility(View.INVISIBLE);
        }
        shouHuIconView.setVisibility(View.INVISIBLE);
        guiZuIconView.setVisibility(View.INVISIBLE);
        userListView.setVisibility(View.INVISIBLE);
        bottomIconView.hideIcons();
        roomMsgView.setVisibility(View.INVISIBLE);
        topImage.setVisibility(View.INVISIBLE);
        topLayout.setVisibility(View.INVISIBLE);
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
        floatAdvFL.setVisibility(View.INVISIBLE);
        leftLayout.setVisibility(View.INVISIBLE);
        if (chouJiangIconView != null) {
            chouJiangIconView.setVisibility(View.INVISIBLE);
        }
        if (centerIcon != null) {
            centerIcon.setVisibility(View.INVISIBLE);
        }
        if (bottomImage != null) {
            bottomImage.setVisibility(View.INVISIBLE);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setVisibility(View.INVISIBLE);
        }
        if (bottomPanel != null) {
            bottomPanel.setVisibility(View.INVISIBLE);
        }
    }

    private void showSettingDialog() {
        if (roomSettingDialog == null) {
            roomSettingDialog = new RoomSettingDialog(this);
            roomSettingDialog.setListener(new RoomSettingListener(this));
        }
        roomSettingDialog.show();
    }

    final void clearCover() {
        bgPending = false;
        // The loader's image is cleared before the bitmap is nulled, and bgPending is reset first.
        ImageLoader.clearImage(backgroundImage);
        backgroundImage.setImageBitmap(null);
        backgroundImage.setVisibility(View.INVISIBLE);
    }

    private void showCoverBitmap() {
        // A recycled bitmap cannot be drawn, so a missing or recycled cover is loaded again
        // instead.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            if (bottomBgView != null) {
                bottomBgView.setImageBitmap(coverBitmap);
                bottomBgView.setVisibility(View.VISIBLE);
            }
            if (bgImageView != null) {
                bgImageView.setImageBitmap(coverBitmap);
                bgImageView.setVisibility(View.VISIBLE);
            }
        } else {
            loadCoverAgain();
        }
    }

    final void showCoverFor(String userid) {
        openRoom(userid,null);
    }

    final void toggleFullPk() {
        if (isClearMode) {
            resetTouch();
        } else {
            resetLayout();
        }
    }

    private void refreshLayout() {
        if (lianMaiPkView != null) {
            // The full PK setup runs only the first time the view is shown. An already visible
            // view is only refreshed, and only for an audience link-mic.
            if (lianMaiPkView.getVisibility() != View.VISIBLE) {
                computeVideoLayout();
                computeScreenSizes();
                lianMaiPkView.setVideoSize(fullTopY, coverHeightPx);
                lianMaiPkView.setStatusHeight(bannerCount);
                lianMaiPkView.setPKMode(isPkMode());
                lianMaiPkView.showView(isAnchor);
                // In PK mode, a pending link shows the start info and an active link shows the end
                // info.
                if (isPkMode() == true) {
                    if (isLinkPending) {
                        lianMaiPkView.setRoomInfo(teamPkStartInfo);
                    } else if (isLianMaiLinking) {
                        lianMaiPkView.setRoomInfo(teamPkEndInfo);
                    }
                }
                // A second layout pass is run 500 ms later on the main thread.
                runOnMainDelayed(new DelayedLayoutTask(this), 500);
            } else {
                if (audienceLianMai) {
                    lianMaiPkView.refreshView(isAnchor);
                }
            }
        }
        layoutVideoView();
        showCoverBitmaps();
        if (audioUserView != null) {
            audioUserView.updateLayout();
        }
        setTopIconVisible(false);

        if (isAnchor == true) {
            if (isPkMode()) {
                // In PK mode the channel name joins both room numbers with "pk". For example,
                // rooms 1001 and 1002 give "1001pk1002".
                changeRoom(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
            } else {
                changeRoom(roomNumber);
            }
            bottomIconView.setLinkMode(true);
        }
    }

    private void startAgoraStream(String url) {
        if (agoraHelper != null) {
            // The flag is set before the URL and start call, and only when an Agora helper exists.
            streamStarted = true;
            agoraHelper.getStreamer().setUrl(url);
            agoraHelper.getStreamer().startStream();
        }
    }

    final void handleTouchEnd() {
        if (isClearMode) {
            // In clear mode the game icon is toggled if the web game is showing, and the touch
            // state is always reset. Otherwise the layout is restored first, and touch is reset
            // only when the game is showing.
            if (roomWebView.isShowing()) {
                bottomIconView.toggleGameIcon();
            }
            resetTouch();
        } else {
            resetLayout();
            if (roomWebView.isShowing()) {
                bottomIconView.toggleGameIcon();
                resetTouch();
            }
        }
    }

    private void showMicControlDialog() {
        // The dialog and its listener are created once on first use and reused afterwards.
        if (micControlHelper == null) {
            micControlHelper = new MicControlHelper(this);
            micControlHelper.setListener(new MicControlListener(this));
        }
        micControlHelper.show();
    }
}
