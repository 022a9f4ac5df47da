package com.bratetix.commonapp.module.room.anchor.normal;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper;
import com.bratetix.commonapp.module.room.anchor.start.ShowBeautyOpEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeAddDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen anchor (broadcaster) room screen. It listens for streamer info and error callbacks,
 * Agora co-host events and touches on the touch layer. Most room events arrive through EventBus
 * and are handled on the main thread.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String rtmpTag = "RTMP_TAG";
    private String pkKey;
    long lastTapTime = 0L;
    boolean bottomPanelOpen = false;
    boolean beautyOpActive = false;
    private boolean teamPkStarted = false;
    private boolean teamPkReady = false;
    private boolean teamPkPlaying = false;
    private boolean marryLoveShown = false;
    private boolean marryLoveApplying = false;
    private boolean marryLoveMatched = false;
    private boolean marryLoveEnding = false;

    private boolean dragVerticalFirst = false;
    private boolean dragVerticalSecond = false;
    private boolean dragHorizontalFirst = false;
    private boolean dragHorizontalSecond = false;

    boolean clickAreaEnabled;
    private boolean clickAreaVisible;

    AgoraHelper agoraHelper;
    BeautyHelper beautyHelper;
    AnchorStartHelper anchorStarter;
    UserCache userCache;

    private RelativeLayout centerLayout;
    private View topView;
    private View anchorView;
    private View overlayView;

    private ImageView leftIcon;
    private ImageView bottomImage;

    private ImageView bgImage;

    AlwaysMarqueeTextView bottomMarquee;
    LuxGiftView luxGiftView;
    private RedPackFramLayout redPackLayout;
    private WanApplyDialog wanApplyDialog;

    private EditParentView editParent;

    private PeriscopeLayout periscopeLayout;
    private AlwaysMarqueeTextView.MarqueeAnimListener marqueeAnimListener;

    private PKValueView pkValueView;
    private String pkOpponentId;
    private long pkStartMillis;
    private long pkElapsedMillis;

    private TextView countText;
    private TextView countdownText;
    private TextView subtitleText;

    private ShowingGiftRL showingGiftView;
    private MicWaitUserRL micWaitUserView;
    private DayTaskFloatView dayTaskFloatView;
    RoomBottomIconView bottomIconView;
    private PkFromDialog pkApplyDialog;
    PKStartInfo pkStartInfo;
    private PKEndInfo pkEndInfo;
    RoomGiftRL roomGiftView;

    private MarryLoveView marryLoveView;
    LianMaiPkView lianMaiPkView;
    private PKZhuanPanWebRL pkSpinWebView;
    private TeamPkTimeAddDialog likeyyDataHolder;
    private VideoCoverInfo videoCoverInfo;
    TeamPkStartInfo teamPkStartInfo;

    private TeamPKEndInfo teamPkEndInfo;
    private TeamPKValueInfo teamPkValueInfo;
    private TeamPKLevellInfo teamPkLevelInfo;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;

    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private TeamPKSkillInfo teamPkSkillInfo;
    private TeamPKUserDieInfo teamPkUserDieInfo;
    private TeamPKUserDangerInfo teamPkUserDangerInfo;
    private TeamPKUserLiveInfo teamPkUserLiveInfo;
    private int ninthCounter;
    private int fifteenthCounter;

    private double ratio;
    private PkMuteView pkMuteView;

    @Override
    public void onSelfLeave() {
        // The room service is resumed, and the leave is handled on the UI thread, only while the
        // click area is enabled or visible. Otherwise the callback does nothing.
        if (clickAreaEnabled || clickAreaVisible) {
            resumeRoomService();
            // Leave callbacks can come from a non-UI thread, so the view work is posted to the UI
            // thread.
            runOnUiThread(new SelfLeaveRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {
        if (bottomMarquee != null) {
            // One marquee listener is created lazily and reused for every gift marquee.
            if (marqueeAnimListener == null) {
                marqueeAnimListener = new GiftMarqueeListener(this);
            }
            bottomMarquee.setAnimListener(marqueeAnimListener);
            // The gift text is scrolled once.
            bottomMarquee.startMarquee(event.txt, 1);
            bottomMarquee.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        // Going on mic rebuilds the PK key for this room before the Agora session is reset.
        refreshPkKey(roomNumber);
        resetAgora();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Guard list results for other rooms are ignored. Only a match updates the guard count
        // shown in the room UI.
        if (data.roomnumber.equals(roomNumber)) {
            getRoomUIInfoChangeData().shouhunum = data.listNum();
            getRoomUIInfoChangeData().post();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBeautyOp(ShowBeautyOpEvent event) {
        if (event.isDialogShow) {
            showBeautyDialog();
        } else {
            // Closing the beauty panel stops the operation only if one is active and the starter
            // exists.
            if (beautyOpActive && anchorStarter != null) {
                anchorStarter.stopBeautyOp();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        periscopeLayout.startAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        // The PK apply dialog and its callback are created once and reused. Each request only
        // swaps the apply info before showing the dialog.
        if (pkApplyDialog == null) {
            pkApplyDialog = new PkFromDialog(this);
            pkApplyDialog.setCallback(new PkApplyListener(this));
		}
        pkApplyDialog.setApplyInfo(data.info);
        pkApplyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanApplyTip(WanApplyStatus status) {
        // The wan apply dialog is likewise created once and only given new info on each event.
        if (wanApplyDialog == null) {
            wanApplyDialog = new WanApplyDialog(this);
            wanApplyDialog.setListener(new WanApplyListener(this));
        }
        wanApplyDialog.setApplyInfo(status.info);
        wanApplyDialog.show();
    }

    /**
     * Stopping pauses beauty processing, the camera and the luxury gift animation regardless of
     * whether the show has started.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        pauseCamera();
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
        // Room services are paused only after the show has started. Both the singleton and the
        // instance held here are paused when present.
        if (showStarted) {
            if (RoomService.isServiceAlive()) {
                RoomService.getInstance().pauseService();
            }
			
			if (roomService!=null) {
                roomService.pauseService();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setEndInfo(teamPkEndInfo);
            lianMaiPkView.setRemainTime(teamPkEndInfo.time);

            // pk_type 1 shows the result panel. Any other type shows the like dialog instead.
            if (teamPkEndInfo.pk_type == 1) {
                lianMaiPkView.showResult();

                // A winner of -1 means no single winner: the spin page is skipped and the lose
                // effect is always shown. Winner 0 shows the lose effect when this room is the
                // left room, and winner 1 when it is the right room.
                if (teamPkEndInfo.winner != -1) {
                    // 显示转盘页面
                    if (pkSpinWebView != null) {
                        // This needs teamPkStartInfo from the start event. The spin page is keyed
                        // by that PK's id.
                        pkSpinWebView.show(this, teamPkStartInfo.id);
                    }

                    if (teamPkEndInfo.winner == 0) {
                        if (roomNumber.equals(teamPkEndInfo.left_roomnumber)) {
                            lianMaiPkView.showLoseEffect();
                        }
                    } else if (teamPkEndInfo.winner == 1) {
                        if (roomNumber.equals(teamPkEndInfo.right_roomnumber)) {
                            lianMaiPkView.showLoseEffect();
                        }
                    }

                } else {
                    lianMaiPkView.showLoseEffect();
                }
            } else {
                showLikeDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        // Clearing the started and playing flags stops later cover-change events from updating the
        // PK view. teamPkReady is left as it is.
        teamPkStarted = false;
        teamPkPlaying = false;
        resetStreamState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setSkillInfo(teamPkSkillInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData data) {
        if (lianMaiPkView != null) {
            // Both the own-team info and the team-count info are passed to the same setter, and in
            // this order.
            lianMaiPkView.setTeamInfo(teamPkTeamMineInfo);
            lianMaiPkView.setTeamInfo(teamPkTeamNumInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        // The time-add dialog is created once, together with its listener, and shown again on
        // every apply event.
        if (likeyyDataHolder == null) {
            likeyyDataHolder = new TeamPkTimeAddDialog(this);
            likeyyDataHolder.setListener(new TimeApplyListener(this));
        }
        likeyyDataHolder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setTimeText(teamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianMaiPkView != null) {
            // The event's position is mapped to an index in the PK view before that user is
            // marked. The danger and live handlers below do the same.
            int index = lianMaiPkView.findTeamIndex(teamPkUserDieInfo.pos);
            lianMaiPkView.markUserDie(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData data) {
        if (lianMaiPkView != null) {
            // Danger status 0 marks a single user, and status 3 clears all danger marks. Other
            // status values are ignored.
            if (teamPkUserDangerInfo.status == 0) {
                int index = lianMaiPkView.findTeamIndex(teamPkUserDangerInfo.pos);
                lianMaiPkView.markUserDanger(index);
            } else if (teamPkUserDangerInfo.status == 3) {
                lianMaiPkView.clearDanger();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLevelChange(TeamPkLevelData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setLevelInfo(teamPkLevelInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData data) {
        if (lianMaiPkView != null) {
            int index = lianMaiPkView.findTeamIndex(teamPkUserLiveInfo.pos);
            lianMaiPkView.markUserLive(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(final TeamPKReadyData data) {
        updateLianMaiPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(final TeamPKStartData data) {
        updateLianMaiPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setValueInfo(teamPkValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnReadCount(data.unread);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the dedicated touch layer is handled here. Every other view's touches are consumed
        // by returning true, so they never reach the views below it.
        if (v.getId() != com.bratetix.commonapp.R.id.touchView) {
            return true;
        }

        // Until room info has loaded, touches are swallowed rather than acted on.
        if (roomInfo == null) return true;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                recordTouch(event);
                resolveSwipe();
                // At least two recorded touches are needed to measure a displacement from the
                // first point to the latest one.
                if (touchList.size() >= 2) {
                    float startX;
                    float startY;
                    float endX;
                    float endY;
                    {
                        Touch first = touchList.get(0);
                        Touch latest = touchList.get(touchList.size() - 1);
                        startX = first.x;
                        startY = first.y;
                        endX = latest.x;
                        endY = latest.y;
                    }
                    // The drag flags are checked in a fixed priority: horizontal-second,
                    // horizontal-first, vertical-first, vertical-second. Only the first flag that
                    // is set moves a panel on each move event. The ACTION_UP branch uses the same
                    // order, so both phases act on the same panel.
                    boolean rightOpen = dragHorizontalSecond;
                    if (rightOpen) {
                        adjustLeftPanel(endX - startX);
                        break;
                    }

                    boolean leftOpen = dragHorizontalFirst;
                    if (leftOpen) {
                        adjustRightPanel(endX - startX);
                        break;
                    }

                    boolean bottomOpen = dragVerticalFirst;
                    if (bottomOpen) {
                        adjustPanelsUp(endY - startY);
                        break;
                    }

                    boolean topOpen = dragVerticalSecond;
                    if (topOpen) {
                        adjustBottomViews(endY - startY);
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recordTouch(event);
                if (touchList.size() >= 2) {
                    float startX;
                    float startY;
                    float endX;
                    float endY;
                    float deltaTime;
                    {
                        Touch first = touchList.get(0);
                        Touch latest = touchList.get(touchList.size() - 1);
                        startX = first.x;
                        startY = first.y;
                        endX = latest.x;
                        endY = latest.y;
                        // deltaTime is the whole gesture's duration, taken from the first and last
                        // recorded touches. The drag handlers can use it to tell a fling from a
                        // slow drag.
                        deltaTime = latest.time - first.time;
                    }

                    boolean rightOpen = dragHorizontalSecond;
                    if (rightOpen) {
                        handleRightDrag(endX - startX, deltaTime, touchList);
                    } else if (dragHorizontalFirst) {
                        handleLeftDrag(endX - startX, deltaTime, touchList);
                    } else if (dragVerticalFirst) {
                        handleUpDrag(endY - startY, deltaTime, touchList);
                    } else if (dragVerticalSecond) {
                        handleVerticalDrag(endY - startY, deltaTime, touchList);
                    }

                    // The tap check runs after any drag handler has already had the release. A
                    // near-zero drag is passed to that handler and is then also treated as a tap.
                    float deltaX = endX - startX;
                    float deltaY = endY - startY;
                    // a release that barely moved counts as a tap
                    if (Math.abs(deltaX) < 10.0f && Math.abs(deltaY) < 10.0f) {
                        cancelTouch();
                        periscopeLayout.startAnimation();
                        handleTouchArea(event);
                    }
                }
                // The touch history is cleared on every release or cancel, even one with fewer
                // than two points, so the next gesture starts fresh.
                resetTouches();
                break;

            case MotionEvent.ACTION_DOWN:
                // Any touch-down closes the room text editor before the new gesture is recorded.
                hideRoomEdit();
                recordTouch(event);
                break;
        }
        return true;
    }

    @Override
    public void onUserLeave(String userId) {
        if (clickAreaEnabled || clickAreaVisible) {
            resumeRoomService();
            runOnUiThread(new UserLeaveRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        // Covers go to the PK view only while a team PK is ready, started or playing.
        if (teamPkReady || teamPkStarted || teamPkPlaying) {
            if (lianMaiPkView != null) {
                // When pk_type is 1, each cover is placed by matching its room number to the left
                // or right room, and the single cover is blanked. Otherwise only this room's cover
                // is used, and the left and right covers are blanked.
                if (teamPkStartInfo != null && teamPkStartInfo.pk_type == 1) {
                    // This assumes videoCoverInfo and its covers list are filled in before the
                    // event arrives. Entries with no room number are skipped.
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
                    // Returning here skips the marry-love cover update below whenever a pk_type 1
                    // team PK took the covers.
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
        }

        if (marryLoveShown || marryLoveApplying || marryLoveMatched || marryLoveEnding) {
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
        // Going off mic resets the push first and then the image views.
        resetPush();
        resetImageViews();
    }

    private void refreshPkView(String fromId) {
        layoutViews();
        initOffsets();
        if (clickAreaEnabled) {
            refreshPkKey(pkKey);
            // The side this room started from sets the colour mode, and the other side is recorded
            // as the opponent. The mute view below targets that same opponent.
            if (roomNumber.equals(pkStartInfo.from)) {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                pkOpponentId = pkStartInfo.to;
            } else {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                pkOpponentId = pkStartInfo.from;
            }

            pkValueView.setPkIds(pkStartInfo.from, pkStartInfo.to);
            pkValueView.setNicknames(pkStartInfo.from_nickname, pkStartInfo.to_nickname);
            if (pkMuteView != null) {
                if (roomNumber.equals(pkStartInfo.from)) {
                    pkMuteView.setUserInfo(pkStartInfo.to_userid, pkStartInfo.to_nickname);
                } else {
                    pkMuteView.setUserInfo(pkStartInfo.from_userid, pkStartInfo.from_nickname);
                }
            }
            pkValueView.setDoubleTime(pkStartInfo.double_time);
            pkValueView.setLevelImages(pkStartInfo.from_level_image, pkStartInfo.to_level_image);
            refreshPkPanels();
            long currentMillis = DateUtil.getCurrentMS();
            // Elapsed time is measured from pkStartMillis. If that field was never set it stays 0,
            // so elapsed is the whole epoch time and the remaining time goes strongly negative.
            long elapsedMillis = currentMillis - pkStartMillis;
            // The start payload carries the PK length in seconds as a string, so it is scaled to
            // milliseconds. For example, a time of "300" started 40000 ms ago leaves 300000 -
            // 40000 = 260000 ms. A non-numeric string throws NumberFormatException here.
            long totalMillis = Long.valueOf(pkStartInfo.time) * 1000L;
            long remainMillis = totalMillis - elapsedMillis;
            pkValueView.startPkTimer(remainMillis);
        } else {
            // PK ids, nicknames and panels are rebuilt only while the value view is not idle.
            // Values, users, level images and the timer below are always applied.
            if (!pkValueView.isIdle()) {
                if (roomNumber.equals(pkEndInfo.from)) {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                    pkOpponentId = pkEndInfo.to;
                } else {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                    pkOpponentId = pkEndInfo.from;
                }
                pkValueView.setPkIds(pkEndInfo.from, pkEndInfo.to);
                pkValueView.setNicknames(pkEndInfo.from_nickname, pkEndInfo.to_nickname);
                if (pkMuteView != null) {
                    if (roomNumber.equals(pkEndInfo.from)) {
                        pkMuteView.setUserInfo(pkEndInfo.to_userid, pkEndInfo.to_nickname);
                    } else {
                        pkMuteView.setUserInfo(pkEndInfo.from_userid, pkEndInfo.from_nickname);
                    }
                }
                refreshPkPanels();
            }

            pkValueView.setValues(pkEndInfo.fromvalue, pkEndInfo.tovalue);
            pkValueView.setUsers(pkEndInfo.usersfrom, pkEndInfo.usersto);
            pkValueView.setLevelImages(pkEndInfo.from_level_image, pkEndInfo.to_level_image);
            // fromId decides which side is marked as leading. If it matches neither side, neither
            // is marked. fromId must not be null here, because equals is called on it.
            if (fromId.equals(pkEndInfo.from)) {
                pkValueView.setLeading(true, false);
            } else if (fromId.equals(pkEndInfo.to)) {
                pkValueView.setLeading(false, true);
            } else {
                pkValueView.setLeading(false, false);
            }
            // This 120000 ms (two minutes) is used only when the end payload has no time.
            // Otherwise the remaining time is derived the same way as in the active branch, but
            // measured from pkElapsedMillis.
            long remainMillis = 120000;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMillis = DateUtil.getCurrentMS();
                long elapsedMillis = currentMillis - pkElapsedMillis;
                // For example, a time of "180" with 30000 ms since pkElapsedMillis gives 180000 -
                // 30000 = 150000 ms for the timer.
                long totalMillis = Long.valueOf(pkEndInfo.time) * 1000L;
                remainMillis = totalMillis - elapsedMillis;
            }
            pkValueView.resumePkTimer(remainMillis);
            // The cover view is shown when fromId is empty or names this room. When fromId names
            // the other room, the current view is kept.
            if (StringUtil.isEmptyOrNull(fromId)) {
                showCoverView();
            } else if (fromId.equals(roomNumber)) {
                showCoverView();
            }
        }

        if (leftIcon != null) {
            leftIcon.setVisibility(View.VISIBLE);
        }

        if (bottomImage != null) {
            bottomImage.setVisibility(View.VISIBLE);
        }
    }

    final void toggleBottomPanel() {
        // This acts as a toggle: an open bottom panel cancels the drag, and a closed one cancels
        // the touch.
        if (bottomPanelOpen) {
            cancelDrag();
        } else {
            cancelTouch();
        }
    }

    /**
     * This holds the points recorded for the current gesture, oldest first. The touch handlers
     * read its first and last entries.
     */
    private ArrayList<Touch> touchList;

}
