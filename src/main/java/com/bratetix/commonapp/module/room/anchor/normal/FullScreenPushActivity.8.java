package com.bratetix.commonapp.module.room.anchor.normal;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.extra.pk.PkInputDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.commonbase.config.UrlParams;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 竖屏秀
 */

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener,
        AgoraListener, View.OnTouchListener {

    /**
     * Reuses the caller's intent when given so its extras (such as NEED_STARTSHOW_VIEW) reach
     * readIntent; only the target class is overwritten.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FullScreenPushActivity.class);
        } else {
            intent.setClass(context, FullScreenPushActivity.class);
        }
        context.startActivity(intent);
    }

    boolean webSlidOut = false;
    private boolean viewsSlidOut = false;

    private View contentView;
    private RelativeLayout centerLayout;
    private RelativeLayout anchorLayout;
    private PKZhuanPanWebRL pkSpinWebView;//直播中使用pk游戏

    private RoomUserListRL roomUserListView;
    private BlackUserRL blackUserView;
    private AdminUserRL adminUserView;
    private UserCardRL userCardView;

    RoomEditView roomEditView;
    RoomGiftRL roomGiftView;
    RoomBottomIconView bottomIconView;
    RoomMsgRL roomMsgView;
    RoomWebRL roomWebView;
    private KeyboardPopup editDialog;
    private EditParentView editParent;

    AnchorStartHelper anchorStarter;
    PkInputDialog pkInputDialog;

    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private FaHongBaoRL faHongBaoView;
    private LianMaiIconView lianMaiIcon;

    private PkMuteView pkMuteView;

    BeautyHelper beautyHelper;
    private FloatAdvFL floatAdvLayout;
    private LinearLayout bottomPanel;
    private LinearLayout bottomLayout;
    private int screenOffset;
    private GuiZuIconView guiZuIcon;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuList;
    private ShouHuIconView shouHuIcon;
    private ImageView bgImage;
    private View bottomView;
    private ImageView leftIcon;
    private ImageView bottomImage;
    private LinearLayout bottomMiddleLayout;
    private ImageView bottomBar;
    private TextView countdownText;
    private RoomLQAdvListView lqAdvList;
    private PathImageTouchView pathImageTouchView;
    private WanListView wanList;
    WanEditView wanEditView;
    private LinearLayout actionLayout;
    private AlwaysMarqueeTextView marqueeText;
    MixUserListView mixUserListView;
    private MicWaitUserRL micWaitUserView;
    private ChouJiangGameWebRL choujiangView;
    private ImageView centerImage;
    private ImageView closeImage;
    private ImageView bottomImage2;
    private RoomProductListView productList;
    Bitmap aboveBitmap;
    private boolean isStarted = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(com.bratetix.commonapp.R.layout.activity_fullscreenpush);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        bottomBar.setOnClickListener(this);
        bottomPanel.setOnClickListener(this);
        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }
        if (lianMaiIcon != null) {
            lianMaiIcon.setOnClickListener(this);
        }
        anchorLayout.setOnClickListener(this);
        bottomView.setOnClickListener(this);

        if (pkMuteView != null) {
            pkMuteView.setOnClickListener(this);
        }
        if (centerImage != null) {
            centerImage.setOnClickListener(this);
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(this);
        }
        if (wanList != null) {
            wanList.setListener(new WanListListener(this));
        }
        if (leftIcon != null) {
            leftIcon.setOnClickListener(this);
        }
        if (bottomImage != null) {
            bottomImage.setOnClickListener(this);
        }
        if (bottomImage2 != null) {
            bottomImage2.setOnClickListener(this);
        }
        shouHuIcon.setOnClickListener(this);
        contentView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new FullScreenPathListener(this));
        }
        if (actionLayout != null) {
            actionLayout.setOnClickListener(this);
        }
        if (lqAdvList != null) {
            lqAdvList.setListener(new LqAdvListener(this));
        }
        floatAdvLayout.setListener(new FloatAdvListener(this));
        if (productList != null) {
            productList.setListener(new ProductListListener(this));
        }
        if (mixUserListView != null) {
            mixUserListView.setListener(new MixUserListener(this));
        }
        if (shouHuList != null) {
            shouHuList.setListener(new ShouHuListener(this));
        }
        if (guiZuListView != null) {
            guiZuListView.setListener(new GuiZuListListener(this));
        }
        guiZuIcon.setListener(new GuiZuIconListener(this));
        roomUserListView.setListener(new RoomUserListListener(this));
        faHongBaoView.setListener(new FaHongBaoListener(this));
        redPackLayout.setListener(new RedPackFrameListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackListener(this));
        blackUserView.setListener(new BlackUserListener(this));
        adminUserView.setListener(new AdminUserListener(this));
        userCardView.setListener(new UserCardListener(this));
        roomWebView.setListener(new RoomWebListener(this));

        bottomIconView.setListener(new BottomIconListener(this));
        roomMsgView.setListener(new RoomMsgListener(this));
        roomGiftView.setListener(new RoomGiftListener(this));

        editDialog = new KeyboardPopup(this);
        editDialog.setListener(new EditInputListener(this));
        roomEditView.setListener(new RoomEditListener(this));

        if (lianMaiPkView != null) {
            lianMaiPkView.setListener(new LianMaiPkListener(this));
        }
        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryLoveListener(this));
        }

        if (micWaitUserView != null) {
            micWaitUserView.setListener(new MicWaitUserListener(this));
        }

        if (pkSpinWebView != null) {
            pkSpinWebView.setListener(new PkWheelListener(this));
        }
        if (marqueeText != null) {
            marqueeText.setOnClickListener(new MarqueeClickListener(this));
        }

    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // When NEED_STARTSHOW_VIEW is absent, the default is false.
        isStarted = intent.getBooleanExtra("NEED_STARTSHOW_VIEW", false);
    }

    @Override
    protected void initBase() {
        super.initBase();
        bindEditParent(editParent);
    }

    private int position = 0;

    /**
     * While RoomService is already running, the first call is skipped and room info is loaded from
     * the second call on; without a running service every call loads it.
     */
    @Override
    protected void onStartShow(Bundle savedInstanceState) {
        if (RoomService.isRunning) {
            // position only grows, so once past 1 every later call reloads room info.
            ++position;
            if (position > 1) {
                initRoomInfo();
            }
        } else {
            initRoomInfo();
        }
    }

    private int resumeCount = 0;

    /**
     * Same rule as onStartShow: with a running service the first resume is skipped, and media
     * resumes only when an instance exists and this is at least the second resume.
     */
    @Override
    protected void onResumeShow() {
        super.onResumeShow();
        if (RoomService.isRunning) {
            ++resumeCount;
            // resumeCount is still counted when no instance exists, so a resume without an
            // instance uses up the skipped first call.
            if (RoomService.hasInstance()) {
                if (resumeCount > 1) {
                    resumeMedia();
                }
            }

        } else {
            resumeMedia();
        }
    }

    boolean bottomPanelOpen = false;

    /**
     * Shows aboveBitmap as the background; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        bgImage.setImageBitmap(aboveBitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData data) {
        closeMarryExtra();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData data) {
        closePkExtra();
    }

    private boolean teamPkShow = false;
    private boolean lianMaiPkShow = false;
    private boolean multiPkShow = false;
    private boolean marryShow = false;
    private boolean loveShow = false;
    private boolean coupleShow = false;
    private boolean weddingShow = false;

    /**
     * Passes the whole shared micStatusMap to whichever layout is currently shown; both can
     * receive it if flags for each kind are set together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData data) {
        if (teamPkShow || lianMaiPkShow || multiPkShow) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicStatuses(micStatusMap);
            }
        }
        if (marryShow || loveShow || coupleShow || weddingShow) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(micStatusMap);
            }
        }
    }

    /**
     * The title carries a mic seat number; Integer.valueOf throws NumberFormatException if it is
     * not numeric. "1" marks that seat in micStatusMap, and the shared status event is then
     * posted.
     */
    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (micStatusData == null) {
                micStatusData = new TeamPkMicStatusData();
            }
            int position = 0;
            if (lianMaiPkView != null) {
                // lianMaiPkView takes priority; marryLoveView maps the seat only when the PK view
                // is absent.
                position = lianMaiPkView.getMicPosition(Integer.valueOf(title));
            } else if (marryLoveView != null) {
                position = marryLoveView.getMicPosition(Integer.valueOf(title));
            }
            micStatusMap.put(position, "1");
            EventBus.getDefault().post(micStatusData);
        }
    }

    /**
     * Mirror of onTitleChanged: the tip is a seat number, and its position is marked "-1" in the
     * same map.
     */
    @Override
    public void onRoomTipUpdate(String tip) {
        super.onRoomTipUpdate(tip);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (micStatusData == null) {
                micStatusData = new TeamPkMicStatusData();
            }
            int position = 0;
            if (lianMaiPkView != null) {
                position = lianMaiPkView.getMicPosition(Integer.valueOf(tip));
            } else if (marryLoveView != null) {
                position = marryLoveView.getMicPosition(Integer.valueOf(tip));
            }
            micStatusMap.put(position, "-1");
            EventBus.getDefault().post(micStatusData);
        }
    }

    @Override
    public void onCoverChanged(String cover) {
        super.onCoverChanged(cover);
        roomInfo.avatar_rb = cover;
        getRoomUIInfoChangeData().post();
    }

    /**
     * The nick value is written to shouhunum before the UI info is posted.
     */
    @Override
    public void onNickChanged(String nick) {
        super.onNickChanged(nick);
        getRoomUIInfoChangeData().shouhunum = nick;
        getRoomUIInfoChangeData().post();
    }

    private String pendingMessage;

    /**
     * The signature value is used as the viewer count: it updates viewerCount and viewnum, then
     * reloads the lists that depend on who is in the room.
     */
    @Override
    public void onSignatureChanged(String signature) {
        super.onSignatureChanged(signature);
        pendingMessage = signature;
        viewerCount = pendingMessage;
        getRoomUIInfoChangeData().viewnum = pendingMessage;
        getRoomUIInfoChangeData().post();
        if (shouHuList != null) {
            shouHuList.reload();
        }
        if (mixUserListView != null) {
            mixUserListView.refreshUsers();
        }
    }

    @Override
    public void onBanner(String banner) {
        super.onBanner(banner);
        getRoomUIInfoChangeData().guizunum = banner;
        getRoomUIInfoChangeData().post();
        if (guiZuListView != null) {
            guiZuListView.refreshGuiZuUsers();
        }
    }

    @Override
    protected void onRoomPwdReady(String message) {
        super.onRoomPwdReady(message);
        bottomMiddleLayout.setVisibility(View.VISIBLE);
        countdownText.setText(message);
    }

    /**
     * The anchor check uses userid when it is present and otherwise falls back to usernumber; with
     * both empty, setIsAnchor is not called this time.
     */
    final void showUserCard(String userid, String usernumber) {
        userCardView.setUserId(userid);
        userCardView.setUserNumber(usernumber);
        userCardView.setIsMicUser(false);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardView.setIsAnchor(userid.equals(roomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardView.setIsAnchor(usernumber.equals(roomInfo.usernumber));
        }
        userCardView.show();
    }


    private double ratio;
    private int centerX = 0;
    private int fifteenthCounter = 0;
    private int ratioTop = 0;
    private int bottomEdge = 0;
    private String pkOpponentId;
    private HashMap<Integer, String> micStatusMap;
    private TeamPkMicStatusData micStatusData;
    boolean clickAreaEnabled;//是否允许连麦区域点击
    private boolean clickAreaVisible;

    // A tap inside the opponent's area opens the opponent's user card
    private void handleTouchArea(MotionEvent e) {
        if (clickAreaEnabled || clickAreaVisible) {
            float x = e.getX();
            // Touch coordinates are relative to the content view, so the status bar height is
            // added to compare them with the stored screen-space bounds.
            float y = e.getY() + DisplayUtil.getStatusBarHeight(this);

            // All four bounds are strict, so a tap exactly on an edge does not count; while every
            // bound is 0 no tap can match.
            if (x > centerX && x < fifteenthCounter && y > ratioTop && y < bottomEdge) {
                // Only the number is passed, so showUserCard decides whether the card is the
                // anchor's by comparing against roomInfo.usernumber.
                showUserCard(null, pkOpponentId);
            }
        }
    }

    LianMaiPkView lianMaiPkView;//竖屏秀连麦pk布局
    private MarryLoveView marryLoveView;//竖屏秀情侣布局

    UserCache userCache;

    final void openRoomChat(String userID, String nickName) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userID);
        intent.putExtra("NICKNAME", nickName);
        ActivityRouter.getRoute("ROOMCHATACTIVITY").startActivity(FullScreenPushActivity.this, intent);
    }

    final void showPkDialog(String userID, String numberID) {
        if (pkInputDialog == null) {
            pkInputDialog = new PkInputDialog(this);
            pkInputDialog.setListener(new PkDialogListener(this));
        }
        pkInputDialog.setPresetNumber(numberID);
        pkInputDialog.show();
    }

    /**
     * message is not sent; only msgTitle and showTitle go out, through the room service and also
     * through connectHelper when each exists, so both channels may receive it.
     */
    private void sendRoomMessage(String message, String msgTitle, String showTitle) {
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendMessage(msgTitle, showTitle);
        }
        if (connectHelper != null) {
            connectHelper.sendMessage(msgTitle, showTitle);
        }
    }

    /**
     * Touches are cancelled and room views hidden before the path gift plays, so the gift
     * animation is not disturbed by an ongoing gesture.
     */
    private void playGiftAnimation(Gift gift, String number, String name, ArrayList<GiftReceUser> receUsers) {
        if (pathImageTouchView == null) {
            return;
        }
        cancelTouch();
        hideRoomViews();
        pathImageTouchView.showGift(gift, number, name, receUsers);
    }

    /**
     * Moves the open bottom panel down by translationY. It does nothing while the start helper
     * exists or the panel is closed.
     */
    private void adjustBottomViews(float translationY) {
        if (anchorStarter != null) {
            return;
        }
        if (roomWebView.isBottomGameMode()) {
            if (!bottomPanelOpen) {
                return;
            }
            // The icons and messages follow only while the selected panel is showing; the panel
            // itself is offset by its own height so it slides out below.
            if (bottomIconView.isGameSelected()) {
                if (roomWebView.isGameShowing()) {
                    bottomIconView.translateY(translationY);
                    roomMsgView.translateY(translationY);
                }
                // Example: translationY 0 with game height 300 puts the game panel 300 px down,
                // just off its resting place.
                roomWebView.translateY(translationY + roomWebView.getGameHeight());
            } else if (bottomIconView.isGiftSelected()) {
                if (roomGiftView.isGiftShowing()) {
                    bottomIconView.translateY(translationY);
                    roomMsgView.translateY(translationY);
                }
                roomGiftView.translateY(translationY + roomGiftView.getViewHeight());
            }
        } else if (roomWebView.isTopGameMode()) {
            if (!bottomPanelOpen) {
                return;
            }
            if (roomGiftView.isGiftShowing()) {
                bottomIconView.translateY(translationY);
                roomMsgView.translateY(translationY);
            }
            roomGiftView.translateY(translationY + roomGiftView.getViewHeight());
        } else if (roomWebView.isNoGameMode()) {
            if (!bottomPanelOpen) {
                return;
            }
            if (roomGiftView.isGiftShowing()) {
                bottomIconView.translateY(translationY);
                roomMsgView.translateY(translationY);
            }
            roomGiftView.translateY(translationY + roomGiftView.getViewHeight());
        }
    }

    /**
     * Opposite of adjustBottomViews: it runs only while the panel is closed and moves the panel
     * up. Icons and messages are shifted by the panel height so they stay above it.
     */
    private void adjustPanelsUp(float translationY) {
        if (roomWebView.isBottomGameMode()) {
            if (!bottomPanelOpen) {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebView.isGameShowing()) {
                        // Example: translationY 300 with game height 300 leaves the icons at 0
                        // while the game view sits at 300.
                        bottomIconView.translateY(translationY - roomWebView.getGameHeight());
                        roomMsgView.translateY(translationY - roomWebView.getGameHeight());
                    }
                    roomWebView.translateY(translationY);
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomGiftView.isGiftShowing()) {
                        bottomIconView.translateY(translationY - roomGiftView.getViewHeight());
                        roomMsgView.translateY(translationY - roomGiftView.getViewHeight());
                    }
                    roomGiftView.translateY(translationY);
                }
            }
        } else if (roomWebView.isTopGameMode()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.isGiftShowing()) {
                    bottomIconView.translateY(translationY - roomGiftView.getViewHeight());
                    roomMsgView.translateY(translationY - roomGiftView.getViewHeight());
                }
                roomGiftView.translateY(translationY);
            }
        } else if (roomWebView.isNoGameMode()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.isGiftShowing()) {
                    bottomIconView.translateY(translationY - roomGiftView.getViewHeight());
                    roomMsgView.translateY(translationY - roomGiftView.getViewHeight());
                }
                roomGiftView.translateY(translationY);
            }
        }
    }

    /**
     * A leftward swipe that slides views out. In top game mode the web view goes first; the other
     * panels move only after webSlidOut is set.
     */
    private void adjustLeftPanel(float translationX) {
        if (roomWebView.isBottomGameMode()) {
            if (!viewsSlidOut) {
                setPanelsTranslationX(translationX);
                roomWebView.translateX(translationX);
            }
        } else if (roomWebView.isTopGameMode()) {
            if (!webSlidOut) {
                roomWebView.translateX(translationX);
            } else {
                if (!viewsSlidOut) {
                    setPanelsTranslationX(translationX);
                }
            }
        } else if (roomWebView.isNoGameMode()) {
            if (!viewsSlidOut) {
                setPanelsTranslationX(translationX);
            }
        }

    }

    /**
     * Brings slid-out views back. Adding the content width keeps them starting from off-screen:
     * -100 on a 1080 px width gives 980.
     */
    private void adjustRightPanel(float translationX) {
        if (roomWebView.isBottomGameMode()) {
            if (viewsSlidOut) {
                setPanelsTranslationX(translationX + contentView.getWidth());
                roomWebView.translateX(translationX + contentView.getWidth());
            }
        } else if (roomWebView.isTopGameMode()) {
            if (viewsSlidOut) {
                setPanelsTranslationX(translationX + contentView.getWidth());
            } else if (webSlidOut) {
                roomWebView.translateX(translationX + contentView.getWidth());
            }
        } else if (roomWebView.isNoGameMode()) {
            if (viewsSlidOut) {
                setPanelsTranslationX(translationX + contentView.getWidth());
            }
        }
    }

    /**
     * A positive height loads the URL as a bottom game with token and room parameters. Anything
     * else goes to the lottery view, and is dropped when that view is absent.
     */
    private void openGameUrl(String url, float height) {
        if (height > 0) {
            url = UrlParams.addParams(url, userCache.token, roomNumber);
            // Compared after the parameters are added, so a URL already loaded only shows the game
            // again instead of reloading it.
            if (url.equals(roomInfo.bottom_url)) {
                showBottomGame();
            } else {
                // Clears game_url so the room web view picks the bottom game from the updated room
                // info.
                roomInfo.game_url = "";
                roomInfo.bottom_url = url;
                roomInfo.bottom_url_height = String.valueOf(height);
                roomWebView.setRoomInfo(roomInfo);
            }
        } else {
            if (choujiangView != null) {
                choujiangView.loadGame(this, roomNumber, url);
            }
        }
    }
}
