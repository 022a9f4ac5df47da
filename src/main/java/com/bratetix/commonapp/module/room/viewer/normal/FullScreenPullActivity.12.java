package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener,AgoraListener,View.OnTouchListener {

    private RoomUserListRL userListView;
    private ArrayList<String> coverUrls;
    private ShouHuIconView shouHuIconView;
    UserCache userCache;
    private View headerView;
    private ZhuChiChangeData zhuChiChangeData;
    private ZhuChiInfo zhuChiInfo;
    ImageView coverImageView;
    private ImageView bgImageView;
    RoomGiftRL roomGiftView;
    private ImageView extraImageView;
    ImageView iconImageView;
    RoomWebRL roomWebView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private PeriscopeLayout periscopeLayout;
    private VideoCoverInfo videoCoverInfo;
    RoomMsgRL roomMsgView;
    NormalFlyMsgView normalFlyMsgView;
    AlwaysMarqueeTextView marqueeTextView;
    private DayTaskFloatView dayTaskFloatView;
    private TeamPKStartData teamPKStartData;
    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;
    Bitmap coverBitmap;
    private WanRefuseStatus wanRefuseStatus;
    ShouHuLuxView shouHuLuxView;
    Bitmap blurBitmap;
    private RedPackFramLayout redPackLayout;
    private boolean started = false;
    boolean isAnchor = false;
    private DianZanData dianZanData = new DianZanData();
    private boolean liveViewInflated = false;

    private FrameLayout rootLayout;

    @Override
    public void handleVideoCover(VideoCoverInfo info) {
        super.handleVideoCover(info);
        videoCoverInfo=info;
        // A cover message with an empty or null list is stored but no change is broadcast.
        if (ListUtil.isEmptyOrNull(videoCoverInfo.covers)) {
            return;
        }
        sendVideoCoverChange();
    }
    @Override
    public void handleWelcome(WelcomInfo info) {
        super.handleWelcome(info);
        // Only the current user's own welcome updates guard status and balance. The balance is
        // overwritten only when the server sent one, so a welcome without a balance keeps the
        // cached value.
        if (userCache.userid.equals(info.getUserinfo().getUserid())) {
            roomInfo.isGuard = info.isGuard();
            getRoomUiInfoChangeData().post();
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                userCache.balance = info.getUserinfo().getBalance();
                userCache.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(getNotifyUserData());
            }
        }

        WelcomInfo.Car car = info.getCar();
        // A car is shown as a luxury entrance effect only when it has a gift name; a car object
        // with an empty name is ignored.
        if (car != null && !StringUtil.isEmptyOrNull(car.getGiftname())) {
            luxGiftView.addLuxGift(car.getGiftid(),true);
        }

        roomMsgView.addMsg(info);
        userListView.addUser(info);
    }

    @Override
    public void handleBye(ByeInfo info) {
        super.handleBye(info);
        roomMsgView.addMsg(info);
        userListView.removeUser(info.getUserid());
        // Viewers react when the host leaves: linked PK and open overlays are refreshed, so they
        // do not keep showing a departed host. zhuChiInfo is null until the first host message
        // arrives, and in that case nothing is done.
        if(isAnchor==false)
        {
            if(zhuChiInfo!=null&&zhuChiInfo.userid.equals(info.getUserid()))
            {
                if(isLianMaiPkActive())
                {
                    onOtoUpdated();
                }
                if(hasOverlayOpen())
                {
                    onMicUpdated();
                }
            }

        }
    }

    @Override
    public void handleWanRefuse(WanRefuseInfo info) {
        super.handleWanRefuse(info);
        if (wanRefuseStatus == null) {
            wanRefuseStatus = new WanRefuseStatus();
        }
        wanRefuseStatus.info = info;
        EventBus.getDefault().post(wanRefuseStatus);
    }

    private RelativeLayout actionRL;

    @Override
    public void handleKaiShouHu(KaiShouHuInfo info) {
        // This handler calls super.onGameUpdated rather than super.handleKaiShouHu.
        super.onGameUpdated();
        // Guard entries are queued only while the luxury guard view exists; the display itself is
        // started on the UI thread.
        if (shouHuLuxView != null) {
            shouHuLuxView.addShouHu(info);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShouHuLux();
                }
            });
        }
    }

    @Override
    public void handleSkk(SKKInfo info) {
        super.handleSkk(info);
        roomMsgView.addMsg(info);
        // The same DianZanData instance is posted every time, which makes it a signal only and
        // gives it no per-message content.
        EventBus.getDefault().post(dianZanData);
    }

    private SysInfoData sysInfoData;

    @Override
    public void handleSys(SYSInfo info) {
        super.handleSys(info);
        // Tip messages are shown as a separate prompt and never enter the chat list; other system
        // messages go to the chat list.
        if (info.isNeedTip()) {
            // Event payload objects are created once and reused, so a subscriber that keeps the
            // reference will see later values overwrite it.
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = info.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgView.addMsg(info);
        }
    }

    @Override
    public void handleRichTxt(RichTxtInfo info) {
        super.handleRichTxt(info);
        roomMsgView.addMsg(info);
    }

    @Override
    public void handleAlert(AlertInfo info) {
        super.handleAlert(info);
        roomMsgView.addMsg(info);
    }

    @Override
    public void handleVerbose(VerboseInfo info) {
        super.handleVerbose(info);
        roomMsgView.addMsg(info);
    }

    @Override
    public void handlePublicMsg(PublicMsg msg) {
        super.handlePublicMsg(msg);
        // Admin status is stamped on the message before it is added, so the chat list can render
        // admin styling.
        msg.isadmin = isAdminUser(msg.getFromid());
        roomMsgView.addMsg(msg);
    }

    private PayBeginTipShowData payBeginTipData;

    @Override
    public void handleBeginPay(BeginPayInfo info) {
        super.handleBeginPay(info);
        if (payBeginTipData == null) {
            payBeginTipData = new PayBeginTipShowData();
        }
        payBeginTipData.price = info.getPrice();
        payBeginTipData.mode = info.mode;

        EventBus.getDefault().post(payBeginTipData);
    }

    @Override
    public void handleShowPaySuccess(ShowPaySuccessInfo info) {
        super.handleShowPaySuccess(info);
        // The paid-show balance is taken as-is, even when it is empty.
        userCache.balance = info.balance;
        EventBus.getDefault().post(getNotifyUserData());

        // The success UI runs through postRunnable after the balance notice has been posted.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                onPaySuccessShown();
            }
        });
    }

    @Override
    public void handleSgg(SGGInfo info) {
        super.handleSgg(info);

        updateBalances(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());

        // Invalid gifts still update balances above, but they are never displayed or logged in
        // chat.
        if (info.isValiedGift()) {
            showingGiftRL.addGift(info);
            if (info.isLuxGift()) {
                luxGiftView.addLuxGift(info);
            }
            roomMsgView.addMsg(info);
        }

        // The daily task view is optional and may be null.
        if (dayTaskFloatView != null) {
            dayTaskFloatView.onGiftSent(info);
        }
    }

    @Override
    public void handleSfm(SFMInfo info) {
        super.handleSfm(info);

        String touid = "";
        // For a message from another room the target id stays "", so updateBalances never matches
        // the room owner or the current user for it.
        if (roomNumber.equals(info.getRoomnumber())) { // 本房间的讯息
            touid = roomInfo.userid;
        }
        updateBalances(info.getFromid(), info.getFromyue(), null, touid, info.getToyue(), info.getTopoint());
        postSFMInfo(info);

        roomMsgView.addMsg(info);
    }

    @Override
    public void handleSan(SANInfo info) {
        super.handleSan(info);

        String touid = "";
        if (roomNumber.equals(info.getRoomnumber())) { // 本房间的讯息
            touid = roomInfo.userid;
        }
        updateBalances(info.getFromid(), info.getFromyue(), null, touid, info.getToyue(), info.getTopoint());
        postSANInfo(info);

        roomMsgView.addMsg(info);
    }

    private DaShangData daShangData;

    @Override
    public void handleGameWin(GameWinInfo info) {
        super.handleGameWin(info);
        if (daShangData == null) {
            daShangData = new DaShangData();
        }
        daShangData.info = info;

        EventBus.getDefault().post(daShangData);
    }

    @Override
    public void handleAddAdmin(AddAdmin admin) {
        super.handleAddAdmin(admin);
        if (admin.getUserid().equals(userCache.userid)) { // 自己被添加为管理员
            roomMsgView.onAdminAdded();
        }
    }

    @Override
    public void handleDelAdmin(DelAdmin admin) {
        super.handleDelAdmin(admin);
        if (admin.getUserid().equals(userCache.userid)) { // 自己被解除管理员身份
            roomMsgView.onAdminRemoved();
        }
    }

    private HBQInfo hbqInfo;

    @Override
    public void handleHongBao(HBFInfo info) {
        super.handleHongBao(info);
        // A red packet only changes the sender's balance; the empty receiver fields match no user
        // id, which leaves the room points untouched.
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        // The red packet layout anchors to the header when it exists, and falls back to the guard
        // icon otherwise.
        if (headerView != null) {
            redPackLayout.setTopView(headerView);
        } else {
            redPackLayout.setTopView(shouHuIconView);
        }
        redPackLayout.addRedPack(info);
        roomMsgView.addMsg(info);
    }

    String hbSid;

    @Override
    public void handleHongBaoQuery(HBQInfo info) {
        super.handleHongBaoQuery(info);
        // Only a reply addressed to the current user opens the result dialog; replies for other
        // viewers are ignored.
        if (info.getUserid().equals(userCache.userid)) {
            hbqInfo = info;
            // When the query reply carries no sid, the locally stored hbSid is used so the result
            // dialog can still name the packet.
            if (StringUtil.isEmptyOrNull(hbqInfo.sid)) {
                hbqInfo.sid = hbSid;
            }
            // The result dialog is shown on the UI thread because these handlers may run off it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHongBaoResult();
                }
            });
        }

    }

    /**
     * Sender and receiver balances are updated on exclusive branches: when the current user is the
     * sender, the receiver branch is skipped even if toid is the same user. fromid and toid must
     * be non-null because equals is called on them. Callers that have no receiver pass "".
     */
    private void updateBalances(String fromid, String fromyue, String fromBalance2, String toid, String toyue, String topoint) {
        if (fromid.equals(userCache.userid)) {
            userCache.balance = fromyue;

            if (!StringUtil.isEmptyOrNull(fromBalance2)) {
                userCache.balance2 = fromBalance2;
            }

            EventBus.getDefault().post(getNotifyUserData());
            // Only the sender path refreshes the gift panel's balance; the receiver path updates
            // the web view alone.
            roomWebView.refreshBalance();
            roomGiftView.updateBalance();

        } else if (toid.equals(userCache.userid))

        {
            userCache.balance = toyue;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
        }

        // The room's point total changes only for a gift to the room owner, and only when the
        // server sent a non-empty value, so a missing topoint never blanks the shown total.
        if (toid.equals(roomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(topoint)) {
                roomInfo.totalpoint = topoint;
                getRoomUiInfoChangeData().roompoint = topoint;
                getRoomUiInfoChangeData().post();
            }
        }

    }

    /**
     * Every fly message goes to the normal fly view, and also to the first marquee view when that
     * view exists.
     */
    final void showFlyMessage(CostumFlyMsgExtra extra, int color, String content, String fromid, String level) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = content;
        item.type = color;
        item.state = level;
        try {
            // A non-numeric or null fromid makes Long.valueOf throw, which the catch turns into a
            // message with no avatar; ids of zero or below also get no avatar.
            if (Long.valueOf(fromid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = buildAvatarUrl(fromid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }

        normalFlyMsgView.addFlyMsg(extra, item);
        if (firstMarqueeFlyView!=null) {
            firstMarqueeFlyView.addFlyMsg(extra, item);
        }

        // Only an exact "1" triggers the scrolling-text event; null or any other value skips it
        // without throwing, because the literal is the receiver.
        if ("1".equals(extra.getTextscroll())) {
            SendGiftEvent event = new SendGiftEvent();
            event.txt = content;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void handleZhuChi(ZhuChiInfo info) {
        super.handleZhuChi(info);
        zhuChiInfo=info;
        // The current user becoming host flips isAnchor; it is never set back to false within this
        // class.
        if (userCache.userid.equals(info.userid)) {
            isAnchor = true;
            // The service and the connect helper are told separately, and each only when it
            // exists.
            if(RoomService.hasInstance())
            {
                RoomService.getInstance().onBecomeZhuChi();
            }
            if(connectHelper!=null)
            {
                connectHelper.onBecomeZhuChi();

            }
        }
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        // A host change is always reported as an on-mic change, never as leaving the mic.
        zhuChiChangeData.isXiaMai = false;
        EventBus.getDefault().post(zhuChiChangeData);
    }

    private void resetExtraViews() {}

    private void releaseExtraViews() {}

    @Override
    public void onUserJoin(String uid) {
    }

    @Override
    public void onUserLeave(String uid) {

    }

    @Override
    public void onUserEnableVideo(String uid, boolean enabled) {

    }

    @Override
    public void onSelfLeave() {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {

    }




    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    // Three pages: the live view in the middle, cover images before and after it.
    private class CoverPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> covers;

        public CoverPagerAdapter(Context context, ArrayList<String> covers) {
            this.context = context;
            this.covers = covers;
        }

        @Override
        public int getCount() {
            // The count is fixed at 3 regardless of the size of covers, which keeps the live view
            // at index 1 with one cover on either side.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The live view's object is reused across pages, so identity comparison is enough to
            // match a page view to the object instantiateItem returned.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Positions 0 and 2 read covers.get(0) and covers.get(2), so the covers list must hold
            // at least three entries even though index 1 is never read; a shorter list throws
            // IndexOutOfBoundsException here.
            if (position == 0 || position == 2) {
                String url = covers.get(position);
                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView coverView = (ImageView) view.findViewById(R.id.iv_cover);

                // The placeholder is set first so the page is never blank; when the url is null or
                // empty, the placeholder stays.
                ImageLoader.loadResource(context, coverView, R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(url)) {
                    ImageLoader.loadUrl(context, coverView, ApiUrl.absoluteUrl(url));
                }
            } else if (position == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_fullscreenpull, null);

                rootLayout = (FrameLayout) view.findViewById(R.id.parentFL);
                // The flag is set before initIfReady so that call can tell the live layout now
                // exists; rootLayout must be assigned before it for the same reason.
                liveViewInflated = true;
                initIfReady();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
