package com.bratetix.commonapp.module.room.anchor.normal;
import android.view.View;
import android.widget.FrameLayout;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import lib.util.StringUtil;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    UserCache userCache;
    private FrameLayout frameLayout;

    private double ratio;
    private HBQInfo hbqInfo;
    private RedPackFramLayout redPackLayout;

    private View topView;
    RoomGiftRL roomGiftView;
    RoomWebRL roomWebView;
    NormalFlyMsgView normalFlyMsgView;
    private FirstMarqueeFlyView marqueeFlyView;
    RoomMsgRL roomMsgView;


    private ShouHuIconView shouHuIcon;


    String pendingTitle;


    private long balanceUpdateTime = 0L;

    int state = 0;

    @Override
    public void handleSfm(SFMInfo info) {
        super.handleSfm(info);
        // Passing an empty id when the message belongs to another room means no receiver balance
        // or room point is updated from it.
        String showGongxian = roomNumber.equals(info.getRoomnumber()) ? roomInfo.userid : "";
        updateBalance(info.getFromid(), info.getFromyue(), null, showGongxian, info.getToyue(), info.getTopoint());
        onSfmReceived(info);
        roomMsgView.addMessage(info);
    }

    @Override
    public void handleSan(SANInfo info) {
        super.handleSan(info);
        String showGongxian = roomNumber.equals(info.getRoomnumber()) ? roomInfo.userid : "";
        updateBalance(info.getFromid(), info.getFromyue(), null, showGongxian, info.getToyue(), info.getTopoint());
        onSanReceived(info);
        roomMsgView.addMessage(info);
    }

    @Override
    public void handleAddAdmin(AddAdmin re) {
        super.handleAddAdmin(re);
        // Admin changes only affect the view when they target the logged-in user.
        if (re.getUserid().equals(userCache.userid)) {
            roomMsgView.showAdminFunctions();
        }
    }

    @Override
    public void handleDelAdmin(DelAdmin re) {
        super.handleDelAdmin(re);
        if (re.getUserid().equals(userCache.userid)) {
            roomMsgView.hideAdminFunctions();
        }
    }

    @Override
    public void handleHongBao(HBFInfo info) {
        super.handleHongBao(info);

        // A red-pack message carries no receiver, so empty ids keep the receiver and room-point
        // branches from running.
        updateBalance(info.getFromid(), info.getFromyue(), null, "", "", "");
        // The red-pack animation anchors to topView when one exists, otherwise to the guard icon.
        if (topView != null) {
            redPackLayout.setTopView(topView);
        } else {
            redPackLayout.setTopView(shouHuIcon);
        }
        redPackLayout.postPack(info);
        roomMsgView.addMessage(info);
    }

    @Override
    public void handleHongBaoQuery(HBQInfo re) {
        super.handleHongBaoQuery(re);
        if (re.getUserid().equals(userCache.userid)) {
            hbqInfo = re;
            // When the query result has no sid, it falls back to the pending title.
            if (StringUtil.isEmptyOrNull(hbqInfo.sid)) {
                hbqInfo.sid = pendingTitle;
            }
            // The query may arrive off the main thread, so the result UI is posted to the UI
            // thread.
            runOnUiThread(new RedPackResultRunnable(this));
        }
    }

    /**
     * Shared balance sync for gift, guard and red-pack messages. The sender's balance is taken
     * first; the receiver's is used only when the sender is not the current user. Room points
     * change only when the receiver is the room owner and a non-empty point value arrived. All id
     * arguments must be non-null, because equals is called on them.
     */
    private void updateBalance(String fromid, String fromyue, String shouhuNum, String showgongxianid, String updateShowGongxianYue, String showGongXian) {
        // fromid must be non-null here, or this throws before any balance is updated.
        if (fromid.equals(userCache.userid)) {
            userCache.balance = fromyue;
            if (!StringUtil.isEmptyOrNull(shouhuNum)) {
                userCache.balance2 = shouhuNum;
            }
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.notifyBalanceChanged();
            roomGiftView.refreshBalance();
        } else if (showgongxianid.equals(userCache.userid)) {
            userCache.balance = updateShowGongxianYue;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.notifyBalanceChanged();
        }
        if (showgongxianid.equals(roomInfo.userid) && !StringUtil.isEmptyOrNull(showGongXian)) {
            roomInfo.totalpoint = showGongXian;
            getRoomUIInfoChangeData().roompoint = showGongXian;
            getRoomUIInfoChangeData().post();
        }
    }

    final void showFlyMsg(CostumFlyMsgExtra flyMsgExtra, final int type, final String msg, String icon, String exter) {
        final FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = exter;
        try {
            // A non-numeric or null icon id lands in the catch, and an id of zero or below also
            // means no avatar, so both fall back to a null avatar.
            if (Long.valueOf(icon) <= 0L) {
                item.avatar = null;
            } else {
                item.avatar = getAvatarUrl(icon);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        normalFlyMsgView.dispatch(flyMsgExtra, item);
        // The marquee view is optional, but normalFlyMsgView is always dispatched to and must be
        // present.
        if (marqueeFlyView != null) {
            marqueeFlyView.dispatch(flyMsgExtra, item);
        }

        // Only a textscroll value of exactly "1" also posts the text as a scrolling gift event; a
        // null value counts as off.
        if ("1".equals(flyMsgExtra.getTextscroll())) {
            SendGiftEvent sendGiftEvent = new SendGiftEvent();
            sendGiftEvent.txt = msg;
            EventBus.getDefault().post(sendGiftEvent);
        }
    }


    final void onEmptyEvent() {
    }

    //Agora声网回调

    @Override
    public void onUserJoin(String userId) {
    }

    @Override
    public void onUserEnableVideo(String userId, boolean flag) {
    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> arrayList) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus musicBgStatus) {
    }
    //Agora回调结束


}
