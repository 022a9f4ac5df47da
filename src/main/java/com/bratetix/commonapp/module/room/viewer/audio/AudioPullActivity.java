/*
 * Runs a listener's voice room screen on top of RoomActivity. onFindView and onInitViews wire the
 * views and helpers, onServiceReady connects RoomService, and the handle* overrides take the
 * room's socket messages, most of which they forward to the AudioRoomManager singleton. micStatus
 * is the one seat state every path shares: seat taps edit it and send it with sendMicStatus, while
 * handleMicStatus replaces it with the room's copy. Taking a seat moves the room's sound from the
 * pulled KSYMediaPlayer stream to the RTC session (AudioLinkHelper plus a new AudioPublisher), and
 * leaving reverses this. Bitmaps and fly messages are prepared on worker threads and return
 * through EventBus subscribers or runOnUiThread.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicPlayListActivity;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.dialog.action.RoomOptionDialog;
import com.bratetix.commonapp.flavors.EmojiSvgaProvider;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.RoomUserViewControl;
import com.bratetix.commonapp.module.room.panel.action.RoomCategoryDialog;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.rtcowt.RtcManager;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import lib.util.BitmapUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 声音房 (观众)
 * The voice room as a listener sees it: the host's seat and eight mic seats. Tapping a free seat
 * takes it (the seats go to the room as a "micstatus" message and the viewer's voice is
 * published in the room's RTC session); tapping one's own seat or the mic button leaves it.
 * The room's chat lines show in the message list; the bottom bar's chat opens the input (a line,
 * or a fly message); its gift opens the gift panel, whose gifts go to the host or a seated user.
 * Tapping a seated user (or the host) shows the user's card; a room admin gets the manage sheet
 * (kick, admin, black list) instead. Tapping the title opens the option sheet (follow the host,
 * one's own card). Extras as for every room screen: ROOMNUMBER, ROOMINFO, VIEWERSOURCE.
 */
public class AudioPullActivity extends RoomActivity {
    /**
     * Guest seats of the plain layout, indexes 0 to 7. onEmptySeatClick refuses any index from 8
     * up in every layout, so the order layout's seats 8 and 9 cannot be taken from this screen.
     */
    public static final int SEAT_COUNT = 8;
    /**
     * The order (派单) layout's seats: the guests', then the host's (8) and the boss's (9).
     */
    public static final int ORDER_SEAT_COUNT = 10;
    /**
     * How long the screen stays after the host left the room.
     */
    static final long CLOSE_COUNTDOWN = 10000L;

    /**
     * The logged-in user.
     */
    public UserCache user;
    /**
     * The plain seats together with the host's seat. Its parent view also takes taps on the seat
     * area (MicClickListener) and is hidden while the user panel is open.
     */
    public AudioUserView audioUserView;
    /**
     * The seats: users and status by seat index, null for a free seat.
     */
    MicStatusInfo micStatus;
    /**
     * The red pack being opened, kept from the open request for its result.
     */
    public String openingRedPackId;
    /**
     * The room's pictures for a host who left or paused, loaded off the UI thread
     * (LeaveBitmapLoader, PauseBitmapLoader).
     */
    public Bitmap leaveBitmap;
    public Bitmap pauseBitmap;
    /**
     * The logged-in user's picture, sent with a request for a seat.
     */
    public String userPic;
    /**
     * Set while a follow of the host asked for from the option sheet is on its way.
     */
    public boolean followPending;
    /**
     * The room's default background pictures (RoomBgLoadTask).
     */
    public BitmapData roomBgData;
    /**
     * The room's game page, loaded from roomInfo's game urls (AudioGameSelectListener); its events
     * go to RoomWebListener.
     */
    public RoomWebRL gameView;
    /**
     * While a game page shows, the messages and the top bar move up over it, taking animDuration;
     * showingChat is false while the game covers the chat. A game dragged down is minimized until
     * the game button brings it back.
     */
    final int animDuration = 200;
    boolean showingChat = true;
    boolean gameMinimized;
    /**
     * The y where the current game touch began. Move and end events pass y minus this value as the
     * drag distance, so a touch that starts at 300 and is now at 420 drags the game down by 120.
     */
    private float touchStartY;
    /**
     * The seat layouts of the room's voice types (派单 "order", 电台守护 "FM", 交友 "friend", 陪聊
     * "secretchat"), switched by the room's "voicetype" message; AudioRoomManager hands it the
     * room's seat events. The plain type ("normal") shows audioUserView.
     */
    public RoomUserViewControl userViewControl;
    /**
     * The room's voice type as the last "voicetype" message gave it.
     */
    String voiceType = "normal";
    /**
     * Drives the mic button's label and dimming. refreshMicState sets both from the same seat
     * check.
     */
    AudioMicControl controlView;
    AudioUserManager userManager;
    /**
     * The seats as the mic manage dialog reads them (the same seats as userManager).
     */
    AudioUserManager micStatusCache;
    /**
     * The seats as a voice type's layout holds them (order, FM, friend, secretchat), null in the
     * plain layout, whose seats audioUserView knows.
     */
    AudioUserManager seatManager;
    /**
     * A second channel for the seat modes' messages next to RoomService; this screen talks to the
     * room through RoomService only, so it stays null.
     */
    RoomService audioRoomService;
    ShouHuController shouHuController;
    MarryController marryController;
    RoomController roomDataHelper;
    /**
     * The own voice, from taking a seat on.
     */
    AudioPublisher audioPublisher;
    /**
     * The own link into the room's RTC session, from taking a seat on.
     */
    AudioLinkHelper linkHelper;
    /**
     * The room's sound as a listener hears it off the seats, from the room's pull address (拉流);
     * on a seat the room is heard through RTC and the pulled sound pauses.
     */
    KSYMediaPlayer mediaPlayer;
    /**
     * The system music volume is mirrored onto the publisher (VolumeObserver) from taking a seat
     * until the music list's own volume is set.
     */
    boolean volumeSyncEnabled;
    /**
     * Registered on Settings.System in onInitViews and unregistered in onDestroy. Its callbacks
     * arrive on a main-looper Handler.
     */
    private VolumeObserver volumeObserver;
    /**
     * Background music mixed into the seat's voice, as the music list (MusicPlayListActivity) and
     * the RTC client (AudioClientObserver) report it; its time shows while it plays.
     */
    private boolean musicPlaying;
    /**
     * Shown by showMusicTime while music plays, and hidden again by onMusicEnd, which leaveSeat
     * also calls.
     */
    private TextView musicTimeView;
    /**
     * Counts down to closing the screen after the host left the room; the host's return stops it.
     */
    CountDownTimer countdownTimer;
    /**
     * The soft keyboard's height, for the input and the messages (AudioEditKeyboardListener).
     */
    KeyboardPopup keyboardPopup;
    /**
     * The room's bottom bar; its mic icon follows the own mic.
     */
    RoomBottomIconView bottomView;
    /**
     * The seats of the plain type once RoomUserViewControl switches the room to it
     * (AudioUserViewListener); until then audioUserView shows them.
     */
    AudioAUserView seatView;
    /**
     * The room's users, sliding in over the room from the room number (OnlineUserListener, or
     * AudioOnlineUserListener in the guard mode); the seats give way meanwhile.
     */
    AudioRoomUserListRL onlineUserPanel;
    AudioViewSwitcher viewSwitcher;
    /**
     * 0 while the user panel is open, 1 closed.
     */
    private int onlineUserState = 1;

