package com.bratetix.commonapp.module.room.viewer.normal;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.TipDialog;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.LianMaiRequestDialog;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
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
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeAddDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.dialog.control.MicControlHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.PKValueInfo;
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
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer screen for a pulled (played) live room that can also join mic seats, PK rounds and
 * marriage seats; most event handlers run on the main thread and guard each optional view with a
 * null check because a room layout may omit it.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    KSYTextureView playerView;

    private LianMaiRequestDialog lianMaiApplyDialog;
    boolean isInvited = false;

    private ArrayList<SpeakUser> speakUserList;

    private PayBeginTipShowData payBeginTipData;

    private TipDialog tipDialog;


    private AlwaysMarqueeTextView marqueeText;

    private KeyboardPopup editDialog;

    MixUserListView mixUserListView;

    boolean isAnchor = false;

    boolean isLinkPending = false;
    MicControlHelper micControlHelper;

    private ShowingGiftRL showingGiftRL;
    RoomMsgRL roomMsgView;

    private EditParentView editParentView;

    Bitmap avatarBitmap;
    Bitmap bitmapSix;

    private PKValueInfo pkValueInfo;

    private FaHongBaoRL faHongBaoRL;
    private HBQInfo hbqInfo;

    private TextView leftText;

    private FloatAdvFL floatAdvFL;

    UserCache userCache;

    GuiZuListView guiZuListView;
    private GuiZuIconView guiZuIconView;

    private GameListDialog gameDialog;

    private TextView hintText;


    private WanRefuseDialog wanRefuseDialog;


    private boolean audienceLanMai = false;
    LianMaiPkView lianMaiPkView;
    boolean isLianMaiLinking = false;
    boolean hasPendingInit = false;

    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private TeamPkTimeAddDialog marryHelper;

    boolean cameraReady = false;

    // PK
    private TeamPKLevellInfo teamPkLevelInfo;
    private BeautyHelper beautyHelper;
    private String pkRoomNumber;
    private PKValueView pkValueView;
    private PeriscopeLayout periscopeLayout;
    MarryLoveView marryLoveView;

    private LinearLayout bottomPanel;
    AlwaysMarqueeTextView marqueeTextView;
    boolean isGiftMenuShown = false;
    private PKZhuanPanWebRL pkZhuanPanWebRL;
    private TeamPKEndInfo teamPkEndInfo;
    LuxGiftView luxGiftView;
    private TeamPKUserLiveInfo teamPkLiveInfo;
    private TeamPKUserDieInfo teamPkDieInfo;
    private TeamPKUserDangerInfo teamPkDangerInfo;
    private AdminUserRL adminUserRL;
    private TeamPKSkillInfo teamPkSkillInfo;
    private PkFromDialog pkApplyDialog;
    private MarryLoverInfo marryLoverInfo;
    boolean micOn = true;
    private TextView countText;
    private AvatarView avatarView;
    private AlwaysMarqueeTextView.MarqueeAnimListener animListener;
    // whether the local user is currently reported as speaking
    private boolean flagTen = false;

    AudioAUserView audioUserView;
    private PayModeDialog payModeDialog;
    RoomEditView roomEditView;
    private int currentIndex;
    TeamPkStartInfo teamPkStartInfo;
    private TeamPKValueInfo teamPkValueInfo;

    /**
     * Called with the current set of speaking users. Only entries whose uid is "0" are treated as
     * the local user, and a speaking or silent notice is sent only when the state flips, so a
     * steady volume sends nothing.
     */
    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> uidList) {

        this.speakUserList = uidList;

        // The three blocks below share flagTen, so if more than one seat view is active at once,
        // the first block to flip the flag suppresses the matching notice from the others in the
        // same call.
        if (hasPendingInit || isLinkPending || isLianMaiLinking) {
            if (lianMaiPkView != null) {
                if (lianMaiPkView.isSelfInSeat() && !ListUtil.isEmptyOrNull(this.speakUserList)) {
                    for (SpeakUser speakUser : speakUserList) {
                        // The list may hold several entries; each "0" entry is checked in turn and
                        // the last one decides the final flag.
                        if ("0".equals(speakUser.uid)) {
                            // Any volume above zero counts as speaking; zero counts as silent.
                            if (speakUser.volume > 0) {
                                if (!flagTen) {
                                    roomService.notifySpeaking(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                }
                                flagTen = true;

                            } else {
                                if (flagTen) {
                                    roomService.notifySilent(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                }
                                flagTen = false;
                            }
                        }
                    }
                }
            }

        }
        // Same speaking and silent reporting for the marriage seat view, using its seat index.
        if (marryFlag || isMarryStarted || isGiftMenuShown || isInvited) {
            if (marryLoveView != null) {
                if (marryLoveView.isSelfInSeat() && !ListUtil.isEmptyOrNull(this.speakUserList)) {
                    for (SpeakUser speakUser : speakUserList) {
                        if ("0".equals(speakUser.uid)) {
                            if (speakUser.volume > 0) {
                                if (!flagTen) {
                                    roomService.notifySpeaking(userCache.usernumber, marryLoveView.getSelfIndex());
                                }
                                flagTen = true;

                            } else {
                                if (flagTen) {
                                    roomService.notifySilent(userCache.usernumber, marryLoveView.getSelfIndex());
                                }
                                flagTen = false;
                            }
                        }
                    }
                }
            }
        }
        // Same reporting for the audio seat view; this branch relies on isAudioUserViewShowing()
        // implying audioUserView is set, since it is not null-checked here.
        if (isAudioUserViewShowing()) {
            if (audioUserView.isSelfInSeat() && !ListUtil.isEmptyOrNull(this.speakUserList)) {
                for (SpeakUser speakUser : speakUserList) {
                    if ("0".equals(speakUser.uid)) {
                        if (speakUser.volume > 0) {
                            if (!flagTen) {
                                roomService.notifySpeaking(userCache.usernumber, audioUserView.getSelfIndex());
                            }
                            flagTen = true;

                        } else {
                            if (flagTen) {
                                roomService.notifySilent(userCache.usernumber, audioUserView.getSelfIndex());
                            }
                            flagTen = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (playerView != null) {
            playerView.runInForeground();//after recover from background
        }
    }

    /**
     * Pauses beauty processing only after the camera was ready, then pauses streaming, stops the
     * luxury gift animation and moves the player to background mode.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            if (cameraReady) {
                beautyHelper.onPause();
            }
        }
        pauseStreaming();
        if (luxGiftView != null) {
            luxGiftView.stopAnim();
        }
        if (playerView != null) {
            playerView.runInBackground(true);//before turn to background
        }
    }

    /**
     * Marquees are stopped on pause so their animation does not keep running while the screen is
     * hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (marqueeTextView != null) {
            marqueeTextView.stopMarquee();
        }
    }

    // teampk

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(TeamPKReadyData data) {
        updatePkLevels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(TeamPKStartData data) {
        updatePkLevels();
    }

    /**
     * Shows the end of a team PK. A positive end time refreshes the level display first. For
     * pk_type 1 with a decided winner, the result web view opens with the start info id. Winner 0
     * maps to the left room and 1 to the right room. On an anchor screen the win effect shows only
     * when this room matches the winning side, and for any winner of -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        if (lianMaiPkView != null) {
            if (teamPkEndInfo.time > 0L) {
                updatePkLevels();
            }
            lianMaiPkView.setEndInfo(teamPkEndInfo);
            lianMaiPkView.setEndTime(teamPkEndInfo.time);
            if (teamPkEndInfo.pk_type == 1 && teamPkEndInfo.winner != -1) {
                if (pkZhuanPanWebRL != null) {
                    pkZhuanPanWebRL.show(FullScreenPullActivity.this, teamPkStartInfo.id);
                }
            }
            if (isAnchor) {
                if (teamPkEndInfo.pk_type == 1) {
                    lianMaiPkView.finishPk();
                    int winner = teamPkEndInfo.winner;
                    if (winner != -1) {
                        if (winner == 0) {
                            if (FullScreenPullActivity.this.roomNumber.equals(teamPkEndInfo.left_roomnumber)) {
                                lianMaiPkView.showWinEffect();
                            }
                        } else if (winner == 1) {
                            if (FullScreenPullActivity.this.roomNumber.equals(teamPkEndInfo.right_roomnumber)) {
                                lianMaiPkView.showWinEffect();
                            }
                        }
                    } else {
                        lianMaiPkView.showWinEffect();
                    }
                } else {
                    // Other PK types on an anchor screen open the dialog instead of finishing the
                    // PK here.
                    showLikeYyDialog();
                }
            }
        }
    }

    /**
     * Clears both link flags before resetting, so later speak changes no longer report through the
     * PK seat view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        isLinkPending = false;
        isLianMaiLinking = false;
        resetForNewRoom();
        // A viewer leaves the mic both through the shared RoomService instance, when one exists,
        // and through this screen's own service reference.
        if (!isAnchor) {
            if (RoomService.hasInstance()) {
                RoomService.getInstance().stopLianMai(userCache.usernumber);
            }
            if (roomService != null) {
                roomService.stopLianMai(userCache.usernumber);
            }
        }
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
            // Both the own-team info and the team-count info are applied, in this order.
            lianMaiPkView.setTeamInfo(teamPkTeamMineInfo);
            lianMaiPkView.setTeamInfo(teamPkTeamNumInfo);
        }
    }

    /**
     * The time-add dialog and its listener are created once and reused for later requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        if (marryHelper == null) {
            marryHelper = new TeamPkTimeAddDialog(this);
            marryHelper.setListener(new TimeAddApplyListener(this));
        }
        marryHelper.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setPkTime(teamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianMaiPkView != null) {
            // Server seat positions are turned into view indexes with indexOfPos before use.
            lianMaiPkView.showDie(lianMaiPkView.indexOfPos(teamPkDieInfo.pos));
        }
    }

    /**
     * Status 0 shows the danger mark at the seat. Status 3 clears all danger marks. Any other
     * status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData data) {
        if (lianMaiPkView != null) {
            if (teamPkDangerInfo.status == 0) {
                lianMaiPkView.showDanger(lianMaiPkView.indexOfPos(teamPkDangerInfo.pos));
            } else if (teamPkDangerInfo.status == 3) {
                lianMaiPkView.hideDanger();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setValueInfo(teamPkValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showLive(lianMaiPkView.indexOfPos(teamPkLiveInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLevelChange(TeamPkLevelData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setLevelInfo(teamPkLevelInfo);
        }
    }

    // pk

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        refreshPkState(pkRoomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        hideOverlays();
        clearRoomUrls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        refreshPkState(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        if (data.isEndTime) {
            hideOverlays();
        }
    }

    /**
     * This handler has no null check, so it assumes pkValueView was created when a PK value event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        pkValueView.setValues(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setUsers(pkValueInfo.usersfrom, pkValueInfo.usersto);
    }

    /**
     * Runs on a background thread. Status 0 grabs the red pack by the stored hbqInfo sid. Status 1
     * shows the grab tip. Any other status does nothing.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult result) {
        if (result.status == 0) {
            redPackHelper.grabRedPack(hbqInfo.sid);
        } else if (result.status == 1) {
            showQiangHongBaoTip(hbqInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        periscopeLayout.addHeart();
    }

    /**
     * Any mic change refreshes the views. When it concerns the local user, mic control is turned
     * off and playback restarts for the same room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        refreshAllViews();
        if (data.isSelf) {
            if (micControlHelper != null) {
                micControlHelper.setActive(false);
            }
            stopPlayer();
            startPlayback(roomNumber);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showReportDialog(data.tip);
    }

    /**
     * The PK invite dialog is built once; each new invite replaces its apply info before showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        if (pkApplyDialog == null) {
            pkApplyDialog = new PkFromDialog(FullScreenPullActivity.this);
            pkApplyDialog.setCallback(new PkApplyResultListener(this));
        }
        pkApplyDialog.setApplyInfo(data.info);
        pkApplyDialog.show();
    }

    /**
     * The dialog and its listener are bound to the first event's data only, because they are
     * created once. Later events update just the message. Mode "2" uses the alternate text and
     * also shows the paid-room cover. The price comes from the payBeginTipData field, not from the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipBegin(PayBeginTipShowData data) {
        if (payModeDialog == null) {
            payModeDialog = new PayModeDialog(this);
            payModeDialog.setListener(new PayBeginTipListener(this, data));
        }

        if ("2".equals(data.mode)) {
            payModeDialog.setMessage(String.format(getResources().getString(R.string.payroom_begin_tip_2), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
            showShoufeiCover();
        } else {
            payModeDialog.setMessage(String.format(getResources().getString(R.string.payroom_begin_tip), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
        }
        payModeDialog.show();
    }

    /**
     * The end tip text is set only when the dialog is first created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeEnd(PayEndTipShowData data) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
            tipDialog.setMessage(getResources().getString(R.string.payroom_end_tip));
        }
        tipDialog.show();
    }


    /**
     * The marquee listener is created lazily and reused. The text runs once, passed as 1, and the
     * view is made visible after the marquee starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {

        if (marqueeTextView != null) {
            if (animListener == null) {
                animListener = new GiftMarqueeAnimListener(this);
            }
            marqueeTextView.setAnimListener(animListener);
            marqueeTextView.startMarquee(event.txt, 1);
            marqueeTextView.setVisibility(View.VISIBLE);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData data) {
        if (marryLoveView != null) {
            // The lover's mic number is turned into a seat index with indexOfMic.
            marryLoveView.showSelfLove(marryLoveView.indexOfMic(marryLoverInfo.mic_no));
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLianMaiApply(LianMaiApplyData data) {
        if (lianMaiApplyDialog == null) {
            lianMaiApplyDialog = new LianMaiRequestDialog(FullScreenPullActivity.this);
            lianMaiApplyDialog.setListener(new LianMaiApplyListener(this));

        }
        lianMaiApplyDialog.show();
    }

    /**
     * Guard-list results for other rooms are ignored, so a late reply after switching rooms cannot
     * overwrite this room's count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        if (data.roomnumber.equals(FullScreenPullActivity.this.roomNumber)) {
            getRoomUiInfoChangeData().shouhunum = data.listNum();
            getRoomUiInfoChangeData().post();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanRefuseTip(WanRefuseStatus status) {
        if (wanRefuseDialog == null) {
            wanRefuseDialog = new WanRefuseDialog(this);
        }
        wanRefuseDialog.setInfo(status.info);
        wanRefuseDialog.show();
    }

    boolean isMarryStarted = false;


    boolean marryFlag = false;

    /**
     * An empty or null view count is shown as "0" and is not formatted. Room points show only when
     * they are present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            hintText.setText("0");
        } else {
            hintText.setText(formatCount(data.viewnum));
        }
        if (leftText != null) {
            leftText.setText(data.shouhunum);
        }

        if (mixUserListView != null) {
            mixUserListView.setShouHuNum(data.shouhunum);
            mixUserListView.setUserNum(data.viewnum);
            mixUserListView.setGuiZuNum(data.guizunum);

        }
        if (guiZuIconView != null) {
            guiZuIconView.setCount(data.guizunum);
        }
        if (guiZuListView != null) {
            guiZuListView.setCounts(data.viewnum, data.guizunum);
        }
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            countText.setText(data.roompoint);
        }
        // Room banners are shown once and then cleared from the shared data object, so a later
        // post of the same data does not show them again.
        if (!ListUtil.isEmptyOrNull(data.roomadvs)) {
            floatAdvFL.showBannerAdvs(data.roomadvs);
            data.roomadvs = null;
        }
        show4GTip();
        updateAvatarImage();
    }
}
