package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListData;
import com.bratetix.commonapp.module.room.extra.LxgbResultData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkGoOnDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.web.ChengfaHelpDialog;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchor-side full-screen push screen. It receives streamer error and info callbacks, and room
 * events over EventBus. It also owns the teardown of streaming, co-host linking, beauty state and
 * background work when the page is destroyed.
 */
public class FullScreenPushActivity extends AnchorActivity implements
        KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener,
        AgoraListener, View.OnTouchListener {

    private int retryCount = 0;
    boolean isStreaming = false;
    long lastEventTime = 0;

    private float dragOffset = 0;
    private float dragStartY = 0;

    private boolean isLianMaiOn = false;
    private boolean isPkOn = false;
    private boolean isFamilyPkOn = false;
    private boolean isRoundPkOn = false;
    private boolean marryReadyOn = false;
    private boolean marryStartOn = false;
    private boolean marryEndOn = false;
    private boolean canShowClose = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                // A resource flag chooses between a confirm dialog and leaving at once.
                if (getResources().getBoolean(R.bool.flav_live_exitwith_confirm)) {
                    showExitTip();
                } else {
                    finish();
                }
                break;
            case R.id.iv_fansgroup:
                openJoinFgPage();
                break;
            case R.id.iv_ys_mall:
                refreshProductList();
                break;
            case R.id.iv_choujiang:
                showGameWeb();
                break;
            case R.id.iv_pk_cf_help:
                showChengfaHelp();
                break;
            case R.id.iv_pk_yuyanjia:
                showPkYuYanJia();
                break;
            case R.id.anchorRL:
                showUserCard(roomInfo.userid, null);
                break;
            case R.id.shouhuLL:
                // When the combined user list view exists it handles guardian and viewer lists.
                // Otherwise the separate guardian and noble views are used.
                if (mixUserListView != null) {
                    mixUserListView.showShouHuList(roomNumber);
                } else {
                    refreshShouHuList();
                }
                break;
            case R.id.shouhuIconView:
                refreshShouHuList();
                break;
            case R.id.renqiLL:
                if (mixUserListView != null) {
                    mixUserListView.showUserList(roomNumber);
                } else {
                    if (guiZuListView != null) {
                        guiZuListView.showList(roomNumber);
                    }
                }
                break;
            case R.id.pointLL:
                openRoomRank();
                break;
            case R.id.lianmaiIconView:
                showGiftDialog();
                break;
            case R.id.pkMuteView:
                // Mute toggles only during a live stream with co-host or linked-PK active. The
                // view then mirrors the helper's actual muted flag instead of flipping its own
                // state.
                if (isStreaming && (clickAreaEnabled || isLianMaiPkOn)) {
                    agoraHelper.toggleMute();
                    pkMuteView.setMuted(agoraHelper.isMuted);
                }
                break;
            case R.id.tv_duankai:
                // Disconnect acts only while streaming. The link is stopped on both the room
                // service and the connect helper, since either may hold the session. The room
                // service is resumed if the click area or linked PK was active. resumeRoomService
                // can run twice when both flags are set.
                if (isStreaming) {
                    if (isLianMaiOn) {
                        if (RoomService.hasInstance()) {
                            RoomService.getInstance().stopLianMai();
                        }
                        if (connectHelper != null) {
                            connectHelper.stopLianMai();
                        }
                    }
                    if (clickAreaEnabled) {
                        resumeRoomService();
                    }
                    if (isLianMaiPkOn) {
                        resumeRoomService();
                    }
                    if (isPkOn) {
                    }

                }


                break;
            case R.id.tv_ready:
                // The banner is removed and its reference cleared before the room ends, so a
                // repeat click cannot remove a stale view.
                container.removeView(bannerTextView);
                bannerTextView = null;
                endRoom();
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {
        showAboveImages();
    }

    private KeyboardPopup editDialog;

    private ContentObserver contentObserver;

    @Override
    protected void onDestroy() {

        // The keyboard popup is dismissed first so it does not outlive its window once the
        // activity is gone.
        if (editDialog != null) {
            editDialog.dismissPopup();
        }

        unregisterSettingsObserver();

        // The beauty config is saved before onDestory releases the helper, because saving needs
        // the helper still alive. Swapping these two blocks would lose the anchor's settings.
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }

        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }

        // Teardown order matters. Push state is reset and the stream stopped before co-host
        // linking is ended, and views and bitmaps are released only after that. Releasing the
        // preview before the streamer stops could leave the streamer writing to a released
        // surface.
        resetPush();
        stopStreaming();

        if (isLianMaiOn) {
            if (RoomService.hasInstance()) {
                RoomService.getInstance().stopLianMai();
            }
            if (connectHelper != null) {
                connectHelper.stopLianMai();
            }
        }

        if (executorService != null) {
            executorService.shutdown();
            // shutdownNow right after shutdown also interrupts running tasks and drops queued
            // ones, so no background job outlives the activity. The field is nulled so a second
            // destroy path skips this block.
            executorService.shutdownNow();
            executorService = null;
        }

        pauseViews();
        recycleBitmaps();
        releasePreview();

        super.onDestroy();
    }

    @Override
    public void onError(int what, int msg1, int msg2) {

        // Room connection and connect helper are told about the failure first, so they can react
        // (for example by scheduling a repush) before local streaming stops. Errors fall into two
        // groups. Network and publish failures show the RTMP error. Encoder, camera and recorder
        // failures show the device error. Any unlisted code is treated as a network error.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().onPushError();
        }
        if (connectHelper != null) {
            connectHelper.onPushError();
        }


        stopStreaming();
        switch (what) {
            case -1009:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                showRtmpError();
                break;

            case -1006:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
                showRtmpError();
                break;

            case -1010:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                showRtmpError();
                break;

            case -1007:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                showRtmpError();
                break;

            // For this code msg1 carries the audio/video drift in milliseconds.
            case -2004:
                Log.d("RTMP_TAG",
                        "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                showRtmpError();
                break;

            case -1003:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                showDeviceError();
                break;

            case -1004:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                showDeviceError();
                break;

            case -1011:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                showDeviceError();
                break;

            case -1008:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                showDeviceError();
                break;

            case -2001:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                showDeviceError();
                break;

            case -2002:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                showDeviceError();
                break;

            case -2006:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                showDeviceError();
                break;

            case -2007:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                showDeviceError();
                break;

            case -2003:
                Log.d("RTMP_TAG",
                        "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                showDeviceError();
                break;

            case -2005:
                Log.d("RTMP_TAG",
                        "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                showDeviceError();
                break;
            default:
                Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                showRtmpError();
                break;
        }

    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW "
                        + msg1 + "ms");

                break;

            case 3002:
                // msg1 is in bits per second, so integer division by 1000 logs kbps; 2500000 logs
                // as 2500.
                Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");

                break;

            case 3003:
                Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");

                break;
            // Open-stream success is the only info code that changes state. It posts a message to
            // the chat list, then clears the repushing flag on both room connection holders so
            // later drops can trigger a repush again.
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");

                getVerboseInfo().setMsg(getResources().getString(R.string.rtmp_connect_success));
                roomMsgView.addMsg(getVerboseInfo());

                onPushConnected();
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().onPushSuccess();
                    RoomService.getInstance().getRoomConnection().setRepushing(false);
                }
                if (connectHelper != null) {
                    connectHelper.onPushSuccess();
                    connectHelper.getRoomConnection().setRepushing(false);
                }
                break;
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1
                        + " msg2: " + msg2);

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While streaming, the volume keys are consumed here and drive STREAM_MUSIC. Returning
        // true keeps the default handler from changing a different stream. When not streaming, or
        // with no agora helper, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && agoraHelper != null && isStreaming) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && agoraHelper != null && isStreaming) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLxgbResult(LxgbResultData data) {
        // The more-function dialog and the user list are refreshed so both reflect the new
        // setting.
        isLxgbOn = data.isLxgbOn;
        if (isLxgbOn) {
            showToast(getResources().getString(R.string.Function_tip_lxgb_on));
        } else {
            showToast(getResources().getString(R.string.Function_tip_lxgb_off));
        }
        if (moreFunctionDialog != null) {
            moreFunctionDialog.setLxgbOn(isLxgbOn);
        }
        if (roomUserListView != null) {
            roomUserListView.refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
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
        resetRoomState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        roomGiftView.updateMicUsers(roomInfo, micUserList);
        // PK views get mic users and statuses only while some PK mode is on, and the marriage view
        // only while a marriage phase is on. The gift view and the wait list are always updated.
        if (isFamilyPkOn || isPkOn || isRoundPkOn) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicUsers(micStatusUsers, micStatusMap);
                lianMaiPkView.setMicStatuses(micStatusMap);
            }
        }

        if (marryReadyOn || marryStartOn || marryEndOn) {
            if (marryLoveView != null) {
                marryLoveView.setMicUsers(micStatusUsers, micStatusMap);
                marryLoveView.setMicStatuses(micStatusMap);
            }
        }
        if (micWaitUserView != null) {
            micWaitUserView.setWaitUsers(micStatusUsersC);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRepush(RepushStatusData data) {
        // Repush resumes the Agora streamer before restarting the push. Starting the push on a
        // paused streamer would send nothing. agoraHelper is dereferenced without a null check.
        canShowClose = data.canShowClose;
        agoraHelper.getStreamer().onResume();
        startStreaming();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both marquees stop on pause so they do not animate in the background.
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (bottomMarquee != null) {
            bottomMarquee.stopMarquee();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkAllListResult(PkAllListData data) {
        // The list is applied only while the dialog is visible. Results arriving after it closes
        // are dropped.
        if (pkAllDialog != null && pkAllDialog.isShowing()) {
            pkAllDialog.setPkList(data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        // The same title is used both to refresh the PK view and to mark the prediction winner.
        refreshPkView(pkTitle);
        if (roomWebView != null) {
            roomWebView.setPKYuYanJiaWinner(pkTitle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        hidePkViews();
        clearRoomUrls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        refreshPkView(null);
        // A pending PK dialog is cancelled once the PK actually starts.
        if (pkDialog != null && pkDialog.isShowing()) {
            pkDialog.cancel();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        // Pause at PK start and resume at PK end keep the room service quiet only for the PK
        // window. One event may carry both flags, and then the service is paused and resumed in
        // that order.
        if (data.isStartTime) {
            pauseRoomService();
        }
        if (data.isEndTime) {
            resumeRoomService();
            hidePkViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        pkValueView.setValue(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setUsers(pkValueInfo.usersfrom, pkValueInfo.usersto);
    }

    /**
     * Runs on a background thread, off the main thread. Status 0 requests the red-pack by its sid.
     * Status 1 handles the current hbqInfo directly. Other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult result) {
        if (result.status == 0) {
            roomApi.requestHbQ(hbqInfo.sid);
        } else if (result.status == 1) {
            onHbQReceived(hbqInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSettingChanged(RoomSettingChangedData data) {
        refreshPassword();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty or null viewer count shows "0" rather than a blank.
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            subtitleText.setText("0");
        } else {
            subtitleText.setText(filterText(data.viewnum));
        }
        if (firstTextView != null) {
            firstTextView.setText(data.shouhunum);
        }
        if (mixUserListView != null) {
            mixUserListView.setShouHuNum(data.shouhunum);
            mixUserListView.setUserNum(data.viewnum);
            mixUserListView.setGuiZuNum(data.guizunum);
        }
        if (guiZuIcon != null) {
            guiZuIcon.setCount(data.guizunum);
        }
        if (guiZuListView != null) {
            guiZuListView.setNums(data.viewnum, data.guizunum);
        }
        // Ads are applied only when the list is non-empty.
        if (!ListUtil.isEmptyOrNull(data.roomadvs)) {
            floatAdvLayout.setAdvs(data.roomadvs);
            // Shown once; cleared so the same list is not added again
            data.roomadvs = null;
        }

        // An empty room point keeps the previous countdown text.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            countdownView.setText(data.roompoint);
        }

        refreshRoleAvatar();
    }

    private View rootView;

    AgoraHelper agoraHelper;
    BeautyHelper beautyHelper;

    AlwaysMarqueeTextView bottomMarquee;

    RelativeLayout container;
    private TextView bannerTextView;

    ImageView bgImage2;
    RoomMsgRL roomMsgView;
    RoomGiftRL roomGiftView;

    private FloatAdvFL floatAdvLayout;
    private TextView firstTextView;
    private TextView countdownView;
    private int pushMode;
    private RoomUserListRL roomUserListView;
    private GuiZuIconView guiZuIcon;
    GuiZuListView guiZuListView;
    private ExecutorService executorService;
    private int pkMode;
    private int marryMode;
    boolean clickAreaEnabled;
    private int micMode;
    private MarryMvpInfo marryMvpInfo;
    private PKValueView pkValueView;
    LianMaiPkView lianMaiPkView;
    private PkGoOnDialog pkDialog;
    private MarryLoveView marryLoveView;
    private boolean isLianMaiPkOn;
    private FrameLayout previewFrame;
    private String pkTitle;
    private LinearLayout headerLayout;
    private MarryLoverValueInfo marryLoverValueInfo;
    private PKValueInfo pkValueInfo;
    private PathImageTouchView pathImageTouchView;
    private TextView subtitleText;
    private LinearLayout footerLayout;
    private AlwaysMarqueeTextView marqueeText;
    private ImageView leftImageView;
    MoreFunctionDialog moreFunctionDialog;
    private ImageView rightImageView;
    private PkMuteView pkMuteView;
    MixUserListView mixUserListView;
    RoomWebRL roomWebView;
    private HashMap<Integer, MicStatusInfo.User> micStatusUsers;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private ArrayList<MicStatusInfo.User> micUserList;
    private MicWaitUserRL micWaitUserView;
    private ArrayList<MicStatusInfo.User> micStatusUsersC;
    private HashMap<Integer, String> micStatusMap;
    private ChouJiangGameWebRL chouJiangGameView;
    private PkAllDialog pkAllDialog;
    private HBQInfo hbqInfo;
    private AdminUserRL adminUserView;
    private ChengfaHelpDialog chengfaHelpDialog;

}
