package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.finish.ExitPushTip;
import com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkInputDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.dialog.RoomMsgDialog;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.web.WishDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * Anchor-side full-screen push screen: receives streamer info/error callbacks, Agora callbacks and
 * raw touch events, and owns the many overlay views released in pauseViews.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    AgoraHelper agoraHelper;
    private FaHongBaoRL faHongBaoView;
    BeautyHelper beautyHelper;
    private ArrayList<Touch> touchList;
    private TextView anchorNameView;
    private RoomUserListRL roomUserListView;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuListView;
    private int originHeight;
    boolean clickAreaEnabled;
    private PKValueView pkValueView;
    LianMaiPkView lianMaiPkView;
    private MarryLoveView marryLoveView;
    Bitmap coverBitmap;
    UserCache userCache;
    private View bottomView;
    private boolean clickAreaVisible;
    private FrameLayout frameLayout;
    private ContentObserver contentObserver;
    protected GLSurfaceView glSurfaceView;
    private LinearLayout bottomMiddleLayout;
    private TextView countdownText;
    private RoomLQAdvListView lqAdvList;
    private WanListView wanList;
    private LinearLayout bottomCenterLayout;
    WanEditView wanEditView;
    private LinearLayout infoLayout;
    private AlwaysMarqueeTextView marqueeText;
    private GameListDialog gameDialog;
    private VideoCoverChangeData coverChangeData;
    RoomGiftRL roomGiftView;
    private ImageView leftImage;
    MoreFunctionDialog moreFunctionDialog;
    private EditParentView editParent;
    private ImageView bottomAboveIcon;
    private KeyboardPopup editDialog;
    ImageView centerImage;
    private WishDialog webDialog2;
    private ExitPushTip exitPushTip;
    RoomEditView roomEditView;
    private PkMuteView pkMuteView;
    private RoomManageDialog roomManageDialog;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    private LikeYyDialog likeDialog2;
    TeamPkStartInfo teamPkStartInfo;
    RoomWebRL roomWebView;
    private LianMaiIconView lianMaiIconView;
    private RoomMsgDialog roomMsgDialog;
    private RelativeLayout centerLayout;
    private FirstMarqueeFlyView marqueeFlyView;
    PkInputDialog pkDialog2;
    private View topView;
    private MicWaitUserRL micWaitUserView;
    private PeriscopeLayout periscopeLayout;
    private PKZhuanPanWebRL pkSpinWebView;
    RoomMsgRL roomMsgView;
    private DayTaskFloatView dayTaskFloatView;
    NormalFlyMsgView normalFlyMsgView;
    private ChouJiangGameWebRL choujiangView;
    AlwaysMarqueeTextView bottomMarquee;
    private ImageView closeImage;
    private ShowingGiftRL showingGiftView;
    private ImageView bgImage;
    LuxGiftView luxGiftView;
    private ImageView bottomImage2;
    private BeautyOptionDialog beautyOptionDialog;
    ShouHuLuxView shouHuLuxView;
    private RoomProductListView productListView;
    Bitmap aboveBitmap;
    private VerboseInfo verboseInfo;
    private ImageView avatarImage;
    Bitmap bannerBitmap;
    private UserCardRL userCardView;
    Bitmap overlayBitmap;
    private AdminUserRL adminUserView;
    AnchorStartHelper anchorStarter;
    Bitmap maskBitmap;
    private BlackUserRL blackUserView;
    Bitmap stickerBitmap;
    long lastEventTime = 0L;
    private float dragOffset = 0.0F;
    private float dragStartY = 0.0F;
    boolean pkReady = true;
    private boolean torchOn = false;//是否开启手电筒
    private boolean dragging = false;
    private boolean periscopeOn = false;
    private boolean pkRunning = false;
    private boolean pkRequested = false;
    private boolean pkMuted = false;

    /**
     * Created lazily and reused afterwards.
     */
    private VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    //密码添加
    private void refreshPassword() {
        // With no password the bar is made INVISIBLE, which keeps its space in the layout.
        // Otherwise the password is shown and shared.
        if (StringUtil.isEmptyOrNull(roomInfo.pwd)) {
            bottomMiddleLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomMiddleLayout.setVisibility(View.VISIBLE);
            countdownText.setText(roomInfo.pwd);
            shareRoomPwd(roomInfo.pwd);
        }
    }

    /**
     * Restarts the camera preview first, then beauty and animated views. The push and room
     * connections are resumed only once the show has started, since before that nothing is
     * streaming.
     */
    private void resumeMedia() {
        startPreview();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        if (roomWebView != null) {
            roomWebView.resume();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (marqueeText != null) {
            marqueeText.startMarquee();
        }
        if (bottomMarquee != null) {
            bottomMarquee.startMarquee();//跑马灯恢复
        }

        if (showStarted) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().resumePush();
            }
            if (connectHelper != null) {
                connectHelper.resumePush();
            }
        }
    }

    private void openJoinFgPage() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.getRoute("JOINFGACTIVITY").startActivity(this, intent);
    }

    /**
     * 发送视频封面变化事件
     */
    private void postVideoCoverChange() {
        if (coverChangeData == null) {
            coverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(coverChangeData);
    }


    /**
     * Registers at most once. The application context is used so the observer is tied to the app
     * rather than to this activity; it must be removed with unregisterSettingsObserver.
     */
    private void registerSettingsObserver(){
          if(contentObserver == null){
              contentObserver = new VolumeObserver(this, null);
              this.getApplicationContext().getContentResolver().registerContentObserver(
                      Settings.System.CONTENT_URI, true, contentObserver);
          }
    }

    final void openGuiZuPage() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("GUIZUACTIVITY").startActivity(this, intent);
    }

    /**
     * 隐藏编辑框
     */
    final void hideRoomEdit() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }

    /**
     * Each bitmap is recycled at most once and its field is nulled, so calling this again or after
     * partial loading is harmless.
     */
    private void recycleBitmaps() {
        if (aboveBitmap != null) {
            if (!aboveBitmap.isRecycled()) {
                aboveBitmap.recycle();
            }
            aboveBitmap = null;
        }

        if (coverBitmap != null) {
            if (!coverBitmap.isRecycled()) {
                coverBitmap.recycle();
            }
            coverBitmap = null;
        }

        if (bannerBitmap != null) {
            if (!bannerBitmap.isRecycled()) {
                bannerBitmap.recycle();
            }
            bannerBitmap = null;
        }

        if(overlayBitmap != null){
            if (!overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = null;
        }

        if(maskBitmap != null){
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }

        if(stickerBitmap != null){
            if (!stickerBitmap.isRecycled()) {
                stickerBitmap.recycle();
            }
            stickerBitmap = null;
        }
    }



    final void openShouHuPage() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("KAISHOUHUACTIVITY").startActivity(this, intent);
    }

    final void syncEditText(){
        if(editDialog != null){
            editDialog.attachEditText(roomEditView.getEt_content());
        }
    }

    /**
     * Releases Agora before detaching the GL surface; the surface is dropped to null so a later
     * release call does nothing further.
     */
    private void releasePreview() {
        if (agoraHelper != null) {
            agoraHelper.release();
        }
        if (frameLayout != null) {
            if (glSurfaceView != null) {
                frameLayout.removeView(glSurfaceView);
                glSurfaceView = null;
            }
        }

    }

    /**
     * 切换美颜
     */
    final void toggleBeauty() {
        if (beautyHelper == null) {
            return;
        }
        if (beautyHelper.isBeautyOn()) {
            beautyHelper.turnOffBeauty();

        } else {
            beautyHelper.turnOnBeauty();
        }
    }


    private void refreshRoleAvatar() {
        if (avatarImage != null) {
            if (StringUtil.isEmptyOrNull(roomInfo.avatar_rb)) {
                avatarImage.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.load(this, avatarImage, ApiUrl.absoluteUrl(roomInfo.avatar_rb));
                avatarImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Releases or unregisters every overlay view; each is null-checked because many are only
     * created for some room types.
     */
    private void pauseViews(){
        if (roomGiftView != null) {
            roomGiftView.release();
        }
        if (roomWebView != null) {
            roomWebView.release();
        }
        if (roomMsgView != null) {
            roomMsgView.release();
        }
        if (normalFlyMsgView != null) {
            normalFlyMsgView.release();
        }
        if (showingGiftView != null) {
            showingGiftView.release();
        }

        if (luxGiftView != null) {
            luxGiftView.release();
        }

        if (blackUserView != null) {
            blackUserView.unregister();
        }

        if (adminUserView != null) {
            adminUserView.unregister();
        }
        if (userCardView != null) {
            userCardView.release();
        }


        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.detach();
        }

        if (redPackLayout != null) {
            redPackLayout.detach();
        }
        if (roomUserListView != null) {
            roomUserListView.release();
        }
        if (guiZuListView != null) {
            guiZuListView.release();
        }
        if (shouHuListView != null) {
            shouHuListView.release();
        }
        if (mixUserListView != null) {
            mixUserListView.release();
        }
        if (productListView != null) {
            productListView.release();
        }
        if (lqAdvList != null) {
            lqAdvList.release();
        }
        if (wanList != null) {
            wanList.release();
        }
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (bottomMarquee != null) {
            bottomMarquee.stopMarquee();
        }

        if (pkValueView != null) {
            pkValueView.release();
        }

        if (anchorStarter != null) {
            anchorStarter.release();
        }

        if (marqueeFlyView != null) {
            marqueeFlyView.release();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.release();
        }
        if (micWaitUserView != null) {
            micWaitUserView.release();
        }
        if (pkSpinWebView != null) {
            pkSpinWebView.release();
        }
        if (marryLoveView != null) {
            marryLoveView.release();
        }
        if (shouHuLuxView != null) {
            shouHuLuxView.release();
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.release();
        }
        if (choujiangView != null) {
            choujiangView.release();
        }
        if (pkMuteView != null) {
            pkMuteView.release();
        }
    }

    final void switchCamera2() {
        agoraHelper.getStreamer().switchCamera();
        if(beautyHelper != null){
            beautyHelper.onCameraToggle();
        }
    }

    /**
     * 刷新角色标识
     */
    private void refreshUserRoleIcon() {
        if (bottomImage2 != null) {
            // A user_role of 4 shows the icon only while no anchorStarter exists; every other role
            // hides it.
            if (4 == userCache.user_role) {
                if(anchorStarter == null){
                    bottomImage2.setVisibility(View.VISIBLE);
                }else{
                    bottomImage2.setVisibility(View.INVISIBLE);
                }
            } else {
                bottomImage2.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void unregisterSettingsObserver(){
        if(contentObserver != null){
            this.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }

    private void resetTouches() {
        dragging = false;
        if (touchList != null) {
            touchList.clear();
        }

    }

    /**
     * Flips the local flag first, then pushes it, so the flag always matches the last requested
     * torch state.
     */
    final void toggleTorch2() {
        torchOn = !torchOn;
        agoraHelper.getStreamer().toggleTorch(torchOn);

    }



    /**
     * Picks the bottom edge of the message area from the first visible overlay, in priority order:
     * lianMaiPkView, then marryLoveView, then pkValueView. lastY is the distance from that
     * overlay's bottom to the screen bottom; 0 means no overlay decided it yet.
     */
    final void updateMsgLayout() {
        int marryLoveBottomY;
        int pkBottomY = 0;
        int lastY;
        if (lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE) {
            marryLoveBottomY = (int) DisplayUtil.getViewBottomY(lianMaiPkView);
            lastY = ScreenCache.getCache(getApplication()).screenHeight - marryLoveBottomY;
        } else {
            marryLoveBottomY = 0;
            lastY = 0;
        }

        // Only consulted when the lianmai PK view did not already set lastY, so the lianmai view
        // wins when both are visible.
        if (marryLoveView != null && lastY == 0) {
            if (marryLoveView.getVisibility() == View.VISIBLE) {
                marryLoveBottomY = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
                lastY = ScreenCache.getCache(getApplication()).screenHeight - marryLoveBottomY;
            }
        }

        // When pkValueView is skipped (hidden, absent, or lastY already set), pkBottomY falls back
        // to the marry/lianmai bottom, so red packs still sit below whichever overlay was
        // measured.
        if (pkValueView != null && lastY == 0 && pkValueView.getVisibility() == View.VISIBLE) {
            boolean showHalf = pkValueView.isHalfShown();
            // A half-shown PK bar, or an originHeight not yet measured (<= 0), leaves lastY at 0
            // so the default third-of-screen height applies below.
            if (showHalf || originHeight <= 0) {
                lastY = 0;
            } else {
                pkBottomY = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                lastY = ScreenCache.getCache(getApplication()).screenHeight - pkBottomY;
            }
        } else {
            pkBottomY = marryLoveBottomY;
        }

        // Red pack layouts get the PK bottom even when it is 0, meaning no overlay is in the way.
        if (redPackLayout != null) {
            redPackLayout.setPkBottomY(pkBottomY);
        }

        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.setPkBottomY(pkBottomY);
        }

        // 消息区高度不超过屏幕的三分之一
        int halfTop = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333F);
        // Both "nothing measured" (0) and "overlay too high" fall back to the cap. Example:
        // screenHeight 1920 gives halfTop 639; a measured lastY of 900 is clamped to 639, while
        // 500 is kept.
        if (lastY == 0 || lastY > halfTop) {
            lastY = halfTop;
        }
        if (roomMsgView != null) {
            // The fly-message view is anchored to the message area's top, so it must be updated
            // after setMsgBottom has moved that top.
            roomMsgView.setMsgBottom(lastY, true);
            if (normalFlyMsgView != null) {
                normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
            }
        }

    }

    /**
     * The beauty mirror toggle is optional. The streamer's front-camera mirror is always
     * re-applied from isFrontCamera(), which needs agoraHelper to be non-null.
     */
    final void toggleMirror() {
        if (beautyHelper != null) {
            if (beautyHelper.isMirror()) {
                beautyHelper.turnOffMirror();
            } else {
                beautyHelper.turnOnMirror();
            }
        }
        agoraHelper.getStreamer().setFrontCameraMirror(isFrontCamera());
    }


    /**
     * 清除房间网页地址
     */
    private void clearRoomUrls() {
        roomInfo.game_url = "";
        roomInfo.bottom_url = "";
        roomWebView.setRoomInfo(roomInfo);
    }

    /**
     * 恢复摄像头预览
     */
    private void startPreview() {
        // Repeating the last frame is turned off on resume so live camera frames are sent again
        // instead of a frozen image.
        if (agoraHelper != null) {
            agoraHelper.getStreamer().startCameraPreview();
            agoraHelper.getStreamer().onResume();
            agoraHelper.getStreamer().setEnableRepeatLastFrame(false);
        }

    }

    /**
     * Does nothing before the show starts. Otherwise it flips payMode and tells both the room
     * service (when running) and the connect helper, so they stay in the same mode.
     */
    final void toggleRoomService() {
        if (!showStarted) {
            return;
        }
        payMode = !payMode;
        if (payMode) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().startPayMode();
            }
            if (connectHelper != null) {
                connectHelper.startPayMode();
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().stopPayMode();
            }
            if (connectHelper != null) {
                connectHelper.stopPayMode();
            }
        }
    }


    /**
     * Passing zero offsets and a null event ends an in-progress gesture without new movement.
     */
    final void cancelTouch() {
        handleUpDrag(0F, 0F, null);
    }

    private void pauseRoomService() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().pauseRoom();
        }

        if (connectHelper != null) {
            connectHelper.pauseRoom();
        }
    }

    /**
     * 切换竖屏或者横屏
     */
    final void switchShowerCate() {
        if (showStarted) {
            if (isPortrait()) {//切换到竖屏
                if (RoomService.isRunning()) {
                    RoomService.getInstance().setShowerCate(roomInfo.showercateid);
                    RoomService.getInstance().switchToPortrait();
                }
                if (connectHelper != null) {
                    connectHelper.setShowerCate(roomInfo.showercateid);
                    connectHelper.switchToPortrait();
                }
            } else {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().setShowerCate(roomInfo.showercateid);
                    RoomService.getInstance().switchToLandscape();
                }
                if (connectHelper != null) {
                    connectHelper.setShowerCate(roomInfo.showercateid);
                    connectHelper.switchToLandscape();
                }
            }
        } else {
            setRoomPwdFlag(isPortrait());
        }

    }

    /**
     * Passing zero offsets and a null event ends an in-progress vertical drag without new
     * movement.
     */
    final void cancelDrag() {
        handleVerticalDrag(0F, 0F, null);
    }

    /**
     * A pending click-area flag is converted into the visible state before the room resumes.
     */
    private void resumeRoomService() {
        if (clickAreaEnabled) {
            clickAreaEnabled = false;
            clickAreaVisible = true;
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().resumeRoom();
        }

        if (connectHelper != null) {
            connectHelper.resumeRoom();
        }
    }

    private void readPeriscopeState() {
        boolean periscopeOn = this.periscopeOn;
    }

    /**
     * 美颜设置弹窗
     */
    final void showBeautyDialog() {
        // Without a beauty helper there is nothing to configure. The dialog is built once, but its
        // dismiss listener is replaced on every show.
        if (beautyHelper == null) {
            return;
        }
        if (beautyOptionDialog == null) {
            beautyOptionDialog = new BeautyOptionDialog(this);
            beautyOptionDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            beautyOptionDialog.setBeautyHelper(beautyHelper);
            beautyOptionDialog.setListener(new BeautyListener(this));
        }
        beautyOptionDialog.setOnDismissListener(new BeautyDismissListener(this));
        beautyOptionDialog.show();
    }

    final void hideCoverView() {
        bottomView.setVisibility(View.INVISIBLE);
    }

    private void showCoverView() {
        bottomView.setVisibility(View.VISIBLE);
    }

    // 一分钟后执行一次检查
    private void scheduleDelayedCheck() {
        // Only schedules the one-minute tick while a click area or a PK is active. 60000 ms is one
        // minute.
        if (clickAreaEnabled || pkRunning) {
            runDelayed(new CountdownTick(this), 60000L);
        }

    }

    /**
     * The exit tip is created once. Confirming it finishes this activity.
     */
    private void showExitTip() {
        if (exitPushTip == null) {
            exitPushTip = new ExitPushTip(this);
            exitPushTip.setConfirmListener(new ExitPushTip.Listener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    FullScreenPushActivity.this.finish();
                }
            });
        }
        exitPushTip.show();

    }

    private void clearImageViews() {
        if (bottomAboveIcon != null) {
            bottomAboveIcon.setImageBitmap(null);
            bottomAboveIcon.setVisibility(View.INVISIBLE);
        }

        if (leftImage != null) {
            leftImage.setImageBitmap(null);
            leftImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 打开发送红包页面
     */
    final void showRedPackDialog() {
        faHongBaoView.show(this, userCache);
    }

    /**
     * Clears every PK flag and ends with pkReady true, so a new PK can be requested. The message
     * layout is recomputed right after the lianmai view is reset, because its visibility feeds
     * updateMsgLayout.
     */
    final void resetStreamState() {
        if (lianMaiPkView != null) {
            lianMaiPkView.reset();
            updateMsgLayout();
        }
        resetPush();
        clearAboveAndExtraIcons();
        teamPkStartInfo = null;
        pkRequested = false;
        pkRunning = false;
        pkMuted = false;
        bottomIconView.setPkState(false);
        pkReady = true;
    }

    /**
     * 网页弹窗
     */
    final void showWebDialog() {
        // Created once; the URL is refreshed from the current room number on every show.
        if (webDialog2 == null) {
            webDialog2 = new WishDialog(this);
        }
        webDialog2.setUrl(roomNumber);
        webDialog2.show();
    }

    private void resetImageViews() {
        clearImageViews();
    }

    /**
     * 游戏列表弹窗
     */
    final void showGameDialog() {
        // Created once; the room number is refreshed on every show.
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new FullScreenGameListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }


}
