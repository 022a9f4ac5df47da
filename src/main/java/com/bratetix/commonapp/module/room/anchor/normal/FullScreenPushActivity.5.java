package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.flavors.EmojiSvgaProvider;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.lianmai.LianMaiApplyDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog2;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkGoOnDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.dialog.web.PkHelpDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private PkHelpDialog webDialog;
    AgoraHelper agoraHelper;
    BeautyHelper beautyHelper;
    private ArrayList<Touch> touchList;
    private FloatAdvFL floatAdvLayout;
    private PushParamCache pushParamCache;
    private LinearLayout bottomPanel;
    private LinearLayout bottomCenterLayout;
    private int firstCounter;
    private int secondCounter;
    private int ibValue;
    private RelativeLayout anchorLayout;
    private int bottomOffset;
    private int controlOffset;
    private int sixthCounter;
    private RoomUserListRL roomUserListView;
    private int previewBottom;
    private GuiZuIconView guiZuIcon;
    private int eighthCounter;
    private int ratioTop;
    private ExecutorService executorService;
    private ShouHuListView shouHuList;
    private int originHeight;
    private LikeYyDialog2 likeDialog;
    private ShouHuIconView shouHuIcon;
    private int barHeight;
    boolean clickAreaEnabled;
    private ArrayList<UserLianMaiApplyInfo> lianMaiApplies;
    private View extraView;
    private int ninthCounter;
    private View anchorView;
    private int bottomEdge;
    private ImageView bgImage;
    private int centerX;
    private PKValueView pkValueView;
    private int fifteenthCounter;
    LianMaiPkView lianMaiPkView;
    private PkGoOnDialog pkDialog;
    private MarryLoveView marryLoveView;
    Bitmap coverBitmap;
    UserCache userCache;
    private View bottomView;
    private boolean clickAreaVisible;
    private ImageView leftIcon;
    private MarryLoveResultInfo marryLoveResultInfo;
    private ImageView bottomImage;
    private ContentObserver contentObserver;
    private LinearLayout bottomRightLayout;
    protected GLSurfaceView glSurfaceView;
    private LinearLayout extraLayout;
    private ImageView closeIcon;
    private TextView subtitleText;
    private TextView countText;
    private RoomLQAdvListView lqAdvList;
    private MarryEndInfo marryEndInfo;
    private TextView countdownText;
    private PathImageTouchView pathImageTouchView;
    private double ratio;
    private TextView haomaPreView;
    private WanListView wanList;
    private LinearLayout bottomLayout;
    private LinearLayout bottomBar;
    private AlwaysMarqueeTextView marqueeText;
    private ImageView leftImage;
    private EditParentView editParent;
    private ImageView bottomAboveIcon;
    ImageView bgImage2;
    RoomEditView roomEditView;
    private PkMuteView pkMuteView;
    private ArrayList<WanApplyInfo> wanApplyList;
    RoomBottomIconView bottomIconView;
    TeamPkStartInfo teamPkStartInfo;
    private LianMaiIconView lianMaiIcon;
    private WanApplyStatus wanApplyStatus;
    private FirstMarqueeFlyView marqueeFlyView;
    RoomMsgRL roomMsgView;
    private DayTaskFloatView dayTaskFloatView;
    private ChouJiangGameWebRL choujiangView;
    private ImageView centerImage;
    private LianMaiApplyDialog giftDialog;
    private ImageView closeImage;
    private AlertInfo alertInfo;
    private RoomProductListView productList;
    Bitmap aboveBitmap;
    RelativeLayout container;
    private TextView bannerTextView;
    private NotifyUserData notifyData;
    private AdminUserRL adminUserView;
    AnchorStartHelper anchorStarter;
    private RoomUIInfoChangeData roomUiInfoChangeData;
    private BlackUserRL blackUserView;
    private boolean isStarted = false;
    private boolean streamStarted = false;
    private boolean streamStopped = false;
    private int retryCount = 0;
    boolean pushLayoutChanged = false;
    long lastCheckTime = 0L;
    long balanceUpdateTime = 0L;
    private long pauseTime = 0L;
    private long lastEventTime = 0L;
    private float dragOffset = 0.0F;
    private float dragStartY = 0.0F;
    private boolean swipeResolved = false;
    private boolean dragVerticalFirst = false;
    private boolean dragVerticalSecond = false;
    private boolean dragHorizontalFirst = false;
    private boolean dragHorizontalSecond = false;
    boolean isCountingDown = false;
    private boolean linkActive = false;
    private boolean teamPkStarted = false;
    private boolean teamPkEnded = false;
    private boolean marryLoveStarted = false;
    private boolean marryLoveRunning = false;
    private boolean marryLoveResult = false;
    private boolean marryLoveEnded = false;
    private boolean wanApplyProcessing = false;
    private boolean canShowClose = false;

    /**
     * Decoding runs on the shared executor so the UI thread is not blocked. CoverLoadTask receives
     * this activity.
     */
    private void loadCover() {
        getExecutor().submit(new CoverLoadTask(this));
    }

    /**
     * The rank screen is opened through the router key and needs both the owner's user id and the
     * room number.
     */
    private void openRoomRank() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    // Classifies the recorded touch path as a swipe in one of four directions.
    private void resolveSwipe() {
        if (swipeResolved) {
            return;
        } else {
            // All four flags are cleared first, so a short or undecided path leaves no direction
            // set.
            dragHorizontalFirst = false;
            dragHorizontalSecond = false;
            dragVerticalSecond = false;
            dragVerticalFirst = false;

            // At least two points are needed to measure travel from the first point to the last.
            if (touchList != null && touchList.size() >= 2) {
                float cx = touchList.get(touchList.size() - 1).x - touchList.get(0).x;
                float cy = touchList.get(touchList.size() - 1).y - touchList.get(0).y;
                // Under 10 px of travel on both axes is treated as a tap: nothing is set and
                // swipeResolved stays false, so a later call can still decide.
                if (Math.abs(cx) < 10 && Math.abs(cy) < 10) {
                    return;
                }
                // Screen y grows downward, so a negative cy is an upward drag (dragVerticalSecond)
                // and a positive cy is downward (dragVerticalFirst).
                if (cx == 0 && cy != 0) {
                    if (cy < 0) {
                        dragVerticalFirst = false;
                        dragVerticalSecond = true;

                        dragHorizontalFirst = false;
                        dragHorizontalSecond = false;
                    } else {
                        dragVerticalFirst = true;
                        dragVerticalSecond = false;

                        dragHorizontalFirst = false;
                        dragHorizontalSecond = false;
                    }

                } else if (cx != 0 && cy == 0) {
                    if (cx < 0) {
                        dragVerticalFirst = false;
                        dragVerticalSecond = false;

                        dragHorizontalFirst = true;
                        dragHorizontalSecond = false;
                    } else {
                        dragVerticalFirst = false;
                        dragVerticalSecond = false;

                        dragHorizontalFirst = false;
                        dragHorizontalSecond = true;
                    }
                } else if (cx != 0 && cy != 0) {
                    if (Math.abs(cx) > Math.abs(cy)) {
                        if (cx < 0) {
                            dragVerticalFirst = false;
                            dragVerticalSecond = false;

                            dragHorizontalFirst = true;
                            dragHorizontalSecond = false;
                        } else {
                            dragVerticalFirst = false;
                            dragVerticalSecond = false;

                            dragHorizontalFirst = false;
                            dragHorizontalSecond = true;
                        }
                    } else {
                        if (cy < 0) {
                            dragVerticalFirst = false;
                            dragVerticalSecond = true;

                            dragHorizontalFirst = false;
                            dragHorizontalSecond = false;
                        } else {
                            dragVerticalFirst = true;
                            dragVerticalSecond = false;

                            dragHorizontalFirst = false;
                            dragHorizontalSecond = false;
                        }
                    }
                }
                // Set only after a real direction is chosen, so the tap case above stays open.
                swipeResolved = true;
            }
        }
    }


    /**
     * Views stay hidden while the start countdown runs. Optional views are null-checked because
     * not every layout has them.
     */
    final void showUi() {
        if (isCountingDown) {
            return;
        }
        anchorLayout.setVisibility(View.VISIBLE);
        bottomRightLayout.setVisibility(View.VISIBLE);
        shouHuIcon.setVisibility(View.VISIBLE);
        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.VISIBLE);
        }
        guiZuIcon.setVisibility(View.VISIBLE);
        roomUserListView.setVisibility(View.VISIBLE);
        bottomIconView.show();
        roomMsgView.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        floatAdvLayout.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        if (centerImage != null) {
            centerImage.setVisibility(View.VISIBLE);
        }
        refreshUserRoleIcon();
        if (closeImage != null) {
            closeImage.setVisibility(View.VISIBLE);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setVisibility(View.VISIBLE);
        }
        if (bottomCenterLayout != null) {
            bottomCenterLayout.setVisibility(View.VISIBLE);
        }
        if (marqueeFlyView != null) {
            marqueeFlyView.setVisibility(View.VISIBLE);
        }
        if (marqueeText != null) {
            marqueeText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Measurements run only while firstCounter or secondCounter is still 0, so later calls just
     * reapply the stored translations.
     */
    private void layoutViews() {

        if (firstCounter == 0 || secondCounter == 0) {
            firstCounter = DisplayUtil.getDisplayMetrics(this).widthPixels;
            // secondCounter is the preview height for the screen width; with ratio 1.125 a 1080 px
            // width gives 960. ratio must be set first by adjustPreviewSize.
            secondCounter = (int) (firstCounter / ratio);
            if (pkValueView.isShowing()) {
                ibValue = (ScreenCache.getCache(
                        getApplication()).screenHeight - secondCounter) / 2;
            } else {

                if (anchorView != null) {
                    ibValue = (int) DisplayUtil.getViewBottomY(anchorView);
                } else {
                    ibValue = (int) DisplayUtil.getViewBottomY(shouHuIcon);
                }
            }
            // Offsets are the view's target bottom minus the screen height, a negative translation
            // lifting a bottom-aligned view. For example, top 300, height 200 and screen 1920 give
            // -1420.
            bottomOffset = ibValue + (int) (bottomView.getHeight()) - ScreenCache.getCache(App.getApp()).screenHeight;
            sixthCounter = ibValue + secondCounter;
            if (pkMuteView != null) {
                controlOffset = ibValue + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }
            // The preview top comes from the anchor view when there is one, else 10 px below
            // bottomPanel.
            if (anchorView != null) {
                previewBottom = (int) DisplayUtil.getViewBottomY(anchorView);
            } else {
                previewBottom = (int) DisplayUtil.getViewBottomY(bottomPanel) + 10;

            }
            // eighthCounter is the width divided by 1.125, so 1080 px gives 960. The values below
            // are based on this height.
            eighthCounter = (int) (firstCounter / 1.125F);
            // Centers a secondCounter-tall frame on the eighthCounter band. When ratio is 1.125
            // the two are equal and ibValue equals previewBottom.
            ibValue = previewBottom - (secondCounter - eighthCounter) / 2;
            bottomOffset = previewBottom + (int) (bottomView.getHeight()) - ScreenCache.getCache(App.getApp()).screenHeight;
            sixthCounter = previewBottom + eighthCounter;
            if (pkMuteView != null) {
                controlOffset = previewBottom + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }
            if (leftImage != null) {
                leftImage.getLayoutParams().height = previewBottom;
            }

            if (bottomAboveIcon != null) {
                // Fills the space from the band's bottom edge to the screen bottom; for example
                // 1920 - 300 - 960 = 660.
                bottomAboveIcon.getLayoutParams().height = ScreenCache.getCache(App.getApp()).screenHeight - previewBottom - eighthCounter;
            }

            if (bgImage2 != null) {
                bgImage2.setTranslationY(previewBottom + eighthCounter);
            }

        }
        if (pkMuteView != null) {
            pkMuteView.setTranslationY(controlOffset);
            // Shifts the mute control to the horizontal middle of the screen.
            pkMuteView.setTranslationX(firstCounter / 2);
        }
        bottomView.setTranslationY(bottomOffset);

        if (leftIcon != null) {
            leftIcon.setTranslationY(sixthCounter - ScreenCache.getCache(App.getApp()).screenHeight);
        }
        if (bottomImage != null) {
            // Also adds the PK bar's extra bottom height, so the image sits below the PK value
            // area.
            bottomImage.setTranslationY((sixthCounter + bottomImage.getHeight() + pkValueView.getExtraBottomH()) - ScreenCache.getCache(App.getApp()).screenHeight);
        }

    }

    /**
     * A cover that has already been decoded is reused. Otherwise it is loaded in the background.
     */
    private void showCover() {
        if (aboveBitmap != null) {
            bgImage.setImageBitmap(aboveBitmap);
        } else {
            loadCover();
        }
    }

    /**
     * This depends on previewBottom and eighthCounter, so it must run after layoutViews has
     * measured them.
     */
    private void initOffsets() {

        ratioTop = previewBottom;
        ninthCounter = ratioTop;

        originHeight = eighthCounter;
        bottomEdge = originHeight + ninthCounter;
        barHeight = originHeight;
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        centerX = width / 2;
        fifteenthCounter = width;
    }

    final void refreshShouHuList() {
        if (shouHuList != null) {
            shouHuList.load(roomNumber);
        }
    }

    /**
     * Sizes the camera surface to cover the full screen at the chosen ratio and centers the
     * overflow.
     */
    private void adjustPreviewSize() {
        if (glSurfaceView == null) {
            return;
        }
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int height = ScreenCache.getCache(getApplication()).screenHeight;

        float radio = (float) width / height;


        // ratio is picked once: screens whose width/height is closer to 0.5625 get 1.125, and
        // those closer to 0.75 get 1.5.
        if (ratio == 0) {
            if (Math.abs(0.75F - radio) > Math.abs(0.5625F - radio)) {
                ratio = 1.125;
            } else {
                ratio = 1.5;
            }
        }
        // Translations are reset first so repeated calls do not add up.
        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);

        int glViewWidth = width;
        int glViewHeight = height;

        // preWidth is the surface width that fills the screen height. With 1080x2340 and ratio
        // 1.125 it is 2340 * 0.5625 = 1316.
        double temp = ratio / 2.0;
        int preWidth = (int) (height * temp);
        if (preWidth < width) {
            // On a screen too wide for the ratio, the height grows to cover the width and is
            // shifted up by half the overflow.
            glViewHeight = (int) (width / temp);
            glSurfaceView.setTranslationY(-(glViewHeight - height) / 2);
            dragOffset = 0;
        } else {
            // In the example the overflow is 236, so the surface moves left 118 and dragOffset is
            // 59.
            int change = preWidth - width;
            glSurfaceView.setTranslationX(-change / 2);
            dragOffset = change / 4;
            glViewWidth = preWidth;
        }
        ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
        layoutParams.width = glViewWidth;

        layoutParams.height = glViewHeight;

        // The drag origin is the vertical center of the resized surface.
        dragStartY = glViewHeight / 2;
        glSurfaceView.setLayoutParams(layoutParams);//设置预览界面大小
    }


    /**
     * The dialog is created once and reused on later calls.
     */
    private void showLikeDialog() {
        if (likeDialog == null) {
            likeDialog = new LikeYyDialog2(this);

            likeDialog.setListener(new LikeDialogListener(this));

        }
        likeDialog.show();

    }

    /**
     * Applies are taken first in, first out. Only an empty queue clears wanApplyProcessing. A null
     * entry is dropped and the flag is left set.
     */
    final void processNextWanApply() {
        if (wanApplyList.size() > 0) {
            WanApplyInfo info = wanApplyList.remove(0);
            if (info == null) {
                return;
            }
            if (wanApplyStatus == null) {
                // One status object is reused for every post.
                wanApplyStatus = new WanApplyStatus();
            }
            wanApplyStatus.info = info;
            EventBus.getDefault().post(wanApplyStatus);
        } else {
            wanApplyProcessing = false;
        }
    }

    /**
     * The apply list is set again on each show so the dialog shows the current applies.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new LianMaiApplyDialog(this);
            giftDialog.setActivity(this);
            giftDialog.setListener(new LianMaiApplyListener(this));

        }
        giftDialog.setApplyList(lianMaiApplies);
        giftDialog.show();
    }

    private void showDeviceError() {
        getAlertInfo().setMsg(getResources().getString(R.string.device_connect_error));
        roomMsgView.addAlert(getAlertInfo());
    }

    final void refreshWanList() {
        if (wanList != null) {
            wanList.load(true, roomNumber);
        }
    }

    /**
     * The stream is stopped before the alert. When closing is allowed, only the close message is
     * shown. Otherwise both service paths record the time and the interrupted flag.
     */
    private void showRtmpError() {
        stopStreaming();
        if (canShowClose) {
            getAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_close));
        }else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().getPushStatus().setTime(DateUtil.getCurrentMS());
                RoomService.getInstance().getPushStatus().setInterrupted(true);
            }
            RoomService service = connectHelper;
            if (service != null) {
                service.getPushStatus().setTime(DateUtil.getCurrentMS());
                connectHelper.getPushStatus().setInterrupted(true);
            }
            getAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_error));
        }
        roomMsgView.addAlert(getAlertInfo());
    }

    private void refreshProductList() {
        if (productList != null) {
            productList.load(roomInfo.userid);
        }
    }

    final void showAdminUsers() {

        roomDataHelper.loadAdmins(adminIds, roomNumber);
        adminUserView.show(true);

    }

    /**
     * streamStarted is set only when a helper exists.
     */
    private void startStreaming() {
        if (agoraHelper != null) {
            streamStarted = true;
            agoraHelper.getStreamer().startStream();
        }
    }

    final void showBlackUsers() {
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.show();
    }

    /**
     * streamStopped is set even when the streamer is not ready, in which case no stop call is
     * made.
     */
    private void stopStreaming() {
        if (agoraHelper != null) {
            streamStopped = true;
            if (agoraHelper.isReady()) {
                agoraHelper.getStreamer().stopStream();
            }
        }
    }

    final void showGameWeb() {
        if (choujiangView != null) {
            choujiangView.show(this, roomNumber);
        }
    }


    /**
     * Only acts after the push layout has changed. The camera fills the frame again and the remote
     * view shrinks to a 0.01 square.
     */
    private void resetPush() {
        if (pushLayoutChanged) {
            agoraHelper.setCameraRect(0, 0, 1, 1, 0);
            agoraHelper.setRemoteRect(0.50f, 0, 0.01f, 0.01f, 0);
            agoraHelper.setMode(1);
            // The layout is refreshed before the preview is resized, and the beauty parameters
            // follow the new size.
            agoraHelper.refreshLayout();
            adjustPreviewSize();
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
            hideCoverView();
            // The link and click-area flags are cleared with the layout flag so the next link
            // starts fresh.
            pushLayoutChanged = false;
            linkActive = false;
            clickAreaEnabled = false;
            clickAreaVisible = false;
            unregisterSettingsObserver();
        }


    }

    final void hideGameWeb() {
        if (choujiangView != null) {
            choujiangView.hide(this, roomNumber);
        }
    }

    /**
     * A single alert object is reused. Its message is replaced before each addAlert.
     */
    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    /**
     * Repeating the last frame keeps the stream fed while the camera preview is stopped.
     */
    private void pauseCamera() {
        if (agoraHelper != null && agoraHelper.isReady()) {
            agoraHelper.getStreamer().setEnableRepeatLastFrame(true);
            agoraHelper.getStreamer().onPause();
            agoraHelper.getStreamer().stopCameraPreview();
        }
    }


    /**
     * The cached pool is created on first use.
     */
    private ExecutorService getExecutor() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    /**
     * When the room is already started, the room views are hidden and a countdown view is added.
     * isCountingDown keeps showUi from showing the views early. Otherwise a clickable ready banner
     * is added.
     */
    private void countStart() {
        if (isStarted) {
            isCountingDown = true;
            hideRoomViews();

            anchorStarter = new AnchorStartHelper(this);
            anchorStarter.setActivity(this);

            anchorStarter.setListener(new StartCountListener(this));
            container.addView(anchorStarter);
            anchorStarter.start();

        } else {
            bannerTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_ready_push_txt, container, false);
            container.addView(bannerTextView);
            bannerTextView.setOnClickListener(this);
        }

    }

    /**
     * Nothing is sent when there are no dice or bomb items. nextInt(size) gives 0 to size-1, and
     * both service paths send the same chosen tag.
     */
    final void sendRandomEmoji() {
        ArrayList<EmojiSvgaItem> items = EmojiSvgaProvider.getDiceAndBombItems(getResources());
        if (!ListUtil.isEmptyOrNull(items)) {
            Random random = new Random();
            int size = items.size();
            int int_random = random.nextInt(size);
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendEmoji(items.get(int_random).tag);
            }
            RoomService service = connectHelper;
            if (service != null) {
                service.sendEmoji(items.get(int_random).tag);
            }
        }
    }

    /**
     * One object is reused, and its user cache is refreshed on every call.
     */
    private NotifyUserData getNotifyUserData() {
        if (notifyData == null) {
            notifyData = new NotifyUserData();
        }
        notifyData.userCache = userCache;
        return notifyData;
    }

    /**
     * Any PK start or end first clears the link-mic state. Only a start then fills the PK view
     * from teamPkStartInfo, which must be set by then.
     */
    private void updateLianMaiPk() {
        if (teamPkStarted || teamPkEnded) {
            clearLianMaiState();
        }
        if (teamPkStarted) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setPkTime(teamPkStartInfo.time);
                lianMaiPkView.setCurrentLeftLevel(teamPkStartInfo.wuqileft);
                lianMaiPkView.setCurrentRightLevel(teamPkStartInfo.wuqiright);
                lianMaiPkView.setUserInfo(teamPkStartInfo.userinfo);

            }


        }
    }


    /**
     * Live is resumed on both service paths before streaming starts again.
     */
    final void endRoom() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().resumeLive();
        }
        RoomService service = connectHelper;
        if (service != null) {
            service.resumeLive();
        }
        startStreaming();
    }

    private RoomUIInfoChangeData getRoomUIInfoChangeData() {
        if (roomUiInfoChangeData == null) {
            roomUiInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUiInfoChangeData;
    }


    /**
     * Any marry-love state clears the earlier state first. The view then shows one stage, with
     * running before result and result before end.
     */
    private void updateMarryLove() {
        if (marryLoveStarted || marryLoveRunning || marryLoveResult || marryLoveEnded) {
            clearMarryLoveState();
        }
        if (marryLoveView != null) {
            if (marryLoveRunning) {
                marryLoveView.showProgress();
            } else if (marryLoveResult) {
                marryLoveView.showResult(marryLoveResultInfo);
            } else if (marryLoveEnded) {
                marryLoveView.showEnd(marryEndInfo);
            }
        }
    }

    /**
     * userCache must be non-null here. The edit view is linked before the room views and panels
     * are built.
     */
    private void initRoomInfo() {
        userCache = UserCache.getInstance().getCache();
        editParent.setEditView(roomEditView.getEt_content());

        initRoomViews();
        initPanels();

        // The same identity and host are given to the running service instance and to
        // connectHelper, when each exists.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setNickname(userCache.nickname);
            RoomService.getInstance().setHost(ApiUrl.wsHost);
            RoomService.getInstance().setRoomNumber(roomNumber);
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);
            RoomService.getInstance().setUserNumber(userCache.usernumber);
        }
        RoomService service = connectHelper;
        if (service != null) {
            service.setNickname(userCache.nickname);
            connectHelper.setHost(ApiUrl.wsHost);
            connectHelper.setRoomNumber(roomNumber);
            connectHelper.setToken(userCache.token);
            connectHelper.setUserId(userCache.userid);
            connectHelper.setUserNumber(userCache.usernumber);
        }

    }

}
