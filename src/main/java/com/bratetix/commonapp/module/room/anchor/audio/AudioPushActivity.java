/*
 * Runs the host's side of a voice room in three phases. onCreate sets the base class's room flags.
 * The view hooks build the seat view, the full message panel, the user panel and the helper
 * objects. onServiceReady connects the room socket, joins RTC on a single-thread executor and
 * starts the periodic seat sync. From then on, the room's socket messages arrive through the
 * handle methods, which list lines in msgView and change micStatus. micStatus is the shared seat
 * state: the helpers, the card, the sheets and the timer read it, and every change the host makes
 * goes out through sendMicStatus.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.flavors.EmojiSvgaProvider;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.action.ClearValueDialog;
import com.bratetix.commonapp.module.room.dialog.action.MaiweiManageDialog;
import com.bratetix.commonapp.module.room.dialog.action.RoomOptionDialog;
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicPlayListActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.rtcowt.RtcManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 声音房 (主播)
 * The host's voice room: the host sits on the host seat, starts the voice show once the room's
 * socket is open and publishes the voice in the room's RTC session. The host keeps the seats:
 * a newcomer is sent them, and tapping a free seat locks or unlocks it. Tapping a seated user
 * shows the user's card, whose 管理 opens the manage sheet (kick, admin, black list); the option sheet turns the host's away state
 * on or off. A free seat's sheet (MaiweiManageDialog) locks or unlocks it; 排麦 lists the users
 * waiting for a seat, to take one on; 红包 sends a red pack, the one tapped is opened and its
 * result (HbqDialog) shares the room; 清空 clears the seats' values. Opened by PlayLiveActivity with ROOMNUMBER, ROOMINFO and the start settings of
 * StartVoiceShowActivity. A tapped user's card (AudioPushUserCardListener) takes the user off the
 * seat, mutes or locks it, and follows, chats with or @s the user; the more-functions sheet
 * (AudioPushFunctionListener) keeps the gift effect switches.
 */
public class AudioPushActivity extends AnchorActivity {
    /**
     * How often the seats go to the room again while it is open (AudioPushDelayedTask).
     */
    private static final long SEAT_SYNC_MS = 30 * 1000L;

    /**
     * The logged-in user, read once in onInitViews; its balance follows the red packs sent and
     * opened.
     */
    public UserCache userInfo;
    /**
     * Public so the seat listener and the other helpers can reach the seat view.
     */
    public AudioUserView audioSeatView;
    /**
     * Sends the seats to the room again every SEAT_SYNC_MS, so a listener that missed a change
     * catches up; stopped with the room (AudioPushCancelTask).
     */
    Timer timer;
    /**
     * Built on first use by showMoreFunction and kept.
     */
    MoreFunctionDialog moreFunction;
    /**
     * The gift animation and gift music switches, which the more-functions sheet reads on every
     * show.
     */
    AudioRoomSwitches roomSwitches;
    /**
     * The host's voice when the room has no RTC session.
     */
    AudioPushHelper pushHelper;
    /**
     * Holds the follow state behind the card's follow button, read by refreshFollowState.
     */
    AudioPushFollowHelper followHelper;
    /**
     * The room's input, opened from the user card's @.
     */
    RoomEditView inputView;
    /**
     * The seats: users and status by seat index.
     */
    MicStatusInfo micStatus;
    /**
     * How many seats the room's voice type has (AudioPullActivity.seatCount).
     */
    private int seatCount = AudioPullActivity.SEAT_COUNT;
    /**
     * The red pack being opened, kept from the open request for its result.
     */
    public String redPackUserid;
    /**
     * The room's default background pictures (AudioPushBackgroundTask).
     */
    public BitmapData bgBitmapData;
    /**
     * Set once the host has turned its away state on or off.
     */
    boolean stateToggled;
    /**
     * The room's game page, loaded from roomInfo's game urls (AudioPushGameListener).
     */
    RoomWebRL roomWebView;
    /**
     * Built in onInitViews after micStatus, which it reads on every call.
     */
    AudioMicStatusHelper micStatusHelper;
    RoomController roomController;
    /**
     * The host's voice as picked in the voice changer (变声).
     */
    AudioVoiceChanger voiceChanger;

