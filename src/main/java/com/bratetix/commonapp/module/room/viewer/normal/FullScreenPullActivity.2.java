package com.bratetix.commonapp.module.room.viewer.normal;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.DaShangTipDialog;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuBuyResult;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String TAG = "RTMP_TAG";
    private int pkType;
    private ExecutorService executor;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuListView;
    private boolean pkRunning;
    private int pkStage;
    KSYTextureView playerView;
    private MarryMvpInfo marryMvpInfo;
    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    String pkAnchorId;
    private boolean bgPending;
    private RoomLQAdvListView lqAdvListView;
    RoomGiftRL roomGiftView;
    private WanListView wanListView;
    private MarryLoverValueInfo marryLoverValueInfo;
    RoomEditView roomEditView;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    private View extraView;
    RoomMsgRL roomMsgView;
    Bitmap lianMaiBitmap;
    private MicWaitUserRL micWaitUserView;
    private HashMap<Integer, MicStatusInfo.User> micUsers;
    ShouHuLuxView shouHuLuxView;
    Bitmap coverBitmap;
    private ArrayList<MicStatusInfo.User> micUserList;
    private UserCardRL userCardRL;
    private RoomProductListView productListView;
    private HashMap<Integer, String> micStatuses;
    private AdminUserRL adminUserRL;
    private User currentUser;
    private BlackUserRL blackUserRL;
    private PkMuteView pkMuteView;
    private ArrayList<MicStatusInfo.User> waitMicUsers;
    TipCache tipCache;
    private ServiceRedPackFramLayout redPackLayout;
    private FaHongBaoRL faHongBaoRL;
    AgoraHelper agoraHelper;
    private BeautyHelper beautyHelper;
    private DaShangTipDialog daShangDialog;
    boolean isFirstShow = true;
    boolean isAnchor = false;
    boolean bottomPanelOpen = false;
    boolean lianMaiPkReady = false;
    boolean lianMaiPkStarted = false;
    boolean lianMaiPkShowing = false;
    boolean marryReady = false;
    boolean marryStarted = false;
    boolean marryShowing = false;

    @Override
    public void onBackPressed() {
        // Every panel's handleBack() is called even after an earlier one has already consumed the
        // press, so one back press can close several open overlays at once; a false return from
        // any of them cancels leaving the activity.
        boolean goback = true;

        if (shouHuListView != null) {
            if (!shouHuListView.handleBack()) {
                goback = false;
            }
        }
        if (adminUserRL != null) {
            if (!adminUserRL.handleBack()) {
                goback = false;
            }
        }
        if (blackUserRL != null) {
            if (!blackUserRL.handleBack()) {
                goback = false;
            }
        }
        if (userCardRL != null) {
            if (!userCardRL.handleBack()) {
                goback = false;
            }
        }
        if (guiZuListView != null) {
            if (!guiZuListView.handleBack()) {
                goback = false;
            }
        }
        if (faHongBaoRL != null) {
            if (!faHongBaoRL.handleBack()) {
                goback = false;
            }
        }
        if (lqAdvListView != null) {
            if (!lqAdvListView.handleBack()) {
                goback = false;
            }
        }
        if (mixUserListView != null) {
            if (!mixUserListView.handleBack()) {
                goback = false;
            }
        }
        if (wanListView != null) {
            if (!wanListView.handleBack()) {
                goback = false;
            }
        }
        if (productListView != null) {
            if (!productListView.handleBack()) {
                goback = false;
            }
        }
        if (roomGiftView != null) {
            if (!roomGiftView.handleBack()) {
                goback = false;
            }
        }

        // Inverted test: the input panel is closed and back is swallowed whenever bottomPanelOpen
        // is false, which is its default, so super.onBackPressed() is reached only while
        // bottomPanelOpen is true and no overlay consumed the press.
        if (!bottomPanelOpen) {
            closeInputPanel();
            goback = false;
        }

        if (goback) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {

        if (mixUserListView != null) {
            mixUserListView.showFansGroupList(roomNumber);
        }
    }

    /*守护购买成功*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyShouHuResult(ShouHuBuyResult result) {
        // Marks the viewer as a guard locally and posts a UI change event so views that depend on
        // guard status redraw without a reload.
        roomInfo.isGuard = true;
        RoomUIInfoChangeData data = getRoomUiInfoChangeData();
        data.post();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.anchorRL:
                showViewerCard(roomInfo.userid, null);

                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_anchor_shouhu:
                openLiveActivity();
                break;
            case R.id.shouhuLL:
                // When the mixed user list exists it replaces the separate guard list; otherwise
                // the guard list is refreshed directly.
                if (mixUserListView != null) {
                    mixUserListView.showShouHuList(roomNumber);
                    break;
                } else {
                    refreshShouHuList();
                }
                break;
            case R.id.renqiLL:
                // Same rule as the guard entry: the mixed list wins, and the noble list is the
                // fallback only when the mixed list is absent.
                if (mixUserListView != null) {
                    mixUserListView.showRenQiList(roomNumber);
                    break;
                } else {
                    if (guiZuListView != null) {
                        guiZuListView.showList(roomNumber);
                    }
                }
                break;

            case R.id.iv_fansgroup:
                openJoinFgActivity();
                break;
            case R.id.tv_anchor_follow_status:
                onFavChanged(roomInfo.userid, roomNumber, roomInfo.nickname);
                break;
            case R.id.shouhuIconView:
                refreshShouHuList();
                break;

            case R.id.iv_choujiang:
                showChouJiangGame();
                break;
            case R.id.tv_duankai:
                // Disconnecting is only attempted once the camera is ready; both the room service
                // and the connect helper are dropped so neither keeps the link open.
                if (cameraReady) {

                    if (RoomService.hasInstance()) {
                        RoomService.getInstance().disconnect();
                    }
                    if (connectHelper != null) {
                        connectHelper.disconnect();
                    }
                }
                break;
            case R.id.pkMuteView:
                if (!pkRunning&&!bgPending) {
                }
                break;
            case R.id.iv_pk_yuyanjia:
                updateGameBottomWeb();
                break;
            case R.id.iv_pk_cf_help:
                showWebDialog();
                break;
            case R.id.pointLL:
                openRoomRank();
                break;
            case R.id.lianmaiIconView:
                showShareDialog();
                break;
            case R.id.iv_ys_mall:
                refreshProductList();
                break;


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {

        showCoverBitmap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomPushAdded(ZhuChiPushData data) {

        // Only an anchor switches from pulling to pushing: the pull player is stopped and the
        // cover faded before the Agora stream starts, so playback and publishing do not run
        // together.
        if (isAnchor) {
            stopPlayer();
            fadeOutCover();
            startAgoraStream(marryStatusText);
        }
    }

    @Override
    protected void onDestroy() {

        if (editDialog != null) {
            editDialog.dismissPopup();
        }
        unregisterSettingsObserver();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }

        if (beautyHelper != null) {

            beautyHelper.onDestory();
        }

        // On destroy the connection is dropped only when the camera is ready and a gift is
        // playing; other paths rely on the later release calls.
        if (cameraReady) {
            if (isGiftPlaying) {
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().disconnect();
                }
                if (connectHelper != null) {
                    connectHelper.disconnect();
                }
            }

        }

        releaseCameraViews();
        // The texture player is stopped before it is released, so release does not run on a
        // playing instance.
        if (playerView != null) {
            playerView.stop();
            playerView.release();
        }
        if (executor != null) {
            // shutdown() is followed by shutdownNow(), so queued tasks are discarded and running
            // ones interrupted; the field is nulled so later code sees no executor.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        destroyWidgets();
        recycleBitmaps();
        releaseAgora();

        // The parent is destroyed last, after widgets, bitmaps and Agora have been released here.
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        updateMarryLoveState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        updateMarryLoveState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData data) {
        if (marryLoveView != null) {
            marryLoveView.setChooserStatuses(booleanList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (marryLoveView != null) {
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        resetViewState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        updateMarryLoveState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        updateMarryLoveState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        // roomGiftView and bottomIconView are dereferenced without a null check, unlike the
        // optional panels, so this handler expects both views to exist once mic events arrive.
        roomGiftView.updateMicUsers(roomInfo, micUserList);
        // The PK view and the marry view only receive mic data while their mode is ready, started
        // or showing; a view that exists but is idle keeps its last lists.
        if (lianMaiPkStarted || lianMaiPkReady || lianMaiPkShowing) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicUsers(micUsers, micStatuses);
                lianMaiPkView.setMicStatuses(micStatuses);
            }
        }
        if (marryReady || marryStarted || marryShowing) {
            if (marryLoveView != null) {
                marryLoveView.setMicUsers(micUsers, micStatuses);
                marryLoveView.setMicStatuses(micStatuses);
            }
        }
        // A null or empty wait list shows a zero count instead of calling size() on null.
        if (ListUtil.isEmptyOrNull(waitMicUsers)) {
            bottomIconView.setMicWaitCount(0);
        } else {
            bottomIconView.setMicWaitCount(waitMicUsers.size());
        }
        // The wait list is pushed to micWaitUserView only while the audio user view is visible, so
        // it can lag behind the count on the bottom icon.
        if (isAudioUserViewShowing()) {
            audioUserView.setMicUsers(micUsers, micStatuses);
            audioUserView.setMicStatuses(micStatuses);
            if (micWaitUserView != null) {
                micWaitUserView.setUsers(waitMicUsers);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        // The tip dialog and its listener are built once and reused; each event only replaces the
        // gift id, image and price before showing it again.
        if (daShangDialog == null) {
            daShangDialog = new DaShangTipDialog(this);
            daShangDialog.setListener(new DaShangListener(this));
        }
        GameWinInfo info = data.info;
        daShangDialog.setGiftInfo(info.getGiftid(), info.getGiftimg(), info.getGiftprice());
        daShangDialog.show();
    }

    private boolean hasCover = false;
    private boolean autoPlay = true;

    @Override
    public void onPageSelected(int position) {
        // The first selection event only arms the pager: landing on page 1 sets hasCover, and no
        // room switch can happen until that has been seen once. Any selection before that,
        // including pages 0 or 2, is ignored.
        if (!hasCover) {
            if (position == 1) {
                hasCover = true;
            }
            return;
        }
        String roomnumber = null;
        String cover=null;
        // Page 0 leads to the room above and page 2 to the room below; page 1 is the current room
        // and leaves roomnumber null, so nothing happens.
        if (position == 0) {
            roomnumber = roomInfo.room_top;
            cover=roomInfo.room_top_upload_cover;
        } else if (position == 2) {
            roomnumber = roomInfo.room_bottom;
            cover=roomInfo.room_bottom_upload_cover;
        }
        // Resources are released before the next room's activity is started, so the player and
        // streams of this room are not kept alive alongside the new one. An empty or null
        // neighbour room number means no switch.
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            releaseResources();
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", roomnumber);
            // ROOMQUICKSKIP and THISCOVER let the next room start from the neighbour's uploaded
            // cover; cover may be null when the position has no neighbour cover.
            intent.putExtra("ROOMQUICKSKIP", true);
            intent.putExtra("THISCOVER",cover);
            WatchLiveActivity.startFrom(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }

    }

    /**
     * 重载 Activity onKeyDown 方法
     *
     * @param keyCode
     * @param event
     * @return true。表示消费掉按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // 声音增加、减少的处理
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && agoraHelper != null && cameraReady) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && agoraHelper != null && cameraReady) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(int what, int msg1, int msg2) {
        // KSY streamer error codes
        switch (what) {

            case -1009:
                Log.d(TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                handleNetworkError();
                break;
            case -1006:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                handleNetworkError();
                break;
            case -1010:
                Log.d(TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                handleNetworkError();
                break;
            case -1007:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                handleNetworkError();
                break;
            case -1008:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                handleHardwareError();
                break;
            case -1011:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                handleHardwareError();
                break;
            case -1004:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                handleHardwareError();
                break;
            case -1003:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                handleHardwareError();
                break;
            case -2001:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                handleHardwareError();
                break;
            case -2002:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                handleHardwareError();
                break;
            case -2003:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                handleHardwareError();
                break;
            case -2006:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                handleHardwareError();
                break;
            case -2007:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                handleHardwareError();
                break;
            case -2005:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                handleHardwareError();
                break;
            case -2004:
                // For A/V async, msg1 carries the gap in milliseconds.
                Log.d(TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                handleNetworkError();
                break;

            default:
                Log.d(TAG, "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                handleNetworkError();
        }
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {
        // KSY streamer info codes
        switch (what) {
            case 1000:
                Log.d(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 3001:
                // msg1 is the frame send delay in milliseconds.
                Log.d(TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                // msg1 is a bitrate in bps; integer division gives kbps, so 1500000 logs as 1500
                // and anything below 1000 logs as 0.
                Log.d(TAG, "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d(TAG, "BW drop to " + msg1 / 1000 + "kpbs");
                break;

            case 0:
                Log.d(TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                break;
            case 1:
                Log.d(TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            // Unlisted info codes are only logged and cause no state change.
            default:
                Log.d(TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }
    }


    ImageView avatarCoverView;
    AudioAUserView audioUserView;
    private LikeYyDialog lianMaiHelper;
    private KeyboardPopup editDialog;
    private boolean isGiftPlaying = false;
    private int pendingPkMode = 0;
    boolean cameraReady = false;

    private ArrayList<Boolean> booleanList;


    private ImageView avatarBadgeImage;
    private TextView centerText;
    private ImageView centerIcon;
    private boolean isLianMaiLinking = false;
    private String marryStatusText;
    private ImageView bottomBgView;


}
