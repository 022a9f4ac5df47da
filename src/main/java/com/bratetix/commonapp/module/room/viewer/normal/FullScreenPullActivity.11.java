package com.bratetix.commonapp.module.room.viewer.normal;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.ShangMaiInfo;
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
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.ListUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Viewer screen for a full-screen pulled stream. Each server event handler first calls the
 * superclass, then stores the payload in a field and posts a reused, lazily created event object
 * on the default EventBus. Subscribers read the stored fields, so the field must be assigned
 * before the post.
 */
public class FullScreenPullActivity extends ViewerActivity
        implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener,
        AgoraListener, View.OnTouchListener {

    UserCache userCache;

    RoomBottomIconView bottomIconView;
    RoomMsgRL roomMsgView;
    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    ShouHuLuxView shouHuLuxView;
    AlwaysMarqueeTextView marqueeTextView;
    private RoomUserListRL userListView;
    private GuiZuIconView guiZuIconView;
    private ShouHuIconView shouHuIconView;
    private VideoCloseView videoCloseView;
    private ImageView rightImage;
    private ImageView bottomCoverView;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private AlwaysMarqueeTextView marqueeText;
    private LianMaiIconView lianMaiIconView;
    private PeriscopeLayout periscopeLayout;
    private DayTaskFloatView dayTaskFloatView;
    private ImageView chouJiangIconView;
    private ImageView bottomImage;
    private ImageView centerIcon;
    private FloatAdvFL floatAdvFL;
    private LinearLayout leftLayout;
    private LinearLayout bottomPanel;
    private RelativeLayout anchorLayout;

    TeamPkStartInfo teamPkStartInfo;
    LianMaiRequestInfo lianMaiRequestInfo;
    private PKStartInfo pkStartInfo;
    private PKEndInfo pkEndInfo;
    private PKValueInfo pkValueInfo;
    private String pkIdText;
    private String pkRoomNumber;
    private MarryMvpInfo marryMvpInfo;
    private MarryLoverInfo marryLoverInfo;
    private MarryLoveResultInfo marryLoveResultInfo;
    private MarryLoverValueInfo marryLoverValueInfo;
    private MarryEndInfo marryEndInfo;
    private ArrayList<Boolean> booleanList;
    private ArrayList<MicStatusInfo.User> micUsers;
    private ArrayList<MicStatusInfo.User> micStatusListTwo;
    private HashMap<Integer, MicStatusInfo.User> micStatusMap;
    private HashMap<Integer, String> micStatusMap2;
    private TeamPKLevellInfo teamPkLevelInfo;
    private TeamPKUserLiveInfo teamPkLiveInfo;
    private TeamPKUserDieInfo teamPkDieInfo;
    private TeamPKUserDangerInfo teamPkDangerInfo;
    private TeamPKValueInfo teamPkValueInfo;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private TeamPKSkillInfo teamPkSkillInfo;
    private TeamPKEndInfo teamPkEndInfo;
    private PKFromZhuBoData pkFromZhuBoData;
    private TimeAddApplyData timeAddApplyData;
    private PkStartData pkStartData;
    private PkEndData pkEndData;
    private PkOverData pkOverData;
    private PkValueData pkValueData;
    private LianMaiApplyData lianMaiApplyData;
    private ShangMaiData shangMaiData;
    private XiaMaiData xiaMaiData;
    private TeamPKStartData teamPkStartData;
    private NotifyMicUserData notifyMicUserData;
    private TeamPkMicStatusData teamPkMicStatusData;
    private TeamPkValueData teamPkValueData;
    private TeamPkDangerData teamPkDangerData;
    private TeamPkDieData teamPkDieData;
    private TeamPkLiveData teamPkLiveData;
    private TeamPkTimeAddData teamPkTimeAddData;
    private TeamPkTeamData teamPkTeamData;
    private TeamPkSkillData teamPkSkillData;
    private TeamPkEndData teamPkEndData;
    private MarryMvpData marryMvpData;
    private MarrySelfLoveData marrySelfLoveData;
    private MarryChooserStatusData marryChooserStatusData;
    private MarryLoverResultData marryLoverResultData;
    private MarryLoverValueData marryLoverValueData;
    private MarryEndData marryEndData;
    private TeamPkLevelData teamPkLevelData;
    private long lastTimeMillis;
    private boolean pkRunning;
    private boolean bgPending;
    private long pkEndTime;

    boolean isAnchor = false;
    private boolean isGiftPlaying = false;
    boolean isLinkPending = false;
    boolean audienceLianMai = false;
    boolean isLianMaiLinking = false;
    boolean isMarryStarted = false;
    boolean isGiftMenuShown = false;
    boolean isInvited = false;

    // Slides the room overlay views horizontally.
    private void animateTranslationX(float translationX, long duration) {
        // Every overlay view is shifted by the same offset and duration so the layer moves as one
        // piece. Views that are null-checked may be absent from some layouts. The others are used
        // without a check and must have been bound before this is called.
        anchorLayout.animate().translationX(translationX).setDuration(duration);
        shouHuIconView.animate().translationX(translationX).setDuration(duration);
        if (lianMaiIconView != null) {
            lianMaiIconView.animate().translationX(translationX).setDuration(duration);
        }
        guiZuIconView.animate().translationX(translationX).setDuration(duration);
        userListView.animate().translationX(translationX).setDuration(duration);
        // The bottom icon and message views animate through their own translateX, not through
        // animate(), so any child animation they run follows the same offset.
        bottomIconView.translateX(translationX, duration);
        roomMsgView.translateX(translationX, duration);
        rightImage.animate().translationX(translationX).setDuration(duration);
        topLayout.animate().translationX(translationX).setDuration(duration);
        if (bottomLayout != null) {
            bottomLayout.animate().translationX(translationX).setDuration(duration);
        }
        floatAdvFL.animate().translationX(translationX).setDuration(duration);
        leftLayout.animate().translationX(translationX).setDuration(duration);
        if (chouJiangIconView != null) {
            chouJiangIconView.animate().translationX(translationX).setDuration(duration);
        }
        if (centerIcon != null) {
            centerIcon.animate().translationX(translationX).setDuration(duration);
        }
        if (bottomImage != null) {
            bottomImage.animate().translationX(translationX).setDuration(duration);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.animate().translationX(translationX).setDuration(duration);
        }
        if (bottomPanel != null) {
            bottomPanel.animate().translationX(translationX).setDuration(duration);
        }
        if (marqueeText != null) {
            marqueeText.animate().translationX(translationX).setDuration(duration);
        }
        if (marqueeTextView != null) {
            marqueeTextView.animate().translationX(translationX).setDuration(duration);
        }
        if (bottomCoverView != null) {
            bottomCoverView.animate().translationX(translationX).setDuration(duration);
        }
    }

    @Override
    public void handlePkApply(PKApplyInfo info) {
        super.handlePkApply(info);
        // Only the anchor side answers PK applications. Viewers still get the superclass handling
        // but post nothing.
        if (!isAnchor) {
            return;
        }
        // While another overlay is active, the application is rejected at once and is never shown.
        // The rejection is sent through the running RoomService singleton and also through
        // connectHelper when it is set. If both are present, the rejection goes out twice.
        if (hasActiveOverlay()) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().rejectPkApply(info.from, roomNumber, info.time);
            }
            RoomService roomService = connectHelper;
            if (roomService != null) {
                roomService.rejectPkApply(info.from, roomNumber, info.time);
            }
            return;
        }
        if (pkFromZhuBoData == null) {
            pkFromZhuBoData = new PKFromZhuBoData();
        }

        // The same PKFromZhuBoData instance is reused for every post. A subscriber that keeps a
        // reference will see later applications overwrite info.
        pkFromZhuBoData.info = info;
        EventBus.getDefault().post(pkFromZhuBoData);
    }

    @Override
    public void handlePkTimeAddApply(PKTimeAddApplyInfo info) {
        super.handlePkTimeAddApply(info);
        if (timeAddApplyData == null) {
            timeAddApplyData = new TimeAddApplyData();
        }
        timeAddApplyData.info = info;
        EventBus.getDefault().post(timeAddApplyData);
    }

    @Override
    public void handlePkStart(PKStartInfo info) {
        super.handlePkStart(info);
        // PK start events for pairs that include neither side as this room are ignored. roomNumber
        // must be non-null here or equals throws.
        if (!roomNumber.equals(info.from) && !roomNumber.equals(info.to)) {
            return;
        }
        // The start time, the running flag and the cleared bgPending flag are set together. They
        // mark the start of a fresh PK that later end and over events act on.
        lastTimeMillis = DateUtil.getCurrentMS();
        pkRunning = true;
        bgPending = false;
        pkStartInfo = info;
        // The id joins both room numbers around "pk"; for example from "100" and to "200" it gives
        // "100pk200".
        pkIdText = info.from + "pk" + info.to;

        if (pkStartData == null) {
            pkStartData = new PkStartData();
        }

        EventBus.getDefault().post(pkStartData);
    }

    @Override
    public void handlePkEnd(PKEndInfo info) {
        super.handlePkEnd(info);
        // An end event always stops the PK and marks bgPending, whether or not a start was seen.
        // The winner room number is kept in pkRoomNumber.
        pkEndTime = DateUtil.getCurrentMS();
        pkEndInfo = info;
        bgPending = true;
        pkRunning = false;
        pkRoomNumber = info.winner;

        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData);

        // The daily task view is refreshed only when this room is the winner and the view exists.
        if (dayTaskFloatView != null) {
            if (roomNumber.equals(pkRoomNumber)) {
                dayTaskFloatView.refresh();
            }
        }
    }

    @Override
    public void handlePkOver(PkOverInfo info) {
        super.handlePkOver(info);
        // Over only flips the flags if a PK is still running, so an end followed by an over does
        // not set bgPending a second time. The over event is posted either way.
        if (pkRunning) {
            pkRunning = false;
            bgPending = true;
        }

        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }

        EventBus.getDefault().post(pkOverData);
    }

    @Override
    public void handlePkValue(PKValueInfo info) {
        super.handlePkValue(info);
        pkValueInfo = info;

        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }

        EventBus.getDefault().post(pkValueData);
    }

    @Override
    public void handleLianMaiRequest(LianMaiRequestInfo info) {
        super.handleLianMaiRequest(info);
        lianMaiRequestInfo = info;

        if (lianMaiApplyData == null) {
            lianMaiApplyData = new LianMaiApplyData();
        }

        EventBus.getDefault().post(lianMaiApplyData);
    }

    @Override
    public void handleShangMai(ShangMaiInfo info) {
        super.handleShangMai(info);
        // isGiftPlaying is set on any ShangMai, not only the user's own. handleXiaMai relies on it
        // to pair each XiaMai with a prior ShangMai.
        isGiftPlaying = true;
        if (shangMaiData == null) {
            shangMaiData = new ShangMaiData();
        }
        // isSelf is reset on every event because the data object is reused. getUsernumber() must
        // be non-null or equals throws.
        if (info.getUsernumber().equals(userCache.usernumber)) {
            shangMaiData.isSelf = true;
        } else {
            shangMaiData.isSelf = false;
        }
        EventBus.getDefault().post(shangMaiData);
    }

    @Override
    public void handleXiaMai(XiaMaiInfo info) {
        super.handleXiaMai(info);
        // A XiaMai without a preceding ShangMai is dropped, so duplicate XiaMai events post only
        // once.
        if (!isGiftPlaying) {
            return;
        }
        isGiftPlaying = false;

        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }

        EventBus.getDefault().post(xiaMaiData);
    }

    @Override
    public void handleTeamPkStart(TeamPkStartInfo info) {
        super.handleTeamPkStart(info);
        // A team PK start marks a link as pending and clears the audience mic-link flag.
        // handleTeamPkEnd later turns the pending state into linking.
        isLinkPending = true;
        audienceLianMai = false;
        teamPkStartInfo = info;
        if (teamPkStartData == null) {
            teamPkStartData = new TeamPKStartData();
        }

        EventBus.getDefault().post(teamPkStartData);
    }

    @Override
    public void handleMicStatus(MicStatusInfo info) {
        super.handleMicStatus(info);
        // The raw user and waiting lists are stored as received, and may be null.
        micUsers = info.users;
        micStatusListTwo = info.waitusers;
        if (notifyMicUserData == null) {
            notifyMicUserData = new NotifyMicUserData();
        }
        // micStatusMap is created once and never cleared. Keys from an earlier update stay unless
        // the new list overwrites them.
        if (micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(info.users)) {
            int count = info.users.size();
            for (int i = 0; i < count; i++) {
                // Each list index i is mapped to a seat key. In the mic-link PK and marry modes
                // the key comes from the view's getPositionIndex; in multi-mic mode it is i
                // itself. In any other mode nothing is stored, but the event is still posted.
                if (isLianMaiPkMode()) {
                    micStatusMap.put(lianMaiPkView.getPositionIndex(i), info.users.get(i));
                } else if (isMarryMode()) {
                    micStatusMap.put(marryLoveView.getPositionIndex(i), info.users.get(i));
                } else if (isMultiMicMode()) {
                    micStatusMap.put(i, info.users.get(i));
                }
            }
        }
        if (micStatusMap2 == null) {
            micStatusMap2 = new HashMap<>();
        }
        // Status strings are keyed the same way as users, so the two maps share seat keys.
        if (!ListUtil.isEmptyOrNull(info.status)) {
            int count = info.status.size();
            for (int i = 0; i < count; i++) {
                if (isLianMaiPkMode()) {
                    micStatusMap2.put(lianMaiPkView.getPositionIndex(i), info.status.get(i));
                } else if (isMarryMode()) {
                    micStatusMap2.put(marryLoveView.getPositionIndex(i), info.status.get(i));
                } else if (isMultiMicMode()) {
                    micStatusMap2.put(i, info.status.get(i));
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void handleFlag(String number, boolean on) {
        super.handleFlag(number, on);
        if (micStatusMap2 == null) {
            micStatusMap2 = new HashMap<>();
        }
        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        // Flag on stores "4" and flag off stores "-4" for the seat. number must parse as an
        // integer, or Integer.valueOf throws NumberFormatException. If no mode matches, the entry
        // goes to key 0.
        if (on) {
            int index = 0;
            if (isLianMaiPkMode()) {
                // number is converted to a seat key the same way as list indices in
                // handleMicStatus, so that both handlers write to the same map keys.
                index = lianMaiPkView.getPositionIndex(Integer.valueOf(number));
            } else if (isMarryMode()) {
                index = marryLoveView.getPositionIndex(Integer.valueOf(number));
            } else if (isMultiMicMode()) {
                index = Integer.valueOf(number);
            }
            micStatusMap2.put(index, "4");
            EventBus.getDefault().post(teamPkMicStatusData);
        } else {
            int index = 0;
            if (isLianMaiPkMode()) {
                index = lianMaiPkView.getPositionIndex(Integer.valueOf(number));
            } else if (isMarryMode()) {
                index = marryLoveView.getPositionIndex(Integer.valueOf(number));
            } else if (isMultiMicMode()) {
                index = Integer.valueOf(number);
            }

            micStatusMap2.put(index, "-4");
            EventBus.getDefault().post(teamPkMicStatusData);
        }
    }

    @Override
    public void handleTipWithFlag(String number, String content, boolean on) {
        super.handleTipWithFlag(number, content, on);
        if (micStatusMap2 == null) {
            micStatusMap2 = new HashMap<>();
        }
        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        // Same seat mapping as handleFlag, but it stores "2" for on and "-2" for off. Tip flags
        // and mic flags share micStatusMap2, so the last event for a seat wins.
        if (on) {
            int index = 0;
            if (isLianMaiPkMode()) {
                index = lianMaiPkView.getPositionIndex(Integer.valueOf(number));
            } else if (isMarryMode()) {
                index = marryLoveView.getPositionIndex(Integer.valueOf(number));
            } else if (isMultiMicMode()) {
                index = Integer.valueOf(number);
            }
            micStatusMap2.put(index, "2");
            EventBus.getDefault().post(teamPkMicStatusData);
        } else {
            int index = 0;
            if (isLianMaiPkMode()) {
                index = lianMaiPkView.getPositionIndex(Integer.valueOf(number));
            } else if (isMarryMode()) {
                index = marryLoveView.getPositionIndex(Integer.valueOf(number));
            } else if (isMultiMicMode()) {
                index = Integer.valueOf(number);
            }

            micStatusMap2.put(index, "-2");
            EventBus.getDefault().post(teamPkMicStatusData);
        }
    }

    @Override
    public void handleTeamPkValue(TeamPKValueInfo info) {
        super.handleTeamPkValue(info);
        teamPkValueInfo = info;
        if (teamPkValueData == null) {
            teamPkValueData = new TeamPkValueData();
        }

        EventBus.getDefault().post(teamPkValueData);
    }

    @Override
    public void handleTeamPkUserDanger(TeamPKUserDangerInfo info) {
        super.handleTeamPkUserDanger(info);
        teamPkDangerInfo = info;
        if (teamPkDangerData == null) {
            teamPkDangerData = new TeamPkDangerData();
        }

        EventBus.getDefault().post(teamPkDangerData);
    }

    @Override
    public void handleTeamPkUserDie(TeamPKUserDieInfo info) {
        super.handleTeamPkUserDie(info);
        teamPkDieInfo = info;
        if (teamPkDieData == null) {
            teamPkDieData = new TeamPkDieData();
        }

        EventBus.getDefault().post(teamPkDieData);
    }

    @Override
    public void handleTeamPkUserLive(TeamPKUserLiveInfo info) {
        super.handleTeamPkUserLive(info);
        teamPkLiveInfo = info;
        if (teamPkLiveData == null) {
            teamPkLiveData = new TeamPkLiveData();
        }

        EventBus.getDefault().post(teamPkLiveData);
    }

    @Override
    public void handleTeamPkLevel(TeamPKLevellInfo info) {
        super.handleTeamPkLevel(info);
        teamPkLevelInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }

        EventBus.getDefault().post(teamPkLevelData);
    }

    @Override
    public void handleTeamPkTimeChange(TeamPkTimeChangeInfo info) {
        super.handleTeamPkTimeChange(info);
        teamPkTimeChangeInfo = info;
        if (teamPkTimeAddData == null) {
            teamPkTimeAddData = new TeamPkTimeAddData();
        }

        EventBus.getDefault().post(teamPkTimeAddData);
    }

    @Override
    public void handleTeamPkTeamNum(TeamPkTeamNumInfo info) {
        super.handleTeamPkTeamNum(info);
        teamPkTeamNumInfo = info;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }

        EventBus.getDefault().post(teamPkTeamData);
    }

    @Override
    public void handleTeamPkTeamMine(TeamPkTeamMineInfo info) {
        super.handleTeamPkTeamMine(info);
        teamPkTeamMineInfo = info;
        // Team count and own-team events share one TeamPkTeamData post. Subscribers must read both
        // teamPkTeamNumInfo and teamPkTeamMineInfo to tell which one changed.
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }

        EventBus.getDefault().post(teamPkTeamData);
    }

    @Override
    public void handleTeamPkSkill(TeamPKSkillInfo info) {
        super.handleTeamPkSkill(info);
        teamPkSkillInfo = info;
        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }

        EventBus.getDefault().post(teamPkSkillData);
    }

    @Override
    public void handleTeamPkEnd(TeamPKEndInfo info) {
        super.handleTeamPkEnd(info);
        teamPkEndInfo = info;
        // Ending the team PK clears the pending link and marks the link as active, the reverse of
        // the state set in handleTeamPkStart.
        isLinkPending = false;
        isLianMaiLinking = true;
        if (teamPkEndData == null) {
            teamPkEndData = new TeamPkEndData();
        }

        EventBus.getDefault().post(teamPkEndData);
    }

    @Override
    public void handleMarryMvp(MarryMvpInfo info) {
        super.handleMarryMvp(info);
        marryMvpInfo = info;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }

        EventBus.getDefault().post(marryMvpData);
    }

    @Override
    public void handleMarryLover(MarryLoverInfo info) {
        super.handleMarryLover(info);
        marryLoverInfo = info;
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }

        EventBus.getDefault().post(marrySelfLoveData);
    }

    @Override
    public void handleBoolList(ArrayList<Boolean> list) {
        super.handleBoolList(list);
        // The list is stored by reference, not copied. Later changes by the caller are visible to
        // subscribers.
        booleanList = list;
        if (marryChooserStatusData == null) {
            marryChooserStatusData = new MarryChooserStatusData();
        }

        EventBus.getDefault().post(marryChooserStatusData);
    }

    @Override
    public void handleMarryLoveResult(MarryLoveResultInfo info) {
        super.handleMarryLoveResult(info);
        // A love result ends the marry round and sets isGiftMenuShown. handleMarryEnd clears it
        // again.
        isMarryStarted = false;
        isGiftMenuShown = true;
        marryLoveResultInfo = info;
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }

        EventBus.getDefault().post(marryLoverResultData);
    }

    @Override
    public void handleMarryLoverValue(MarryLoverValueInfo info) {
        super.handleMarryLoverValue(info);
        marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }

        EventBus.getDefault().post(marryLoverValueData);

    }

    @Override
    public void handleMarryEnd(MarryEndInfo info) {
        super.handleMarryEnd(info);
        // A marry end hides the gift menu state and sets isInvited. Neither flag is reset anywhere
        // in this class.
        isGiftMenuShown = false;
        isInvited = true;
        marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }

        EventBus.getDefault().post(marryEndData);

    }
}