    private TextView titleView;
    private TextView numberView;
    private TextView micView;
    private ImageView closeView;
    private View rootView;
    private RoomGiftRL giftView;
    RoomMsgRL msgLayout;
    RoomEditView editPanel;
    /**
     * The top bar (title, number, close), the private chat with a user picked on a card
     * (UserCardListener2) and the mic wait list (排麦).
     */
    AudioInfoLayout infoLayout;
    RoomPrivateChatView privateChatView;
    private MicWaitUserRL micWaitView;
    /**
     * The room menu by category (RoomOptionListener).
     */
    private RoomCategoryDialog categoryDialog;
    private UserCardRL userCardView;
    String cardUserid;
    private AdminUserRL adminUserView;
    private BlackUserRL blackUserView;
    private RoomManageDialog roomDialog;
    private RoomOptionDialog optionDialog;
    private GameListDialog gameDialog;
    private NormalFlyMsgView normalFlyMsgView;
    /**
     * The room's messages over the whole screen (RoomMsgListener): 0 while open, 1 closed by back,
     * 2 hidden.
     */
    private RoomMsgFullRL roomMsgFullView;
    private int roomMsgState = 2;
    /**
     * The more-functions dialog (MoreFunctionListener) and the switches it turns.
     */
    MoreFunctionDialog moreFunctionDialog;
    AudioFunctionState functionState;
    /**
     * The room's floating adverts (FloatAdvListener) and the web games they open.
     */
    private FloatAdvFL floatAdvFL;
    /**
     * Full-screen web games, and pages a room game opens.
     */
    ChouJiangGameWebRL webPanel;
    private View marryTopView;
    private OrderUserView orderUserView;
    private ShouHuModeView shouHuModeView;
    private VoiceMarryView voiceMarryView;
    private SecretUserView secretUserView;
    private TextView voiceView;
    private MicManageDialog micDialog;
    private VoiceChangerDialog voiceChangerDialog;
    /**
     * The room's red packs; the one opened (RedPackLayoutListener) comes back as its share, shown
     * in hbqDialog.
     */
    private RedPackFramLayout redPackLayout;
    private HbqDialog hbqDialog;
    /**
     * Laid over the room with the leave picture once the host left; its leave closes the screen.
     */
    private RoomCloseView roomCloseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base-class flags are set before super.onCreate, so they already hold while it
        // runs.
        audioRoom = true;
        // micMuted starts true, so a freshly taken seat publishes with the mic off until switchMic
        // or turnOnMic turns it on.
        micMuted = true;
        cameraOff = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_pull);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_audio_title);
        numberView = (TextView) findViewById(R.id.tv_audio_number);
        micView = (TextView) findViewById(R.id.tv_audio_mic);
        closeView = (ImageView) findViewById(R.id.iv_audio_close);
        audioUserView = (AudioUserView) findViewById(R.id.audio_user_view);
        normalFlyMsgView = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        rootView = findViewById(R.id.audio_pull_root);
        giftView = (RoomGiftRL) findViewById(R.id.roomGiftRL);
        msgLayout = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        editPanel = (RoomEditView) findViewById(R.id.roomEditView);
        gameView = (RoomWebRL) findViewById(R.id.roomWebRL);
        infoLayout = (AudioInfoLayout) findViewById(R.id.info_layout);
        privateChatView = (RoomPrivateChatView) findViewById(R.id.roomPrivateChatView);
        micWaitView = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        userCardView = (UserCardRL) findViewById(R.id.userCardRL);
        adminUserView = (AdminUserRL) findViewById(R.id.adminUserRL);
        blackUserView = (BlackUserRL) findViewById(R.id.blackUserRL);
        floatAdvFL = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        webPanel = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        redPackLayout = (RedPackFramLayout) findViewById(R.id.redpackFL);
        roomCloseView = (RoomCloseView) findViewById(R.id.roomCloseView);
        // the full message panel is built in code and laid over the room, hidden until opened
        roomMsgFullView = new RoomMsgFullRL(this);
        ((ViewGroup) rootView).addView(roomMsgFullView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        marryTopView = findViewById(R.id.v_marry_top);
        orderUserView = (OrderUserView) findViewById(R.id.order_user_view);
        shouHuModeView = (ShouHuModeView) findViewById(R.id.shouhu_mode_view);
        voiceMarryView = (VoiceMarryView) findViewById(R.id.voice_marry_view);
        secretUserView = (SecretUserView) findViewById(R.id.secret_user_view);
        voiceView = (TextView) findViewById(R.id.tv_audio_voice);
        musicTimeView = (TextView) findViewById(R.id.tv_audio_music_time);
        bottomView = (RoomBottomIconView) findViewById(R.id.bottomIconView);
        seatView = (AudioAUserView) findViewById(R.id.audio_a_user_view);
        // the user panel is built in code and laid over the room, hidden until opened
        onlineUserPanel = new AudioRoomUserListRL(this);
        // Invisible rather than gone, so the panel is still laid out and openOnlineUsers can read
        // its width as the slide distance.
        onlineUserPanel.setVisibility(View.INVISIBLE);
        ((ViewGroup) rootView).addView(onlineUserPanel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // user must be read first, because userPic, the seat checks and every sender comparison
        // further on use it.
        user = UserCache.getInstance().getCache();
        functionState = new AudioFunctionState(this);
        userPic = ApiUrl.avatarUrl(user.userid, user.update_avatar_time);
        // Starts with eight empty seats at the default status, so seat lookups and showSeats work
        // before the room's first micstatus message arrives.
        micStatus = emptySeats();
        userViewControl = new RoomUserViewControl();
        userViewControl.setOrderView(orderUserView);
        // the order layout's menu button (shown to its host) opens the room menu
        userViewControl.setOrderEditView((ImageView) orderUserView.findViewById(R.id.iv_order_menu));
        userViewControl.setShouHuView(shouHuModeView);
        userViewControl.bind(voiceMarryView, marryTopView);
        userViewControl.setSecretView(secretUserView);
        userViewControl.setAudioView(seatView);
        viewSwitcher = new AudioViewSwitcher();
        linkHelper = new AudioLinkHelper(this);
        AudioRoomManager.getInstance().setUserViewControl(userViewControl);
        AudioRoomManager.getInstance().setRoomMsgView(msgLayout);
        controlView = new AudioMicControl(micView);
        userManager = new AudioUserManager(this);
        micStatusCache = userManager;
        shouHuController = new ShouHuController(this);
        marryController = new MarryController(userViewControl);
        roomDataHelper = new RoomController(this);
        // roomInfo may still be null here; refreshActivity then does nothing, and the title waits
        // for a reload.
        refreshActivity();
        numberView.setText(String.format(getResources().getString(R.string.audioroom_txt_number), roomNumber));
        onlineUserPanel.setActivity(this);
        onlineUserPanel.setRoomnumber(roomNumber);
        onlineUserPanel.registerBus();
        keyboardPopup = new KeyboardPopup(this);
        // The observer watches every system setting (notifyForDescendants is true) and is called
        // back on the main looper, so system volume changes reach VolumeObserver.
        volumeObserver = new VolumeObserver(this, new Handler(Looper.getMainLooper()));
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        normalFlyMsgView.resume();
        redPackLayout.attach();
        msgLayout.init();
        bottomView.setAudioRoom();
        // The bar's mic icon starts off, which matches the unseated state where isMicOn is false.
        bottomView.setMicOn(false);
        // the gift panel waits below the screen until the gift button opens it
        giftView.offsetY(getResources().getDisplayMetrics().heightPixels);
        // Draws the empty seats now, so the layout is filled before the first micstatus message.
        showSeats();
        // Everything tied to the host or the room's urls waits for roomInfo. Without it the screen
        // has no gifts, games, adverts, room background or pulled sound.
        if (roomInfo != null) {
            msgLayout.setRoomUerId(roomInfo.userid);
            giftView.init(this);
            giftView.setRoomInfo(roomInfo, null);
            gameView.setRoomInfo(roomInfo);
            floatAdvFL.setActivity(this);
            if (!ListUtil.isEmptyOrNull(roomInfo.img_list)) {
                floatAdvFL.showAdvList(roomInfo.img_list);
            }
            // The background is fetched on a plain thread. Its result reaches the views on the UI
            // thread through onBgBitmap or applyRoomBg.
            new Thread(new RoomBgLoadTask(this)).start();
            onlineUserPanel.setRoomUserid(roomInfo.userid);
            // startPlayer reads roomInfo.download_video_add, which is why it is only called inside
            // this null check.
            startPlayer();
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        audioUserView.setListener(new AudioUserListener(this));
        normalFlyMsgView.setListener(new FlyMsgListener(this));
        userCardView.setListener(new CardFollowListener(this));
        bottomView.setListener(new RoomBottomIconListener(this));
        gameView.setListener(new RoomWebListener(this));
        micWaitView.setListener(new AudioMicWaitUserListener(this));
        adminUserView.setListener(new AudioAdminUserListener(this));
        blackUserView.setListener(new AudioBlackUserListener(this));
        // micView, closeView, titleView, voiceView and numberView all route to onClick below.
        micView.setOnClickListener(this);
        ((View) audioUserView.getParent()).setOnClickListener(new MicClickListener(this));
        rootView.setOnClickListener(new PanelClickListener(this));
        redPackLayout.setListener(new RedPackLayoutListener(this));
        roomCloseView.setListener(new AudioRoomCloseListener(this));
        closeView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        giftView.setListener(new AudioGiftListener(this));
        msgLayout.setListener(new AudioRoomMsgListener(this));
        roomMsgFullView.setListener(new RoomMsgListener(this));
        floatAdvFL.setListener(new FloatAdvListener(this));
        editPanel.setListener(new AudioRoomEditListener(this));
        orderUserView.setCallback(new AudioOrderUserListener(this));
        shouHuModeView.setCallback(new AudioShouHuModeListener(this));
        voiceMarryView.setCallback(new AudioVoiceMarryListener(this));
        secretUserView.setListener(new AudioSecretUserListener(this));
        voiceView.setOnClickListener(this);
        seatView.setUserViewListener(new AudioUserViewListener(this));
        onlineUserPanel.setListener(new OnlineUserListener(this));
        numberView.setOnClickListener(this);
        // The listener is set before listening starts, so the first keyboard height change already
        // has somewhere to go.
        keyboardPopup.setListener(new AudioEditKeyboardListener(this));
        keyboardPopup.startListening();
    }

    @Override
    public void onClick(View v) {
        // super.onClick receives every click first. The branches below only match this screen's
        // own view ids.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_audio_close) {
            finish();
        } else if (id == R.id.tv_audio_title) {
            showOptionDialog();
        } else if (id == R.id.tv_audio_number) {
            openOnlineUsers();
        } else if (id == R.id.tv_audio_voice) {
            showVoiceChanger();
        } else if (id == R.id.tv_audio_mic) {
            // The mic button only ever leaves a seat. When unseated it just shows the take-a-seat
            // hint, because seats are taken by tapping them.
            if (isOnSeat()) {
                leaveSeat();
            } else {
                showToast(getResources().getString(R.string.audioroom_txt_upmic));
            }
        }
    }

    /**
     * RoomService has bound this screen: the voice room's socket is opened.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        RoomService service = RoomService.getInstance();
        // connect() is called last, after every setter, so the socket opens with the source,
        // nickname, host, room number, token and user ids already in place.
        service.setSource(viewerSource);
        service.setNickname(user.nickname);
        service.setHost(ApiUrl.wsVoiceHost);
        service.setRoomNumber(roomNumber);
        service.setToken(user.token);
        service.setUserId(user.userid);
        service.setUserNumber(user.usernumber);
        service.connect();
    }

    /**
     * A free seat ("-" or none) was tapped: the viewer takes it, unless it is locked or the viewer
     * already sits on another.
     */
    final void onEmptySeatClick(String seatIndex) {
        // parseInt throws on a non-numeric index. Callers pass String.valueOf of an int
        // (openShangmai, onSeatClick).
        int index = Integer.parseInt(seatIndex);
        // With SEAT_COUNT 8, index 8 or above returns silently without a tip, including the order
        // layout's seats 8 and 9.
        if (index >= SEAT_COUNT) {
            // the host seat is the host's
            return;
        }
        // normalize pads the status list to at least 8 entries in every layout, so get(index) is
        // in range for indexes 0 to 7.
        if (MicStatusInfo.isLock(micStatus.status.get(index))) {
            showToast(getResources().getString(R.string.audioroom_tip_seat_locked));
            return;
        }
        // One seat per viewer: isOnSeat searches every slot by usernumber.
        if (isOnSeat()) {
            showToast(getResources().getString(R.string.audioroom_tip_seat_taken));
            return;
        }
        // The seat is written locally first, so isOnSeat is already true before the room echoes
        // the list back through handleMicStatus.
        MicStatusInfo.User me = new MicStatusInfo.User();
        me.userid = user.userid;
        me.usernumber = user.usernumber;
        me.nickname = user.nickname;
        me.gender = user.gender;
        me.update_avatar_time = user.update_avatar_time;
        micStatus.users.set(index, me);
        // Pushes the whole edited seat list, not only this seat.
        sendMicStatus();
        // the seat is the right to speak: the voice goes into the room's RTC session, where the
        // room is heard from now on
        RtcManager.getInstance().setObserver(new AudioClientObserver(this));
        // link() queues the RTC join and then the publish on their own thread. The publisher is
        // created right after, so mic calls have an object to reach even before those tasks have
        // run.
        linkHelper.link();
        audioPublisher = new AudioPublisher();
        // Re-applies the current mute state (true by default) to the new publisher, RoomService
        // and the bar icon.
        applyMic(micMuted);
        volumeSyncEnabled = true;
        // mediaPlayer is null when the room had no pull address. Otherwise the pulled stream
        // pauses, because on a seat the room is heard through RTC.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 上麦 from the seat list: the viewer takes the first free seat that is not locked.
     */
    final void openShangmai() {
        // Scans only the first SEAT_COUNT slots, lowest index first. For example, with seat 0
        // taken and seat 1 locked, it takes seat 2. If every seat is taken or locked, nothing
        // happens and no tip is shown.
        for (int i = 0; i < SEAT_COUNT; i++) {
            if (micStatus.users.get(i) == null && !MicStatusInfo.isLock(micStatus.status.get(i))) {
                onEmptySeatClick(String.valueOf(i));
                return;
            }
        }
    }

    final void leaveSeat() {
        // The seat is found by usernumber. Without one (index -1) the call returns, so a second
        // leave does nothing.
        int index = seatOf(user.usernumber);
        if (index < 0) {
            return;
        }
        micStatus.users.set(index, null);
        sendMicStatus();
        // unlink stops publishing without leaving the RTC session. Dropping the publisher makes
        // isMicOn false and usesRtc true at once.
        linkHelper.unlink();
        audioPublisher = null;
        volumeSyncEnabled = false;
        // The music was mixed into the seat's voice, so its playing flag and time display end
        // along with the seat.
        onMusicEnd();
        // The pulled stream resumes; it was paused on taking the seat, or in onPlayerStarted.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * True while the logged-in user has a seat.
     */
    public boolean isOnSeat() {
        // user is null only before onInitViews, and the answer is then false.
        return user != null && seatOf(user.usernumber) >= 0;
    }

    /**
     * One's own seat: the seat is left.
     */
    final void showSelfMenu() {
        leaveSeat();
    }

    /**
     * A user tapped in the room: a room admin manages the user (kick, admin, black list), anyone
     * else sees the user's card; a seated user's card gives an admin the seat's row instead.
     */
    final void showUserCard(String userid, String nickname, boolean fromSeat) {
        if (StringUtil.isEmptyOrNull(userid)) {
            return;
        }
        // The manage sheet takes over only when all of these hold: the tap is not from a seat, the
        // viewer is an admin, and the target is neither the viewer nor the host. An admin tapping
        // a seated user gets the card with its seat row instead.
        if (!fromSeat && isCurrentUserAdmin() && !userid.equals(user.userid) && !isRoomOwner(userid)) {
            // The dialog is built once and reused. Its target fields are set again on every call,
            // so no earlier user carries over.
            if (roomDialog == null) {
                roomDialog = new RoomManageDialog(this);
                roomDialog.setListener(new RoomActionListener(this));
            }
            roomDialog.setAdminUserIds(adminIds);
            roomDialog.setUserId(userid);
            roomDialog.setIsBlack(false);
            roomDialog.setRoomInfoCache(roomInfo);
            roomDialog.setIsAnchor(false);
            roomDialog.show();
            return;
        }
        cardUserid = userid;
        userCardView.setUserId(userid);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(true);
        userCardView.setIsMicUser(fromSeat);
        userCardView.setIsAnchor(isRoomOwner(userid));
        // a seated user's card gives an admin the seat row (off the mic, mute, lock, kick)
        userCardView.setIsManager(isCurrentUserAdmin());
        // getPosition gives the seat as a string, or null for an unseated user. The null check
        // keeps parseInt from running when there is no seat, and the lock flag is then false.
        String seat = userManager.getPosition(userid);
        userCardView.setMicNumber(seat, seat != null && MicStatusInfo.isLock(micStatus.status.get(Integer.parseInt(seat))));
        userCardView.show();
    }

    /**
     * The host's card (the host's seat of the plain type's seat view).
     */
    final void showUserCard(String userid) {
        showUserCard(userid, null, false);
    }

    /**
     * One's own seat in the plain type's seat view: the own seat's menu (the seat is left).
     */
    final void showMicMenu() {
        showSelfMenu();
    }

    /**
     * The users on the seats, by the room number.
     */
    final void setOnLinkNum(int onLinkNum) {
        // Replaces the plain number set in onInitViews with the number, two spaces and the on-link
        // text. With 3 users seated, the second part is the audioroom_txt_onlink format filled
        // with 3.
        numberView.setText(String.format(getResources().getString(R.string.audioroom_txt_number), roomNumber)
                + "  " + String.format(getResources().getString(R.string.audioroom_txt_onlink), onLinkNum));
    }

    /**
     * A seat's mic was opened or closed (禁麦 by the host or an admin); the own voice follows its
     * seat's mic, with the tip when it is one's own.
     */
    final void onMicSwitch(String pos, boolean open, boolean showtip, int resid) {
        // showtip marks the switch as the viewer's own seat, so only then does the publisher's mic
        // follow it, and only then is resid read for the tip. Another seat's switch changes
        // nothing here.
        if (showtip && audioPublisher != null) {
            audioPublisher.setMicEnabled(open);
        }
        if (showtip) {
            showToast(getResources().getString(resid));
        }
    }

    /**
     * The room's users slide in over the room; the seats give way meanwhile.
     */
    final void openOnlineUsers() {
        ((View) audioUserView.getParent()).setVisibility(View.INVISIBLE);
        onlineUserPanel.setAlpha(1f);
        // A width of 0 (not laid out yet) becomes 1, so the slide still has a target. Otherwise
        // the panel slides by its full width over 150 ms.
        onlineUserPanel.slideTo(onlineUserPanel.getWidth() > 0 ? onlineUserPanel.getWidth() : 1, 150);
        updateOnlineUserState(0);
    }

    /**
     * 0: the user panel is open (or reloads); 1: it closes, sliding out.
     */
    final void updateOnlineUserState(int state) {
        // Only a change from open (0) to closed (1) slides the panel out. A repeated 1, or a
        // reload that sets 0 again, moves nothing.
        if (state == 1 && onlineUserState == 0) {
            onlineUserPanel.slideTo(0, 150);
        }
        onlineUserState = state;
    }

    /**
     * A drag to the left (a negative offset) fades the user panel out, fully at its width.
     */
    final void handleOnlineSlide(float offset) {
        float width = onlineUserPanel.getWidth() > 0 ? onlineUserPanel.getWidth() : 1f;
        // Alpha is 1 plus offset divided by width, clamped at 0. A 540-wide panel dragged by -270
        // gets 0.5, and by -540 or further it gets 0.
        onlineUserPanel.setAlpha(Math.max(0f, 1f + offset / width));
    }

    /**
     * The seats of the room's voice type show (their layout is switched in by userViewControl).
     */
    final void showSwitchedViews() {
        ((View) audioUserView.getParent()).setVisibility(View.VISIBLE);
        // The seat area's parent shows again (openOnlineUsers hid it), while the plain seats
        // inside it stay hidden under the switched layout.
        audioUserView.setVisibility(View.INVISIBLE);
    }

    /**
     * The plain seats show: audioUserView, unless the room was switched to the plain type, whose
     * seats then show in seatView.
     */
    final void showDefaultViews() {
        ((View) audioUserView.getParent()).setVisibility(View.VISIBLE);
        // seatView.isActive decides between the two plain seat views, so they never show at the
        // same time.
        audioUserView.setVisibility(seatView.isActive() ? View.INVISIBLE : View.VISIBLE);
    }

    final void showOptionDialog() {
        // Built once for the viewer's role (not the host) with FollowListener. Later calls just
        // show the same dialog again.
        if (optionDialog == null) {
            optionDialog = new RoomOptionDialog(this);
            optionDialog.setIsAnchor(false);
            optionDialog.setListener(new FollowListener(this));
        }
        optionDialog.show();
    }

    /**
     * A seat of a voice type's layout was tapped: a free seat is taken, one's own seat left, a
     * seated user's card shown.
     */
    final void onSeatClick(String userid, boolean isLock, boolean isMute, int index) {
        // An empty userid means a free seat. Its index goes through onEmptySeatClick, so the
        // host-seat, lock and one-seat rules apply there.
        if (StringUtil.isEmptyOrNull(userid)) {
            onEmptySeatClick(String.valueOf(index));
        } else if (userid.equals(user.userid)) {
            showSelfMenu();
        } else {
            // fromSeat is true, so an admin gets the card's seat row rather than the manage sheet.
            showUserCard(userid, userManager.getSeatUser(userid), true);
        }
    }

    /**
     * The listener's screen has no music player, so there is no music control to show or hide.
     */
    final void showOpenMusic(boolean show) {
    }

    /**
     * One's own card.
     */
    final void openSelfInfo() {
        // Sets the same card fields as showUserCard but skips the admin check and the seat row.
        // The card counts as a seat user only while the viewer is seated.
        cardUserid = user.userid;
        userCardView.setUserId(user.userid);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(true);
        userCardView.setIsMicUser(isOnSeat());
        userCardView.setIsAnchor(false);
        userCardView.show();
    }

    /**
     * A seat's user changed in a voice type's layout: the mic button follows the own seat.
     */
    final void showAudioMic(int index) {
        refreshMicState(false);
    }

    /**
     * The mic button follows the own seat and its mic; with showTip the own mic's state is told.
     */
    final void refreshMicState(boolean showTip) {
        // The label follows this screen's seat list, while the dimming follows userManager's view
        // of the own seat's mic.
        controlView.setOnMic(isOnSeat());
        controlView.updateMicState(0, userManager.isSelfMicOpen());
        // The tip is only shown on a seat, since off one there is no mic to report.
        if (showTip && isOnSeat()) {
            showToast(getResources().getString(userManager.isSelfMicOpen()
                    ? R.string.audioroom_tip_mic_on : R.string.audioroom_tip_mic_off));
        }
    }

    /**
     * The room menu: its category (the room's options, the mic wait list, sharing) is picked first.
     */
    final void showRoomMenu() {
        if (categoryDialog == null) {
            categoryDialog = new RoomCategoryDialog(this);
            categoryDialog.setListener(new RoomOptionListener(this));
        }
        categoryDialog.show();
    }

    /**
     * The room menu's category was confirmed: its sheet opens.
     */
    final void openRoomOption() {
        int category = categoryDialog.getCategory();
        // Any category other than the mic list and sharing falls back to the option sheet.
        if (category == RoomCategoryDialog.CATEGORY_MIC) {
            showMicWaitList();
        } else if (category == RoomCategoryDialog.CATEGORY_SHARE) {
            showSharePanel();
        } else {
            showOptionDialog();
        }
    }

    /**
     * Back to the order layout's seats.
     */
    final void showOrderPanel() {
        // Only the layout is switched back. voiceType and micStatus stay as the last voicetype
        // message left them.
        userViewControl.changeRoomType("order", true);
    }

    final boolean isMarryMode() {
        // Compared against the last voicetype message's type; a null voiceType simply gives false.
        return "friend".equals(voiceType);
    }

    /**
     * The marry round was released: the marry layout shows its seats without the round.
     */
    final void onMarryStop() {
        userViewControl.resetVoiceMarry();
    }

    /**
     * The users on the seats, to manage (lock, mute, take off the seat, order).
     */
    final void showUserDialog(ArrayList<MicStatusInfo.User> users) {
        if (micDialog == null) {
            micDialog = new MicManageDialog(this);
            micDialog.setListener(new MicUserDialogListener(this));
        }
        // The dialog receives the given users and the current micStatus on every show, so it
        // reflects the latest seats.
        micDialog.setUsers(users, micStatus);
        micDialog.show();
    }

    /**
     * 变声: only a seated user's voice goes out, so the voices are offered on a seat only.
     */
    final void showVoiceChanger() {
        // audioPublisher is non-null only between taking a seat and leaving it, so it serves as
        // the on-seat check here.
        if (audioPublisher == null) {
            showToast(getResources().getString(R.string.audioroom_txt_upmic));
            return;
        }
        if (voiceChangerDialog == null) {
            voiceChangerDialog = new VoiceChangerDialog(this);
            voiceChangerDialog.setListener(new VoiceChangerListener(this));
        }
        voiceChangerDialog.show();
    }

    /**
     * The room's games; the one picked is loaded in the room's game page.
     */
    final void showGameList() {
        if (roomInfo == null) {
            return;
        }
        if (gameMinimized) {
            // the minimized game comes back instead of the list
            gameMinimized = false;
            gameView.showGame();
            return;
        }
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new AudioGameSelectListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    /**
     * The room's own background, a picture file (RoomBgLoadTask, off the UI thread).
     */
    final void applyRoomBg(String path) {
        // Decodes on the calling thread, which is a worker thread per the method comment. If the
        // decode yields null, the current background stays.
        final Bitmap bitmap = BitmapUtil.getBitmapHD(path);
        if (bitmap == null) {
            return;
        }
        // Views may only be touched on the UI thread, so only setBackground is posted there.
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
        // A recycled bitmap cannot be drawn, so it is skipped and the previous background stays.
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            rootView.setBackground(new BitmapDrawable(getResources(), data.bitmap));
        }
    }

    /**
     * The gift panel, with the host and the seated users to give to.
     */
    final void showGiftPanel() {
        if (roomInfo == null) {
            return;
        }
        // Free seats are null entries. Only real users are passed, in seat order, together with
        // roomInfo for the host.
        ArrayList<MicStatusInfo.User> seated = new ArrayList<>();
        for (MicStatusInfo.User seat : micStatus.users) {
            if (seat != null) {
                seated.add(seat);
            }
        }
        giftView.updateMicUsers(roomInfo, seated);
        // The panel was pushed down by the screen height in onInitViews. Animating to 0 slides it
        // up into place over 150 ms.
        giftView.animateOffsetY(0, 150);
    }

    /**
     * True while someone sits on a seat: a gift then goes with the seat of its receiver.
     */
    final boolean hasUserSeats() {
        for (MicStatusInfo.User seat : micStatus.users) {
            if (seat != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The gift panel closed: the next gift goes to the host again unless another is chosen.
     */
    final void onGiftPanelHide() {
        // Reads roomInfo without a null check. The panel only opens once roomInfo is set (see
        // showGiftPanel).
        giftView.setToUser(roomInfo.userid, roomInfo.nickname);
    }

    final void openAdminList() {
        adminUserView.show(false);
    }

    final void openBlackList() {
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.show();
    }

    /**
     * Closes the open panels (card, admin and black lists).
     */
    final void closePanels() {
        userCardView.hide();
        adminUserView.dismissIfShown();
        blackUserView.dismissIfShown();
    }

    /**
     * The more-functions dialog: gift animation and gift music switches.
     */
    final void showMorePanel() {
        if (moreFunctionDialog == null) {
            moreFunctionDialog = new MoreFunctionDialog(this);
            // the voice room's set (type 1): gift animation and gift music
            moreFunctionDialog.setLandscape(true);
            moreFunctionDialog.setCategory(1);
            moreFunctionDialog.setRole(MoreFunctionDialog.ROLE_COMMON);
            moreFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        // The music entry is offered only to a seated viewer, because the music goes out through
        // the seat's voice.
        moreFunctionDialog.setShowMusicBack(isOnSeat());
        // Both switches are read back from AudioFunctionState on every show, so the dialog matches
        // the saved values.
        moreFunctionDialog.setAnimateOn(functionState.isAnimateOn());
        moreFunctionDialog.setGiftMusicOn(functionState.isGiftMusicOn());
        moreFunctionDialog.show();
    }

    /**
     * Closes every panel over the room: the card and user lists, the gift panel and the private
     * chat.
     */
    final void hideAllPanels() {
        closePanels();
        // Only an open gift panel slides away, and the receiver then goes back to the host through
        // onGiftPanelHide.
        if (giftView.isShowing()) {
            giftView.animateOffsetY(giftView.getViewHeight(), animDuration);
            onGiftPanelHide();
        }
        privateChatView.hide();
    }

    /**
     * The bottom bar gives way to the chat input; back brings it back.
     */
    final void hideBottomView() {
        bottomView.setVisibility(View.INVISIBLE);
    }

    /**
     * The private chat with the user picked on a card; without one, the room's private messages.
     */
    final void showPrivateChat() {
        // Without a user picked on a card, the room's private message screen opens through the
        // router instead.
        if (!privateChatView.hasChatUser()) {
            ActivityRouter.getRoute("ROOMPRIVATEACTIVITY").startActivity(this, null);
            return;
        }
        userCardView.hide();
        privateChatView.show();
    }

    final void showRankPanel() {
        if (roomInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.getRoute("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    /**
     * The own mic is open: on a seat and not switched off.
     */
    final boolean isMicOn() {
        // Off a seat this is false whatever micMuted holds. For example, micMuted false with no
        // publisher still gives false.
        return audioPublisher != null && !micMuted;
    }

    /**
     * Switches the own mic over; with showTip its new state is told.
     */
    final void switchMic(boolean showTip) {
        // Toggles micMuted through applyMic. The tip reads micMuted after the change, so muting
        // shows the off tip.
        applyMic(!micMuted);
        if (showTip) {
            showToast(getResources().getString(micMuted ? R.string.audioroom_tip_mic_off : R.string.audioroom_tip_mic_on));
        }
    }

    final void turnOnMic() {
        // Unmutes unconditionally, whereas switchMic toggles.
        applyMic(false);
    }

    /**
     * The own mic's state goes to the seat's voice, RoomService and the bar's mic icon.
     */
    private void applyMic(boolean muted) {
        // micMuted is set first, so the isMicOn call at the end sees the new state. Off a seat
        // only the flag, RoomService and the icon change, and onEmptySeatClick applies the flag
        // once a seat is taken.
        micMuted = muted;
        if (audioPublisher != null) {
            audioPublisher.setMicEnabled(!muted);
        }
        // RoomService is only told while it runs; otherwise the state lives in micMuted alone.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setMicMuted(muted);
        }
        bottomView.setMicOn(isMicOn());
    }

    /**
     * The mic wait list (排麦); joining and leaving it go to the room (AudioMicWaitUserListener),
     * which sends the list back with the seats (handleMicStatus).
     */
    final void showMicWaitList() {
        micWaitView.setAnchor(false);
        micWaitView.setAdmin(isCurrentUserAdmin());
        // Shows the wait list that came with the last micstatus message. handleMicStatus then
        // keeps an open list current.
        micWaitView.refreshList(micStatus.waitusers);
    }

    final void showMusicPanel() {
        openMusicBack();
    }

    final void showSharePanel() {
        if (roomInfo == null) {
            return;
        }
        new ShareListener(this).onShare();
    }

    /**
     * The card's "off the mic" for the user on seat index: the seat is freed for the room.
     */
    final void handleSeatAction(String index, boolean isOnline, boolean isRobot) {
        // Ignored for an offline user or an empty index.
        if (!isOnline || StringUtil.isEmptyOrNull(index)) {
            return;
        }
        int seat;
        // A non-numeric index is dropped instead of throwing.
        try {
            seat = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            return;
        }
        // Range and occupancy are checked, so a stale index (for example 9 in the eight-seat
        // layout) or an already free seat changes nothing.
        if (seat < 0 || seat >= micStatus.users.size() || micStatus.users.get(seat) == null) {
            return;
        }
        // The seat is freed locally, sent to the room, and redrawn without waiting for the room's
        // echo.
        micStatus.users.set(seat, null);
        sendMicStatus();
        showSeats();
    }

    final void openUserHome(String userid, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        intent.putExtra("NICKNAME", nickname);
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(this, intent);
    }

    /**
     * The game page slides away; RoomWebListener gives the chat its place back.
     */
    final void hideGame() {
        gameView.hideGame();
    }

    /**
     * The chat shows again (at its latest line), or gave way to a game (the input closes).
     */
    final void updateChatState() {
        // While the game covers the chat, an open input closes and the bottom bar returns, just as
        // back would do.
        if (showingChat) {
            msgLayout.scrollToBottom();
        } else if (editPanel.isShowing()) {
            editPanel.hide();
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The game was closed: its page goes and the room keeps no game.
     */
    final void resetGameState() {
        // Clearing both urls before setRoomInfo leaves the game page nothing to load. roomInfo
        // must be set, as it is whenever a game was opened.
        roomInfo.game_url = "";
        roomInfo.bottom_url = null;
        gameView.setRoomInfo(roomInfo);
        // Pushes the page down by its own height, out of sight.
        gameView.offsetY(gameView.getGameHeight());
    }

    final void showRecharge() {
        ActivityRouter.getRoute("PAYCHOOSEACTIVITY").startActivity(this, null);
    }

    final boolean hasSeatManager() {
        return seatManager != null;
    }

    /**
     * The game page follows a drag down (y below its top).
     */
    final void handleDrag(float y) {
        // Clamped at 0, so an upward drag never lifts the page above its place.
        gameView.offsetY(Math.max(0f, y));
    }

    /**
     * Let go past half its height the game is minimized, else it goes back up.
     */
    final void handleDragEnd(float y) {
        // With a 600-high game, a release at 310 minimizes it, while a release at 290 animates it
        // back to 0 over animDuration (200 ms).
        if (y > gameView.getGameHeight() / 2f) {
            gameMinimized = true;
            hideGame();
        } else {
            gameView.animateOffsetY(0, animDuration);
        }
    }

    /**
     * A touch on the game closes the open panels; moving it drags the game.
     */
    final void handleTouchStart(float x, float y, ArrayList<Touch> touches) {
        // Move and end events measure from this y. Any open card or list closes as soon as the
        // game is touched.
        touchStartY = y;
        closePanels();
    }

    final void handleTouchMove(float x, float y, ArrayList<Touch> touches) {
        handleDrag(y - touchStartY);
    }

    final void handleTouchEnd(float x, float y, ArrayList<Touch> touches) {
        handleDragEnd(y - touchStartY);
    }

    final void showTip(String tip) {
        showToast(tip);
    }

    /**
     * Background music goes into the room from a seat: the music list opens for a seated user.
     */
    final void openMusicBack() {
        if (!isOnSeat()) {
            showToast(getResources().getString(R.string.audioroom_txt_upmic));
            return;
        }
        startActivity(new Intent(this, MusicPlayListActivity.class));
    }

    /**
     * Without a seat's publisher the own mic is switched in the RTC client itself.
     */
    final boolean usesRtc() {
        return audioPublisher == null;
    }

    final void openGame() {
        showGameList();
    }

    final void openAdvGame() {
        showGameList();
    }

    final void openChoujiang() {
        webPanel.openChoujiang(this, roomNumber);
    }

    final void openZadan() {
        webPanel.openZadan(this, roomNumber);
    }

    /**
     * A dice is thrown in the room: one of the dice emoji, at random.
     */
    final void openShaizi() {
        ArrayList<EmojiSvgaItem> dice = EmojiSvgaProvider.getDiceAndBombItems(getResources());
        // The empty check matters because nextInt(0) throws.
        if (ListUtil.isEmptyOrNull(dice)) {
            return;
        }
        // nextInt(size) picks an index from 0 to size-1 evenly; with 7 items, any of 0 to 6.
        new AudioEmojiSelectListener(this).select(dice.get(new Random().nextInt(dice.size())));
    }

    /**
     * A game by its link: with a height (a share of the screen) it opens as the room's bottom game
     * page, without one in the full-screen game view.
     */
    final void playGameUrl(String url, float height) {
        // A positive height means a bottom page. game_url is cleared so the bottom url is the one
        // used, the link gets the common params with the token and room number, and the height is
        // stored as text (0.4 becomes "0.4").
        if (height > 0f) {
            roomInfo.game_url = "";
            roomInfo.bottom_url = UrlParams.appendCommonParams(url, user.token, roomNumber);
            roomInfo.bottom_url_height = String.valueOf(height);
            gameView.setRoomInfo(roomInfo);
        } else {
            // A height of zero or below opens the full-screen panel with the url unchanged.
            webPanel.openWithUrl(this, roomNumber, url);
        }
    }

    /**
     * The room's messages over the whole screen; the message list under it gives way meanwhile.
     */
    final void showMessageList() {
        // If the panel is already open (state 0), the call returns at once, so a second tap does
        // not reset its position.
        if (roomMsgState == 0) {
            return;
        }
        RecyclerView fullList = roomMsgFullView.getRecyclerView();
        // The adapter is shared on the first open only. After that both lists show the same lines
        // from one adapter.
        if (fullList.getAdapter() == null) {
            // the same lines as the room's message list, kept by its adapter
            fullList.setLayoutManager(new LinearLayoutManager(this));
            fullList.setAdapter(((RecyclerView) msgLayout.findViewById(R.id.rv_msg)).getAdapter());
        }
        roomMsgFullView.show();
        // moveContent(0) puts the content in place, and state 0 hides the small list underneath.
        roomMsgFullView.moveContent(0);
        setRoomMsgState(0);
    }

    /**
     * The full message panel slides away; it is hidden (state 2) when the slide ends.
     */
    final void closeRoomMsg() {
        roomMsgFullView.animateContent(roomMsgFullView.getWidth(), 150);
    }

    final void setRoomMsgState(int state) {
        roomMsgState = state;
        // Only state 0 hides the small list; states 1 and 2 both show it.
        msgLayout.setVisibility(state == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The full message panel follows a drag to the right.
     */
    final void moveRoomMsg(float offset) {
        roomMsgFullView.moveContent(offset);
    }

    /**
     * A fly message's room was tapped: this room is left for that one.
     */
    final void switchRoom(String number) {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", number);
        // The new room starts through WatchLiveActivity, and then this screen finishes, so only
        // one room stays open.
        WatchLiveActivity.startFrom(this, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Each open layer takes one back press, top-most first: the input, the private chat, the
        // full messages, the gift panel, the user panel, the guard dialog, and then the card and
        // lists. The screen closes only when none of them takes it.
        if (editPanel.isShowing()) {
            editPanel.hide();
            bottomView.setVisibility(View.VISIBLE);
            return;
        }
        if (privateChatView.isShowing()) {
            privateChatView.hide();
            return;
        }
        // handleBack returns false when it used the press, so false ends the back handling here.
        if (!roomMsgFullView.handleBack()) {
            return;
        }
        if (!giftView.handleBack()) {
            return;
        }
        if (!onlineUserPanel.handleBack()) {
            return;
        }
        if (shouHuController.isShowing()) {
            shouHuController.dismiss();
            return;
        }
        // Evaluated left to right with ||, so the first panel that returns false stops the rest
        // from being tried.
        if (!userCardView.handleBack() || !adminUserView.dismissIfShown() || !blackUserView.dismissIfShown()
                || !micWaitView.dismissIfShown()) {
            return;
        }
        super.onBackPressed();
    }

    private void sendMicStatus() {
        // Sent through RoomService while it runs and through connectHelper when it is set. Either
        // one, both or neither may carry it.
        if (RoomService.isRunning()) {
            RoomService.getInstance().updateMicStatus(micStatus);
        }
        if (connectHelper != null) {
            connectHelper.updateMicStatus(micStatus);
        }
    }

    /**
     * The room's seats changed (someone took or left a seat, the host locked one); the mic wait
     * list comes with them and an open list follows it.
     */
    @Override
    public void handleMicStatus(MicStatusInfo micStatusInfo) {
        // The room's list replaces the local one and is padded or cut to the current type's count,
        // for example 10 slots in the order layout, so seat lookups stay in range.
        micStatus = normalize(micStatusInfo, seatCount(voiceType));
        showSeats();
        AudioRoomManager.getInstance().onMicStatus(micStatus);
        micWaitView.updateWaitList(micStatus.waitusers);
    }

    /**
     * The host switched the room's voice type: its seat layout shows in place of the plain seats.
     */
    @Override
    public void handleVoiceType(VoiceTypeInfo voiceTypeInfo) {
        super.handleVoiceType(voiceTypeInfo);
        // An empty or missing type counts as normal.
        voiceType = StringUtil.isEmptyOrNull(voiceTypeInfo.type) ? "normal" : voiceTypeInfo.type;
        // micStatus is resized at once for the new type. Switching to order grows it from 8 to 10
        // slots, and switching back cuts the last two.
        micStatus = normalize(micStatus, seatCount(voiceType));
        // Set only for the non-plain types, and then it is the same object as userManager.
        seatManager = "normal".equals(voiceType) ? null : userManager;
        AudioRoomManager.getInstance().onVoiceType(voiceTypeInfo);
        viewSwitcher.setSwitched(!"normal".equals(voiceType));
        if (viewSwitcher.isSwitched()) {
            showSwitchedViews();
        } else {
            showDefaultViews();
        }
    }

    /**
     * A chat line of the room (one's own lines come back from RoomService as well); AudioRoomManager
     * lists it, or plays an emoji on its sender's seat. The room's other lines go the same way.
     */
    @Override
    public void handlePublicMsg(PublicMsg publicMsg) {
        super.handlePublicMsg(publicMsg);
        AudioRoomManager.getInstance().onPublicMsg(publicMsg);
    }

    /**
     * The handlers from here through handleDelAdmin let the base class run first, then hand the
     * same message to AudioRoomManager.
     */
    @Override
    public void handleWelcome(WelcomInfo welcom) {
        super.handleWelcome(welcom);
        AudioRoomManager.getInstance().onWelcome(welcom);
    }

    @Override
    public void handleSgg(SGGInfo sggInfo) {
        super.handleSgg(sggInfo);
        AudioRoomManager.getInstance().onSGG(sggInfo);
    }

    @Override
    public void handleSys(SYSInfo sysInfo) {
        super.handleSys(sysInfo);
        AudioRoomManager.getInstance().onSYS(sysInfo);
    }

    @Override
    public void handleAlert(AlertInfo alertInfo) {
        super.handleAlert(alertInfo);
        AudioRoomManager.getInstance().onAlert(alertInfo);
    }

    @Override
    public void handleSkk(SKKInfo skkInfo) {
        super.handleSkk(skkInfo);
        AudioRoomManager.getInstance().onSKK(skkInfo);
    }

    @Override
    public void handleVerbose(VerboseInfo verboseInfo) {
        super.handleVerbose(verboseInfo);
        AudioRoomManager.getInstance().onVerbose(verboseInfo);
    }

    @Override
    public void handleAddAdmin(AddAdmin addAdmin) {
        super.handleAddAdmin(addAdmin);
        AudioRoomManager.getInstance().onAddAdmin(addAdmin);
    }

    @Override
    public void handleDelAdmin(DelAdmin delAdmin) {
        super.handleDelAdmin(delAdmin);
        AudioRoomManager.getInstance().onDelAdmin(delAdmin);
    }

    /**
     * A fly message flies across the room (SfmSendTask, on its own thread) and is listed; the
     * sender's balance is what it left.
     */
    @Override
    public void handleSfm(SFMInfo sfmInfo) {
        super.handleSfm(sfmInfo);
        // Only changes anything when the viewer sent the message. The balance is stored before the
        // fly message is prepared.
        updateBalance(sfmInfo.getFromid(), sfmInfo.getFromyue());
        // The fly message is prepared on its own thread, while the list entry is added right away.
        new Thread(new SfmSendTask(this, sfmInfo)).start();
        msgLayout.addMsg(sfmInfo);
    }

    /**
     * A system notice flies across the room (SanInfoRunnable) and is listed, as a fly message.
     */
    @Override
    public void handleSan(SANInfo sanInfo) {
        super.handleSan(sanInfo);
        updateBalance(sanInfo.getFromid(), sanInfo.getFromyue());
        new Thread(new SanInfoRunnable(this, sanInfo)).start();
        msgLayout.addMsg(sanInfo);
    }

    /**
     * A red pack sent in the room: it shows to be opened (RedPackLayoutListener), flies across the
     * room (HbfSendTask) and is listed.
     */
    @Override
    public void handleHongBao(HBFInfo hongbaofa) {
        super.handleHongBao(hongbaofa);
        updateBalance(hongbaofa.getFromid(), hongbaofa.getFromyue());
        // The pack goes to the red pack layout first, so it can be opened while its fly message is
        // still being prepared.
        redPackLayout.postPack(hongbaofa);
        new Thread(new HbfSendTask(this, hongbaofa)).start();
        msgLayout.addMsg(hongbaofa);
    }

    /**
     * The share of the red pack this viewer opened; another's share is not shown.
     */
    @Override
    public void handleHongBaoQuery(final HBQInfo hongbaoquery) {
        super.handleHongBaoQuery(hongbaoquery);
        // Only the viewer's own opening result goes any further.
        if (!user.userid.equals(hongbaoquery.getUserid())) {
            return;
        }
        // A result without an sid gets the id kept from the open request.
        if (StringUtil.isEmptyOrNull(hongbaoquery.sid)) {
            hongbaoquery.sid = openingRedPackId;
        }
        if (!StringUtil.isEmptyOrNull(user.balance)) {
            // The new balance is the old one plus the amount received, both parsed with
            // Long.parseLong, so both must be whole-number strings. For example, 120 and 30 give
            // 150.
            updateBalance(user.userid, String.valueOf(Long.parseLong(user.balance) + Long.parseLong(hongbaoquery.getGet())));
        }
        // The dialog is built and shown through runOnUiThread, so this handler can be called from
        // any thread. The dialog is created once and reused.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hbqDialog == null) {
                    hbqDialog = new HbqDialog(AudioPullActivity.this);
                    hbqDialog.setListener(new ShareListener(AudioPullActivity.this));
                }
                hbqDialog.setHbqInfo(hongbaoquery);
                hbqDialog.show();
            }
        });
    }

    /**
     * The sender's balance after a paid message, when the sender is this user.
     */
    private void updateBalance(String fromid, String fromyue) {
        // Only the viewer's own sends change the balance, and an empty new balance leaves the
        // current one as it is.
        if (!user.userid.equals(fromid) || StringUtil.isEmptyOrNull(fromyue)) {
            return;
        }
        // The cached balance is written on the calling thread; only the panel's refresh is posted
        // to the UI thread.
        user.balance = fromyue;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                giftView.refreshBalance();
            }
        });
    }

    /**
     * Someone who leaves the room leaves their seat too.
     */
    @Override
    public void handleBye(ByeInfo bye) {
        super.handleBye(bye);
        AudioRoomManager.getInstance().onBye(bye);
        // The leaving user is found by usernumber and freed in the local copy only; nothing is
        // sent to the room.
        int index = seatOf(bye.getUsernumber());
        if (index >= 0) {
            micStatus.users.set(index, null);
            showSeats();
        }
    }

    @Override
    protected void onAnchorLeft() {
        super.onAnchorLeft();
        showToast(getResources().getString(R.string.room_tip_force_close));
        // The timer is built once and reused for every later leave.
        if (countdownTimer == null) {
            countdownTimer = new RoomCloseTimer(this, CLOSE_COUNTDOWN);
        }
        countdownTimer.start();
        // the leave picture is loaded once; after that its event is posted again
        if (leaveBitmap == null) {
            new Thread(new LeaveBitmapLoader(this)).start();
        } else {
            postTask(new PostLeaveDataTask(this));
        }
    }

    /**
     * The host is back: the close countdown stops.
     */
    @Override
    protected void onAnchorWelcomed() {
        super.onAnchorWelcomed();
        if (countdownTimer != null) {
            // A timer is only cancelled if a leave ever created one. The cover is hidden either
            // way.
            postTask(new CancelTimerTask(this));
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                roomCloseView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The leave picture is there: it covers the room until the host is back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorLeaveBitmapData data) {
        // The event carries no data; the picture is read from leaveBitmap, which is ready by the
        // time the event is posted.
        roomCloseView.setImageBitmap(leaveBitmap);
        roomCloseView.setVisibility(View.VISIBLE);
    }

    /**
     * The host changed the room's settings (title, profile...): the room's info is loaded again.
     */
    @Override
    public void handleRoomSetting(RoomSettingInfo roomSettingInfo) {
        super.handleRoomSetting(roomSettingInfo);
        postTask(new ReloadTask(this));
    }

    final void reloadRoom() {
        // The room number goes into the path, so room 1234 gives the api host plus v4/live/1234?.
        HttpHelper.getInstance(getApplication()).request(ApiUrl.apiHost + "v4/live/" + roomNumber + "?", null,
                new RoomReloadCallback(this));
    }

    /**
     * The reloaded room info (on the http thread); the screen shows it on the UI thread.
     */
    final void onRoomReloaded(RoomInfo info) {
        // A reply without the host's userid is dropped, and the old roomInfo stays.
        if (info == null || info.userid == null) {
            return;
        }
        // A missing room number is filled from the screen's own.
        if (info.roomnumber == null) {
            info.roomnumber = roomNumber;
        }
        // roomInfo is replaced on the http thread, while the views refresh through a posted task.
        roomInfo = info;
        postTask(new ActivityRefreshTask(this));
    }

    /**
     * Shows the room's info: its title and the host on the host's seat.
     */
    final void refreshActivity() {
        if (roomInfo == null) {
            return;
        }
        titleView.setText(roomInfo.getRoomTitle());
        audioUserView.setZhuChi(roomInfo.userid);
        audioUserView.setZhuChiDisplay(ApiUrl.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time),
                roomInfo.nickname);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: the socket, the RTC link and engine, the timer and the
        // player, then observers and each view's own release, and finally super.
        if (RoomService.isRunning()) {
            RoomService.getInstance().release();
        }
        linkHelper.release();
        RtcManager.getInstance().release();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Must be unregistered here, or the content resolver keeps a reference to this screen
        // after it is gone.
        getContentResolver().unregisterContentObserver(volumeObserver);
        keyboardPopup.dismissPopup();
        onlineUserPanel.unregisterBus();
        shouHuController.release();
        // AudioRoomManager is a singleton, so its views are cleared to stop it from calling into a
        // finished screen.
        AudioRoomManager.getInstance().setUserViewControl(null);
        AudioRoomManager.getInstance().setRoomMsgView(null);
        normalFlyMsgView.release();
        redPackLayout.detach();
        userCardView.release();
        gameView.release();
        webPanel.release();
        msgLayout.release();
        giftView.release();
        adminUserView.unregister();
        blackUserView.unregister();
        super.onDestroy();
    }

    /**
     * Fills the seats in order: a user, or the free / locked placeholder.
     */
    final void showSeats() {
        // Every seat is reset first, so a seat freed since the last draw does not keep its old
        // user.
        audioUserView.resetAllSeats();
        // Only the first SEAT_COUNT slots are drawn here. The order layout's slots 8 and 9 show in
        // that layout's own view.
        for (int i = 0; i < SEAT_COUNT; i++) {
            MicStatusInfo.User seat = micStatus.users.get(i);
            if (seat != null) {
                audioUserView.fillEmptySeat(seat.userid, seat.usernumber, seat.getAvatar(), seat.nickname);
                // A muted seat keeps its user and gets the no-voice mark.
                if (MicStatusInfo.isMute(micStatus.status.get(i))) {
                    audioUserView.showUserNoVoice(seat.userid);
                }
            } else {
                audioUserView.fillEmptySeatPlaceholder(MicStatusInfo.isLock(micStatus.status.get(i)));
            }
        }
        micView.setText(getResources().getString(isOnSeat()
                ? R.string.audioroom_txt_downmic : R.string.audioroom_txt_upmic));
    }

    private int seatOf(String userNumber) {
        // Returns -1 when there is no seat list or no usernumber. Otherwise it returns the first
        // slot whose user has the same usernumber, compared as strings.
        if (micStatus == null || StringUtil.isEmptyOrNull(userNumber)) {
            return -1;
        }
        for (int i = 0; i < micStatus.users.size(); i++) {
            MicStatusInfo.User seat = micStatus.users.get(i);
            if (seat != null && userNumber.equals(seat.usernumber)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A fly message crosses the room (SfmSendTask, SanInfoRunnable, HbfSendTask).
     */
    final void sendMsg(CostumFlyMsgExtra extra, int type, String msg, String fromid, String state) {
        normalFlyMsgView.dispatch(extra, flyMsgItem(type, msg, fromid, state));
    }

    /**
     * The event telling subscribers that leaveBitmap is ready.
     */
    final AnchorLeaveBitmapData createLeaveData() {
        return new AnchorLeaveBitmapData();
    }

    /**
     * The event telling subscribers that pauseBitmap is ready.
     */
    final AnchorPauseBitmapData createPauseData() {
        return new AnchorPauseBitmapData();
    }

    /**
     * The room's pulled sound starts; it plays once prepared (PlayerPreparedListener).
     */
    final void startPlayer() {
        // No pull address means no player at all, which is why every other use checks mediaPlayer
        // for null.
        if (StringUtil.isEmptyOrNull(roomInfo.download_video_add)) {
            return;
        }
        mediaPlayer = new KSYMediaPlayer(this);
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        try {
            mediaPlayer.setDataSource(roomInfo.download_video_add);
            // prepareAsync returns at once, and playback begins from PlayerPreparedListener.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Only a failing setDataSource lands here. The screen goes on without pulled sound,
            // with the unprepared player still set.
            showToast(getResources().getString(R.string.audioroom_tip_play_failed));
        }
    }

    /**
     * On a seat the room is heard through RTC: the pulled sound waits until the seat is left.
     */
    final void onPlayerStarted() {
        // If a seat was taken while the stream was still preparing, the pause in onEmptySeatClick
        // came too early, so the stream is paused again here once it starts.
        if (linkHelper.isLinking()) {
            mediaPlayer.pause();
        }
    }

    /**
     * The music list's play, pause and volume for the music mixed into the seat's voice; a
     * volume set there ends the mirroring of the system volume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicControl(MusicControlData data) {
        // Ignored off a seat, since the music is only mixed into a seat's voice.
        if (audioPublisher == null) {
            return;
        }
        if (data.type == MusicControlData.TYPE_START) {
            musicPlaying = true;
        } else if (data.type == MusicControlData.TYPE_PAUSE) {
            musicPlaying = false;
        } else if (data.type == MusicControlData.TYPE_VOLUMN) {
            // From now on the music list's volume replaces the system volume, until the next seat
            // is taken and turns mirroring on again.
            volumeSyncEnabled = false;
            audioPublisher.setVolume(data.volumn);
        }
    }

    final boolean isMusicPlaying() {
        return musicPlaying;
    }

    /**
     * The music played to its end (or was stopped): its time is hidden.
     */
    final void onMusicEnd() {
        musicPlaying = false;
        musicTimeView.setVisibility(View.GONE);
    }

    /**
     * The music's time, in seconds played.
     */
    final void showMusicTime(double process) {
        // The fraction is cut off, then split into minutes and seconds: 125.7 shows 02:05, and
        // past an hour the minutes keep counting, so 3725 shows 62:05.
        int seconds = (int) process;
        musicTimeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        musicTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * A fly message of the given FlyMsgItem type (弹幕, 喇叭, 红包); a sender without a numeric id
     * above 0 gets no avatar.
     */
    public static FlyMsgItem flyMsgItem(int type, String msg, String fromid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.type = type;
        item.msg = msg;
        item.state = state;
        try {
            // fromid must parse as a long above 0 to get an avatar. "42" gets one, while "0",
            // "-3", "abc" or null get none.
            item.avatar = Long.parseLong(fromid) > 0 ? ApiUrl.avatarUrl(fromid, null) : null;
        } catch (NumberFormatException e) {
            item.avatar = null;
        }
        return item;
    }

    public static MicStatusInfo emptySeats() {
        // A new MicStatusInfo padded to eight empty seats with the default status.
        return normalize(new MicStatusInfo());
    }

    public static MicStatusInfo normalize(MicStatusInfo info) {
        return normalize(info, SEAT_COUNT);
    }

    /**
     * The seats of a room of voiceType: ten in the order layout, eight in the others.
     */
    public static int seatCount(String voiceType) {
        // Only "order" gets 10 seats. Normal, friend, secretchat, FM or null get 8.
        return "order".equals(voiceType) ? ORDER_SEAT_COUNT : SEAT_COUNT;
    }

    /**
     * The seat lists padded (or cut) to count entries, so a seat index always has its slot.
     */
    public static MicStatusInfo normalize(MicStatusInfo info, int count) {
        // Changes and returns the same object it was given. Null lists become empty lists first.
        if (info.users == null) {
            info.users = new ArrayList<>();
        }
        if (info.status == null) {
            info.status = new ArrayList<>();
        }
        // Pads, then trims: users [a, b] with a count of 8 become a, b and six nulls. A list of 10
        // with a count of 8 loses its last two entries, along with any users seated there.
        while (info.users.size() < count) {
            info.users.add(null);
        }
        while (info.status.size() < count) {
            info.status.add(MicStatusInfo.DEFAULT);
        }
        while (info.users.size() > count) {
            info.users.remove(info.users.size() - 1);
        }
        while (info.status.size() > count) {
            info.status.remove(info.status.size() - 1);
        }
        return info;
    }
}
