/*
 * Acts as the process-wide room session: a started service whose static instance the room screens
 * reach through getInstance, holding the socket, the room and user identity, and flags across
 * screen changes. Outgoing actions all funnel through sendFrame or send, which drop a frame
 * silently when the socket is not open; some actions also call deliver so the local screen sees
 * its own message at once. Incoming frames arrive on the socket thread in handleSocketMessage, are
 * posted to the main looper and routed by type in dispatch to a RoomActivity handler. Two
 * self-rescheduling main-thread loops, heartBeat and monitorTask, keep the connection alive, and
 * ConnectionMonitor calls back into reconnect, setReconnecting and onPingTimeout. Blocking and RTC
 * work goes to one single-thread executor, so it runs in submission order.
 */
package com.bratetix.commonapp.module.room.controller;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.roomconnection.ConnectionListener2;
import com.bratetix.commonapp.module.room.viewer.audio.FloatController;
import com.bratetix.commonapp.module.room.roomconnection.ConnectionMonitor;
import com.bratetix.commonapp.module.room.roomconnection.event.SocketStatusData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomInfo;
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
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.SendGiftInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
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
import com.bratetix.websocket.drafts.Draft_17;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.bratetix.rtcowt.RtcManager;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间长连接服务
 * Keeps the room websocket (RoomSocketClient) open while the room screens come and go, and hands
 * each room message to the bound RoomActivity on the main thread.
 * <p>
 * Every frame is a JSON object with a "type". The client sends {"type":"join","roomnumber",
 * "token"} to enter, {"type":"leave"} to go, {"type":"ping"} as heartbeat; any other frame it
 * sends ({"type":"publicmsg","roomnumber","data":PublicMsg}...) goes to the others in the room,
 * or to "touserid" alone. The server's frames carry the com.bratetix.live.entity object under
 * "data".
 */
public class RoomService extends Service implements ConnectionListener2 {
    private static final String TAG = "RoomConnectHelper";
    /**
     * Heartbeat period: once startHeartBeat runs, a ping frame goes out every 10 000 ms.
     */
    private static final long HEARTBEAT_MS = 10 * 1000;
    /**
     * Period of monitorTask; each tick runs one ConnectionMonitor check, so a ping timeout or a
     * due reconnect is noticed up to 5 000 ms late.
     */
    private static final long MONITOR_MS = 5 * 1000;

    /**
     * Room screens connect through the started service; false makes each screen keep its own
     * RoomConnectHelper.
     */
    public static boolean useService = true;
    /**
     * The co-host (Agora) session lives in the screen, not in the service.
     */
    public static boolean useServiceAgora = false;
    /**
     * Set once the service has started a room session.
     */
    public static boolean started;

    /**
     * Holds the most recently created service; onDestroy clears it only while it still points at
     * that service, so an older instance's destroy does not wipe a newer one.
     */
    private static RoomService instance;

    /**
     * Set in onCreate, or taken from the bound screen when bindActivity runs first.
     */
    protected Application application;
    /**
     * The one screen that receives dispatched messages; it is null after release, which makes
     * deliver drop everything.
     */
    protected RoomActivity activity;
    /**
     * Copied from the screen in bindActivity; sendEmoji reads the anchor fields from it and
     * onBecomeZhuChi requires it.
     */
    public RoomInfo roomInfo;

    /**
     * Set by release(); a socket event after that leaves no state behind.
     */
    boolean released;
    /**
     * Set when the close was asked for (disconnect, release); any other close reconnects.
     */
    boolean closeRequested;
    String connectTime;
    String disconnectTime;

    /**
     * The websocket URI as a string; connect does nothing until it is set.
     */
    private String host;
    /**
     * Stamped on every frame by sendFrame. Changing it through setRoomNumber does not rejoin;
     * enterRoom does that.
     */
    private String roomNumber;
    /**
     * Goes out only in the join frame, together with the identity fields below.
     */
    private String token;
    private String userId;
    private String userNumber;
    private String nickname;
    private String source;
    private String showerCate;
    /**
     * Read for the isadmin flag of chat lines and changed by toggleAdmin and removeAdmin; when
     * toggleAdmin has to create the list, it is no longer the screen's list.
     */
    private ArrayList<String> adminIds;
    /**
     * Gates music through isMusicAllowed; set by setMicMuted and onSelfMuted, and cleared by
     * prepareAnswer.
     */
    private boolean micMuted;
    private boolean cameraOff;
    private boolean paused;
    /**
     * The monitor's last reconnect attempt is running; if it fails the room is closed.
     */
    private boolean lastReconnect;

    /**
     * Optional; hideFloatView does nothing while it is null.
     */
    private FloatController floatController;
    /**
     * The track being played into the RTC session; updateMusicState clears it.
     */
    private MusicPlayItem music;
    /**
     * The last progress reported through onMusicProgress, reset to 0 for each new track and on
     * stop.
     */
    private double musicProgress;

    /**
     * Replaced on every connect. closeSocket nulls this field before closing, and send copies it
     * to a local first, so sends issued after closeSocket find no socket.
     */
    private RoomSocketClient socket;
    /**
     * Holds the timing rules; monitorTask polls it and it calls back through ConnectionListener2.
     */
    private final ConnectionMonitor monitor = new ConnectionMonitor(this);
    /**
     * All connection flags go through this wrapper so the monitor stays in step; getConnectHelper
     * hands out this object.
     */
    private final ConnectionState connectHelper = new ConnectionState(monitor);
    private final PushStatus pushStatus = new PushStatus();
    /**
     * Main-looper handler: heartbeat, monitor ticks and message delivery all run on the UI thread,
     * so activity is touched only there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread keeps RTC calls and the PK lookup in submission order, for example
     * RoomJoinTask before PublishStartTask.
     */
    private final ExecutorService rtcExecutor = Executors.newSingleThreadExecutor();
    /**
     * One Gson instance is reused for every outgoing frame and every incoming payload.
     */
    private final Gson gson = new Gson();

