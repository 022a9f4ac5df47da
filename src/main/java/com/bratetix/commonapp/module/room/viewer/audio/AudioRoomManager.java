/*
 * Process-wide singleton that keeps an audio room or voice call alive after its screen is left,
 * and shows that room as a float window. It holds the connection helper, chat helper, audio
 * engines, seat control and message view that the screens hand it through setters. While floating,
 * the room's on... events reach it here: seat and mic data go to the seat control and chat items
 * go to the message view. backToRoom reopens the live screen or the call screen from the stored
 * room number, mode, call user and ticket, and release tears everything down.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiSvgaProvider;
import com.bratetix.commonapp.module.message.chat.worker.ChatMsgHelper;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.RoomUserViewControl;
import com.bratetix.commonapp.module.room.onlyowt.VoiceCallActivity;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.StringListHolder;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.rtcowt.RtcManager;

import java.util.ArrayList;
import java.util.Stack;

import lib.util.StringUtil;

public class AudioRoomManager {
    private Stack<Activity> activityStack;
    private static AudioRoomManager instance;
    private Activity voiceActivity;
    private Activity hostActivity;

    /**
     * MODE_LIVE is the default mode and the value release restores.
     */
    public static final int MODE_LIVE = 0;
    public static final int MODE_VOICE_CALL = 1;

    /**
     * Set by setMode and sent by backToRoom as the "MODE2" extra. release compares it with 6
     * before stopping the voice room.
     */
    private int mode = MODE_LIVE;
    private String picPath;
    private String displayName;
    private Context context;
    /**
     * Set by startFloatWindow and cleared by closeFloatWindow. While it is false,
     * getUserViewControl and getRoomMsgView return null.
     */
    private boolean floating = false;
    private String roomNumber;
    private RoomConnectHelper connectHelper;
    private String roomCode;
    private AgoraHelper agoraEngine;
    private RoomMsgRL roomMsgView;
    private ChatMsgHelper chatMsgHelper;
    private RtcManager rtcEngine;
    private FloatController floatView;
    private long startTime;
    private RoomUserViewControl userViewControl;
    private String callUserId;
    private User callUser;
    private String ticketId;//通话时才有的标记
    private String ownRoomNumber;//房主声音房的roomnumber
    /**
     * Chooses which screen backToRoom opens, and whether release sends a call status.
     */
    private int liveType = 0;//0声音房，1语音通话

    private AudioRoomManager() {
    }

    /**
     * Nulls the field after clearing it, so a later initActivityStack builds a new stack.
     */
    private void clearActivityStack() {
        Stack<Activity> activityStack = this.activityStack;
        if (activityStack != null) {
            activityStack.clear();
            this.activityStack = null;
        }
    }

    private void initActivityStack() {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static AudioRoomManager getInstance() {
        if (instance == null) {
            instance = new AudioRoomManager();
        }
        return instance;
    }

    public void setOwnRoomNumber(String roomNumber) {
        this.ownRoomNumber = roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * Keeps the context so closeFloatWindow can stop the same service later. setPicPath and
     * setDisplayName must run first, or the "PICPATH" and "NAME" extras are null.
     */
    public void startFloatWindow(final Context context) {
        this.context = context;
        this.floating = true;

        Intent service = new Intent(this.context, AudioRoomFloatService.class);

        service.putExtra("PICPATH", picPath);
        service.putExtra("NAME", displayName);
        this.context.startService(service);
    }


    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * With no stored context, startFloatWindow never ran and there is no service to stop.
     * Otherwise the service stops and the window's x and y are saved, so the next showFloatWindow
     * reopens it at the same place.
     */
    public void closeFloatWindow() {
        floating = false;
        voiceActivity = null;
        clearActivityStack();
        isOwnRoom();
        if (context != null) {
            Intent service = new Intent(context, AudioRoomFloatService.class);
            context.stopService(service);
            FloatWindowHelper.savePosition(context);

        }
    }

    /**
     * Example: roomNumber "1001" with ownRoomNumber "1001" gives true. A null roomNumber, or a
     * null or different ownRoomNumber, gives false.
     */
    public boolean isOwnRoom() {
        if (roomNumber != null && roomNumber.equals(ownRoomNumber)) {
            return true;
        }
        return false;
    }


    /**
     * Does nothing until setFloatController has supplied a controller, and the same holds for
     * showFloatView.
     */
    public void hideFloatView() {
        if (floatView == null) {
            return;
        }
        floatView.hide();
    }

    public boolean isFloating() {
        return floating;
    }

    public void showFloatView() {
        if (floatView == null) {
            return;
        }
        floatView.show();
    }


    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public void setVoiceActivity(Activity activity) {
        this.voiceActivity = activity;
    }

    /**
     * Order matters: the float window closes first, then the connection, the call status, the
     * engines and finally the host activity. connectHelper and chatMsgHelper are nulled, so a
     * repeat call skips them.
     */
    public void release() {
        closeFloatWindow();
        if (connectHelper != null) {
            // Reconnect is switched off before disconnecting, so the helper does not reconnect
            // after this disconnect.
            connectHelper.setReconnect(false);
            // stopVoiceRoom runs only when setMode was given 6. MODE_LIVE and MODE_VOICE_CALL skip
            // it.
            if (mode == 6) {
                connectHelper.stopVoiceRoom();
            }
            connectHelper.disconnect();
            connectHelper = null;
        }

        if (chatMsgHelper != null) {
            // For a voice call (liveType 1), the ticket and room number are copied onto the chat
            // helper, with place "0" and liveType "2", before the call status is sent.
            if (liveType == 1) {
                chatMsgHelper.ticketId = ticketId;
                chatMsgHelper.roomNumber = roomNumber;
                chatMsgHelper.place = "0";
                chatMsgHelper.liveType = "2";
                chatMsgHelper.sendCallStatus();
            }

            chatMsgHelper = null;
        }
        userViewControl = null;
        if (agoraEngine != null) {
            agoraEngine.release();
        }
        if (rtcEngine != null) {
            rtcEngine.release();
        }
        if (hostActivity != null) {
            hostActivity.finish();
        }
        hostActivity = null;
        // Only the mode is reset. roomNumber, liveType, ticketId and the call user keep their
        // values until set again.
        mode = MODE_LIVE;
    }

    public String getTicketId() {
        return ticketId;
    }


    public void setAgoraEngine(AgoraHelper agoraEngine) {
        this.agoraEngine = agoraEngine;
    }

    // only available while the room is shown as a float window
    public RoomUserViewControl getUserViewControl() {
        if (floating) {
            return userViewControl;
        }
        return null;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Mutes whichever engines are set; either may be null. pauseAudio does the same.
     */
    public void muteAudio() {
        if (agoraEngine != null) {
            agoraEngine.setMute(true);
        }
        if (rtcEngine != null) {
            rtcEngine.setMute(true);
        }
    }

    /**
     * The float window's seats (RoomUserViewControl's copies) saw the own seat muted, while no
     * RoomService runs: the voice stops.
     */
    public void onSelfMuted() {
        muteAudio();
    }

    /**
     * The own user took or left a seat in the float window's seats: the voice stays off until
     * the room shows again.
     */
    public void onSelfOnMicChanged() {
        muteAudio();
    }

    /**
     * Passes the lifecycle step on to the seat control when one is set, as pauseUserView and
     * destroyUserView also do.
     */
    public void resumeUserView() {
        if (userViewControl != null) {
            userViewControl.onResume();
        }
    }

    public void pauseUserView() {
        if (userViewControl != null) {
            userViewControl.onPause();
        }
    }

    public void destroyUserView() {
        if (userViewControl != null) {
            userViewControl.onDestroy();
        }
    }

    public void pauseAudio() {
        if (agoraEngine != null) {
            agoraEngine.setMute(true);
        }
        if (rtcEngine != null) {
            rtcEngine.setMute(true);
        }
    }

    public void setConnectHelper(RoomConnectHelper connectHelper) {
        this.connectHelper = connectHelper;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public RoomConnectHelper getConnectHelper() {
        return connectHelper;
    }

    public String getRoomCode() {
        return roomCode;
    }

    // only available while the room is shown as a float window
    public RoomMsgRL getRoomMsgView() {
        if (floating) {
            return roomMsgView;
        }
        return null;
    }

    public void setChatMsgHelper(ChatMsgHelper chatMsgHelper) {
        this.chatMsgHelper = chatMsgHelper;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Example: liveType 0, room "1001" and mode 1 open WatchLiveActivity with ROOMNUMBER "1001"
     * and MODE2 1, while an empty room number opens nothing. Any other liveType opens
     * VoiceCallActivity with the call user, ticket, room and MODE 2. NEW_TASK is required when the
     * context is not an activity.
     */
    public void backToRoom(Context context) {
        if (liveType == 0) {
            if (!StringUtil.isEmptyOrNull(roomNumber)) {
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", roomNumber);
                intent.putExtra("MODE2", mode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WatchLiveActivity.startFrom(context, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("USERID", callUserId);
            intent.putExtra("USERINFO", callUser);
            intent.putExtra("TICKETID", ticketId);
            intent.putExtra("ROOMNUMBER", roomNumber);
            intent.putExtra("MODE", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VoiceCallActivity.startFrom(context, intent);
        }
    }

    public void setRtcEngine(RtcManager rtcEngine) {
        this.rtcEngine = rtcEngine;
    }

    public void setUserViewControl(RoomUserViewControl userViewControl) {
        this.userViewControl = userViewControl;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void setRoomMsgView(RoomMsgRL roomMsgView) {
        this.roomMsgView = roomMsgView;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    /**
     * A non-empty userId wins, and otherwise user.id is used. If both are missing, callUserId
     * keeps its previous value while callUser is still replaced.
     */
    public void setCallUser(String userId, User user) {
        this.callUser = user;
        if (!StringUtil.isEmptyOrNull(userId)) {
            this.callUserId = userId;
        } else if (user != null) {
            this.callUserId = user.id;
        }
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * Replaces the seat users, waiting users and waiting positions from the server data, then
     * notifies both lists so the views redraw. Nothing happens without a seat control.
     */
    public void onMicStatus(MicStatusInfo info) {
        if (userViewControl != null) {
            userViewControl.updateMicUsers(info.users, info.status);
            userViewControl.updateWaitUsers(info.waitusers);
            userViewControl.updateWaitPosition(info.waitspos);
            userViewControl.notifyMicChanged();
            userViewControl.notifyWaitChanged();
        }
    }

    public void onSeatList(StringListHolder holder) {
        if (userViewControl != null) {
            userViewControl.setSeatList(holder.items);
            userViewControl.refreshSeatList();
        }
    }

    public void onVoiceType(VoiceTypeInfo info) {
        if (userViewControl != null) {
            userViewControl.setVoiceType(info.type);
            userViewControl.setVoiceAuths(info.auths);
        }
    }

    /**
     * An open mic is stored as status "4" and a closed one as "-4", and both the mic and wait
     * lists are refreshed.
     */
    public void setUserMicOpen(String userid, boolean open) {
        if (userViewControl != null) {
            if (open) {
                userViewControl.updateUserMicStatus(userid, "4");
            } else {
                userViewControl.updateUserMicStatus(userid, "-4");
            }
            userViewControl.notifyMicChanged();
            userViewControl.notifyWaitChanged();
        }
    }

    /**
     * Each marriage event passes unchanged to the seat control's updateMarry, and the next four
     * handlers do the same.
     */
    public void onMarryLover(MarryLoverInfo info) {
        if (userViewControl != null) {
            userViewControl.updateMarry(info);
        }
    }

    public void onMarryMvp(MarryMvpInfo info) {
        if (userViewControl != null) {
            userViewControl.updateMarry(info);
        }
    }

    public void onMarryLoveResult(MarryLoveResultInfo info) {
        if (userViewControl != null) {
            userViewControl.updateMarry(info);
        }
    }

    public void onMarryLoverValue(MarryLoverValueInfo info) {
        if (userViewControl != null) {
            userViewControl.updateMarry(info);
        }
    }

    public void onMarryEnd(MarryEndInfo info) {
        if (userViewControl != null) {
            userViewControl.updateMarry(info);
        }
    }

    public void updateSeatStates(ArrayList<Boolean> list) {
        if (userViewControl != null) {
            userViewControl.updateSeatStates(list);
        }
    }

    /**
     * Room notices are dropped until a message view is set, and the same holds for every handler
     * below.
     */
    public void onWelcome(WelcomInfo info) {
        if (roomMsgView != null) {
            roomMsgView.addMsg(info);
        }
    }

    public void onBye(ByeInfo info) {
        if (roomMsgView != null) {
            roomMsgView.addMsg(info);
        }
    }

    /**
     * Only admin changes aimed at the cached current user reach the view. getUserid() must be
     * non-null, or equals throws.
     */
    public void onAddAdmin(AddAdmin admin) {
        if (roomMsgView != null && admin.getUserid().equals(UserCache.getInstance().getCache().userid)) {
            roomMsgView.onAdminAdded();
        }
    }

    public void onDelAdmin(DelAdmin admin) {
        if (roomMsgView != null && admin.getUserid().equals(UserCache.getInstance().getCache().userid)) {
            roomMsgView.onAdminRemoved();
        }
    }

    /**
     * Alerts with auth 1 are not shown.
     */
    public void onAlert(AlertInfo info) {
        if (roomMsgView != null && info.auth != 1) {
            roomMsgView.addMsg(info);
        }
    }

    public void onSGG(SGGInfo info) {
        if (roomMsgView != null) {
            roomMsgView.addMsg(info);
        }
    }

    public void onVerbose(VerboseInfo info) {
        if (roomMsgView != null) {
            roomMsgView.addMsg(info);
        }
    }

    /**
     * SYS messages for which isNeedTip is true are not added to the list.
     */
    public void onSYS(SYSInfo info) {
        if (roomMsgView != null && !info.isNeedTip()) {
            roomMsgView.addMsg(info);
        }
    }

    public void onSKK(SKKInfo info) {
        if (roomMsgView != null) {
            roomMsgView.addMsg(info);
        }
    }

    /**
     * Emoji and dice messages are matched by their content tag. A match copies its svga and png
     * paths onto msg, and an unknown tag falls back to a plain list entry.
     */
    public void onPublicMsg(PublicMsg msg) {
        if (roomMsgView != null) {
            String fromid = msg.getFromid();
            EmojiSvgaItem item = null;
            if (msg.isEmojiSvga()) {
                item = EmojiSvgaProvider.findEmojiItemByTag(App.getApp().getResources(), msg.getContent());
            } else if (msg.isShaiziSvga()) {
                item = EmojiSvgaProvider.findDiceBombItemByTag(App.getApp().getResources(), msg.getContent());
            }
            if (item != null) {
                msg.svga_assets_path = item.svgaassetspath;
                msg.svga_assets_png = item.pngassetspath;
                // play on the sender's seat when the sender is on mic, otherwise show it in the message list
                if (userViewControl != null && userViewControl.isOnMic(fromid)) {
                    userViewControl.playUserSvga(fromid, msg.svga_assets_path);
                } else {
                    roomMsgView.addMsg(msg);
                }
            } else {
                roomMsgView.addMsg(msg);
            }
        }
    }

    public void setFloatController(FloatController floatView) {
        this.floatView = floatView;
    }

    /**
     * Kept so callers still compile; all three do nothing.
     */
    @Deprecated
    public void attachActivity(Activity activity) {
    }

    @Deprecated
    public void attachContext(Context context) {
    }

    @Deprecated
    public void detachActivity(Activity activity) {
    }
}
