package com.bratetix.commonapp.module.room.anchor.normal;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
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
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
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
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    LianMaiPkView lianMaiPkView;

    private MarryLoveView marryLoveView;

    LuxGiftView luxGiftView;

    UserCache userCache;

    RoomMsgRL roomMsgView;

    private TextView textView;
    private AvatarView avatarView;
    private LinearLayout linearLayout;
    private ShowingGiftRL showingGiftView;

    /**
     * Time of the last balance update, in the units of the code that sets it. Zero means no update
     * yet.
     */
    private int count = 0;
    private long balanceUpdateTime = 0L;

    /**
     * Filled only while a LianMaiPkView or MarryLoveView exists. Keys come from that view's
     * getMicKey, not the raw list index.
     */
    private HashMap<Integer, MicStatusInfo.User> micStatusUsers;// 麦位用户信息集合,k为麦位序号
    private HashMap<Integer, String> micStatusMap;// 麦位用户状态集合,k为麦位序号,v为状态码
    /**
     * Waiting users from the latest mic-status update. This is replaced, not merged.
     */
    private ArrayList<MicStatusInfo.User> micStatusUsersC;

    /**
     * If the click area was enabled, a PK end disables it and marks it visible. If it was already
     * disabled, both flags stay as they were.
     */
    @Override
    public void handlePkOver(PkOverInfo info) {
        super.handlePkOver(info);
        if (clickAreaEnabled) {
            clickAreaEnabled = false;
            clickAreaVisible = true;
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

    /**
     * If this room cannot accept a PK, the refusal goes out at once and no PKFromZhuBoData is
     * raised. It is sent through the running RoomService singleton and also through connectHelper
     * when that is non-null, so both channels may send it.
     */
    @Override
    public void handlePkApply(PKApplyInfo info) {
        super.handlePkApply(info);
        // 不能接受PK时直接回复对方
        if (cannotAcceptPk()) {
            if (RoomService.isRunning()) {
                // The refusal echoes the sender id and the apply time from the request, so the
                // other side can match it to its own apply.
                RoomService.getInstance().refusePk(info.from, roomNumber, info.time);
            }
            RoomService helper = connectHelper;
            if (helper != null) {
                helper.refusePk(info.from, roomNumber, info.time);
            }
            return;
        }
        if (pkFromZhuBoData == null) {
            pkFromZhuBoData = new PKFromZhuBoData();
        }
        pkFromZhuBoData.info = info;
        EventBus.getDefault().post(pkFromZhuBoData);
    }

    private boolean micUserOnline = false;

    /**
     * Going on mic by this user's own usernumber is ignored. Anyone else sets micUserOnline and
     * raises the event. info.getUsernumber() must not be null.
     */
    @Override
    public void handleShangMai(ShangMaiInfo info) {
        super.handleShangMai(info);
        if (!info.getUsernumber().equals(userCache.usernumber)) {
            micUserOnline = true;
            if (shangMaiData == null) {
                shangMaiData = new ShangMaiData();
            }
            EventBus.getDefault().post(shangMaiData);
        }
    }

    /**
     * Leaving the mic is ignored until someone other than this user has gone on mic. No code in
     * this class ever sets micUserOnline back to false.
     */
    @Override
    public void handleXiaMai(XiaMaiInfo info) {
        super.handleXiaMai(info);
        if (!micUserOnline) {
            return;
        }
        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }
        EventBus.getDefault().post(xiaMaiData);
    }


    boolean clickAreaEnabled;
    private boolean clickAreaVisible;
    private PkOverData pkOverData;
    private PKFromZhuBoData pkFromZhuBoData;
    private MarryEndData marryEndData;
    private PkValueData pkValueData;
    private TeamPKStartData pkStartData2;
    private ShangMaiData shangMaiData;
    private XiaMaiData xiaMaiData;
    private MarryEndInfo marryEndInfo;
    private MarryMvpData marryMvpData;
    private MarryMvpInfo marryMvpInfo;
    private MarryLoveResultInfo marryLoveResultInfo;
    private MarryLoverValueInfo marryLoverValueInfo;
    private PKValueInfo pkValueInfo;

    private RoomSettingChangedData roomSettingChangedData;
    private TeamPkMicStatusData micStatusData;
    private SysInfoData sysInfoData;
    private NotifyMicUserData notifyMicUserData;
    private TimeAddApplyData timeAddApplyData;


    /**
     * A new team PK clears lianMaiPkStarted and keeps the start info. handleMicStatus later uses
     * that info to decide which seats belong to this side.
     */
    @Override
    public void handleTeamPkStart(TeamPkStartInfo info) {
        super.handleTeamPkStart(info);
        teamPkRunning = true;
        lianMaiPkStarted = false;
        teamPkStartInfo = info;
        if (pkStartData2 == null) {
            pkStartData2 = new TeamPKStartData();
        }
        EventBus.getDefault().post(pkStartData2);
    }

    TeamPkStartInfo teamPkStartInfo;

    private ArrayList<MicStatusInfo.User> micUserList;

    /**
     * Handles a mic-slot update, but only while a LianMaiPkView or MarryLoveView exists. With
     * neither view present, nothing is stored and no event is raised.
     */
    @Override
    public void handleMicStatus(MicStatusInfo info) {
        super.handleMicStatus(info);
        if (lianMaiPkView != null || marryLoveView != null) {
            micStatusUsersC = info.waitusers;
            // During a team PK this room sees only its own team's seats out of the shared 8-seat
            // list. Outside a team PK, micUserList is the same list object as info.users, not a
            // copy.
            if (isInTeamPk()) {
                if (micUserList == null) {
                    micUserList = new ArrayList<>();
                }
                // The list is cleared and refilled, so readers holding micUserList see the new
                // contents in place.
                micUserList.clear();
                if (!ListUtil.isEmptyOrNull(info.users)) {
                    // 左方取 0 1 4 5 号麦位，右方取 2 3 6 7 号麦位
                    boolean isLeft = teamPkStartInfo.isLeft(roomNumber);
                    int size = info.users.size();
                    for (int i = 0; i < size; i++) {
                        if (isLeft) {
                            if (i == 0 || i == 1 || i == 4 || i == 5) {
                                micUserList.add(info.users.get(i));
                            }
                        } else {
                            if (i == 2 || i == 3 || i == 6 || i == 7) {
                                micUserList.add(info.users.get(i));
                            }
                        }
                    }
                }
            } else {
                micUserList = info.users;
            }


            if (notifyMicUserData == null) {
                notifyMicUserData = new NotifyMicUserData();
            }
            if (micStatusUsers == null) {
                micStatusUsers = new HashMap<>();
            }
            // Slots are stored under the view's getMicKey(i), not under i itself. When both views
            // exist, lianMaiPkView decides the key. Entries are only overwritten, never removed.
            // If a later update has fewer users, keys from earlier updates keep their old user.
            if (!ListUtil.isEmptyOrNull(info.users)) {
                int size = info.users.size();
                for (int i = 0; i < size; i++) {
                    if (lianMaiPkView != null) {
                        micStatusUsers.put(lianMaiPkView.getMicKey(i), info.users.get(i));
                    } else if (marryLoveView != null) {
                        micStatusUsers.put(marryLoveView.getMicKey(i), info.users.get(i));
                    }
                }
            }
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            // Status codes use the same key mapping as the users, so a user and its status share
            // one key.
            if (!ListUtil.isEmptyOrNull(info.status)) {
                int size = info.status.size();
                for (int i = 0; i < size; i++) {
                    if (lianMaiPkView != null) {
                        micStatusMap.put(lianMaiPkView.getMicKey(i), info.status.get(i));
                    } else if (marryLoveView != null) {
                        micStatusMap.put(marryLoveView.getMicKey(i), info.status.get(i));
                    }
                }
            }
            // The event object is created once and reused. It carries no data, so listeners read
            // the fields of this activity.
            EventBus.getDefault().post(notifyMicUserData);
        }
    }

    /**
     * Records a mic on/off flag for one seat as status "4" (enabled) or "-4" (disabled). userid is
     * parsed with Integer.valueOf and used as the seat index for getMicKey. A non-numeric value
     * throws NumberFormatException, and a null value throws too.
     */
    @Override
    public void handleFlag(String userid, boolean micEnable) {
        super.handleFlag(userid, micEnable);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (micStatusData == null) {
                micStatusData = new TeamPkMicStatusData();
            }
            if (micEnable) {
                if (lianMaiPkView != null) {
                    micStatusMap.put(lianMaiPkView.getMicKey(Integer.valueOf(userid)), "4");
                } else if (marryLoveView != null) {
                    micStatusMap.put(marryLoveView.getMicKey(Integer.valueOf(userid)), "4");
                }
                EventBus.getDefault().post(micStatusData);
            } else {
                if (lianMaiPkView != null) {
                    micStatusMap.put(lianMaiPkView.getMicKey(Integer.valueOf(userid)), "-4");
                } else if (marryLoveView != null) {
                    micStatusMap.put(marryLoveView.getMicKey(Integer.valueOf(userid)), "-4");
                }
                EventBus.getDefault().post(micStatusData);
            }
        }
    }

    /**
     * Same scheme as handleFlag with codes "2" and "-2", chosen by isSendGift. userId must parse
     * as an integer seat index, because it is passed to getMicKey.
     */
    @Override
    public void handleTipWithFlag(String userId, String name, boolean isSendGift) {
        super.handleTipWithFlag(userId, name, isSendGift);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (micStatusData == null) {
                micStatusData = new TeamPkMicStatusData();
            }
            if (isSendGift) {
                if (lianMaiPkView != null) {
                    micStatusMap.put(lianMaiPkView.getMicKey(Integer.valueOf(userId)), "2");
                } else if (marryLoveView != null) {
                    micStatusMap.put(marryLoveView.getMicKey(Integer.valueOf(userId)), "2");
                }
                EventBus.getDefault().post(micStatusData);
            } else {
                if (lianMaiPkView != null) {
                    micStatusMap.put(lianMaiPkView.getMicKey(Integer.valueOf(userId)), "-2");
                } else if (marryLoveView != null) {
                    micStatusMap.put(marryLoveView.getMicKey(Integer.valueOf(userId)), "-2");
                }
                EventBus.getDefault().post(micStatusData);
            }
        }
    }

    @Override
    public void handleTeamPkValue(TeamPKValueInfo info) {
        super.handleTeamPkValue(info);
        teamPkValueInfo = info;
        if (pkValueDataEvent == null) {
            pkValueDataEvent = new TeamPkValueData();
        }
        EventBus.getDefault().post(pkValueDataEvent);
    }

    private TeamPKValueInfo teamPkValueInfo;
    private TeamPkValueData pkValueDataEvent;

    private TeamPKUserDangerInfo teamPkUserDangerInfo;

    @Override
    public void handleTeamPkUserDanger(TeamPKUserDangerInfo info) {
        super.handleTeamPkUserDanger(info);
        teamPkUserDangerInfo = info;
        if (pkDangerData == null) {
            pkDangerData = new TeamPkDangerData();
        }
        EventBus.getDefault().post(pkDangerData);
    }


    private TeamPKUserDieInfo teamPkUserDieInfo;
    private TeamPkDangerData pkDangerData;

    @Override
    public void handleTeamPkUserDie(TeamPKUserDieInfo info) {
        super.handleTeamPkUserDie(info);
        teamPkUserDieInfo = info;
        if (pkDieData == null) {
            pkDieData = new TeamPkDieData();
        }
        EventBus.getDefault().post(pkDieData);
    }

    private TeamPKUserLiveInfo teamPkUserLiveInfo;
    private TeamPkDieData pkDieData;

    @Override
    public void handleTeamPkUserLive(TeamPKUserLiveInfo info) {
        super.handleTeamPkUserLive(info);
        teamPkUserLiveInfo = info;
        if (pkLiveData == null) {
            pkLiveData = new TeamPkLiveData();
        }
        EventBus.getDefault().post(pkLiveData);
    }


    private TeamPKLevellInfo teamPkLevelInfo;
    private TeamPkLiveData pkLiveData;

    @Override
    public void handleTeamPkLevel(TeamPKLevellInfo info) {
        super.handleTeamPkLevel(info);
        teamPkLevelInfo = info;
        if (pkLevelData == null) {
            pkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(pkLevelData);
    }


    private TeamPkLevelData pkLevelData;
    private TeamPKSkillInfo teamPkSkillInfo;

    @Override
    public void handleTeamPkSkill(TeamPKSkillInfo info) {
        super.handleTeamPkSkill(info);
        teamPkSkillInfo = info;
        if (pkSkillData == null) {
            pkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(pkSkillData);
    }

    private TeamPkSkillData pkSkillData;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;

    /**
     * Stores the latest time change for listeners, and raises the shared time-add event object.
     */
    @Override
    public void handleTeamPkTimeChange(TeamPkTimeChangeInfo info) {
        super.handleTeamPkTimeChange(info);
        teamPkTimeChangeInfo = info;
        if (pkTimeAddData == null) {
            pkTimeAddData = new TeamPkTimeAddData();
        }
        EventBus.getDefault().post(pkTimeAddData);
    }

    private TeamPkTimeAddData pkTimeAddData;

    /**
     * The apply info is carried inside the reused event object, so a later apply replaces the
     * earlier one before a listener reads it.
     */
    @Override
    public void handlePkTimeAddApply(PKTimeAddApplyInfo info) {
        super.handlePkTimeAddApply(info);
        if (timeAddApplyData == null) {
            timeAddApplyData = new TimeAddApplyData();
        }
        timeAddApplyData.info = info;
        EventBus.getDefault().post(timeAddApplyData);
    }

    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private TeamPkTeamData teamPkTeamData;

    /**
     * The team-count message and the own-team message share one event object. Listeners read both
     * teamPkTeamNumInfo and teamPkTeamMineInfo.
     */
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
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    /**
     * The cached room password changes only when the message says it changed. The settings event
     * is raised either way.
     */
    @Override
    public void handleRoomSetting(RoomSettingInfo info) {
        super.handleRoomSetting(info);
        if (info.pwdchanged) {
            roomInfo.pwd = info.pwdnew;
        }

        if (roomSettingChangedData == null) {
            roomSettingChangedData = new RoomSettingChangedData();
        }
        EventBus.getDefault().post(roomSettingChangedData);
    }

    /**
     * Balance is copied only when the entering user is this user and the message carries a
     * non-empty balance. Another user's entry never changes the cached balance. The entrance
     * effect plays only when the car has a non-empty gift name.
     */
    @Override
    public void handleWelcome(WelcomInfo info) {
        super.handleWelcome(info);
        if (userCache.userid.equals(info.getUserinfo().getUserid()) && !StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {//自己进来才更新余额显示
            userCache.balance = info.getUserinfo().getBalance();
            userCache.balance2 = info.getUserinfo().getBalance2();
            EventBus.getDefault().post(getNotifyUserData());
        }
        WelcomInfo.Car car = info.getCar();
        if (car != null && !StringUtil.isEmptyOrNull(car.getGiftname())) {
            luxGiftView.playLux(car.getGiftid(), true);
        }
        // Every entry is added to the chat list and the user list, whether or not the balance was
        // updated.
        roomMsgView.addMessage(info);
        roomUserListView.onUserEnter(info);
    }

    /**
     * A leaving user also loses any pending mic apply, so the apply list holds no one who has left
     * the room.
     */
    @Override
    public void handleBye(ByeInfo info) {
        super.handleBye(info);
        removeLianMaiApply(info.getUserid(), info.getUsernumber());
        roomMsgView.addMessage(info);
        roomUserListView.onUserLeave(info.getUserid());
    }

    private ArrayList<WanApplyInfo> wanApplyList;
    private boolean processingWanApply = false;

    /**
     * Apply requests are queued in arrival order. Only the call that finds no processing in
     * progress starts processNextWanApply; later requests just wait in the list.
     * processingWanApply is not cleared here, so the queue stalls unless the processing path
     * resets it.
     */
    @Override
    public void handleWanApply(WanApplyInfo info) {
        super.handleWanApply(info);
        if (wanApplyList == null) {
            wanApplyList = new ArrayList<>();
        }
        wanApplyList.add(info);
        if (processingWanApply) {
            return;
        }
        processingWanApply = true;
        processNextWanApply();
    }

    @Override
    public void handleKaiShouHu(KaiShouHuInfo info) {
        super.onGameUpdated();
        ShouHuLuxView shouHuLuxView = this.shouHuLuxView;
        if (shouHuLuxView != null) {
            shouHuLuxView.show(info);
            runOnUiThread(new ShouHuShowTask(this));
        }
    }

    /**
     * Created up front and reused for every like message. It carries no data from skkInfo.
     */
    private DianZanData dianZanData = new DianZanData();

    @Override
    public void handleSkk(SKKInfo skkInfo) {
        super.handleSkk(skkInfo);
        roomMsgView.addMessage(skkInfo);
        EventBus.getDefault().post(dianZanData);
    }

    /**
     * With chat disabled, system messages are dropped here entirely, tips included. Tip messages
     * go to the tip event instead of the scrolling message list.
     */
    @Override
    public void handleSys(SYSInfo info) {
        super.handleSys(info);
        if (!chatEnabled) {
            return;
        }
        if (info.isNeedTip()) {//是提示消息不放待滚动块中
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = info.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgView.addMessage(info);
        }

    }

    @Override
    public void handleRichTxt(RichTxtInfo info) {
        super.handleRichTxt(info);
        roomMsgView.addMessage(info);
    }

    @Override
    public void handleAlert(AlertInfo info) {
        super.handleAlert(info);
        roomMsgView.addMessage(info);
    }

    @Override
    public void handleVerbose(VerboseInfo info) {
        super.handleVerbose(info);
        roomMsgView.addMessage(info);
    }

    /**
     * The admin flag must be set before the message is added, because the list receives the same
     * object.
     */
    @Override
    public void handlePublicMsg(PublicMsg msg) {
        super.handlePublicMsg(msg);

        msg.isadmin = isAdminUser(msg.getFromid());
        roomMsgView.addMessage(msg);
    }

    private DayTaskFloatView dayTaskFloatView;

    private RoomUserListRL roomUserListView;

    private boolean marryLoveRunning = false;

    private boolean teamPkRunning = false;
    private boolean teamPkEnded = false;
    private boolean lianMaiPkStarted = false;

    private TeamPkEndData pkEndData;

    /**
     * teamPkRunning and teamPkEnded are both set, so "ended" and "never started" can be told apart
     * after the end.
     */
    @Override
    public void handleTeamPkEnd(TeamPKEndInfo info) {
        super.handleTeamPkEnd(info);
        teamPkEndInfo = info;
        teamPkRunning = false;
        teamPkEnded = true;
        if (pkEndData == null) {
            pkEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(pkEndData);
    }

    private TeamPKEndInfo teamPkEndInfo;

    /**
     * Keeps at most one pending apply per userid. A repeat request from the same user is dropped,
     * and the first one stays, with its original data.
     */
    @Override
    public void handleUserLianMaiApply(UserLianMaiApplyInfo info) {
        super.handleUserLianMaiApply(info);
        if (lianMaiApplies == null) {
            lianMaiApplies = new ArrayList<>();
        }
        boolean canAdd = true;
        for (UserLianMaiApplyInfo lianMaiApplyInfo : lianMaiApplies) {
            if (lianMaiApplyInfo.userid.equals(info.userid)) {
                canAdd = false;
                break;
            }
        }
        if (canAdd) {
            lianMaiApplies.add(info);
        }
    }

    private ArrayList<UserLianMaiApplyInfo> lianMaiApplies;//连麦申请名单

    private MarryLoverResultData marryLoverResultData;
    private MarryLoverValueData marryLoverValueData;

    private boolean marryLoveEnded = false;
    private boolean marryLoveResultShown = false;

    @Override
    public void handleMarryMvp(MarryMvpInfo info) {
        super.handleMarryMvp(info);
        marryMvpInfo = info;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    /**
     * Showing the result also ends the running state. handleMarryEnd later clears
     * marryLoveResultShown again.
     */
    @Override
    public void handleMarryLoveResult(MarryLoveResultInfo info) {
        super.handleMarryLoveResult(info);
        marryLoveRunning = false;
        marryLoveResultShown = true;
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

    /**
     * The end clears the result-shown flag set by handleMarryLoveResult and marks the round as
     * ended.
     */
    @Override
    public void handleMarryEnd(MarryEndInfo info) {
        super.handleMarryEnd(info);
        marryLoveResultShown = false;
        marryLoveEnded = true;
        this.marryEndInfo = info;

        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }

    /**
     * The info is stored even when it has no covers. In that case no cover change is posted, but
     * later readers of videoCoverInfo see the empty list.
     */
    @Override
    public void handleVideoCover(VideoCoverInfo info) {
        super.handleVideoCover(info);

        videoCoverInfo = info;
        if (ListUtil.isEmptyOrNull(videoCoverInfo.covers)) {
            return;
        }
        postVideoCoverChange();
    }

    private VideoCoverInfo videoCoverInfo;

    /**
     * Balances are updated for every gift message, even ones that fail isValiedGift. Only valid
     * gifts are shown, and a valid gift is always added to chat. The daily task view is told about
     * every gift, valid or not.
     */
    @Override
    public void handleSgg(SGGInfo info) {
        super.handleSgg(info);
        updateBalance(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());
        if (info.isValiedGift()) {
            showingGiftView.showGift(info);
            if (info.isLuxGift()) {
                luxGiftView.showLuxGift(info);
            }
            roomMsgView.addMessage(info);
        }
        DayTaskFloatView dayTaskFloatView = this.dayTaskFloatView;
        if (dayTaskFloatView != null) {
            dayTaskFloatView.onGiftReceived(info);
        }
    }

    private SysInfoData unusedSysInfoHolder;

    ShouHuLuxView shouHuLuxView;

}