    private TextView titleView;
    private TextView numberView;
    private TextView micView;
    private ImageView closeView;
    private TextView manageView;
    private TextView gameView;
    private GameListDialog gameDialog;
    private View rootView;
    private AdminUserRL adminUserView;
    private BlackUserRL blackUserView;
    private RoomManageDialog roomDialog;
    private RoomOptionDialog optionDialog;
    private NormalFlyMsgView normalFlyMsgView;
    /**
     * Created on first use by getRtcExecutor; one thread keeps the RTC calls in order and off the
     * UI thread.
     */
    private ExecutorService rtcExecutor;
    /**
     * The room's messages over the whole screen (AudioPushMsgFullListener); panelState is 0 while
     * it is open, 1 once closed by back, 2 once hidden.
     */
    private RoomMsgFullRL msgFullView;
    /**
     * The room's lines, kept unseen for the full message panel's list (the host shows no list).
     */
    private RoomMsgRL msgView;
    /**
     * Starts hidden, so the first openMsgFull goes through.
     */
    private int panelState = 2;
    private TextView msgHisView;
    /**
     * The room's floating adverts (AudioPushFloatAdvListener), the web games and emoji they open.
     */
    private FloatAdvFL floatAdvFL;
    private ChouJiangGameWebRL chouJiangGameView;
    private EmojiSvgaDialog emojiDialog;
    /**
     * The room's users now, sliding in from the left when the room number is tapped
     * (AudioPushOnlineUserListener).
     */
    AudioRoomUserListRL onlineUserPanel;
    private TextView micManageView;
    private TextView voiceView;
    private MicManageDialog micDialog;
    private VoiceChangerDialog voiceChangerDialog;
    private TextView moreView;
    private UserCardRL userCardView;
    /**
     * The user the card shows.
     */
    private String cardUserid;
    private TextView redPackView;
    private TextView micWaitView;
    private TextView clearView;
    private FaHongBaoRL faHongBaoView;
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private MicWaitUserRL micWaitUserView;
    private MaiweiManageDialog maiweiDialog;
    private ClearValueDialog clearValueDialog;
    private HbqDialog hbqDialog;
    /**
     * The users who came into the room during the show: the summary's viewer count.
     */
    private final Set<String> viewerIds = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so they are already in place while the base class's onCreate
        // runs.
        audioRoom = true;
        cameraOff = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_push);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_audio_title);
        numberView = (TextView) findViewById(R.id.tv_audio_number);
        micView = (TextView) findViewById(R.id.tv_audio_mic);
        closeView = (ImageView) findViewById(R.id.iv_audio_close);
        audioSeatView = (AudioUserView) findViewById(R.id.audio_user_view);
        manageView = (TextView) findViewById(R.id.tv_audio_manage);
        gameView = (TextView) findViewById(R.id.tv_audio_game);
        micManageView = (TextView) findViewById(R.id.tv_audio_micmanage);
        voiceView = (TextView) findViewById(R.id.tv_audio_voice);
        moreView = (TextView) findViewById(R.id.tv_audio_more);
        userCardView = (UserCardRL) findViewById(R.id.userCardRL);
        inputView = (RoomEditView) findViewById(R.id.roomEditView);
        roomWebView = (RoomWebRL) findViewById(R.id.roomWebRL);
        rootView = findViewById(R.id.audio_push_root);
        adminUserView = (AdminUserRL) findViewById(R.id.adminUserRL);
        blackUserView = (BlackUserRL) findViewById(R.id.blackUserRL);
        normalFlyMsgView = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        msgHisView = (TextView) findViewById(R.id.func_msg_his);
        floatAdvFL = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        chouJiangGameView = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        redPackView = (TextView) findViewById(R.id.tv_audio_redpack);
        micWaitView = (TextView) findViewById(R.id.tv_audio_micwait);
        clearView = (TextView) findViewById(R.id.tv_audio_clear);
        faHongBaoView = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        redPackLayout = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceRedPackLayout = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        micWaitUserView = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        // the full message panel is built in code and laid over the room, hidden until opened
        msgFullView = new RoomMsgFullRL(this);
        ((ViewGroup) rootView).addView(msgFullView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Never added to the layout; it only keeps the message list. Its adapter is shared with
        // the full panel's list, so every line added with addMsg appears in the full panel.
        msgView = new RoomMsgRL(this);
        msgFullView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        msgFullView.getRecyclerView().setAdapter(((RecyclerView) msgView.findViewById(R.id.rv_msg)).getAdapter());
        onlineUserPanel = new AudioRoomUserListRL(this);
        // Starts invisible and is laid over the whole room, like the message panel.
        onlineUserPanel.setVisibility(View.INVISIBLE);
        ((ViewGroup) rootView).addView(onlineUserPanel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        userInfo = UserCache.getInstance().getCache();
        // The seats start empty, so showSeats below has lists to read before the first mic status
        // arrives.
        micStatus = AudioPullActivity.emptySeats();
        micStatusHelper = new AudioMicStatusHelper(this);
        roomController = new RoomController(this);
        voiceChanger = new AudioVoiceChanger();
        roomSwitches = new AudioRoomSwitches(this);
        pushHelper = new AudioPushHelper(this);
        followHelper = new AudioPushFollowHelper(this);
        titleView.setText(title);
        numberView.setText(String.format(getResources().getString(R.string.audioroom_txt_number), roomNumber));
        onlineUserPanel.setActivity(this);
        onlineUserPanel.setRoomnumber(roomNumber);
        onlineUserPanel.setRoomUserid(userInfo.userid);
        onlineUserPanel.setTitle(title);
        // Its bus registration is undone in onDestroy.
        onlineUserPanel.registerBus();
        micView.setText(getResources().getString(R.string.audioroom_txt_leave));
        // The host seat always shows the logged-in user.
        audioSeatView.setZhuChi(userInfo.userid);
        audioSeatView.setZhuChiDisplay(ApiUrl.avatarUrl(userInfo.userid, userInfo.update_avatar_time),
                userInfo.nickname);
        // The fly messages and both red pack layouts start here and stop in onDestroy.
        normalFlyMsgView.resume();
        redPackLayout.attach();
        serviceRedPackLayout.attach();
        showSeats();
        // Without room info there are no adverts, no game page and no background task; the room
        // still opens.
        if (roomInfo != null) {
            roomWebView.setRoomInfo(roomInfo);
            floatAdvFL.setActivity(this);
            if (!ListUtil.isEmptyOrNull(roomInfo.img_list)) {
                floatAdvFL.showAdvList(roomInfo.img_list);
            }
            // The background pictures load off the UI thread; the result comes back through
            // onBgBitmap or showRoomBackground.
            new Thread(new AudioPushBackgroundTask(this)).start();
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        audioSeatView.setListener(new AudioPushAudioUserViewListener(this));
        adminUserView.setListener(new AudioPushAdminUserListener(this));
        blackUserView.setListener(new AudioPushBlackUserListener(this));
        micView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        manageView.setOnClickListener(this);
        gameView.setOnClickListener(this);
        micManageView.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        userCardView.setListener(new AudioPushUserCardListener(this));
        userCardView.setListener(new AudioPushCardManageListener(this));
        inputView.setListener(new AudioPushEditListener(this));
        msgFullView.setListener(new AudioPushMsgFullListener(this));
        onlineUserPanel.setListener(new AudioPushOnlineUserListener(this));
        numberView.setOnClickListener(this);
        msgHisView.setOnClickListener(this);
        floatAdvFL.setListener(new AudioPushFloatAdvListener(this));
        redPackView.setOnClickListener(this);
        micWaitView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        faHongBaoView.setListener(new AudioPushRedPackListener(this));
        redPackLayout.setListener(new AudioPushRedPackFrameListener(this));
        serviceRedPackLayout.setListener(new AudioPushServiceRedPackListener(this));
        micWaitUserView.setListener(new AudioPushMicWaitUserListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // For the host, leaving the mic ends the show, so both buttons just finish.
        if (id == R.id.iv_audio_close || id == R.id.tv_audio_mic) {
            finish();
        } else if (id == R.id.tv_audio_manage) {
            showOptionDialog();
        } else if (id == R.id.tv_audio_game) {
            showGameList();
        } else if (id == R.id.tv_audio_micmanage) {
            showMicManage();
        } else if (id == R.id.tv_audio_voice) {
            showVoiceChanger();
        } else if (id == R.id.tv_audio_more) {
            showMoreFunction();
        } else if (id == R.id.tv_audio_number) {
            showOnlineUsers();
        } else if (id == R.id.func_msg_his) {
            openMsgFull();
        } else if (id == R.id.tv_audio_redpack) {
            faHongBaoView.show(this, userInfo);
        } else if (id == R.id.tv_audio_micwait) {
            showMicWaitList();
        } else if (id == R.id.tv_audio_clear) {
            showClearValue();
        }
    }

    @Override
    public void onBackPressed() {
        if (!faHongBaoView.tryHide() || !msgFullView.handleBack() || !onlineUserPanel.handleBack() || !userCardView.handleBack()) {
            return;
        }
        // The input bar closes before the lists and the room.
        if (inputView.isShowing()) {
            inputView.hide();
            return;
        }
        if (!adminUserView.dismissIfShown() || !blackUserView.dismissIfShown() || !micWaitUserView.dismissIfShown()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * RoomService has bound this screen: the room's socket is opened and the voice show starts.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        // The service gets the voice socket host, the room number and the user's credentials
        // before connect is called.
        RoomService service = RoomService.getInstance();
        service.setNickname(userInfo.nickname);
        service.setHost(ApiUrl.wsVoiceHost);
        service.setRoomNumber(roomNumber);
        service.setToken(userInfo.token);
        service.setUserId(userInfo.userid);
        service.setUserNumber(userInfo.usernumber);
        service.connect();
        startVoiceShow();
        // The RTC join goes to the executor, so the UI thread does not wait on it.
        if (isRtcEnabled()) {
            getRtcExecutor().execute(new AudioPushPendingTask(this));
        }
        // A daemon timer, first run after SEAT_SYNC_MS and then every SEAT_SYNC_MS. Its task runs
        // on the timer's thread, so the seat send is posted to the UI thread.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new AudioPushDelayedTask(AudioPushActivity.this));
            }
        }, SEAT_SYNC_MS, SEAT_SYNC_MS);
    }

    /**
     * The host's voice goes into the room's RTC session once the room's socket is open.
     */
    final void runPendingTask() {
        // Without room info, the room number names the RTC room; the host joins under its
        // usernumber.
        RtcManager.getInstance().joinRoom(roomInfo == null ? roomNumber : roomInfo.rtcroom,
                userInfo.usernumber, null);
        // The host's mic is on as soon as it joins.
        RtcManager.getInstance().setMicEnabled(true);
    }

    /**
     * The timer's turn: the room gets the seats as the host keeps them.
     */
    final void runDelayedTask() {
        // The timer can fire while the screen closes; no seats are sent then.
        if (!isFinishing()) {
            sendMicStatus();
        }
    }

    /**
     * The room has an RTC session for the voice: its own (roomInfo.rtcroom) or, without room info,
     * the one named by the room number.
     */
    final boolean isRtcEnabled() {
        // Example: a null roomInfo gives true, and runPendingTask then joins the room named by
        // roomNumber; otherwise useOwt decides.
        return roomInfo == null || roomInfo.useOwt();
    }

    /**
     * 更多: the gift animation and gift music switches.
     */
    final void showMoreFunction() {
        if (moreFunction == null) {
            moreFunction = new MoreFunctionDialog(this);
            // the voice room's set (type 1)
            moreFunction.setLandscape(true);
            moreFunction.setCategory(1);
            moreFunction.setRole(MoreFunctionDialog.ROLE_COMMON);
            moreFunction.setListener(new AudioPushFunctionListener(this));
        }
        // The switches are read again on every show, so the sheet matches changes made since it
        // was built.
        moreFunction.setAnimateOn(roomSwitches.isAnimationOn());
        moreFunction.setGiftMusicOn(roomSwitches.isGiftMusicOn());
        moreFunction.show();
    }

    final void showTip(String tip) {
        showToast(tip);
    }

    /**
     * The background music list; the music picked plays into the room.
     */
    final void openMusicBack() {
        startActivity(new Intent(this, MusicPlayListActivity.class));
    }

    final void startGame() {
        showGameList();
    }

    /**
     * 麦位管理: the seated users, to lock, mute, take off the seat or send an order.
     */
    final void showMicManage() {
        if (micDialog == null) {
            micDialog = new MicManageDialog(this);
            micDialog.setListener(new AudioPushUserListener(this));
        }
        // The seats are passed on every show, so the sheet lists the users seated now.
        micDialog.setUsers(micStatus.users, micStatus);
        micDialog.show();
    }

    final void showVoiceChanger() {
        if (voiceChangerDialog == null) {
            voiceChangerDialog = new VoiceChangerDialog(this);
            voiceChangerDialog.setListener(new AudioPushVoiceChangerListener(this));
        }
        voiceChangerDialog.show();
    }

    /**
     * A free seat (0-7) was tapped: its sheet locks it, or unlocks it if it is locked (the sheet's
     * flag is the seat's lock, as AudioPushMicListener reads it); the host seat ("8") is the host's
     * own.
     */
    final void onEmptySeatClick(String micNumber) {
        // An early return for the host seat, before the number is parsed.
        if (AudioUserView.ZHUCHI_SEAT_INDEX.equals(micNumber)) {
            return;
        }
        if (maiweiDialog == null) {
            maiweiDialog = new MaiweiManageDialog(this);
            maiweiDialog.setListener(new AudioPushMicListener(this));
        }
        // micNumber is an index into micStatus.status; a string that is not a number throws here.
        maiweiDialog.setUnlocked(MicStatusInfo.isLock(micStatus.status.get(Integer.parseInt(micNumber))));
        maiweiDialog.setRoomUserId(micNumber);
        maiweiDialog.setShangmaiHidden(true);
        maiweiDialog.show();
    }

    /**
     * 排麦: the users waiting for a seat; the host takes one onto a seat or moves one to the top.
     */
    final void showMicWaitList() {
        micWaitUserView.setAdmin(true);
        micWaitUserView.setAnchor(true);
        // The list is filled from the wait list of the last mic status; handleMicStatus keeps it
        // updated afterwards.
        micWaitUserView.refreshList(micStatus.waitusers);
    }

    /**
     * 清空: the seated users' values are cleared once confirmed.
     */
    final void showClearValue() {
        if (clearValueDialog == null) {
            clearValueDialog = new ClearValueDialog(this);
            clearValueDialog.setListener(new AudioPushIntListener(this));
        }
        clearValueDialog.show();
    }

    /**
     * The host tapped a user: its own seat opens the option sheet; anyone else's card slides up
     * (with the seat's actions when the user is seated), whose 管理 opens the manage sheet.
     */
    final void showUserCard(String userid, String nickname, boolean fromSeat) {
        // A null id opens the host's option sheet too.
        if (userid == null || userid.equals(userInfo.userid)) {
            showOptionDialog();
            return;
        }
        MicStatusInfo.User seated = micStatusHelper.findUser(userid);
        // Example: a user on seat 3 gives 3, and the card gets micNumber "3" with that seat's
        // lock; a user who is not seated gives -1, with no mic number and no lock.
        int seat = seated == null ? -1 : micStatus.users.indexOf(seated);
        // Kept for refreshFollowState, which reads the follow state of the user shown.
        cardUserid = userid;
        userCardView.setUserId(userid);
        userCardView.setUserNumber(seated == null ? null : seated.usernumber);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(true);
        userCardView.setIsAnchor(false);
        userCardView.setIsManager(true);
        userCardView.setIsMicUser(seat >= 0);
        userCardView.setMicNumber(seat >= 0 ? String.valueOf(seat) : null,
                seat >= 0 && MicStatusInfo.isLock(micStatus.status.get(seat)));
        userCardView.show();
    }

    /**
     * The manage sheet for userid (admin, black list, kick), from the user's card.
     */
    final void showManageDialog(String userid) {
        if (roomDialog == null) {
            roomDialog = new RoomManageDialog(this);
            roomDialog.setListener(new AudioPushChatListener(this));
        }
        // The dialog is built once; the admin ids and the user are set again on every show.
        roomDialog.setAdminUserIds(adminIds);
        roomDialog.setUserId(userid);
        roomDialog.setIsBlack(false);
        roomDialog.setRoomInfoCache(roomInfo);
        roomDialog.setIsAnchor(true);
        roomDialog.show();
    }

    /**
     * The card's follow button shows what the host just did.
     */
    final void refreshFollowState() {
        // cardUserid is the last user whose card opened, and is null before any card.
        userCardView.setFollowed(followHelper.isFollowed(cardUserid));
    }

    /**
     * The seats are known as the room's mic status, kept here and sent to the room; before there
     * is one the seat view is asked.
     */
    final boolean isMicStatusMode() {
        // True once onInitViews has set micStatus.
        return micStatus != null;
    }

    /**
     * The card's switch of the seat micNumber: its lock (isType) or its mic; isCan opens it again,
     * otherwise it is closed. The room gets the new seats.
     */
    final void toggleCardMic(String micNumber, boolean isType, boolean isCan) {
        // An empty number or the host seat changes nothing and sends nothing.
        if (StringUtil.isEmptyOrNull(micNumber) || AudioUserView.ZHUCHI_SEAT_INDEX.equals(micNumber)) {
            return;
        }
        int index = Integer.parseInt(micNumber);
        // Example: micNumber "3" with isType true and isCan false sets seat 3 to LOCK; with isType
        // false and isCan true it is set to UNMUTE.
        if (isType) {
            micStatus.status.set(index, isCan ? MicStatusInfo.UNLOCK : MicStatusInfo.LOCK);
        } else {
            micStatus.status.set(index, isCan ? MicStatusInfo.UNMUTE : MicStatusInfo.MUTE);
        }
        // A seat has one status slot, so setting a lock or a mute replaces whatever value was
        // there before sending.
        sendMicStatus();
    }

    /**
     * A private chat with the user.
     */
    final void startChat(String userid, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        intent.putExtra("NICKNAME", nickname);
        // The chat screen is reached through the router by name, with USERID and NICKNAME.
        ActivityRouter.getRoute("ROOMCHATACTIVITY").startActivity(this, intent);
    }

    final void showInputBar() {
        inputView.showEdit();
    }

    final void showOptionDialog() {
        if (optionDialog == null) {
            optionDialog = new RoomOptionDialog(this);
            // Built once as the anchor's sheet; AudioPushStateListener takes the away-state
            // choice.
            optionDialog.setIsAnchor(true);
            optionDialog.setListener(new AudioPushStateListener(this));
        }
        optionDialog.show();
    }

    /**
     * The room's games; the one picked is loaded in the room's game page.
     */
    final void showGameList() {
        // The games come with the room info, so without it the button does nothing.
        if (roomInfo == null) {
            return;
        }
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new AudioPushGameListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    final void showAdminList() {
        adminUserView.show(true);
    }

    /**
     * The room's messages over the whole screen.
     */
    final void openMsgFull() {
        if (panelState == 0) {
            return;
        }
        // Alpha goes back to 1, since a drag may have faded the panel, and the content goes back
        // to offset 0.
        msgFullView.setAlpha(1f);
        msgFullView.show();
        msgFullView.moveContent(0);
        setPanelState(0);
    }

    /**
     * The full message panel slides away; it is hidden (state 2) when the slide ends.
     */
    final void hideMsgFull() {
        // Slides the content its own width to the right over 150 ms; panelState is not changed
        // here.
        msgFullView.animateContent(msgFullView.getWidth(), 150);
    }

    /**
     * The room's users slide in over the room, loaded from the server.
     */
    final void showOnlineUsers() {
        onlineUserPanel.setAlpha(1f);
        // Slides the panel in by its own width over 150 ms and marks the panel open.
        onlineUserPanel.slideTo(onlineUserPanel.getWidth(), 150);
        setPanelState(0);
    }

    /**
     * The user panel slides out and is hidden when it is out.
     */
    final void collapseUserPanel() {
        // Back to offset 0 over 150 ms; resetUserPanel hides it afterwards.
        onlineUserPanel.slideTo(0, 150);
    }

    final void resetUserPanel() {
        onlineUserPanel.hide();
    }

    /**
     * A drag to the left (a negative offset) fades the user panel out, fully at the screen's width.
     */
    final void setOnlineUserAlpha(float offset) {
        // A zero width before layout would divide by zero, so 1 is used instead.
        float width = onlineUserPanel.getWidth() > 0 ? onlineUserPanel.getWidth() : 1f;
        // Example: width 1080 and offset -540 give alpha 0.5; an offset of -1080 or beyond gives
        // 0.
        onlineUserPanel.setAlpha(Math.max(0f, 1f + offset / width));
    }

    final void setPanelState(int state) {
        panelState = state;
    }

    /**
     * A drag to the right fades the full message panel out, fully at the screen's width.
     */
    final void setMsgFullAlpha(float offset) {
        float width = msgFullView.getWidth() > 0 ? msgFullView.getWidth() : 1f;
        // Example: width 1080 and offset 270 give alpha 0.75; an offset of 1080 or more gives 0.
        msgFullView.setAlpha(Math.max(0f, 1f - offset / width));
    }

    /**
     * The emoji panel; the one picked is shown in the room.
     */
    final void showEmojiPanel() {
        if (emojiDialog == null) {
            emojiDialog = new EmojiSvgaDialog(this);
            emojiDialog.setSelectListener(new AudioPushEmojiListener(this));
        }
        emojiDialog.show();
    }

    final void showGamePanel() {
        showGameList();
    }

    final void showLotteryGame() {
        chouJiangGameView.openChoujiang(this, roomNumber);
    }

    final void showEggGame() {
        chouJiangGameView.openZadan(this, roomNumber);
    }

    /**
     * A dice is thrown in the room: one of the dice emoji, at random.
     */
    final void showDiceGame() {
        ArrayList<EmojiSvgaItem> dice = EmojiSvgaProvider.getDiceAndBombItems(getResources());
        if (ListUtil.isEmptyOrNull(dice)) {
            return;
        }
        // A random item of the dice and bomb list goes through the same path as an emoji picked in
        // the panel.
        new AudioPushEmojiListener(this).select(dice.get(new Random().nextInt(dice.size())));
    }

    /**
     * A game by its link: with a height (a share of the screen) it opens as the room's bottom game
     * page, without one in the full-screen game view.
     */
    final void openWebGame(String url, float height) {
        // Example: height 0.4 with room info puts the page at the bottom with height "0.4"; height
        // 0, or no room info, opens the url full screen.
        if (height > 0f && roomInfo != null) {
            // game_url is emptied, so the room info hands the game page only the bottom url.
            roomInfo.game_url = "";
            // The token and the room number are added to the url.
            roomInfo.bottom_url = UrlParams.appendCommonParams(url, userInfo.token, roomNumber);
            roomInfo.bottom_url_height = String.valueOf(height);
            roomWebView.setRoomInfo(roomInfo);
        } else {
            chouJiangGameView.openWithUrl(this, roomNumber, url);
        }
    }

    final void showBlackList() {
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.show();
    }

    /**
     * The room's own background, a picture file (AudioPushBackgroundTask, off the UI thread).
     */
    final void showRoomBackground(final String path) {
        // Decoded on the calling thread, which is the background task; only setBackground goes to
        // the UI thread.
        final Bitmap bitmap = BitmapUtil.getBitmapHD(path);
        // A file that does not decode leaves the background as it is.
        if (bitmap == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        });
    }

    /**
     * The default background pictures are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBgBitmap(BitmapData data) {
        // A bitmap recycled since it was posted is skipped, since drawing it would throw.
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            rootView.setBackground(new BitmapDrawable(getResources(), data.bitmap));
        }
    }

    private void sendMicStatus() {
        // Both paths may get the seats: the room service when it runs, and connectHelper when it
        // is set.
        if (RoomService.isRunning()) {
            RoomService.getInstance().updateMicStatus(micStatus);
        }
        if (connectHelper != null) {
            connectHelper.updateMicStatus(micStatus);
        }
    }

    /**
     * Someone came in: the room gets the seats as the host keeps them.
     */
    @Override
    public void handleWelcome(WelcomInfo welcom) {
        super.handleWelcome(welcom);
        msgView.addMsg(welcom);
        // The host's own welcome is neither counted nor answered.
        if (!userInfo.userid.equals(welcom.getUserinfo().getUserid())) {
            // A set, so a user who comes in twice counts once: A, B, A gives a viewerCount of "2".
            viewerIds.add(welcom.getUserinfo().getUserid());
            viewerCount = String.valueOf(viewerIds.size());
            // The newcomer gets the seats at once instead of waiting for the timer.
            sendMicStatus();
        }
    }

    @Override
    public void handlePublicMsg(PublicMsg publicMsg) {
        super.handlePublicMsg(publicMsg);
        msgView.addMsg(publicMsg);
    }

    @Override
    public void handleSgg(SGGInfo sggInfo) {
        super.handleSgg(sggInfo);
        msgView.addMsg(sggInfo);
    }

    @Override
    public void handleSys(SYSInfo sysInfo) {
        super.handleSys(sysInfo);
        // Only messages without the tip flag are listed.
        if (!sysInfo.isNeedTip()) {
            msgView.addMsg(sysInfo);
        }
    }

    /**
     * A notice from the server for the host (a red pack beyond her balance...): shown, and listed.
     */
    @Override
    public void handleAlert(AlertInfo alertInfo) {
        // The alert is both shown and kept in the message list.
        super.handleAlert(alertInfo);
        showAlert(alertInfo.getMsg());
        msgView.addMsg(alertInfo);
    }

    @Override
    public void handleMicStatus(MicStatusInfo micStatusInfo) {
        // The incoming status replaces micStatus, brought to seatCount seats, and then the seats
        // and the wait list are redrawn.
        micStatus = AudioPullActivity.normalize(micStatusInfo, seatCount);
        showSeats();
        micWaitUserView.updateWaitList(micStatus.waitusers);
    }

    @Override
    public void handleSfm(SFMInfo sfmInfo) {
        super.handleSfm(sfmInfo);
        msgView.addMsg(sfmInfo);
        new Thread(new AudioPushSfmTask(this, sfmInfo)).start();
    }

    @Override
    public void handleSan(SANInfo sanInfo) {
        super.handleSan(sanInfo);
        msgView.addMsg(sanInfo);
        new Thread(new AudioPushSanTask(this, sanInfo)).start();
    }

    /**
     * A red pack in the room: the sender's balance as the server left it, the notice flies and
     * the pack waits to be opened.
     */
    @Override
    public void handleHongBao(HBFInfo hbfInfo) {
        super.handleHongBao(hbfInfo);
        // Only the sender's balance is taken from the message.
        if (userInfo.userid.equals(hbfInfo.getFromid())) {
            userInfo.balance = hbfInfo.getFromyue();
        }
        // The fly notice is built on its own thread, while the pack is posted to the layout to be
        // opened.
        new Thread(new AudioPushHbfTask(this, hbfInfo)).start();
        redPackLayout.postPack(hbfInfo);
    }

    /**
     * A red pack sent to every room counts down before it can be opened.
     */
    @Override
    public void handleHongBaoCountdown(HBFInfo hbfInfo) {
        super.handleHongBaoCountdown(hbfInfo);
        if (userInfo.userid.equals(hbfInfo.getFromid())) {
            userInfo.balance = hbfInfo.getFromyue();
        }
        new Thread(new AudioPushHbfTask(this, hbfInfo)).start();
        serviceRedPackLayout.postPack(hbfInfo);
    }

    /**
     * The host's share of the red pack it opened, whose dialog shares the room.
     */
    @Override
    public void handleHongBaoQuery(HBQInfo hbqInfo) {
        super.handleHongBaoQuery(hbqInfo);
        // Results of other users' opens are ignored.
        if (!userInfo.userid.equals(hbqInfo.getUserid())) {
            return;
        }
        // Example: a balance of "100" with get "20" gives "120"; an unknown balance stays unknown
        // instead of becoming the share alone.
        if (!StringUtil.isEmptyOrNull(userInfo.balance)) {
            userInfo.balance = String.valueOf(Long.parseLong(userInfo.balance) + Long.parseLong(hbqInfo.getGet()));
        }
        if (hbqDialog == null) {
            hbqDialog = new HbqDialog(this);
            // The dialog is built once; its share goes through AudioPushShareListener.
            hbqDialog.setListener(new AudioPushShareListener(this));
        }
        hbqDialog.setHbqInfo(hbqInfo);
        hbqDialog.show();
    }

    /**
     * The room's voice type keeps its seats: the order layout's host and boss seats stay.
     */
    @Override
    public void handleVoiceType(VoiceTypeInfo voiceTypeInfo) {
        super.handleVoiceType(voiceTypeInfo);
        // The count and the current seats both change, so the next send already has the new number
        // of seats.
        seatCount = AudioPullActivity.seatCount(voiceTypeInfo.type);
        micStatus = AudioPullActivity.normalize(micStatus, seatCount);
    }

    @Override
    public void handleBye(ByeInfo bye) {
        super.handleBye(bye);
        msgView.addMsg(bye);
        // Users are matched by usernumber here; only the first matching seat is cleared, and the
        // seats are sent once.
        for (int i = 0; i < micStatus.users.size(); i++) {
            MicStatusInfo.User seat = micStatus.users.get(i);
            if (seat != null && seat.usernumber != null && seat.usernumber.equals(bye.getUsernumber())) {
                micStatus.users.set(i, null);
                sendMicStatus();
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled through a UI-thread task; the RTC executor is shut down before
        // RtcManager is released.
        if (timer != null) {
            runOnUiThread(new AudioPushCancelTask(this));
        }
        userCardView.release();
        if (RoomService.isRunning()) {
            RoomService.getInstance().release();
        }
        if (rtcExecutor != null) {
            // shutdown still runs a join already queued but takes no new task.
            rtcExecutor.shutdown();
        }
        RtcManager.getInstance().release();
        normalFlyMsgView.release();
        msgView.release();
        redPackLayout.detach();
        serviceRedPackLayout.detach();
        micWaitUserView.unregister();
        adminUserView.unregister();
        blackUserView.unregister();
        roomWebView.release();
        chouJiangGameView.release();
        onlineUserPanel.unregisterBus();
        super.onDestroy();
    }

    /**
     * A fly message crosses the room (AudioPushSfmTask, AudioPushSanTask, AudioPushHbfTask).
     */
    final void showRoomNotice(CostumFlyMsgExtra extra, int type, String msg, String fromid, String state) {
        // All three background tasks end here; flyMsgItem builds the item the same way as for the
        // viewer screen.
        normalFlyMsgView.dispatch(extra, AudioPullActivity.flyMsgItem(type, msg, fromid, state));
    }

    private void showSeats() {
        // Every seat is cleared first, so a seat freed since the last draw shows empty.
        audioSeatView.resetAllSeats();
        for (int i = 0; i < AudioPullActivity.SEAT_COUNT; i++) {
            MicStatusInfo.User seat = micStatus.users.get(i);
            if (seat != null) {
                // A seated user is drawn, with the no-voice mark when the seat is muted.
                audioSeatView.fillEmptySeat(seat.userid, seat.usernumber, seat.getAvatar(), seat.nickname);
                if (MicStatusInfo.isMute(micStatus.status.get(i))) {
                    audioSeatView.showUserNoVoice(seat.userid);
                }
            } else {
                // A free seat shows the placeholder, drawn locked when the seat's status is a
                // lock.
                audioSeatView.fillEmptySeatPlaceholder(MicStatusInfo.isLock(micStatus.status.get(i)));
            }
        }
    }

    private ExecutorService getRtcExecutor() {
        if (rtcExecutor == null) {
            rtcExecutor = Executors.newSingleThreadExecutor();
        }
        return rtcExecutor;
    }
}