    /**
     * Reschedules itself after each send, so one startHeartBeat gives a ping every 10 s until
     * stopHeartBeat removes it; send drops a ping on a closed socket.
     */
    private final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            sendFrame("ping", null);
            handler.postDelayed(this, HEARTBEAT_MS);
        }
    };

    /**
     * Self-rescheduling tick; connect removes any pending copy before posting, so repeated
     * connects leave a single loop.
     */
    private final Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            monitor.run();
            handler.postDelayed(this, MONITOR_MS);
        }
    };

    /**
     * Returns null before the first onCreate and after onDestroy of the current instance.
     */
    public static RoomService getInstance() {
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * True between the service's onCreate and onDestroy.
     */
    public static boolean isRunning() {
        // Also false after release(), which sets released before stopSelf takes effect, so a
        // service that is being shut down counts as not running.
        return instance != null && !instance.released;
    }

    /**
     * Gives the same result as isRunning.
     */
    public static boolean isServiceRunning() {
        return isRunning();
    }

    public static boolean isServiceAlive() {
        return isRunning();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = getApplication();
        // Published in onCreate rather than onStartCommand, so getInstance works as soon as the
        // service object exists.
        instance = this;
        // Registers onMusicSelected for events; onDestroy undoes this first.
        EventBus.getDefault().register(this);
    }

    /**
     * Answers the room screen that started it (HASHCODE) with RoomServiceStatus; resumed tells it
     * that a connection to a room is already open.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command clears released, so a released service that has not yet been
        // destroyed is reused by the next screen.
        started = true;
        released = false;
        // A null intent is answered with hash code 0.
        int hashCode = intent == null ? 0 : intent.getIntExtra("HASHCODE", 0);
        // Resumed needs both a socket and the connected flag; for example, a socket that is still
        // opening counts as not resumed.
        boolean resumed = socket != null && connectHelper.isConnected();
        RoomServiceStatus.postStartCommand(resumed, hashCode);
        // Not sticky: if the process is killed, the system does not restart the service, so the
        // session does not come back without a screen.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; screens reach the service through the static instance instead.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistered before release, so no music event arrives while the session is torn down.
        EventBus.getDefault().unregister(this);
        // release returns at once if it already ran, so a destroy after an explicit release only
        // does the remaining teardown.
        release();
        // Queued RTC tasks still finish; a task submitted after this is rejected with
        // RejectedExecutionException.
        rtcExecutor.shutdown();
        if (instance == this) {
            instance = null;
        }
        started = false;
        // Reports with the service's own hash code, not the HASHCODE of the screen that started
        // it.
        RoomServiceStatus.postDestory(hashCode());
        super.onDestroy();
    }

    public void bindActivity(RoomActivity activity) {
        // Replaces any screen bound before; only the latest one receives messages.
        this.activity = activity;
        // Read once here, so if the screen later assigns a new roomInfo object, the service does
        // not see it.
        this.roomInfo = activity.roomInfo;
        // Covers a call made before onCreate has set application.
        if (application == null) {
            application = activity.getApplication();
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setShowerCate(String showerCate) {
        this.showerCate = showerCate;
    }

    /**
     * The list is shared with the room screen, which fills it in place.
     */
    public void setAdminIds(ArrayList<String> adminIds) {
        this.adminIds = adminIds;
    }

    public void setMicMuted(boolean micMuted) {
        this.micMuted = micMuted;
    }

    public void setCameraOff(boolean cameraOff) {
        this.cameraOff = cameraOff;
    }

    public ConnectionState getConnectHelper() {
        return connectHelper;
    }

    public PushStatus getPushStatus() {
        return pushStatus;
    }

    /**
     * Not cached: each call asks AgoraHelper for its instance with the service's application.
     */
    public AgoraHelper getAgoraHelper() {
        return AgoraHelper.getInstance(application);
    }

    /**
     * Readies the service's co-host helper for the bound screen.
     */
    public void bindAgoraListeners() {
        getAgoraHelper().prepare();
    }

    /**
     * Opens the socket to host; the room is entered once it opens (onSocketConnected). An open
     * socket is closed first.
     */
    public void connect() {
        // Without a host nothing else happens: the monitor loop is not started and no reconnect is
        // requested.
        if (StringUtil.isEmptyOrNull(host)) {
            Log.d(TAG, "connect without host");
            return;
        }
        // Clears released so that reconnect works again after a release followed by a new connect.
        released = false;
        // The previous socket is dropped first, so one client is live at a time.
        closeSocket();
        closeRequested = false;
        // Marked disconnected until the new socket reports back, which also switches off the
        // monitor's ping check.
        connectHelper.setConnected(false);
        // Stamping activity now gives the new socket a full ping window before the monitor can
        // time it out.
        connectHelper.setLastActiveTime(System.currentTimeMillis());
        try {
            // Draft_17 selects the RFC 6455 handshake of the websocket library.
            socket = new RoomSocketClient(this, new URI(host), new Draft_17());
            // Returns at once; the open or the failure is reported later from the socket's own
            // thread.
            socket.connect();
        } catch (Exception e) {
            Log.d(TAG, "connect failed " + e);
            // A bad URI or a failing connect starts the reconnect backoff from now; the monitor
            // then calls reconnect, which runs connect again.
            connectHelper.setDisconnectTime(System.currentTimeMillis());
            connectHelper.setNeedReconnect(true);
        }
        // The monitor loop is started even when the socket failed, because the loop drives the
        // reconnect.
        handler.removeCallbacks(monitorTask);
        handler.postDelayed(monitorTask, MONITOR_MS);
    }

    /**
     * Leaves the current room and enters another on the same socket.
     */
    public void enterRoom(String roomNumber) {
        // The leave goes out under the old room number, because roomNumber changes only
        // afterwards.
        if (connectHelper.isConnected()) {
            sendFrame("leave", null);
        }
        this.roomNumber = roomNumber;
        // When not connected (the socket is still opening or is closed), a full connect follows,
        // and join runs with the new number once the socket opens.
        if (connectHelper.isConnected()) {
            join();
        } else {
            connect();
        }
    }

    /**
     * Leaves the room and closes the socket without reconnecting.
     */
    public void disconnect() {
        // Set before closing, so the close that follows counts as requested.
        closeRequested = true;
        connectHelper.setNeedReconnect(false);
        // The leave is tried only on an open socket; send would drop it anyway.
        if (socket != null && socket.isOpen()) {
            sendFrame("leave", null);
        }
        // Both loops stop, so no ping and no monitor-driven reconnect follow the disconnect.
        stopHeartBeat();
        handler.removeCallbacks(monitorTask);
        closeSocket();
    }

    /**
     * Ends the session: leaves the room, unbinds the screen and stops the service.
     */
    public void release() {
        // Repeated calls return at once.
        if (released) {
            return;
        }
        disconnect();
        // Set after disconnect; from here on, deliver and reconnect see it and stop.
        released = true;
        activity = null;
        // Only the current instance stops itself, so an older service object does not stop the
        // running one.
        if (instance == this) {
            stopSelf();
        }
    }

    public void pauseLive() {
        // Local flag only; unlike pauseRoom, nothing is sent.
        paused = true;
    }

    public void resumeLive() {
        paused = false;
    }

    /**
     * The anchor's streamer reports to the bound push screen.
     */
    public void attachStreamerListeners() {
        // Each listener is attached only if the bound screen implements that interface; with no
        // screen, or one that lacks them, the streamer's earlier listeners stay in place.
        if (activity instanceof KSYStreamerJava.OnInfoListener) {
            getAgoraHelper().getStreamer().setOnInfoListener((KSYStreamerJava.OnInfoListener) activity);
        }
        if (activity instanceof KSYStreamerJava.OnErrorListener) {
            getAgoraHelper().getStreamer().setOnErrorListener((KSYStreamerJava.OnErrorListener) activity);
        }
        if (activity instanceof AgoraListener) {
            getAgoraHelper().setAgoraListener((AgoraListener) activity);
        }
    }

    /**
     * The anchor's stream reached the server: the room is told the picture is back.
     */
    public void onPushSuccess() {
        // The status is cleared and stamped before the frame goes out, so it holds even if send
        // drops the frame.
        pushStatus.setInterrupted(false);
        pushStatus.setTime(System.currentTimeMillis());
        sendFrame("pushstatus", pushData(true));
    }

    public void onPushError() {
        pushStatus.setInterrupted(true);
        pushStatus.setTime(System.currentTimeMillis());
        sendFrame("pushstatus", pushData(false));
    }

    /**
     * Produces, for example, {userid, usernumber, nickname, pushing:true} in that insertion order.
     */
    private Map<String, Object> pushData(boolean pushing) {
        Map<String, Object> data = userData();
        data.put("pushing", pushing);
        return data;
    }

    /**
     * Pay mode: the room is ready once the anchor is welcomed and the show started; billing of the
     * viewers begins.
     */
    public void onReady() {
        sendFrame("beginpay", userData());
    }

    public void startPayMode() {
        // The same frame type is used for starting and stopping; only the paymode flag differs.
        Map<String, Object> data = userData();
        data.put("paymode", true);
        sendFrame("paymode", data);
    }

    public void stopPayMode() {
        Map<String, Object> data = userData();
        data.put("paymode", false);
        sendFrame("paymode", data);
    }

    /**
     * The anchor left the screen (home key, call): the room is told the show is paused.
     */
    public void pauseService() {
        // Does the same as pauseRoom: sets paused and tells the room.
        pauseRoom();
    }

    public void pauseRoom() {
        paused = true;
        sendFrame("anchorpause", userData());
    }

    public void resumeRoom() {
        paused = false;
        sendFrame("anchorresume", userData());
    }

    public void resumePush() {
        resumeRoom();
    }

    public void switchToPortrait() {
        sendOrientation("portrait");
    }

    public void switchToLandscape() {
        sendOrientation("landscape");
    }

    private void sendOrientation(String orientation) {
        // Only the category id and the orientation are sent, with none of the user fields most
        // frames carry.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("showercateid", showerCate);
        data.put("orientation", orientation);
        sendFrame("roomsetting", data);
    }

    /**
     * Nulls the field before closing, so sends during the close see no socket.
     */
    void closeSocket() {
        if (socket != null) {
            RoomSocketClient old = socket;
            socket = null;
            old.close();
        }
    }

    void startHeartBeat() {
        // The pending run is removed first, so repeated starts keep a single loop; the first ping
        // comes one period after the start, not at once.
        handler.removeCallbacks(heartBeat);
        handler.postDelayed(heartBeat, HEARTBEAT_MS);
    }

    void stopHeartBeat() {
        handler.removeCallbacks(heartBeat);
    }

    void onSocketConnected() {
        // A successful open ends any final reconnect attempt, so a later ping timeout retries
        // again instead of closing the screen.
        lastReconnect = false;
        // The status event goes out before join, so listeners learn of the open before the room is
        // entered.
        postSocketStatus(SocketStatusData.STATUS_OPEN);
        join();
    }

    void onSocketClosed(int code, String reason, boolean remote) {
        // Only posts the status event; no flag is changed here.
        postSocketStatus(SocketStatusData.STATUS_CLOSE);
    }

    @Override
    public void reconnect() {
        // After release, the monitor's reconnect request is ignored.
        if (released) {
            return;
        }
        connect();
    }

    @Override
    public void setReconnecting(boolean lastAttempt) {
        // Kept for onPingTimeout: a timeout during the last attempt closes the screen instead of
        // retrying.
        lastReconnect = lastAttempt;
    }

    /**
     * No message or pong for a minute: the socket is dropped and reconnected.
     */
    @Override
    public void onPingTimeout() {
        // Posted so the teardown runs after the current monitor tick, on the main thread that owns
        // activity and the socket field.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // On the last attempt with a screen bound, the screen closes itself and nothing
                // more is scheduled here; with no screen bound, a retry follows as usual.
                if (lastReconnect && activity != null) {
                    activity.forceClose();
                    return;
                }
                // Otherwise the dead socket is dropped and marked disconnected, which stops the
                // ping check, and the backoff starts from now with reconnecting on.
                closeSocket();
                connectHelper.setConnected(false);
                connectHelper.setDisconnectTime(System.currentTimeMillis());
                connectHelper.setNeedReconnect(true);
            }
        });
    }

    /**
     * Unlike sendFrame, the identity fields sit at the top level rather than under data; Gson
     * leaves null entries out, so an unset nickname or source is absent from the frame.
     */
    private void join() {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("type", "join");
        frame.put("roomnumber", roomNumber);
        frame.put("token", token);
        frame.put("userid", userId);
        frame.put("usernumber", userNumber);
        frame.put("nickname", nickname);
        frame.put("source", source);
        send(gson.toJson(frame));
    }

    /**
     * Carries the room number at the moment of the event and is posted on whatever thread calls
     * it.
     */
    private void postSocketStatus(int status) {
        SocketStatusData data = new SocketStatusData();
        data.roomnumber = roomNumber;
        data.status = status;
        EventBus.getDefault().post(data);
    }

    private void send(String text) {
        // Read once into a local so that a concurrent closeSocket cannot null it between the check
        // and the send.
        RoomSocketClient client = socket;
        if (client == null || !client.isOpen()) {
            // A dropped frame is only logged: the caller gets no failure signal and nothing is
            // queued for later.
            Log.d(TAG, "not connected, dropped " + text);
            return;
        }
        client.send(text);
    }

    /**
     * Sends {"type":type,"roomnumber":..,"data":data}; data may be null.
     */
    private void sendFrame(String type, Object data) {
        // Insertion order puts type first, then roomnumber, then data; a heartbeat, for example,
        // is {"type":"ping","roomnumber":"123"}.
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("type", type);
        frame.put("roomnumber", roomNumber);
        if (data != null) {
            frame.put("data", data);
        }
        send(gson.toJson(frame));
    }

    /**
     * Returns a new map on each call, so callers may add keys without touching other frames.
     */
    private Map<String, Object> userData() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", userId);
        data.put("usernumber", userNumber);
        data.put("nickname", nickname);
        return data;
    }

    /**
     * A chat line to the room. The server passes it to the others only, so it is shown here as
     * well. Arguments: anchor id and name, sender id and name, text, show id, room number.
     */
    public void sendPublicMsg(String showerId, String showerName, String fromId, String fromName, String content,
                              String showId, String roomNumber) {
        PublicMsg msg = new PublicMsg();
        msg.setFromid(fromId);
        msg.setFromname(fromName);
        msg.setContent(content);
        // ALL as the receiver name marks a line to the whole room rather than to one user.
        msg.setToname("ALL");
        // Levels and guizhu come from the cached user; without a cache they keep PublicMsg's
        // defaults.
        UserCache cache = UserCache.getInstance().getCache();
        if (cache != null) {
            msg.setFromlevel(cache.rank_id);
            msg.setFromlevelanchor(cache.anchor_rank_id);
            msg.setGuizhu(cache.guizhu);
        }
        // isadmin is true only when the sender's id is in the shared admin list; a null list gives
        // false.
        msg.isadmin = adminIds != null && adminIds.contains(fromId);
        sendFrame("publicmsg", msg);
        // The same object is turned into a JsonElement and passed to deliver, so the local screen
        // handles it just like incoming data.
        deliver("publicmsg", gson.toJsonTree(msg));
    }

    public void sendMessage(String showerId, String showerName, String fromId, String fromName, String content,
                            String showId, String roomNumber) {
        // Sends exactly what sendPublicMsg sends.
        sendPublicMsg(showerId, showerName, fromId, fromName, content, showId, roomNumber);
    }

    /**
     * A fly message across the room, as {"type":"sfm"}: the server takes its price and passes it
     * on, with the new balance and its fly style, to the room and here. Same arguments as
     * sendMessage.
     */
    public void sendFlyMessage(String showerId, String showerName, String fromId, String fromName, String content,
                               String showId, String roomNumber) {
        SFMInfo info = new SFMInfo();
        info.setFromid(fromId);
        info.setFromname(fromName);
        info.setMsg(content);
        info.setRoomnumber(roomNumber);
        UserCache cache = UserCache.getInstance().getCache();
        if (cache != null) {
            // The balance is the cached value at send time; the server's answer carries the new
            // one.
            info.setFromyue(cache.balance);
        }
        // Unlike sendBarrage, nothing is delivered locally; the screen shows the message only when
        // the server's sfm frame comes back.
        sendFrame("sfm", info);
    }

    /**
     * A barrage line, as {"type":"san"} to the others and here as well. Same arguments as
     * sendMessage.
     */
    public void sendBarrage(String showerId, String showerName, String fromId, String fromName, String content,
                            String showId, String roomNumber) {
        SANInfo info = new SANInfo();
        info.setFromid(fromId);
        info.setFromname(fromName);
        info.setMsg(content);
        info.setRoomnumber(roomNumber);
        UserCache cache = UserCache.getInstance().getCache();
        if (cache != null) {
            info.setFromyue(cache.balance);
        }
        sendFrame("san", info);
        // Shown here at once through deliver, as the chat line in sendPublicMsg is.
        deliver("san", gson.toJsonTree(info));
    }

    /**
     * A command frame typed in the room input, sent to the server as it is.
     */
    public void sendCommand(String command) {
        // Sent as raw text, without the type and roomnumber wrapper, so the string must already be
        // a whole frame.
        send(command);
    }

    /**
     * A gift the server has already taken (v4/person/sendgift) shown to the room as {"type":"sgg"};
     * the server passes it on, with the room's points, to the room and here. Arguments: gift id,
     * number, combo, receiver id and name, sender id and name, attach, show id, room number. The
     * gift's name and image come from the gift cache.
     */
    public void sendGift(String giftid, int number, int combo, String toId, String toName, String fromId,
                         String fromName, String attach, String showId, String roomNumber) {
        SGGInfo info = new SGGInfo();
        info.setGiftid(giftid);
        // The count is sent as a string; for example, number 5 becomes "5".
        info.setGiftcount(String.valueOf(number));
        info.setToid(toId);
        info.setToname(toName);
        info.setFromid(fromId);
        info.setFromname(fromName);
        info.setAttach(attach);
        // Whole seconds: 1 700 000 000 123 ms becomes 1 700 000 000.
        info.setTime(System.currentTimeMillis() / 1000);
        // Linear search by id; a gift missing from the cache, or no cache at all, leaves name and
        // image unset.
        ArrayList<Gift> gifts = GiftCache.getGiftCache(getApplication());
        if (gifts != null) {
            for (Gift gift : gifts) {
                // The comparison tolerates a null id in the cache, and the first match wins.
                if (gift.id != null && gift.id.equals(giftid)) {
                    info.setGiftname(gift.name);
                    info.setGiftimg(gift.giftimage);
                    break;
                }
            }
        }
        UserCache cache = UserCache.getInstance().getCache();
        if (cache != null) {
            info.setFromyue(cache.balance);
            info.setFromlevel(cache.rank_id);
            info.setFromlevelanchor(cache.anchor_rank_id);
        }
        sendFrame("sgg", info);
    }

    /**
     * The gift of info (sent from the voice room's gift panel): the seat it went to
     * (info.position) goes with it as the attach.
     */
    public void sendGift(SendGiftInfo info) {
        // Argument order maps info.attach onto the combo parameter and info.position onto the
        // frame's attach field.
        sendGift(info.giftId, info.count, info.attach, info.toId, info.toName, info.fromId, info.fromname,
                info.position, info.showid, info.roomnumber);
    }

    /**
     * A gift drawn as a path: cornor holds the points (x, y in the width x height drawing area)
     * where the gift icon is placed.
     */
    public void sendPathGift(String path, int width, int height, String giftid, String giftIcon, String fromId,
                             String fromName, String attach, String showId, String roomNumber,
                             ArrayList<ArrayList<Float>> cornor) {
        // All drawing data goes under data beside the user fields; cornor is serialized as a list
        // of [x, y] lists.
        Map<String, Object> data = userData();
        data.put("path", path);
        data.put("width", width);
        data.put("height", height);
        data.put("giftid", giftid);
        data.put("gifticon", giftIcon);
        data.put("fromid", fromId);
        data.put("fromname", fromName);
        data.put("attach", attach);
        data.put("showid", showId);
        data.put("cornor", cornor);
        sendFrame("pathgift", data);
    }

    /**
     * An emoji (its svga tag) shown to the room as a chat line.
     */
    public void sendEmoji(String tag) {
        // The sender is the service's own user; the anchor fields come from roomInfo and are null
        // while none is bound.
        sendPublicMsg(roomInfo == null ? null : roomInfo.userid, roomInfo == null ? null : roomInfo.nickname,
                userId, nickname, tag, roomInfo == null ? null : roomInfo.showid, roomNumber);
    }

    public void updateFollow(String roomid, String guestname) {
        Map<String, Object> data = userData();
        data.put("msg", guestname);
        // The nested type is SYSInfo.TYPE_FAV_ADD, which is separate from the outer frame type
        // sys; guestname travels as msg.
        data.put("type", SYSInfo.TYPE_FAV_ADD);
        sendFrame("sys", data);
    }

    /**
     * The user follows the room's host: the room is told as by updateFollow.
     */
    public void follow(String userNumber) {
        Map<String, Object> data = userData();
        // The usernumber from userData is overwritten with the argument, while msg carries the own
        // nickname.
        data.put("usernumber", userNumber);
        data.put("msg", nickname);
        data.put("type", SYSInfo.TYPE_FAV_ADD);
        sendFrame("sys", data);
    }

    public void notifyViewerTap(String anchorId, String roomNumber) {
        Map<String, Object> data = userData();
        // Here touserid sits inside data, whereas inviteUpMic and sendPkApply put it at the top
        // level of the frame.
        data.put("touserid", anchorId);
        sendFrame("dianzan", data);
    }

    /**
     * Asks the anchor for a mic seat.
     */
    public void requestMic() {
        sendFrame("micapply", userData());
    }

    /**
     * Asks for a seat of the voice room's seat modes for the user with this number.
     */
    public void requestMic(String userNumber) {
        // The argument replaces the own usernumber that userData put in.
        sendFrame("micapply", userTarget("usernumber", userNumber));
    }

    /**
     * 派单: the seated user with this number orders from the room's host, from the given seat.
     */
    public void sendOrder(String userNumber, String nickname, String seat, String gender) {
        Map<String, Object> data = userData();
        data.put("usernumber", userNumber);
        data.put("nickname", nickname);
        data.put("seat", seat);
        data.put("gender", gender);
        sendFrame("order", data);
    }

    public void stopLianMai(String userNumber) {
        XiaMaiInfo info = new XiaMaiInfo();
        info.setUsernumber(userNumber);
        sendFrame("xiamai", info);
        // Also delivered locally, so the seat change shows before the server's echo.
        deliver("xiamai", gson.toJsonTree(info));
    }

    /**
     * The anchor ends every co-host link of the room.
     */
    public void stopLianMai() {
        // Unlike stopLianMai(String), nothing is delivered locally.
        sendFrame("xiamai", new XiaMaiInfo());
    }

    /**
     * Sends a red pack of total coins in count shares with the greeting word; isService "1" sends
     * it to every room, for a fee (the form's 全服红包服务费) beside the total. The server takes
     * them from the balance and shows it to the room as {"type":"hbf"}.
     */
    public void sendRedPack(String roomNumber, String total, String count, String isService, String word) {
        Map<String, Object> data = userData();
        data.put("total", total);
        data.put("count", count);
        // Becomes a boolean: only the exact string "1" gives true, while null or "0" give false.
        data.put("isService", "1".equals(isService));
        data.put("word", word);
        sendFrame("sendredpack", data);
    }

    /**
     * Opens the red pack uuid; the server answers {"type":"hbq"} with the share taken (to the room
     * when notifyRoom, else to this client alone).
     */
    public void openRedPack(String roomNumber, String uuid, boolean notifyRoom) {
        Map<String, Object> data = userData();
        data.put("uuid", uuid);
        // notifyroom decides whether the hbq answer goes to the whole room or only to this client.
        data.put("notifyroom", notifyRoom);
        sendFrame("openredpack", data);
    }

    /**
     * Asks the anchor for the wan (paid play) item id, as {"type":"wanapply"}.
     */
    public void sendWan(String wanId) {
        Map<String, Object> data = userData();
        data.put("wanid", wanId);
        sendFrame("wanapply", data);
    }

    /**
     * The anchor answers the wan apply of userid; a refusal reaches the user as {"type":"wanrefuse"}.
     */
    public void answerWan(String userid, boolean accept) {
        // One method covers both answers; only the frame type differs.
        sendFrame(accept ? "wanaccept" : "wanrefuse", userTarget("touserid", userid));
    }

    /**
     * Asks the anchor of room toNumber for a PK lasting time (pkType is a PKApplyInfo.PK_TYPE_*).
     * Frames reach another room's user by id, so the anchor's id is looked up first (PkApplyTask).
     */
    public void applyPk(String toNumber, String time, int pkType) {
        PKApplyInfo info = new PKApplyInfo();
        info.from = userNumber;
        info.from_nickname = nickname;
        info.to = toNumber;
        info.time = time;
        info.pk_type = pkType;
        // The lookup blocks on HTTP, so it runs on the worker thread, and the apply is sent from
        // there once the anchor id is known.
        rtcExecutor.execute(new PkApplyTask(this, info));
    }

    /**
     * Sends the PK apply to the other room's anchor alone.
     */
    void sendPkApply(String anchorId, PKApplyInfo info) {
        // Called from the worker thread; send copies the socket field first, so a close in the
        // meantime only drops the frame.
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("type", "pkapply");
        frame.put("roomnumber", roomNumber);
        frame.put("touserid", anchorId);
        frame.put("data", info);
        send(gson.toJson(frame));
    }

    public void acceptPkApply(String from, String roomNumber, String time) {
        Map<String, Object> data = userData();
        data.put("from", from);
        data.put("time", time);
        // result is the string accept here and refuse in rejectPkApply; from and time are echoed
        // back so the asker can match its apply.
        data.put("result", "accept");
        sendFrame("pkapplyresult", data);
    }

    public void rejectPkApply(String from, String roomNumber, String time) {
        Map<String, Object> data = userData();
        data.put("from", from);
        data.put("time", time);
        data.put("result", "refuse");
        sendFrame("pkapplyresult", data);
    }

    /**
     * The answer to the other side's ask for more PK time, as {"type":"pktimeaddresult"}.
     */
    public void answerPkTimeAdd(PKTimeAddApplyInfo info, boolean agree) {
        Map<String, Object> data = userData();
        // A null info still sends the frame, with its pk_id and time left out by Gson.
        data.put("pk_id", info == null ? null : info.pk_id);
        data.put("time", info == null ? null : info.time);
        data.put("result", agree ? "accept" : "refuse");
        sendFrame("pktimeaddresult", data);
    }

    /**
     * The voice room's seats as this client changed them (took or left a seat, the host locked
     * one), to the room as {"type":"micstatus"} and here as well.
     */
    public void updateMicStatus(MicStatusInfo info) {
        sendFrame("micstatus", info);
        // Delivered locally as well, so the seat change shows at once.
        deliver("micstatus", gson.toJsonTree(info));
    }

    /**
     * Asks the host of the voice room for a seat; pic is the viewer's picture or the seat asked
     * for.
     */
    public void requestUpMic(String userNumber, String nickname, String pic, String gender) {
        Map<String, Object> data = userData();
        data.put("usernumber", userNumber);
        data.put("nickname", nickname);
        data.put("pic", pic);
        data.put("gender", gender);
        sendFrame("upmicapply", data);
    }

    public void joinMicWaitList(String userNumber, String nickname) {
        Map<String, Object> data = userData();
        data.put("usernumber", userNumber);
        data.put("nickname", nickname);
        sendFrame("micwaitjoin", data);
    }

    public void leaveMicWaitList(String userNumber) {
        // The waiting-list frames below all use userTarget, which differ only in the key that
        // names the user.
        sendFrame("micwaitleave", userTarget("usernumber", userNumber));
    }

    public void acceptMicWait(String userid) {
        sendFrame("micwaitaccept", userTarget("touserid", userid));
    }

    public void lockMic(String userid) {
        sendFrame("lockmic", userTarget("operateid", userid));
    }

    public void unlockMic(String userid) {
        sendFrame("unlockmic", userTarget("operateid", userid));
    }

    public void muteMic(String userid) {
        sendFrame("mutemic", userTarget("operateid", userid));
    }

    public void unmuteMic(String userid) {
        sendFrame("unmutemic", userTarget("operateid", userid));
    }

    public void upSeat(String userid) {
        sendFrame("upseat", userTarget("operateid", userid));
    }

    public void downSeat(String userid) {
        sendFrame("downseat", userTarget("operateid", userid));
    }

    /**
     * Accepts the seat invitation of the user from.
     */
    public void acceptInvite(String from) {
        sendFrame("acceptinvite", userTarget("fromid", from));
    }

    /**
     * The anchor opens the marry (blind-date) game in the room.
     */
    public void startMarry() {
        sendFrame("marrystart", userData());
    }

    /**
     * The anchor opens a team PK in the room.
     */
    public void startTeamPk() {
        sendFrame("teampkstart", userData());
    }

    public void removeFromMic(String userid) {
        sendFrame("removemic", userTarget("operateid", userid));
    }

    /**
     * The host closes the voice room for everyone in it.
     */
    public void closeRoom() {
        sendFrame("closeroom", userData());
    }

    /**
     * The host's voice room ends (its float window is released).
     */
    public void stopVoiceRoom() {
        sendFrame("stopvoiceroom", userData());
    }

    /**
     * The host makes userid an admin of the room, or takes it back if it is one: to the room as
     * {"type":"addadmin"} or {"type":"deladmin"} and here as well.
     */
    public void toggleAdmin(String roomNumber, String userid) {
        // The local list changes before sending, so a second quick toggle undoes the first even
        // before the server answers.
        if (adminIds != null && adminIds.contains(userid)) {
            removeAdmin(roomNumber, userid);
        } else {
            AddAdmin info = new AddAdmin();
            info.setUserid(userid);
            // A list created here is no longer the one the screen passed to setAdminIds.
            if (adminIds == null) {
                adminIds = new ArrayList<>();
            }
            adminIds.add(userid);
            sendFrame("addadmin", info);
            deliver("addadmin", gson.toJsonTree(info));
        }
    }

    /**
     * The admin state is flipped as by toggleAdmin.
     */
    public void setAdmin(String roomNumber, String userid) {
        toggleAdmin(roomNumber, userid);
    }

    public void removeAdmin(String roomNumber, String userid) {
        DelAdmin info = new DelAdmin();
        info.setUserid(userid);
        if (adminIds != null) {
            // Removes only the first occurrence; an id that is not present is ignored.
            adminIds.remove(userid);
        }
        sendFrame("deladmin", info);
        deliver("deladmin", gson.toJsonTree(info));
    }

    /**
     * Puts userid on the room's black list, or takes it off if it is on; the server keeps the
     * list and sends a user it blacks out of the room.
     */
    public void toggleBlack(String roomNumber, String userid) {
        // No black list is kept here; the server decides whether to add or remove.
        sendFrame("toggleblack", userTarget("operateid", userid));
    }

    public void removeBlackUser(String roomNumber, String userid) {
        sendFrame("removeblack", userTarget("operateid", userid));
    }

    /**
     * The server sends the user (id or number) out of the room with a kickout.
     */
    public void kickUser(String roomNumber, String user) {
        sendFrame("kickuser", userTarget("operateid", user));
    }

    public void kickUser(String user) {
        // Uses the service's current room number.
        kickUser(roomNumber, user);
    }

    /**
     * Resets the seats' gift values (type: ClearValueDialog's choice) for the room.
     */
    public void clearValue(int type) {
        Map<String, Object> data = userData();
        data.put("cleartype", type);
        sendFrame("clearvalue", data);
    }

    /**
     * Resets the gift value of one seat.
     */
    public void clearSeatValue(int seat) {
        Map<String, Object> data = userData();
        data.put("seat", seat);
        sendFrame("clearseatvalue", data);
    }

    /**
     * Moves a user to the top of the mic waiting list.
     */
    public void topMicWait(String userid) {
        sendFrame("micwaittop", userTarget("operateid", userid));
    }

    public void topMicWaitUser(String userNumber) {
        sendFrame("micwaittop", userTarget("usernumber", userNumber));
    }

    /**
     * Flips the waiting state (waiting / let up) of a user of the mic waiting list.
     */
    public void changeMicWaitStatus(String userNumber) {
        sendFrame("micwaitstatus", userTarget("usernumber", userNumber));
    }

    /**
     * The host invites userid to a seat; the invite goes to that user alone.
     */
    public void inviteUpMic(String userNumber, String nickname, String userid, String gender) {
        Map<String, Object> data = userData();
        data.put("usernumber", userNumber);
        data.put("nickname", nickname);
        data.put("gender", gender);
        Map<String, Object> frame = new LinkedHashMap<>();
        // Built by hand so that touserid sits at the top level and addresses the invite to one
        // user, as in sendPkApply.
        frame.put("type", "inviteupmic");
        frame.put("roomnumber", this.roomNumber);
        frame.put("touserid", userid);
        frame.put("data", data);
        send(gson.toJson(frame));
    }

    /**
     * Moves the user of a seat to another seat.
     */
    public void moveMic(String userNumber) {
        sendFrame("movemic", userTarget("usernumber", userNumber));
    }

    public void muteUser(String userNumber) {
        // Same frame types as muteMic and unmuteMic, but operateid carries a user number instead
        // of an id.
        sendFrame("mutemic", userTarget("operateid", userNumber));
    }

    public void unmuteUser(String userNumber) {
        sendFrame("unmutemic", userTarget("operateid", userNumber));
    }

    /**
     * An action of the host's user card (type: lock, mute, down...) on userId's seat.
     */
    public void sendCardAction(String type, String userId) {
        Map<String, Object> data = userTarget("operateid", userId);
        // The card action travels as action beside operateid, under the single frame type
        // cardaction.
        data.put("action", type);
        sendFrame("cardaction", data);
    }

    /**
     * The buckle ratio (the host's share of gifts) of the user value.
     */
    public void setBuckleRatio(String value, String buckleRatio) {
        Map<String, Object> data = userTarget("operateid", value);
        // Both values are sent as the strings given, with no parsing or range check here.
        data.put("buckleratio", buckleRatio);
        sendFrame("buckleratio", data);
    }

    /**
     * Opens ("1") or closes the room's public chat.
     */
    public void switchChat(String roomNumber, String openChat) {
        Map<String, Object> data = userData();
        data.put("openchat", openChat);
        sendFrame("switchchat", data);
    }

    /**
     * The host is away or back: shown to the room as the host seat's state.
     */
    public void toggleState(String userNumber) {
        sendFrame("togglestate", userTarget("usernumber", userNumber));
    }

    public void sendMarryStart() {
        startMarry();
    }

    public void sendMarryLeave() {
        sendFrame("marryleave", userData());
    }

    public void sendMarryTimeout() {
        sendFrame("marrytimeout", userData());
    }

    public void sendMarryEnd() {
        sendFrame("marrystop", userData());
    }

    /**
     * A user accepts the marry game's match; number, nickname and gender let others show it.
     */
    public void sendMarryAccept(String userNumber, String nickname, String gender) {
        Map<String, Object> data = userData();
        data.put("usernumber", userNumber);
        data.put("nickname", nickname);
        data.put("gender", gender);
        sendFrame("marryaccept", data);
    }

    public void sendMarryReject() {
        sendFrame("marryreject", userData());
    }

    /**
     * The user chosen in the marry game.
     */
    public void sendMarryTarget(String targetId) {
        sendFrame("marrytarget", userTarget("targetid", targetId));
    }

    /**
     * The own seat was muted while no room screen shows it: the voice stops going out.
     */
    public void onSelfMuted() {
        // The flag is set at once on the calling thread, which also blocks music through
        // isMusicAllowed; the RTC call waits its turn on the worker thread.
        micMuted = true;
        rtcExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RtcManager.getInstance().setMicEnabled(false);
            }
        });
    }

    /**
     * The own user took or left a seat in the float window's seats: the mic stays off until a
     * room screen shows again and decides.
     */
    public void onSelfOnMicChanged() {
        onSelfMuted();
    }

    /**
     * The float window of the voice room (AudioRoomFloatService) while no room screen shows.
     */
    public void setFloatController(FloatController floatController) {
        this.floatController = floatController;
    }

    public void hideFloatView() {
        if (floatController != null) {
            floatController.hide();
        }
    }

    /**
     * Reopens the room screen the float window stands for.
     */
    public void openRoomActivity(Context context) {
        // The screen's class is needed to build the intent, so with no bound screen nothing opens.
        RoomActivity a = activity;
        if (a == null) {
            return;
        }
        Intent intent = new Intent(context, a.getClass());
        intent.putExtra("ROOMNUMBER", roomNumber);
        // NEW_TASK is needed when context is not an Activity; REORDER_TO_FRONT brings an existing
        // instance forward instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * False: a close of the socket is final, as after disconnect().
     */
    public void setReconnect(boolean reconnect) {
        closeRequested = !reconnect;
        // setReconnect(false) turns reconnecting off; setReconnect(true) keeps it only if it was
        // already on, so it never starts a reconnect by itself.
        connectHelper.setNeedReconnect(reconnect && connectHelper.isNeedReconnect());
    }

    /**
     * The callee of a 1v1 call is about to answer: the camera and mic go live.
     */
    public void prepareAnswer() {
        // Only local flags change: nothing is sent and no RTC call is made.
        cameraOff = false;
        micMuted = false;
    }

    /**
     * The callee answers the 1v1 call in roomNumber; the caller (callerNumber) is in that room
     * and starts the call on {"type":"otostart"}. callMode: 1 voice, otherwise video.
     */
    public void answerCall(String roomNumber, String callerNumber, int callMode) {
        Map<String, Object> data = userData();
        // The roomnumber inside data is the call's room, while the frame's own roomnumber is the
        // service's current room.
        data.put("roomnumber", roomNumber);
        data.put("callernumber", callerNumber);
        data.put("mode", callMode);
        sendFrame("otostart", data);
    }

    /**
     * The callee declines or hangs up; the caller's screen closes on {"type":"otoend"}.
     */
    public void rejectCall() {
        sendFrame("otoend", userData());
    }

    /**
     * userData plus one key: userTarget("operateid", "42") gives {userid, usernumber, nickname,
     * operateid:"42"}, and with the key usernumber the own number is replaced by value.
     */
    private Map<String, Object> userTarget(String key, String value) {
        Map<String, Object> data = userData();
        data.put(key, value);
        return data;
    }

    public void notifySpeaking(String userNumber, int index) {
        notifyVoice(userNumber, index, true);
    }

    public void notifySilent(String userNumber, int index) {
        notifyVoice(userNumber, index, false);
    }

    private void notifyVoice(String userNumber, int index, boolean speaking) {
        // Carries no user fields; seat 3 talking, for example, sends data
        // {"usernumber":..,"index":3,"speaking":true}.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("usernumber", userNumber);
        data.put("index", index);
        data.put("speaking", speaking);
        sendFrame("micspeak", data);
    }

    /**
     * The viewer became host: joins the room's RTC session and publishes there.
     */
    public void onBecomeZhuChi() {
        // Without room info there is no room to join, so nothing is queued.
        if (roomInfo == null) {
            return;
        }
        // Queued in order on the single worker thread, so publishing starts only after the join
        // task has run.
        rtcExecutor.execute(new RoomJoinTask(this));
        rtcExecutor.execute(new PublishStartTask(this));
    }

    /**
     * A song picked in the music list plays into the room's RTC session; its row stays marked
     * playing (and so saved by the list) only where the session takes it, with the mic open.
     */
    @Subscribe
    public void onMusicSelected(MusicLocalSelectData data) {
        // The flag is set on the posting thread before the task runs, so the list sees the
        // decision at once; with the mic muted, isplaying becomes false.
        data.item.isplaying = isMusicAllowed();
        rtcExecutor.execute(new MusicSelectTask(this, data));
    }

    public void playLocalMusic(MusicLocalSelectData data) {
        // Replaces any current track without clearing the earlier item's isplaying.
        music = data.item;
        musicProgress = 0;
        music.ispause = false;
        // The observer is set before playMusic, so it is in place when the track starts.
        RtcManager.getInstance().setObserver(new RoomClientObserver(this));
        RtcManager.getInstance().playMusic(music.file);
    }

    /**
     * Music goes into the published stream, so it is allowed only with the mic open.
     */
    boolean isMusicAllowed() {
        return !micMuted;
    }

    void onMusicProgress(double progress) {
        musicProgress = progress;
    }

    /**
     * The playing track ended or stopped.
     */
    void updateMusicState() {
        // With no track playing, only the progress is reset.
        if (music != null) {
            music.isplaying = false;
            music = null;
        }
        musicProgress = 0;
    }

    /**
     * Parses a frame from the socket thread; the message reaches the bound screen on the main
     * thread. Pong and unknown frames only count as activity.
     */
    void handleSocketMessage(String message) {
        final String type;
        final JsonElement data;
        try {
            // Any parse failure, including a frame that is not an object or a type that is not a
            // string, drops the frame after a log line.
            JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
            // A frame without a type gets an empty type and, if it carries data, ends in
            // dispatch's default branch.
            type = frame.has("type") ? frame.get("type").getAsString() : "";
            // data may be absent; deliver then drops the message.
            data = frame.get("data");
        } catch (Exception e) {
            Log.d(TAG, "bad frame " + message);
            return;
        }
        // Pong is consumed here on the socket thread, with no main-thread post.
        if ("pong".equals(type)) {
            return;
        }
        // Handing each message to the main looper keeps the screen handlers on the UI thread and
        // in arrival order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(type, data);
            }
        });
    }

    /**
     * Hands one room message to the bound screen; runs on the main thread.
     */
    private void deliver(String type, JsonElement data) {
        RoomActivity a = activity;
        // Frames without a payload never reach a handler; {"type":"bye"} with no data, for
        // example, is ignored.
        if (a == null || released || data == null || data.isJsonNull()) {
            return;
        }
        // A RuntimeException from parsing or from a handler is logged and swallowed, so one bad
        // message does not stop the ones after it.
        try {
            dispatch(a, type, data);
        } catch (RuntimeException e) {
            Log.d(TAG, "cannot handle " + type + ": " + e);
        }
    }

    private <T> T parse(JsonElement data, Class<T> type) {
        return gson.fromJson(data, type);
    }

    private void dispatch(RoomActivity a, String type, JsonElement data) {
        switch (type) {
            case "welcome":
                // WelcomInfo is read with the generic Type from WelcomInfoType rather than a plain
                // class.
                a.handleWelcome(gson.<WelcomInfo>fromJson(data, new WelcomInfoType(this).getType()));
                break;
            case "bye":
                a.handleBye(parse(data, ByeInfo.class));
                break;
            case "kickout":
                a.handleKickOut(parse(data, KickOutInfo.class));
                break;
            case "publicmsg":
                a.handlePublicMsg(parse(data, PublicMsg.class));
                break;
            case "privatemsg":
                a.handlePrivateMsg(parse(data, PrivateMsg.class));
                break;
            case "addadmin":
                a.handleAddAdmin(parse(data, AddAdmin.class));
                break;
            case "deladmin":
                a.handleDelAdmin(parse(data, DelAdmin.class));
                break;
            case "alert":
                a.handleAlert(parse(data, AlertInfo.class));
                break;
            case "beginpay":
                a.handleBeginPay(parse(data, BeginPayInfo.class));
                break;
            case "gamewin":
                a.handleGameWin(parse(data, GameWinInfo.class));
                break;
            case "gettopall":
                a.handleTopAll(parse(data, GetTopAllInfo.class));
                break;
            case "hbf":
                HBFInfo hbf = parse(data, HBFInfo.class);
                // hbf splits on isService: a pack for every room goes to the countdown handler,
                // any other pack to the normal red-pack handler.
                if (hbf.isService()) {
                    a.handleHongBaoCountdown(hbf);
                } else {
                    a.handleHongBao(hbf);
                }
                break;
            case "hbq":
                a.handleHongBaoQuery(parse(data, HBQInfo.class));
                break;
            case "kaishouhu":
                a.handleKaiShouHu(parse(data, KaiShouHuInfo.class));
                break;
            case "lianmairequest":
                a.handleLianMaiRequest(parse(data, LianMaiRequestInfo.class));
                break;
            case "marryend":
                a.handleMarryEnd(parse(data, MarryEndInfo.class));
                break;
            case "marryloveresult":
                a.handleMarryLoveResult(parse(data, MarryLoveResultInfo.class));
                break;
            case "marrylover":
                a.handleMarryLover(parse(data, MarryLoverInfo.class));
                break;
            case "marrylovervalue":
                a.handleMarryLoverValue(parse(data, MarryLoverValueInfo.class));
                break;
            case "marrymvp":
                a.handleMarryMvp(parse(data, MarryMvpInfo.class));
                break;
            case "micapply":
                a.handleMicApply(parse(data, MicApplyInfo.class));
                break;
            case "micstatus":
                a.handleMicStatus(parse(data, MicStatusInfo.class));
                break;
            case "otostart":
                a.handleOtoStart(parse(data, OTOStartInfo.class));
                break;
            case "ototimetip":
                a.handleOtoTimeTip(parse(data, OTOTimeTipInfo.class));
                break;
            case "otovideostatus":
                a.handleOtoVideoStatus(parse(data, OTOVideoStatusInfo.class));
                break;
            case "pkapply":
                a.handlePkApply(parse(data, PKApplyInfo.class));
                break;
            case "pkend":
                a.handlePkEnd(parse(data, PKEndInfo.class));
                break;
            case "pkstart":
                a.handlePkStart(parse(data, PKStartInfo.class));
                break;
            case "pktimeaddapply":
                a.handlePkTimeAddApply(parse(data, PKTimeAddApplyInfo.class));
                break;
            case "pkvalue":
                a.handlePkValue(parse(data, PKValueInfo.class));
                break;
            case "pkover":
                a.handlePkOver(parse(data, PkOverInfo.class));
                break;
            case "richtxt":
                a.handleRichTxt(parse(data, RichTxtInfo.class));
                break;
            case "roomsetting":
                a.handleRoomSetting(parse(data, RoomSettingInfo.class));
                break;
            case "san":
                a.handleSan(parse(data, SANInfo.class));
                break;
            case "sfm":
                a.handleSfm(parse(data, SFMInfo.class));
                break;
            case "sgg":
                a.handleSgg(parse(data, SGGInfo.class));
                break;
            case "skk":
                a.handleSkk(parse(data, SKKInfo.class));
                break;
            case "sys":
                a.handleSys(parse(data, SYSInfo.class));
                break;
            case "shangmai":
                a.handleShangMai(parse(data, ShangMaiInfo.class));
                break;
            case "xiamai":
                a.handleXiaMai(parse(data, XiaMaiInfo.class));
                break;
            case "showpaysuccess":
                a.handleShowPaySuccess(parse(data, ShowPaySuccessInfo.class));
                break;
            case "teampkend":
                a.handleTeamPkEnd(parse(data, TeamPKEndInfo.class));
                break;
            case "teampklevel":
                a.handleTeamPkLevel(parse(data, TeamPKLevellInfo.class));
                break;
            case "teampkskill":
                a.handleTeamPkSkill(parse(data, TeamPKSkillInfo.class));
                break;
            case "teampkuserdanger":
                a.handleTeamPkUserDanger(parse(data, TeamPKUserDangerInfo.class));
                break;
            case "teampkuserdie":
                a.handleTeamPkUserDie(parse(data, TeamPKUserDieInfo.class));
                break;
            case "teampkuserlive":
                a.handleTeamPkUserLive(parse(data, TeamPKUserLiveInfo.class));
                break;
            case "teampkvalue":
                a.handleTeamPkValue(parse(data, TeamPKValueInfo.class));
                break;
            case "teampkstart":
                a.handleTeamPkStart(parse(data, TeamPkStartInfo.class));
                break;
            case "teampkteammine":
                a.handleTeamPkTeamMine(parse(data, TeamPkTeamMineInfo.class));
                break;
            case "teampkteamnum":
                a.handleTeamPkTeamNum(parse(data, TeamPkTeamNumInfo.class));
                break;
            case "teampktimechange":
                a.handleTeamPkTimeChange(parse(data, TeamPkTimeChangeInfo.class));
                break;
            case "uaa":
                a.handleUaa(parse(data, UAAInfo.class));
                break;
            case "ult":
                a.handleUlt(parse(data, ULTInfo.class));
                break;
            case "userlianmaiapply":
                a.handleUserLianMaiApply(parse(data, UserLianMaiApplyInfo.class));
                break;
            case "verbose":
                a.handleVerbose(parse(data, VerboseInfo.class));
                break;
            case "videocover":
                a.handleVideoCover(parse(data, VideoCoverInfo.class));
                break;
            case "voicetype":
                a.handleVoiceType(parse(data, VoiceTypeInfo.class));
                break;
            case "wanapply":
                a.handleWanApply(parse(data, WanApplyInfo.class));
                break;
            case "wanrefuse":
                a.handleWanRefuse(parse(data, WanRefuseInfo.class));
                break;
            case "zhuchiapply":
                a.handleZhuChiApply(parse(data, ZhuChiApplyInfo.class));
                break;
            case "zhuchi":
                a.handleZhuChi(parse(data, ZhuChiInfo.class));
                break;
            // An unknown type with data is only logged; the screen never sees it.
            default:
                Log.d(TAG, "unhandled " + type);
                break;
        }
    }
}
