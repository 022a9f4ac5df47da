/*
 * Base screen for a live room. It reads the room number, room info and viewer source from the
 * launching intent. It keeps the room connection either through RoomService or through its own
 * RoomConnectHelper, and it tracks the room's admin ids. onCreate chooses the path by
 * RoomService.useService. In service mode, setup ends later in onRoomServiceStatus, once a status
 * carrying this activity's hashCode arrives. Most handle and on methods are empty hooks for
 * subclasses. The base class itself handles welcome, bye, admin add and remove, and kick-out.
 */
package com.bratetix.commonapp.module.room.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.network.WifiTipDialog;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.controller.RoomServiceStatus;
import com.bratetix.commonapp.module.room.extra.KickOutTipActivity;
import com.bratetix.commonapp.module.room.extra.audio.RoomInfoData;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.TextFilter;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.GetTopAllInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicApplyInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.OTOTimeTipInfo;
import com.bratetix.live.entity.OTOVideoStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PrivateMsg;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.StringListHolder;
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
import com.bratetix.live.entity.UAAInfo;
import com.bratetix.live.entity.ULTInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiApplyInfo;
import com.bratetix.live.entity.ZhuChiInfo;

import java.util.ArrayList;

import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class RoomActivity extends BaseRouterActivity {

    /**
     * When true, onCreate opens no connection on either path; a subclass must set it before
     * calling super.onCreate for it to take effect.
     */
    protected boolean detached = false;
    /**
     * micMuted and cameraOff are read only in onCreate, which hands them to the helper, and in
     * onRoomServiceStatus, which hands them to the service; changing them later is not passed on
     * by this class.
     */
    protected boolean micMuted = false;
    /**
     * Read by shareRoom to set ISAUDIOROOM and to decide whether SHARE_ACTIVITY_NAME is added.
     */
    protected boolean audioRoom = false;
    protected boolean cameraOff = false;
    public boolean chatEnabled = true;

    /**
     * False when onCreate builds a new RoomConnectHelper; true when an existing helper is
     * re-pointed at this activity. In service mode it takes the resumed flag of the status event.
     */
    protected boolean reconnected = false;


    protected String viewerSource;

    /**
     * Also compared with user numbers in handleWelcome and handleBye to recognise the anchor.
     */
    public String roomNumber;
    public RoomInfo roomInfo;
    public RoomController roomDataHelper;
    public RoomConnectHelper connectHelper;
    /**
     * Null until loadAdmins or the first handleAddAdmin creates it; the same list object is then
     * handed to the helper or the service.
     */
    protected ArrayList<String> adminIds;

    private ArrayList<RoomMsgItem> msgItems;


    @Override
    protected void onPageResume() {
        super.onPageResume();

        MessageController.postQueryUnRead();
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // Stays null when the intent lacks ROOMINFO; isRoomOwner copes with that, but
        // onRoomInfoResult, getCoverUrl and shareRoom read its fields and need it set.
        roomInfo = (RoomInfo) intent.getSerializableExtra("ROOMINFO");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        viewerSource = intent.getStringExtra("VIEWERSOURCE");
    }

    protected final boolean isAdminUser(String userid) {
        // A list that is not loaded yet (null) counts as no admins, so the result is false.
        if (adminIds != null && adminIds.contains(userid)) {
            return true;
        }
        return false;
    }

    protected final boolean isRoomOwner(String userid) {
        // Any exception, for example from a null roomInfo or a null roomInfo.userid, counts as not
        // the owner; a null userid argument just makes equals return false.
        try {
            return roomInfo.userid.equals(userid);
        } catch (Exception e) {
            return false;
        }
    }

    protected final boolean isCurrentUserAdmin() {
        // Both current-user checks use the logged-in user's id from UserCache and depend on
        // adminIds and roomInfo being loaded.
        String myUserid = UserCache.getInstance().getCache().userid;
        return isAdminUser(myUserid);
    }

    protected final boolean isCurrentUserOwner() {
        String myUserid = UserCache.getInstance().getCache().userid;
        return isRoomOwner(myUserid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoResult(RoomInfoData data) {
        // Copies only showercateid from the event into the existing roomInfo; every other field of
        // the posted RoomInfoData is ignored.
        roomInfo.showercateid = data.roomInfo.showercateid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered first, before any service is started, so status events can be delivered;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!detached) {
            // Service mode: the service gets this activity's hashCode as HASHCODE, and
            // onRoomServiceStatus uses it to pick out the reply meant for this instance.
            if (RoomService.useService) {
                Intent service = new Intent(this, RoomService.class);
                service.putExtra("HASHCODE", hashCode());
                startService(service);
            } else {
                // A helper that already exists is re-pointed at this activity and counted as a
                // reconnect rather than replaced.
                if (connectHelper == null) {
                    connectHelper = new RoomConnectHelper(this);
                    reconnected = false;
                } else {
                    connectHelper.setActivity(this);
                    reconnected = true;
                }
                connectHelper.setMicMuted(micMuted);
                connectHelper.setCameraOff(cameraOff);
            }
        }
        // Created before super.onCreate, so it is already set while that call runs; loadAdmins
        // below needs it.
        roomDataHelper = new RoomController(this);
        super.onCreate(savedInstanceState);
        // In helper mode admins load right away; in service mode they load in onRoomServiceStatus
        // once the service reports status 0.
        if (!RoomService.useService) {
            loadAdmins();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomServiceStatus(RoomServiceStatus status) {
        // Every registered RoomActivity receives every status event; the hashCode check keeps only
        // the one started by this instance.
        if (status.hashCode != hashCode()) {
            return;
        }
        // Mute and camera state go to the service on every matching event, whatever its status
        // value.
        RoomService.getInstance().setMicMuted(micMuted);
        RoomService.getInstance().setCameraOff(cameraOff);
        // Only status 0 sets reconnected, binds this activity, loads admins and calls
        // onServiceReady, in that order, so subclasses see admins already requested.
        if (status.status == 0) {
            reconnected = status.resumed;
            RoomService.getInstance().bindActivity(this);
            loadAdmins();
            onServiceReady();
        }
    }

    /**
     * Hook for subclasses, called only from onRoomServiceStatus after the activity is bound and
     * admins are requested; in helper mode this class never calls it.
     */
    protected void onServiceReady() {

    }

    @Override
    protected void onDestroy() {
        // Releases only the helper; this class does not stop the service here.
        EventBus.getDefault().unregister(this);
        if (connectHelper != null) {
            connectHelper.release();
        }
        super.onDestroy();
    }

    protected String filterText(String msg) {
        return TextFilter.filter(msg);
    }

    /**
     * Always replaces adminIds with a new empty list, so any ids added earlier are dropped. That
     * list goes to the helper, and to the service if it is running, before RoomController is asked
     * to fill it for roomNumber.
     */
    private void loadAdmins() {
        adminIds = new ArrayList<>();
        if (connectHelper != null) {
            connectHelper.setAdminIds(adminIds);
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().setAdminIds(adminIds);
        }
        roomDataHelper.loadAdmins(adminIds, roomNumber);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private WifiTipDialog networkDialog;

    public final void checkMobileData() {
        // The tip shows only when not on Wi-Fi and only when the user cache's shouldShow4GTip
        // allows it; confirming calls notify4GTipTime, and cancelling finishes the activity.
        if (!SysUtil.isWifi(this)) {
            if (UserCache.getInstance().getCache().shouldShow4GTip()) {
                show4GTip();
            }
        }
    }

    private void show4GTip() {
        // One dialog per activity, built on first use and reused by later calls.
        if (networkDialog == null) {
            networkDialog = new WifiTipDialog(this);
            networkDialog.setListener(new NetworkTipListener(this));
        }
        networkDialog.show();
    }

    public void forceClose() {
        // Shows the force-close text, releases the helper if there is one, then finishes.
        showToast(getResources().getString(R.string.room_tip_force_close));
        if (connectHelper != null) {
            connectHelper.release();
        }
        finish();
    }

    protected void onSelfWelcomed() {
    }

    protected void onAnchorWelcomed() {
    }

    protected void onSelfLeft() {
    }

    protected void onAnchorLeft() {
    }

    public void handleWelcome(WelcomInfo welcom) {
        // The current user is checked first, so if the current user is also the anchor, only
        // onSelfWelcomed fires. The anchor is the user whose usernumber equals roomNumber.
        if (UserCache.getInstance().getCache().userid.equals(welcom.getUserinfo().getUserid())) {
            onSelfWelcomed();
        } else if (roomNumber.equals(welcom.getUserinfo().getUsernumber())) {
            onAnchorWelcomed();
        }
    }

    public void handleBye(ByeInfo bye) {
        // Same order as handleWelcome: self by userid first, then the anchor by usernumber against
        // roomNumber; anyone else triggers nothing.
        if (UserCache.getInstance().getCache().userid.equals(bye.getUserid())) {
            onSelfLeft();
        } else if (roomNumber.equals(bye.getUsernumber())) {
            onAnchorLeft();
        }
    }

    public void onLiveStart() {
    }

    public void onRoomClosed() {
    }

    public void onFollowChanged() {
    }

    public void onUpdateRoom() {
    }

    public void onMicUpdated() {
    }

    public void onPkUpdated() {
    }

    public void onMarryUpdated() {
    }

    public void onTeamPkUpdated() {
    }

    public void handleAddAdmin(AddAdmin addAdmin) {
        // If an add arrives before admins were loaded, the list is created and handed out the same
        // way as in loadAdmins. Ids already present are not added again, so the list holds each id
        // once.
        if (adminIds == null) {
            adminIds = new ArrayList<>();
            if (connectHelper != null) {
                connectHelper.setAdminIds(adminIds);
            }
            if (RoomService.isRunning()) {
                RoomService.getInstance().setAdminIds(adminIds);
            }
        }
        if (!adminIds.contains(addAdmin.getUserid())) {
            adminIds.add(addAdmin.getUserid());
        }
    }

    public void handleDelAdmin(DelAdmin delAdmin) {
        // Ignored while the list is null; remove(Object) deletes the first matching id, which is
        // enough because handleAddAdmin keeps ids unique.
        if (adminIds != null) {
            if (adminIds.contains(delAdmin.getUserid())) {
                adminIds.remove(delAdmin.getUserid());
            }
        }
    }

    /**
     * Empty by default, like every hook from here to onZhuChiUpdated; subclasses override the ones
     * they need.
     */
    public void handleAlert(AlertInfo alertInfo) {
    }

    public void handleBeginPay(BeginPayInfo beginPayInfo) {
    }

    public void handleGameWin(GameWinInfo gameWinInfo) {
    }

    public void handleTopAll(GetTopAllInfo getTopAllInfo) {
    }

    public void handleHongBao(HBFInfo hongbaofa) {
    }

    public void handleHongBaoQuery(HBQInfo hongbaoquery) {
    }

    public void handleKaiShouHu(KaiShouHuInfo kaishouhu) {
    }

    public void handleLianMaiRequest(LianMaiRequestInfo lianmairequest) {
    }

    public void handleMarryEnd(MarryEndInfo marryEndInfo) {
    }

    public void handleMarryLoveResult(MarryLoveResultInfo marryLoveResultInfo) {
    }

    public void handleMarryLover(MarryLoverInfo marryLoverInfo) {
    }

    public void handleMarryLoverValue(MarryLoverValueInfo marryLoverValueInfo) {
    }

    public void handleMarryMvp(MarryMvpInfo marryMvpInfo) {
    }

    public void handleMicApply(MicApplyInfo micApplyInfo) {
    }

    public void handleMicStatus(MicStatusInfo micStatusInfo) {
    }

    public void handleOtoStart(OTOStartInfo otoStartInfo) {
    }

    public void handleOtoTimeTip(OTOTimeTipInfo otoTimeTipInfo) {
    }

    public void handleOtoVideoStatus(OTOVideoStatusInfo otoVideoStatusInfo) {
    }

    public void handlePkApply(PKApplyInfo pkApplyInfo) {
    }

    public void handlePkEnd(PKEndInfo pkEndInfo) {
    }

    public void handlePkStart(PKStartInfo pkStartInfo) {
    }

    public void handlePkTimeAddApply(PKTimeAddApplyInfo pkTimeAddApplyInfo) {
    }

    public void handlePkValue(PKValueInfo pkValueInfo) {
    }

    public void handlePkOver(PkOverInfo pkOverInfo) {
    }

    public void handlePrivateMsg(PrivateMsg privateMsg) {
    }

    public void handlePublicMsg(PublicMsg publicMsg) {
    }

    public void handleRichTxt(RichTxtInfo richTxtInfo) {
    }

    public void handleRoomSetting(RoomSettingInfo roomSettingInfo) {
    }

    public void handleSan(SANInfo sanInfo) {
    }

    public void handleSfm(SFMInfo sfmInfo) {
    }

    public void handleSgg(SGGInfo sggInfo) {
    }

    public void handleSkk(SKKInfo skkInfo) {
    }

    public void handleSys(SYSInfo sysInfo) {
    }

    public void handleShangMai(ShangMaiInfo shangMaiInfo) {
    }

    public void handleShowPaySuccess(ShowPaySuccessInfo showPaySuccessInfo) {
    }

    public void handleTeamPkEnd(TeamPKEndInfo teamPKEndInfo) {
    }

    public void handleTeamPkLevel(TeamPKLevellInfo teamPKLevellInfo) {
    }

    public void handleTeamPkSkill(TeamPKSkillInfo teamPKSkillInfo) {
    }

    public void handleTeamPkUserDanger(TeamPKUserDangerInfo teamPKUserDangerInfo) {
    }

    public void handleTeamPkUserDie(TeamPKUserDieInfo teamPKUserDieInfo) {
    }

    public void handleTeamPkUserLive(TeamPKUserLiveInfo teamPKUserLiveInfo) {
    }

    public void handleTeamPkValue(TeamPKValueInfo teamPKValueInfo) {
    }

    public void handleTeamPkStart(TeamPkStartInfo teamPkStartInfo) {
    }

    public void handleTeamPkTeamMine(TeamPkTeamMineInfo teamPkTeamMineInfo) {
    }

    public void handleTeamPkTeamNum(TeamPkTeamNumInfo teamPkTeamNumInfo) {
    }

    public void handleTeamPkTimeChange(TeamPkTimeChangeInfo teamPkTimeChangeInfo) {
    }

    public void handleUaa(UAAInfo uaaInfo) {
    }

    public void handleUlt(ULTInfo ultInfo) {
    }

    public void handleUserLianMaiApply(UserLianMaiApplyInfo userLianMaiApplyInfo) {
    }

    public void handleVerbose(VerboseInfo verboseInfo) {
    }

    public void handleVideoCover(VideoCoverInfo videoCoverInfo) {
    }

    public void handleVoiceType(VoiceTypeInfo voiceTypeInfo) {
    }

    public void handleWanApply(WanApplyInfo wanApplyInfo) {
    }

    public void handleWanRefuse(WanRefuseInfo wanRefuseInfo) {
    }

    public void handleXiaMai(XiaMaiInfo xiaMaiInfo) {
    }

    public void handleZhuChiApply(ZhuChiApplyInfo zhuChiApplyInfo) {
    }

    public void handleZhuChi(ZhuChiInfo zhuChiInfo) {
    }

    public void handleLiveEntity(StringListHolder stringListHolder) {
    }

    public void handleTipWithFlag(String s, String s1, boolean b) {
    }

    public void handleFlag(String s, boolean b) {
    }

    public void handleBoolList(ArrayList<Boolean> booleans) {
    }

    public void handleHongBaoCountdown(HBFInfo hbfInfo) {
    }

    public void handleAdvList(ArrayList<RoomAdv> roomAdvs) {
    }

    public void handleTopUsers(ArrayList<RoomTopUser> roomTopUsers) {
    }

    public void onNotice(String notice) {
    }

    public void onBanner(String banner) {
    }

    public void onTitleChanged(String title) {
    }

    public void onRoomTipUpdate(String tip) {
    }

    public void onPlayUrlChanged(String playurl) {
    }

    public void onCoverChanged(String cover) {
    }

    public void onWelcomeText(String text) {
    }

    public void onBroadcastUpdate(String broadcast) {
    }

    public void onGameUpdated() {
    }

    public void onHongBaoUpdated() {
    }

    public void onOtoUpdated() {
    }

    public void onMsgUpdated() {
    }

    public void onNickChanged(String nick) {
    }

    public void onSignatureChanged(String signature) {
    }

    public void onPayUpdated() {
    }

    public void onLianMaiUpdated() {
    }

    public void onZhuChiUpdated() {
    }

    public ArrayList<RoomMsgItem> getMsgItems() {
        // Created on the first call; later calls return the same list, so every caller reads and
        // writes one shared list.
        if (msgItems == null) {
            msgItems = new ArrayList<>();
        }
        return msgItems;
    }


    protected String getCoverUrl() {
        // A null or empty upload_cover, or one ending in "default.jpg", falls back to the owner's
        // avatar URL built from userid and update_avatar_time; any other value is returned
        // unchanged.
        if (StringUtil.isEmptyOrNull(roomInfo.upload_cover)) {
            return ApiUrl.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time);
        }
        if (roomInfo.upload_cover.endsWith("default.jpg")) {
            return ApiUrl.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time);
        }
        return roomInfo.upload_cover;
    }

    /**
     * Subclasses return false to keep the screen open after a kick-out; the helper is released in
     * either case.
     */
    protected boolean shouldFinishOnKick() {
        return true;
    }

    public final void shareRoom() {
        // Packs the room number, title, absolute cover URL, nickname and audio flag into an intent
        // and starts the route SHARECHOOSEACTIVITY; MODE is always 2.
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("SHOWTITLE", roomInfo.showtitle);
        String cover = getCoverUrl();
        intent.putExtra("SHAREPIC", ApiUrl.absoluteUrl(cover));
        intent.putExtra("NICKNAME", roomInfo.nickname);
        intent.putExtra("ISAUDIOROOM", audioRoom);
        intent.putExtra("MODE", 2);
        // SHARE_ACTIVITY_NAME is added, with value 1, only for audio rooms; otherwise the extra is
        // absent.
        if (audioRoom) {
            intent.putExtra("SHARE_ACTIVITY_NAME", 1);
        }
        ActivityRouter.getRoute("SHARECHOOSEACTIVITY").startActivity(this, intent);
    }

    public void handleKickOut(KickOutInfo kickOutInfo) {
        if (connectHelper != null) {
            connectHelper.release();
        }
        // A non-zero tag opens KickOutTipActivity with the whole KickOutInfo; tag 0 only shows its
        // message as a toast.
        if (kickOutInfo.getTag() != 0) {
            Intent intent = new Intent();
            intent.putExtra("KICKOUTINFO", kickOutInfo);
            KickOutTipActivity.start(this, intent);
        } else {
            showToast(kickOutInfo.getMsg());
        }
        if (shouldFinishOnKick()) {
            // Pauses 500 ms before finish(); an interrupt ends the wait early, and the activity
            // still finishes.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            finish();
        }
    }
}
