package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * Full-screen anchor room. Horizontal swipes slide the overlay panels and the game view off and on
 * screen, and vertical swipes move the gift/game panel. All movement uses animDuration and the
 * swipe thresholds.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private LinearLayout bottomPanel;
    private LinearLayout bottomLayout;
    private LinearLayout bottomRightLayout;
    private AvatarView avatarView;
    private RoomUserListRL roomUserListView;
    PKStartInfo pkStartInfo;//双人PK信息

    private ArrayList<UserLianMaiApplyInfo> lianMaiApplies;
    private String pkKey;
    private PkStartData pkStartData;
    private PkEndData pkEndData2;
    private DayTaskFloatView dayTaskFloatView;
    private FloatAdvFL floatAdvLayout;
    private RoomManageDialog roomDialog;
    /**
     * Duration in milliseconds for every panel slide started from the swipe handlers.
     */
    long animDuration = 150L;

    /**
     * Not used by the swipe logic in this class.
     */
    private float dragOffset = 0.0f;

    private ServiceRedPackFramLayout serviceRedPackLayout;

    private LinearLayout bottomBar;

    /**
     * Touch points (x, y, time) collected by recordTouch. The swipe handlers read them to check
     * that the finger moved in one direction only.
     */
    private ArrayList<Touch> touchList;

    /**
     * Minimum drag distance, in MotionEvent pixels. A drag at least this long counts on distance
     * alone, without the direction check.
     */
    private float swipeThresholdX = 150.0f;
    private float swipeThresholdY = 150.0f;

    private View contentView;

    RoomMsgRL roomMsgView;//聊天消息
    RoomWebRL roomWebView;
    RoomBottomIconView bottomIconView;
    RoomGiftRL roomGiftView;

    UserCache userCache;

    /**
     * True while the overlay panels sit one content width to the right. Only the horizontal swipe
     * handlers change it.
     */
    private boolean panelsHidden = false;
    /**
     * Used only in floating mode: true while the web game view is slid off to the right.
     */
    boolean gameViewHidden = false;
    /**
     * Set to true by a downward drag in takeActionTop and back to false by an upward drag in
     * handleVerticalDrag. Each handler acts only when the flag matches what it expects.
     */
    boolean bottomPanelOpen = false;
    private LikeYyDialog likeDialog2;

    TeamPkStartInfo teamPkStartInfo;//多人PK信息

    private long lastCheckTime = 0L;

    AnchorStartHelper anchorStarter;

    private RelativeLayout anchorLayout;
    private GuiZuIconView guiZuIcon;
    private ShouHuIconView shouHuIcon;
    boolean clickAreaEnabled;
    private int pkType;
    private long pkStartMillis;
    private PKEndInfo pkEndInfo;
    private boolean clickAreaVisible;
    private long pkEndMillis;
    private ImageView bottomImage;
    private String pkWinner;
    private ImageView closeIcon;
    private double ratio;
    private LinearLayout bottomCenterLayout;
    private AlwaysMarqueeTextView marqueeText;
    private LianMaiIconView lianMaiIcon;
    AlwaysMarqueeTextView bottomMarquee;
    private ImageView centerImage;
    private ImageView closeImage;
    private ImageView bottomImage2;
    private BlackUserRL blackUserView;

    /**
     * Handles a vertical drag in the upward direction and does nothing while anchorStarter exists.
     * The variable is named swipeSuccess, but the false path is what moves the panel. A drag of dy
     * <= -150 takes that path. So does a shorter drag whose points never move down and whose slope
     * is steep: dy=-90, dx=20 gives -4.5 < -3. Any other drag takes the true path, which puts the
     * views back and leaves bottomPanelOpen unchanged.
     */
    final void handleVerticalDrag(float dy, float dx, ArrayList<Touch> touches) {
        if (anchorStarter != null) {
            return;
        }
        boolean swipeSuccess = true;
        if ((dy != 0 || dx != 0 || touches != null) && !(dy <= -swipeThresholdY)) {
            //检测中间轨迹，不允许反复拉扯
            boolean reversed = false;
            // Any single step downward (a larger y than the previous point) marks the drag as a
            // back-and-forth pull, which keeps swipeSuccess true.
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y > touches.get(i - 1).y) {
                    reversed = true;
                    break;
                }
            }
            if (!reversed && (double) dy / dx < -3) {
                swipeSuccess = false;
            }
        } else {
            swipeSuccess = false;
        }
        if (swipeSuccess) {
            if (roomWebView.isEmbeddedMode()) {
                if (bottomPanelOpen) {
                    if (bottomIconView.isGameTabShown()) {
                        if (roomWebView.isSlideMode()) {
                            bottomIconView.animateY(0, animDuration);
                            roomMsgView.animateY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomWebView.animateY(roomWebView.getGameHeight(), animDuration);
                    } else if (bottomIconView.isGiftTabShown()) {
                        if (roomGiftView.isSlideMode()) {
                            bottomIconView.animateY(0, animDuration);
                            roomMsgView.animateY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                    }
                }
            } else if (roomWebView.isFloatingMode()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(0, animDuration);
                        roomMsgView.animateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                }
            } else if (roomWebView.isDetachedMode()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(0, animDuration);
                        roomMsgView.animateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                }
            }
        } else {
            // Before the panel moves, the gift receiver is set to the room owner if it is empty,
            // so a send has a target.
            if (StringUtil.isEmptyOrNull(roomGiftView.getToId())) {
                roomGiftView.setReceiver(roomInfo.userid, roomInfo.nickname);
            }
            // Only the mode checks chain with else-if, so at most one mode branch runs. In
            // embedded mode, which panel moves depends on whether the game tab or the gift tab is
            // showing.
            if (roomWebView.isEmbeddedMode()) {
                if (bottomPanelOpen) {
                    if (bottomIconView.isGameTabShown()) {
                        if (roomWebView.isSlideMode()) {
                            bottomIconView.animateY(-roomWebView.getGameHeight(), animDuration);
                            roomMsgView.animateY(-roomWebView.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateY(0, animDuration);
                        bottomPanelOpen = false;
                    } else if (bottomIconView.isGiftTabShown()) {
                        if (roomGiftView.isSlideMode()) {
                            bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                            roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateY(0, animDuration);
                        bottomPanelOpen = false;
                    }
                }
            } else if (roomWebView.isFloatingMode()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                    bottomPanelOpen = false;
                }
            } else if (roomWebView.isDetachedMode()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                    bottomPanelOpen = false;
                }
            }
        }
    }

    /**
     * Handles a rightward horizontal swipe. It is accepted when dx >= 150, or when the x values
     * never decrease and dx/dy > 4: dx=100, dy=20 gives 5. A negative dy makes the ratio negative,
     * so the swipe is restored. A rejected swipe snaps the views back to 0 in the modes where they
     * are still shown.
     */
    final void takeActionRight(float dx, float dy, ArrayList<Touch> touches) {
        boolean restore = false;
        if (!(dx >= swipeThresholdX)) {
            //检测中间轨迹，不允许反复拉扯
            boolean reversed = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x < touches.get(i - 1).x) {
                    reversed = true;
                    break;
                }
            }
            // When dy is 0 the ratio is infinite for a positive dx, so a perfectly flat short
            // swipe still passes.
            if (reversed || !((double) dx / dy > 4)) {
                restore = true;
            }
        }
        if (restore) {
            if (roomWebView.isEmbeddedMode()) {
                if (!panelsHidden) {
                    animatePanelsTranslationX(0f, animDuration);
                    roomWebView.animateX(0, animDuration);
                }
            } else if (roomWebView.isFloatingMode()) {
                if (gameViewHidden) {
                    if (!panelsHidden) {
                        animatePanelsTranslationX(0f, animDuration);
                    }
                } else {
                    roomWebView.animateX(0, animDuration);
                }
            } else if (roomWebView.isDetachedMode()) {
                if (!panelsHidden) {
                    animatePanelsTranslationX(0f, animDuration);
                }
            }
        } else if (roomWebView.isEmbeddedMode()) {
            if (!panelsHidden) {
                animatePanelsTranslationX(contentView.getWidth(), animDuration);
                roomWebView.animateX(contentView.getWidth(), animDuration);
                panelsHidden = true;
            }
        } else if (roomWebView.isFloatingMode()) {
            if (!gameViewHidden) {
                roomWebView.animateX(contentView.getWidth(), animDuration);
                gameViewHidden = true;
                showUi();
            } else if (!panelsHidden) {
                animatePanelsTranslationX(contentView.getWidth(), animDuration);
                panelsHidden = true;
            }
        } else if (roomWebView.isDetachedMode()) {
            if (!panelsHidden) {
                animatePanelsTranslationX(contentView.getWidth(), animDuration);
                panelsHidden = true;
            }
        }
    }

    /**
     * During a team PK, pklevel values on the wrong side are ignored and no dialog opens. If this
     * room is on the left side, levels 2, 3, 6 and 7 are ignored. On the other side, levels 0, 1,
     * 4 and 5 are ignored. The side check uses the roomNumber field, not the roomnumber argument.
     */
    private void showLikeDialog(String roomnumber, boolean isFull, boolean showgiftbig, int pklevel) {
        if (isTeamPkActive()) {//多人PK
            if (teamPkStartInfo.isLeft(roomNumber)) {
                if (pklevel == 2
                        || pklevel == 3
                        || pklevel == 6
                        || pklevel == 7) {
                    return;
                }
            } else if (pklevel == 0
                    || pklevel == 1
                    || pklevel == 4
                    || pklevel == 5) {
                return;
            }
        }
        // The dialog and its listener are created once and reused. Every setter below runs again
        // on each call, so nothing is left over from the previous open.
        if (likeDialog2 == null) {
            likeDialog2 = new LikeYyDialog(this);
            likeDialog2.setListener(new FullScreenLikeListener(this));
        }
        likeDialog2.setRoomNumber(roomnumber);
        likeDialog2.setFull(isFull);
        likeDialog2.setShowGiftBig(showgiftbig);
        // The dialog takes the level as text, so 3 is passed as "3".
        likeDialog2.setPkLevel(String.valueOf(pklevel));
        likeDialog2.show();
    }

    /**
     * Mirror of takeActionRight for leftward swipes. It is accepted when dx <= -150, or when the x
     * values never increase and dx/dy < -4: dx=-100, dy=20 gives -5. Accepting it brings the views
     * back to 0 and clears the matching flag.
     */
    private void takeActionLeft(float dx, float dy, ArrayList<Touch> touches) {
        boolean restore = true;
        if (!(dx <= -swipeThresholdX)) {
            //检测中间轨迹，不允许反复拉扯
            boolean reversed = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x > touches.get(i - 1).x) {
                    reversed = true;
                    break;
                }
            }
            if (!reversed && (double) dx / dy < -4) {
                restore = false;
            }
        } else {
            restore = false;
        }
        if (restore) {
            if (roomWebView.isEmbeddedMode()) {
                if (panelsHidden) {
                    animatePanelsTranslationX(contentView.getWidth(), animDuration);
                    roomWebView.animateX(contentView.getWidth(), animDuration);
                }
            } else if (roomWebView.isFloatingMode()) {
                if (panelsHidden) {
                    animatePanelsTranslationX(contentView.getWidth(), animDuration);
                } else {
                    if (gameViewHidden) {
                        roomWebView.animateX(contentView.getWidth(), animDuration);
                    }
                }
            } else if (roomWebView.isDetachedMode()) {
                if (panelsHidden) {
                    animatePanelsTranslationX(contentView.getWidth(), animDuration);
                }
            }
        } else if (roomWebView.isEmbeddedMode()) {
            if (panelsHidden) {
                animatePanelsTranslationX(0f, animDuration);
                roomWebView.animateX(0, animDuration);
                panelsHidden = false;
            }
        } else if (roomWebView.isFloatingMode()) {
            if (panelsHidden) {
                animatePanelsTranslationX(0f, animDuration);
                panelsHidden = false;
            } else if (gameViewHidden) {
                roomWebView.animateX(0, animDuration);
                gameViewHidden = false;
                hideRoomViews();
            }
        } else if (roomWebView.isDetachedMode()) {
            if (panelsHidden) {
                animatePanelsTranslationX(0f, animDuration);
                panelsHidden = false;
            }
        }
    }

    /**
     * One management dialog is created and reused. The target user and flags are reset on every
     * call, and it is always opened with anchor rights.
     */
    private void showRoomDialog(String userid, boolean isAdmin, boolean isBlack) {
        if (roomDialog == null) {
            roomDialog = new RoomManageDialog(this);
            roomDialog.setListener(new FullScreenRoomDialogListener(this));
        }
        roomDialog.setUserId(userid);
        roomDialog.setIsAdmin(isAdmin);
        roomDialog.setIsBlack(isBlack);
        roomDialog.setRoomInfoCache(roomInfoCache);
        roomDialog.setIsAnchor(true);
        roomDialog.show();
    }

    /**
     * The list is created on first use. Each point carries the current time in milliseconds along
     * with its coordinates.
     */
    private void recordTouch(MotionEvent event) {
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        Touch touch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        touchList.add(touch);
    }

    /**
     * Handles a downward drag. The false path opens the panel and sets bottomPanelOpen. It runs
     * when dy >= 150. It also runs when the y values never decrease and dy/dx > 3: dy=90, dx=20
     * gives 4.5. Any upward step, or a shallower slope, takes the true path, which moves the views
     * back.
     */
    private void takeActionTop(float dy, float dx, ArrayList<Touch> touches) {
        boolean swipeSuccess;
        if ((dy != 0 || dx != 0 || touches != null) && !(dy >= swipeThresholdY)) {
            //检测中间轨迹，不允许反复拉扯
            swipeSuccess = false;
            // In this method any upward step sets swipeSuccess to true, which is the snap-back
            // path.
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y < touches.get(i - 1).y) {
                    swipeSuccess = true;
                    break;
                }
            }
            if (!swipeSuccess && !((double) dy / dx > 3)) {
                swipeSuccess = true;
            }
        } else {
            swipeSuccess = false;
        }
        if (swipeSuccess) {
            if (roomWebView.isEmbeddedMode()) {
                if (!bottomPanelOpen) {
                    if (bottomIconView.isGameTabShown()) {
                        if (roomWebView.isSlideMode()) {
                            bottomIconView.animateY(-roomWebView.getGameHeight(), animDuration);
                            roomMsgView.animateY(-roomWebView.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateY(0, animDuration);
                    } else if (bottomIconView.isGiftTabShown()) {
                        if (roomGiftView.isSlideMode()) {
                            bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                            roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateY(0, animDuration);
                    }
                }
            } else if (roomWebView.isFloatingMode()) {
                if (!bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                }
            } else if (roomWebView.isDetachedMode()) {
                if (!bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                }
            }
        } else if (roomWebView.isEmbeddedMode()) {
            if (!bottomPanelOpen) {
                if (bottomIconView.isGameTabShown()) {
                    if (roomWebView.isSlideMode()) {
                        bottomIconView.animateY(0, animDuration);
                        roomMsgView.animateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomWebView.animateY(roomWebView.getGameHeight(), animDuration);
                    bottomPanelOpen = true;
                } else if (bottomIconView.isGiftTabShown()) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(0, animDuration);
                        roomMsgView.animateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                    bottomPanelOpen = true;
                }
            }
        } else if (roomWebView.isFloatingMode()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.isSlideMode()) {
                    bottomIconView.animateY(0, animDuration);
                    roomMsgView.animateY(0, animDuration);
                } else {
                    bottomIconView.setVisibility(View.VISIBLE);
                    roomMsgView.setVisibility(View.VISIBLE);
                }
                roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                bottomPanelOpen = true;
            }
        } else if (roomWebView.isDetachedMode()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.isSlideMode()) {
                    bottomIconView.animateY(0, animDuration);
                    roomMsgView.animateY(0, animDuration);
                } else {
                    bottomIconView.setVisibility(View.VISIBLE);
                    roomMsgView.setVisibility(View.VISIBLE);
                }
                roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                bottomPanelOpen = true;
            }
        }
    }

    @Override
    public void handleTopUsers(ArrayList<RoomTopUser> users) {
        super.handleTopUsers(users);
        if (roomUserListView != null) {
            roomUserListView.setUsers(users);
        }
    }

    private void submitHbFTask(HBFInfo hbFInfo) {
        getExecutor().submit(new HbFTask(this, hbFInfo));
    }

    @Override
    public void handleAdvList(ArrayList<RoomAdv> advs) {
        super.handleAdvList(advs);
        // The list is stored on the shared UI change data before post, so listeners read the new
        // advertisements.
        getRoomUIInfoChangeData().roomadvs = advs;
        getRoomUIInfoChangeData().post();
    }

    /**
     * Removes the first apply entry for this user. The break right after remove ends the for-each
     * loop before the iterator advances, which would otherwise fail on the changed list. The link
     * argument is not used.
     */
    final void removeLianMaiApply(String userid, String link) {
        if (lianMaiApplies != null) {
            for (UserLianMaiApplyInfo info : lianMaiApplies) {
                if (info.userid.equals(userid)) {
                    lianMaiApplies.remove(info);
                    break;
                }
            }
        }
    }

    @Override
    public void handleHongBaoCountdown(HBFInfo bean) {
        super.handleHongBaoCountdown(bean);
        String userid = "";
        String yue = "";
        userid = bean.getFromid();
        yue = bean.getFromyue();
        updateBalance(userid, yue, null, "", "", "");

        submitHbFTask(bean);

        if (roomNumber.equals(bean.getRoomnumber())) {
            // The top view is set before postPack, so the pack is placed relative to the guard
            // icon.
            serviceRedPackLayout.setTopView(shouHuIcon);
            serviceRedPackLayout.postPack(bean);
            roomMsgView.showHongBao(bean);
        }
    }

    /**
     * Only the current user's balance is raised. Example: balance "120" and get "30" give "150". A
     * value that cannot be parsed counts as 0, so a bad get leaves the balance as it was. The chat
     * tip is added for every grab, even when it is someone else's, and it shows the raw get text.
     */
    private void onHbQReceived(HBQInfo hbqInfo) {

        String myid = userCache.userid;
        if (hbqInfo.getUserid().equals(myid)) {
            long yue = 0;
            try {
                yue = Long.parseLong(userCache.balance);
            } catch (Exception e) {

            }
            long count = 0;
            try {
                count = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {

            }
            yue += count;
            updateBalance(hbqInfo.getUserid(), String.valueOf(yue), null, "", "", "");
        }
        String format = getResources().getString(R.string.qianghongbao_tip_format);
        String name = hbqInfo.getUsername();
        String count = hbqInfo.getGet();
        String yb = TxtCache.getCache(getApplication()).balance_name;
        format = String.format(format, name, count, yb);
        getVerboseInfo().setMsg(format);
        roomMsgView.addVerboseInfo(getVerboseInfo());
    }

    private void onSfmReceived(SFMInfo sfmInfo) {
        getExecutor().submit(new SfmTask(this, sfmInfo));
    }

    private void onSanReceived(SANInfo sanInfo) {
        getExecutor().submit(new SanTask(this, sanInfo));
    }

    /**
     * Moves the same views that animatePanelsTranslationX moves, but without animation. The two
     * lists must stay the same, or a view is left behind after a swipe. Views checked for null may
     * be absent from the layout.
     */
    private void setPanelsTranslationX(float value) {
        anchorLayout.setTranslationX(value);
        bottomRightLayout.setTranslationX(value);
        shouHuIcon.setTranslationX(value);
        if (lianMaiIcon != null) {
            lianMaiIcon.setTranslationX(value);
        }
        guiZuIcon.setTranslationX(value);
        roomUserListView.setTranslationX(value);
        bottomIconView.moveX(value);
        roomMsgView.moveX(value);
        closeIcon.setTranslationX(value);
        bottomCenterLayout.setTranslationX(value);
        if (bottomBar != null) {
            bottomBar.setTranslationX(value);
        }
        floatAdvLayout.setTranslationX(value);

        bottomPanel.setTranslationX(value);

        if (closeImage != null) {
            closeImage.setTranslationX(value);
        }
        if (centerImage != null) {
            centerImage.setTranslationX(value);
        }
        if (bottomImage2 != null) {
            bottomImage2.setTranslationX(value);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.setTranslationX(value);
        }

        if (bottomLayout != null) {
            bottomLayout.setTranslationX(value);
        }

        if (marqueeText != null) {
            marqueeText.setTranslationX(value);
        }
        if (bottomMarquee != null) {
            bottomMarquee.setTranslationX(value);
        }
        if (bottomImage != null) {
            bottomImage.setTranslationX(value);
        }
    }

    /**
     * Starts each view's animation from where it is now. A call during a running slide retargets
     * the views. bottomIconView and roomMsgView use their own animateX instead of animate().
     */
    private void animatePanelsTranslationX(float to, long duration) {
        anchorLayout.animate().translationX(to).setDuration(duration);
        bottomRightLayout.animate().translationX(to).setDuration(duration);
        if (lianMaiIcon != null) {
            lianMaiIcon.animate().translationX(to).setDuration(duration);
        }
        shouHuIcon.animate().translationX(to).setDuration(duration);
        guiZuIcon.animate().translationX(to).setDuration(duration);
        roomUserListView.animate().translationX(to).setDuration(duration);
        bottomIconView.animateX(to, duration);
        roomMsgView.animateX(to, duration);
        closeIcon.animate().translationX(to).setDuration(duration);
        bottomCenterLayout.animate().translationX(to).setDuration(duration);
        if (bottomBar != null) {
            bottomBar.animate().translationX(to).setDuration(duration);
        }
        floatAdvLayout.animate().translationX(to).setDuration(duration);
        bottomPanel.animate().translationX(to).setDuration(duration);
        if (centerImage != null) {
            centerImage.animate().translationX(to).setDuration(duration);
        }
        if (bottomImage2 != null) {
            bottomImage2.animate().translationX(to).setDuration(duration);
        }

        if (closeImage != null) {
            closeImage.animate().translationX(to).setDuration(duration);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.animate().translationX(to).setDuration(duration);
        }

        if (bottomLayout != null) {
            bottomLayout.animate().translationX(to).setDuration(duration);
        }

        if (marqueeText != null) {
            marqueeText.animate().translationX(to).setDuration(duration);
        }
        if (bottomMarquee != null) {
            bottomMarquee.animate().translationX(to).setDuration(duration);
        }

        if (bottomImage != null) {
            bottomImage.animate().translationX(to).setDuration(duration);
        }
    }

    @Override
    public void handlePkStart(PKStartInfo pkStartInfo) {//开始双人PK
        super.handlePkStart(pkStartInfo);
        if (roomNumber.equals(pkStartInfo.from) || roomNumber.equals(pkStartInfo.to)) {
            pkStartMillis = DateUtil.getCurrentMS();
            // While the PK runs, clicks are enabled and the click area is hidden. handlePkEnd
            // reverses both values.
            clickAreaEnabled = true;
            clickAreaVisible = false;
            this.pkStartInfo = pkStartInfo;
            pkKey = pkStartInfo.from + "pk" + pkStartInfo.to;
            if (pkStartData == null) {
                pkStartData = new PkStartData();
            }
            // A single event object is reused for every post, so subscribers must not keep it.
            EventBus.getDefault().post(pkStartData);
        }
    }

    @Override
    public void handlePkEnd(PKEndInfo info) {
        super.handlePkEnd(info);
        pkEndMillis = DateUtil.getCurrentMS();
        pkEndInfo = info;
        clickAreaVisible = true;
        clickAreaEnabled = false;
        pkWinner = info.winner;
        if (pkEndData2 == null) {
            pkEndData2 = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData2);
        if (dayTaskFloatView != null && roomNumber.equals(pkWinner)) {
            dayTaskFloatView.refresh();
        }
    }

}
