package com.bratetix.commonapp.module.room.viewer.normal;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkInputDialog;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.StringUtil;

// Part of FullScreenPullActivity: its view fields and the swipe and panel handling that moves the
// side panels, bottom panel and game views.
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private TextView anchorCurrencyView;
    private RoomUserListRL userListView;
    private GuiZuIconView guiZuIconView;
    private ShouHuIconView shouHuIconView;
    UserCache userCache;
    private RoomCloseView roomCloseView;
    private GLSurfaceView glSurfaceView;
    private ImageView topImage;
    PkInputDialog pkDialog;
    private ImageView bottomCoverView;
    private SurfaceView leftSurfaceView;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private PathImageTouchView pathImageTouchView;//漂浮礼物图层
    RoomGiftRL roomGiftView;
    private AlwaysMarqueeTextView marqueeText;
    RoomBottomIconView bottomIconView;
    RoomWebRL roomWebView;
    private LianMaiIconView lianMaiIconView;
    private LikeYyDialog lianMaiHelper;
    private RoomManageDialog adapterHelper;
    private View touchView;
    RoomMsgRL roomMsgView;//消息
    AlwaysMarqueeTextView marqueeTextView;
    private DayTaskFloatView dayTaskFloatView;
    private ChouJiangGameWebRL chouJiangGameView;
    Bitmap avatarBitmap2;
    TeamPkStartInfo teamPkStartInfo;//保存开始pk时的信息，中途有人进入以此为起点
    private ImageView chouJiangIconView;
    private ImageView bottomImage;
    Bitmap bitmapSix;
    private ImageView centerIcon;//中间图标
    Bitmap bitmapSeven;
    private BlackUserRL blackUserRL;
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private ArrayList<Touch> touchList;
    private FloatAdvFL floatAdvFL;
    private LinearLayout leftLayout;
    private LinearLayout bottomPanel;
    private TextView noSpeakTextView;
    private RelativeLayout anchorLayout;
    private boolean autoPlay = true;
    long animDuration = 150L;
    private boolean leftPanelOpen = false;
    boolean marryFlagTwo = false;
    boolean bottomPanelOpen = false;
    private float leftScale = 150f;
    private float rightScale = 150f;

    /**
     * Decides whether a downward swipe over the open bottom panel closes it. The flag is true when
     * the gesture counts as a slide down, which means the panel stays open and animates back. When
     * it is false, the panel closes and bottomPanelOpen is cleared.
     */
    final void handleVerticalSwipeDown(float swipeOffsetX, float swipeOffsetY, ArrayList<Touch> touchList) {
        boolean b = false;
        // The null check on touchList sits behind the zero-offset test. A null list with any
        // non-zero offset reaches the loop below and throws.
        if (swipeOffsetX == 0 && swipeOffsetY == 0 && touchList == null) {
            b = false;
        } else if ((swipeOffsetX <= -rightScale)) {
            b = false;// 水平滑动
        } else {
            // One downward step anywhere in the recorded path is enough to count as a slide down,
            // even when the finger ended higher than it started.
            for (int i = 1; i < touchList.size(); i++) {// 如果有一个节点Y值有升高的过程，均算作下滑
                if (touchList.get(i).y > touchList.get(i - 1).y) {
                    b = true;
                }
            }
            if (!b) {
                // A path that only moved up falls back to the offset ratio. For example, X = -400
                // and Y = 100 gives -4, which is below -3 and closes the panel. If Y is 0, the
                // float division gives an infinity or NaN, and NaN compares false, so it keeps the
                // panel open.
                if ((double) swipeOffsetX / swipeOffsetY < -3) {
                    b = false;
                } else {
                    b = true;
                }
            }
        }
        if (b) {// 如果是手指方向和动画方向一致，那么直接继续动
            // Each game layout owns a different bottom panel. A bottom game can show either the
            // game view or the gift view, while side games and no-game rooms only ever use the
            // gift view.
            if (roomWebView.isBottomGame()) {
                if (bottomPanelOpen) {
                    if (bottomIconView.isGameShown()) {
                        //底部有游戏界面
                        if (roomWebView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(0, animDuration);
                            roomMsgView.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        // Offset getGameHeight() pushes the game view fully below the screen edge.
                        // Offset 0 is its open, on-screen position.
                        roomWebView.animateOffsetY(roomWebView.getGameHeight(), animDuration);

                    } else if (bottomIconView.isGiftShown()) {
                        //底部有礼物界面
                        if (roomGiftView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(0, animDuration);
                            roomMsgView.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                    }
                }
            } else if (roomWebView.isSideGame()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(0, animDuration);
                        roomMsgView.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                }
            } else if (roomWebView.isNoGame()) {
                if (bottomPanelOpen) {

                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(0, animDuration);
                        roomMsgView.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }

                    roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                }
            }


        } else {// 否则，缓慢复位，相当于取消
            // The gift target is filled in on this path even when the panel is already closed, so
            // a later gift send always has a receiver.
            if (StringUtil.isEmptyOrNull(roomGiftView.getToId())) {//礼物面板还没有被赠用户时，默认送给主播
                roomGiftView.setToUser(roomInfo.userid, roomInfo.nickname);
            }

            if (roomWebView.isBottomGame()) {
                if (bottomPanelOpen) {
                    if (bottomIconView.isGameShown()) {
                        //底部有游戏界面
                        if (roomWebView.keepsBottomVisible()) {
                            // The bottom bar is lifted by exactly the panel height so it rests on
                            // top of the opened game view.
                            bottomIconView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateOffsetY(0, animDuration);
                        // The flag is only cleared in a branch that actually animated something.
                        // If neither the game nor the gift is shown, bottomPanelOpen stays true.
                        bottomPanelOpen = false;
                    } else if (bottomIconView.isGiftShown()) {
                        //底部有礼物界面
                        if (roomGiftView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateOffsetY(0, animDuration);
                        bottomPanelOpen = false;
                    }
                }

            } else if (roomWebView.isSideGame()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }


                    roomGiftView.animateOffsetY(0, animDuration);

                    bottomPanelOpen = false;
                }
            } else if (roomWebView.isNoGame()) {
                if (bottomPanelOpen) {

                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateOffsetY(0, animDuration);
                    bottomPanelOpen = false;
                }
            }
        }

    }

    /**
     * A rightward swipe reveals the left panel, or in a side-game room first slides the side game
     * out. When b is true the swipe is treated as reversed and everything animates back to 0. When
     * b is false the slide completes and the matching flag is set.
     */
    final void handleRightSwipe(float swipeOffsetX, float swipeOffsetY, ArrayList<Touch> touchList) {
        boolean b = false;
        // At least leftScale (150) px of rightward travel always completes the slide, whatever the
        // path looked like.
        if (swipeOffsetX >= leftScale) {
            b = false;
        } else {
            // Any leftward step in the path marks the swipe as reversed. Unlike the vertical
            // handlers, touchList is never null-checked here.
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x < touchList.get(i - 1).x) {
                    b = true;
                }
            }
            if (!b) {
                // A purely rightward path is only cancelled when the offsets are roughly vertical.
                // For example, X = 100 and Y = 20 gives 5, which is above 4 and completes the
                // slide, while X = 100 and Y = 50 gives 2 and cancels it.
                if ((double) swipeOffsetX / swipeOffsetY > 4) {
                    b = false;
                } else {
                    b = true;
                }
            }
        }
        if (b) {// 如果是手指方向和动画方向一致，那么直接继续动
            if (roomWebView.isBottomGame()) {
                if (!leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                    roomWebView.animateOffsetX(0, animDuration);
                }
            } else if (roomWebView.isSideGame()) {
                // In side-game rooms the first right swipe only moves the game view out
                // (marryFlagTwo). The left panel opens on the next swipe, once marryFlagTwo is
                // already set.
                if (!marryFlagTwo) {
                    roomWebView.animateOffsetX(0, animDuration);
                } else {
                    if (!leftPanelOpen) {
                        animateTranslationX(0, animDuration);
                    }
                }
            } else if (roomWebView.isNoGame()) {
                if (!leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                }
            }
        } else {// 否则，缓慢复位，相当于取消
            if (roomWebView.isBottomGame()) {
                if (!leftPanelOpen) {
                    // touchView's width is the full slide distance, so layout must be complete
                    // before this runs. A width of 0 moves nothing but still sets the flag.
                    animateTranslationX(touchView.getWidth(), animDuration);
                    roomWebView.animateOffsetX(touchView.getWidth(), animDuration);
                    leftPanelOpen = true;
                }
            } else if (roomWebView.isSideGame()) {
                if (!marryFlagTwo) {
                    roomWebView.animateOffsetX(touchView.getWidth(), animDuration);
                    marryFlagTwo = true;
                    // Revealing the side game also brings back the overlay views, which
                    // handleLeftSwipe hides when the game slides back in.
                    showAllViews();
                } else {
                    if (!leftPanelOpen) {
                        animateTranslationX(touchView.getWidth(), animDuration);
                        leftPanelOpen = true;
                    }
                }
            } else if (roomWebView.isNoGame()) {
                if (!leftPanelOpen) {
                    animateTranslationX(touchView.getWidth(), animDuration);
                    leftPanelOpen = true;
                }
            }

        }
    }

    /**
     * Makes the bottom panel follow the finger while it is being dragged open; i is the drag
     * distance within the panel height. This only applies while bottomPanelOpen is false. The bar
     * offset i - height keeps the bar glued to the panel top. For example, a height of 300 and a
     * drag of 100 put the bar at -200.
     */
    private void setPanelOffsetY(float i) {
        if (roomWebView.isBottomGame()) {
            if (!bottomPanelOpen) {
                if (bottomIconView.isGameShown()) {
                    //底部有游戏界面
                    if (roomWebView.keepsBottomVisible()) {
                        // Only panels that keep the bottom bar visible move it. Otherwise the bar
                        // stays put and is hidden when the drag finishes.
                        bottomIconView.setOffsetY(i - roomWebView.getGameHeight());
                        roomMsgView.setOffsetY(i - roomWebView.getGameHeight());
                    }
                    roomWebView.setOffsetY(i);
                } else if (bottomIconView.isGiftShown()) {
                    //底部有礼物界面
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.setOffsetY(i - roomGiftView.getViewHeight());
                        roomMsgView.setOffsetY(i - roomGiftView.getViewHeight());
                    }
                    roomGiftView.setOffsetY(i);
                }
            }
        } else if (roomWebView.isSideGame()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.keepsBottomVisible()) {
                    bottomIconView.setOffsetY(i - roomGiftView.getViewHeight());
                    roomMsgView.setOffsetY(i - roomGiftView.getViewHeight());
                }
                roomGiftView.setOffsetY(i);
            }
        } else if (roomWebView.isNoGame()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.keepsBottomVisible()) {
                    bottomIconView.setOffsetY(i - roomGiftView.getViewHeight());
                    roomMsgView.setOffsetY(i - roomGiftView.getViewHeight());
                }
                roomGiftView.setOffsetY(i);
            }
        }


    }

    /**
     * This mirrors handleRightSwipe. A leftward swipe closes the left panel first, and in
     * side-game rooms only then slides the side game back in. When b is true it is a cancel and
     * everything returns to touchView's width.
     */
    private void handleLeftSwipe(float swipeOffsetX, float swipeOffsetY, ArrayList<Touch> touchList) {
        boolean b = false;
        // Travel of leftScale (150) px or more to the left always completes the close.
        if (swipeOffsetX <= -leftScale) {
            b = false;
        } else {
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x > touchList.get(i - 1).x) {
                    b = true;
                }
            }
            if (!b) {
                // For example, X = -100 and Y = 20 gives -5, which is below -4 and completes the
                // close.
                if ((double) swipeOffsetX / swipeOffsetY < -4) {
                    b = false;
                } else {
                    b = true;
                }
            }
        }

        if (b) {// 如果是手指方向和动画方向一致，那么直接继续动
            if (roomWebView.isBottomGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(touchView.getWidth(), animDuration);
                    roomWebView.animateOffsetX(touchView.getWidth(), animDuration);
                }
            } else if (roomWebView.isSideGame()) {
                // The order matters here: an open left panel is closed before the side game is
                // touched. marryFlagTwo is only undone once leftPanelOpen is false.
                if (leftPanelOpen) {
                    animateTranslationX(touchView.getWidth(), animDuration);
                } else {
                    if (marryFlagTwo) {
                        roomWebView.animateOffsetX(touchView.getWidth(), animDuration);
                    }
                }
            } else if (roomWebView.isNoGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(touchView.getWidth(), animDuration);
                }
            }
        } else {// 否则，缓慢复位，相当于取消
            if (roomWebView.isBottomGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                    roomWebView.animateOffsetX(0, animDuration);
                    leftPanelOpen = false;
                }
            } else if (roomWebView.isSideGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                    leftPanelOpen = false;
                } else {
                    if (marryFlagTwo) {
                        roomWebView.animateOffsetX(0, animDuration);
                        marryFlagTwo = false;
                        // Sliding the side game back in hides the overlay views that were shown
                        // when it slid out.
                        hideAllViews();
                    }
                }
            } else if (roomWebView.isNoGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                    leftPanelOpen = false;
                }
            }

        }
    }

    @Override
    public void handleTopUsers(ArrayList<RoomTopUser> list) {
        super.handleTopUsers(list);
        if (userListView != null) {
            userListView.setTopUsers(list);
        }
    }

    private void postHBFInfo(HBFInfo info) {
        getThreadPool().submit(new HongBaoFloatTask(this, info));
    }

    @Override
    public void handleAdvList(ArrayList<RoomAdv> list) {
        super.handleAdvList(list);
        getRoomUiInfoChangeData().roomadvs = list;
        getRoomUiInfoChangeData().post();
    }

    @Override
    public void handleHongBaoCountdown(HBFInfo info) {
        super.handleHongBaoCountdown(info);
        // The sender's balance is updated from the event even when the pack is for another room.
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        postHBFInfo(info);
        // The red pack is only shown in the pack layout and in chat when it belongs to this room.
        // roomNumber must not be null here.
        String myOriginRoomNumber = roomNumber;
        String hbNumber = info.getRoomnumber();
        if (myOriginRoomNumber.equals(hbNumber)) {
            serviceRedPackLayout.setTopView(shouHuIconView);
            serviceRedPackLayout.postPack(info);
            roomMsgView.addHongBao(info);//用做聊天红包
        }

    }

    private void showQiangHongBaoTip(HBQInfo info) {
        // Only the current user's balance changes. An amount that cannot be parsed counts as 0, so
        // a bad value never drops the balance, and a bad balance is treated as 0.
        if (info.getUserid().equals(userCache.userid)) {
            long myBalance = 0;
            try {
                myBalance = Long.parseLong(userCache.balance);
            } catch (Exception e) {
            }
            long youGet = 0;
            try {
                youGet = Long.parseLong(info.getGet());
            } catch (Exception e) {
            }
            updateBalances(info.getUserid(), String.valueOf(myBalance + youGet), null, "", "", "");
        }

        getVerboseInfo().setMsg(String.format(getResources().getString(com.bratetix.commonapp.R.string.qianghongbao_tip_format), info.getUsername(), info.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgView.addVerbose(getVerboseInfo());
    }

    private void onVideoSizeChanged(IMediaPlayer streamer) {
        // Square video counts as landscape, so it disables autoPlay before the view is laid out
        // again.
        if (streamer.getVideoWidth() >= streamer.getVideoHeight()) {
            autoPlay = false;//横屏
        } else {
            autoPlay = true;//竖屏
        }

        layoutVideoView();
    }

    private void showPathGift(Gift gift, String tag, String send, ArrayList<GiftReceUser> targets) {
        if (pathImageTouchView == null) {
            return;
        }
        // Scrolling is locked and the panels are reset before the path gift is drawn, so swipes
        // cannot move views under the gift layer.
        setScrollEnabled(false);
        resetLayout();
        hideAllViews();
        pathImageTouchView.showGift(gift, tag, send, targets);
    }

    private void postSFMInfo(SFMInfo sfmInfo) {
        getThreadPool().submit(new SFMInfoTask(this, sfmInfo));
    }

    private void postSANInfo(SANInfo sanInfo) {
        getThreadPool().submit(new SANInfoTask(this, sanInfo));
    }

    private void showPkDialog(String number, String perNum) {
        if (pkDialog == null) {
            pkDialog = new PkInputDialog(this);
            pkDialog.setListener(new PkDialogListener(this));
        }
        pkDialog.setPerNum(perNum);
        pkDialog.show();
    }

    /**
     * 打开游戏url地址
     *
     * @param title
     * @param height
     */
    private void openGameUrl(String title, float height) {
        // A positive height opens a bottom web game. A height of 0 or below opens the mall game in
        // chouJiangGameView, and does nothing if that view is absent.
        if (height > 0f) {
            //打开小游戏
            String gameUrl = UrlParams.buildGameUrl(title, userCache.token, roomNumber);
            // Reopening the same URL only ends the touch handling and does not reload the web
            // view. A new URL clears game_url so that only the bottom game is shown.
            if (gameUrl.equals(roomInfo.bottom_url)) {
                handleTouchEnd();
            } else {
                roomInfo.game_url = "";
                roomInfo.bottom_url = gameUrl;
                roomInfo.bottom_url_height = String.valueOf(height);
                roomWebView.setRoomInfo(roomInfo);
            }
        } else {
            //商城小游戏
            if (chouJiangGameView != null) {
                chouJiangGameView.openGame(this, roomNumber, title);
            }
        }
    }


    private void showLikeYyDialog(String id, boolean admin, boolean isRoomAdmin, int team_id) {
        // In PK mode, team_id values from 1 to 3 belong to the left team and higher values to the
        // right team. The card is only shown for users on this room's own side. teamPkStartInfo
        // must be set whenever isPkMode() is true.
        if (isPkMode()) {//处于pk模式中
            if (teamPkStartInfo.isLeft(roomNumber)) {
                if (team_id > 3) {///本房间是左边队，但是要显示的时候，跟左边队不是同队，直接return不处理
                    return;
                }
            } else {///本房间是右边队，但是要显示的时候，跟右边队不是同队，直接return不处理
                if (team_id <= 3) {
                    return;
                }
            }
        }

        // Users who are neither admins nor the room owner get the plain viewer card instead of the
        // management dialog.
        boolean canManageAdmin = (isAdminUser(userCache.userid) || isRoomOwner(userCache.userid));
        if (!canManageAdmin) {
            showViewerCard(id, null);
        } else {
            // The dialog is created once and reused, so it is refilled with every field on each
            // call.
            if (lianMaiHelper == null) {
                lianMaiHelper = new LikeYyDialog(this);
                lianMaiHelper.setListener(new LikeYyDialogListener(this));
            }
            lianMaiHelper.setUserId(id);
            lianMaiHelper.setAdmin(admin);
            lianMaiHelper.setRoomAdmin(isRoomAdmin);
            lianMaiHelper.setTeamId(String.valueOf(team_id));
            lianMaiHelper.show();
        }

    }

    private void showRoomDialog(String id, boolean admin, boolean isRoomAdmin) {
        // The dialog is reused, and all of its state is reset before each show.
        if (adapterHelper == null) {
            adapterHelper = new RoomManageDialog(this);
            adapterHelper.setListener(new RoomDialogListener(this));
        }
        adapterHelper.setUserId(id);
        adapterHelper.setChatOpen(admin);
        adapterHelper.setJinboOpen(isRoomAdmin);
        adapterHelper.setAdminUserIds(adminIds);
        adapterHelper.setCanManage(isCurrentUserOwner());
        adapterHelper.show();
    }

    private void recordTouch(MotionEvent event) {
        // The list is created on first use. The swipe handlers read it as the recorded finger
        // path, oldest point first.
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        touchList.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * This mirrors handleVerticalSwipeDown for opening the bottom panel. When b is true the swipe
     * is treated as reversed and the panel returns closed. When b is false it opens and sets
     * bottomPanelOpen.
     */
    private void handleVerticalSwipeUp(float swipeOffsetX, float swipeOffsetY, ArrayList<Touch> touchList) {
        boolean b = false;
        if (swipeOffsetX == 0 && swipeOffsetY == 0 && touchList == null) {
            b = false;
        } else if ((swipeOffsetX >= rightScale)) {
            b = false;// 水平滑动
        } else {
            for (int i = 1; i < touchList.size(); i++) {// 如果有一个节点Y值有降低的过程，均算作上滑
                if (touchList.get(i).y < touchList.get(i - 1).y) {
                    b = true;
                }
            }
            if (!b) {
                // For example, X = 400 and Y = 100 gives 4, which is above 3 and opens the panel.
                // A Y of 0 with a positive X gives infinity and also opens it.
                if ((double) swipeOffsetX / swipeOffsetY > 3) {
                    b = false;
                } else {
                    b = true;
                }
            }
        }

        if (b) {// 如果是手指方向和动画方向一致，那么直接继续动
            if (roomWebView.isBottomGame()) {
                if (!bottomPanelOpen) {
                    if (bottomIconView.isGameShown()) {
                        //底部有游戏界面
                        if (roomWebView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateOffsetY(0, animDuration);
                    } else if (bottomIconView.isGiftShown()) {
                        //底部有礼物界面
                        if (roomGiftView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateOffsetY(0, animDuration);
                    }
                }
            } else if (roomWebView.isSideGame()) {
                if (!bottomPanelOpen) {
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }


                    roomGiftView.animateOffsetY(0, animDuration);

                }

            } else if (roomWebView.isNoGame()) {
                if (!bottomPanelOpen) {

                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateOffsetY(0, animDuration);

                }
            }

        } else {// 否则，缓慢复位，相当于取消

            if (roomWebView.isBottomGame()) {
                if (!bottomPanelOpen) {
                    if (bottomIconView.isGameShown()) {
                        //底部有游戏界面
                        if (roomWebView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(0, animDuration);
                            roomMsgView.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomWebView.animateOffsetY(roomWebView.getGameHeight(), animDuration);
                        // The flag is only set when the game or gift view was actually shown.
                        // Otherwise the panel is considered still closed.
                        bottomPanelOpen = true;

                    } else if (bottomIconView.isGiftShown()) {
                        //底部有礼物界面
                        if (roomGiftView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(0, animDuration);
                            roomMsgView.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                        bottomPanelOpen = true;
                    }

                }
            } else if (roomWebView.isSideGame()) {
                if (!bottomPanelOpen) {
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(0, animDuration);
                        roomMsgView.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                    bottomPanelOpen = true;
                }

            } else if (roomWebView.isNoGame()) {
                if (!bottomPanelOpen) {

                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(0, animDuration);
                        roomMsgView.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                    bottomPanelOpen = true;
                }
            }
        }
    }

    /**
     * Moves every overlay view together with the left panel slide. Views that may be absent from
     * the layout are null-checked, while the others must exist. New overlay views need to be added
     * here, or they will stay in place during the slide.
     */
    private void setPanelTranslationX(float offsetX) {
        anchorLayout.setTranslationX(offsetX);
        shouHuIconView.setTranslationX(offsetX);
        if (lianMaiIconView != null) {
            lianMaiIconView.setTranslationX(offsetX);
        }
        guiZuIconView.setTranslationX(offsetX);
        userListView.setTranslationX(offsetX);
        // Bottom icons and messages use setOffsetX rather than translation, which keeps the X
        // slide separate from their Y offsets.
        bottomIconView.setOffsetX(offsetX);

        roomMsgView.setOffsetX(offsetX);

        topImage.setTranslationX(offsetX);
        topLayout.setTranslationX(offsetX);
        if (bottomLayout != null) {
            bottomLayout.setTranslationX(offsetX);
        }

        floatAdvFL.setTranslationX(offsetX);

        leftLayout.setTranslationX(offsetX);
        if (bottomImage != null) {
            bottomImage.setTranslationX(offsetX);
        }

        if (chouJiangIconView != null) {
            chouJiangIconView.setTranslationX(offsetX);
        }

        if (centerIcon != null) {
            centerIcon.setTranslationX(offsetX);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setTranslationX(offsetX);
        }

        if (bottomPanel != null) {
            bottomPanel.setTranslationX(offsetX);
        }

        if (marqueeText != null) {
            marqueeText.setTranslationX(offsetX);
        }

        if (marqueeTextView != null) {
            marqueeTextView.setTranslationX(offsetX);
        }

        if (bottomCoverView != null) {
            bottomCoverView.setTranslationX(offsetX);
        }
    }


}
