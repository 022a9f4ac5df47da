/*
 * Base activity for the broadcaster side of a room. It gathers show settings from the launching
 * intent and from subclasses, hands them to the room controller to start a show, and on finish
 * ends the show and opens a summary screen. The start result arrives as an EventBus
 * StartShowResult on the main thread. Success sets showStarted and the start time, which finish
 * later turns into an online-time string. In pay mode the connection helper is told it is ready
 * only after both the self-welcome and a successful start have been seen. Subclasses fill in the
 * empty hooks for creation, resume, push and contest stages.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomController;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AnchorActivity extends RoomActivity {

    protected boolean muted = false;
    public boolean mirrored = false;
    /**
     * Set only by a successful start result. While it is true, refreshShowInfo does nothing, and
     * finish ends the show and opens the summary.
     */
    protected boolean showStarted = false;
    protected boolean showEnding = false;

    /**
     * Copied from the user cache when the show is requested, then handed to the summary screen in
     * finish.
     */
    private String totalPoint;
    protected String viewerCount;

    private String fansCount;
    /**
     * Milliseconds from DateUtil at a successful start; finish subtracts it from the current time
     * to get the online duration.
     */
    private long startTime;
    protected String title;
    protected String tagId;
    protected String roomPwd;
    protected String cityName;
    protected String locationLat;// 纬度
    protected String locationLng;// 经度
    protected boolean enableLocation;// 是否需要定位

    public boolean payMode;

    public String gameId;
    /**
     * Counts the self-welcome and start-success events in pay mode; see countStart.
     */
    private int startCount = 0;
    /**
     * Sent as the room type. An empty or null value becomes "normal", and startVoiceShow sets
     * "voice".
     */
    private String showType;

    /**
     * Opens the password-share screen through the router with the user's cached nickname and
     * number, the password and the current show title. roomInfo must already be set.
     */
    protected void shareRoomPwd(String pwd) {
        UserCache userCache = UserCache.getInstance().getCache();
        Intent intent = new Intent();
        intent.putExtra("NICKNAME", userCache.nickname);
        intent.putExtra("ROOMNUMBER", userCache.usernumber);
        intent.putExtra("ROOMPWD", pwd);
        intent.putExtra("SHOWTITLE", roomInfo.showtitle);
        ActivityRouter.getRoute("PWDSHAREACTIVITY").startActivity(this, intent);
    }

    /**
     * Splits the duration into whole hours and leftover whole minutes, dropping the seconds, and
     * adds the hour part only when it is nonzero. For 5,400,000 ms: h = 1, minuteTime = 1,800,000,
     * m = 30, giving the hour format with 1 followed by the minute format with 30. For 90,000 ms
     * the result is only the minute format with 1.
     */
    private String formatOnlineTime(long mstime) {
        String result = "";
        int h = (int) (mstime / (1000 * 60 * 60));
        long minuteTime = mstime - 1000L * 60 * 60 * h;
        int m = (int) (minuteTime / (1000 * 60));

        if (h > 0) {
            result = String.format(getResources().getString(R.string.kaibo_onlinetime_format_hour), String.valueOf(h));
        }
        String mstr = String.format(getResources().getString(R.string.kaibo_onlinetime_format_minute), String.valueOf(m));
        result += mstr;
        return result;
    }

    /**
     * Needs two calls, one from onSelfWelcomed and one from a successful onStartShowResult, in
     * either order, before connectHelper.onReady runs. The count is never reset, so every later
     * call runs onReady again.
     */
    private void countStart() {
        startCount++;
        if (startCount >= 2) {
            connectHelper.onReady();
        }
    }

    @Override
    protected void onSelfWelcomed() {
        super.onSelfWelcomed();
        if(payMode){
            countStart();
        }
    }

    /**
     * Marks the show as ending and asks the controller to end it; finish calls this before
     * building the summary.
     */
    protected void loadAdmins() {
        showEnding = true;
        if ("voice".equals(showType)) {
            roomDataHelper.endShow();
        } else {
            roomDataHelper.endShow();
        }
    }

    protected void show4GTip() {
        super.finish();
    }

    /**
     * Copies the show settings into the controller and requests the start; the outcome comes back
     * through onStartShowResult. roomDataHelper must already exist, and initRoomManager creates
     * it.
     */
    public void refreshShowInfo() {
        if (showStarted) {
            return;
        }
        showEnding = false;
        UserCache cache = UserCache.getInstance().getCache();
        // These values are taken at request time and shown later in the summary.
        totalPoint = cache.totalpoint;
        fansCount = cache.fans_num;
        roomDataHelper.setCity(this.cityName);
        roomDataHelper.setLat(this.locationLat);
        roomDataHelper.setLng(this.locationLng);
        roomDataHelper.setShowFlag(this.enableLocation);
        roomDataHelper.setGameId(gameId);
        roomDataHelper.setPayMode(payMode);
        roomDataHelper.setPassword(roomPwd);
        roomDataHelper.setMuted(muted);
        roomDataHelper.setCateId(tagId);
        roomDataHelper.setTitle(title);
        if (StringUtil.isEmptyOrNull(showType)) {
            showType = "normal";
        }
        roomDataHelper.setRoomType(showType);
        roomDataHelper.startShow();

        // Only non-empty values overwrite the room's title and category, so a blank entry keeps
        // the existing ones.
        if (roomInfo != null) {
            if (!StringUtil.isEmptyOrNull(title)) {
                roomInfo.showtitle = this.title;
            }
            if (!StringUtil.isEmptyOrNull(tagId)) {
                roomInfo.showercateid = this.tagId;
            }
        }
    }

    /**
     * This flag, not a password, is what refreshShowInfo later sends through setPassword.
     */
    protected void setRoomPwdFlag(boolean enable) {
        roomPwd = enable ? "1" : "0";
    }

    protected void startVoiceShow() {
        showType = "voice";
        refreshShowInfo();
    }

    /**
     * Creates the controller only once, and reapplies the mirror setting on every call.
     */
    public final void initRoomManager() {
        if (roomDataHelper == null) {
            roomDataHelper = new RoomController(this);
        }
        roomDataHelper.setMirrored(mirrored);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        readIntentExtras(intent);
    }

    public void readIntentExtras(Intent intent) {
        gameId = intent.getStringExtra("GAMEID");
        title = intent.getStringExtra("TITLE");
        tagId = intent.getStringExtra("TAGID");
        roomPwd = intent.getStringExtra("ROOMPWD");
        cityName = intent.getStringExtra("CITYNAME");
        locationLat = intent.getStringExtra("LOCATION_LAT");
        locationLng = intent.getStringExtra("LOCATION_LNG");
        // Location defaults to on and pay mode to off when these extras are absent.
        enableLocation = intent.getBooleanExtra("ENABLELOCATION", true);
        payMode = intent.getBooleanExtra("ISPAYMODE", false);
    }

    @Override
    public void finish() {
        // Before a successful start there is no show to end or summarise, so the activity just
        // closes.
        if (!showStarted || micMuted) {
            super.finish();
            return;
        }
        // The show is ended first. The duration is then measured and sent with the point, fan and
        // viewer counts to the summary screen.
        loadAdmins();
        long endTime = DateUtil.getCurrentMS();
        long timeLong = endTime - startTime;
        String timeStr = formatOnlineTime(timeLong);
        Intent intent = new Intent();
        intent.putExtra("POINT", totalPoint);
        intent.putExtra("FANSCOUNT", fansCount);
        intent.putExtra("VIEWERCOUNT", viewerCount);
        intent.putExtra("KAIBO_TIMELONG", timeStr);
        FinishShowActivity.start(this, intent);
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartShowResult(StartShowResult result) {
        if (result.isStartError()) {// 只有成功才能 执行接下来的动作
            showToast(result.getErrorMsg(getResources()));
            // showStarted is still false at this point, so finish closes the activity without a
            // summary.
            finish();
            return;
        }
        showStarted = true;
        startTime = DateUtil.getCurrentMS();
        // A password from the result replaces the room's password. Any non-empty room password is
        // then shared and passed to onRoomPwdReady.
        if (result.hasPwd()) {
            roomInfo.pwd = result.roompwd;
        }
        if (!StringUtil.isEmptyOrNull(roomInfo.pwd)) {
            shareRoomPwd(roomInfo.pwd);
            onRoomPwdReady(roomInfo.pwd);
        }
        if (payMode) {
            countStart();
        }


    }

    /**
     * Empty hook for subclasses, called right after the share screen is opened.
     */
    protected void onRoomPwdReady(String pwd) {

    }

    /**
     * Once the views are found: the base of the room is set up, then the show starts.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        initBase();
        onStartShow(savedInstanceState);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        onResumeShow();
    }

    /**
     * Empty hooks run by afterOnCreate and onPageResume, for subclasses to fill in.
     */
    protected void initBase() {
    }

    protected void onStartShow(Bundle savedInstanceState) {
    }

    protected void onResumeShow() {
    }

    /**
     * The stream reached (onPushStarted) or left (onPushStopped) the push server.
     */
    protected void onPushStarted() {
    }

    protected void onPushStopped() {
    }

    /**
     * The room connection was lost and opened again.
     */
    public void onConnectionReset() {
    }

    // 相亲与多人PK的阶段

    public void onMarryReady() {
    }

    public void onMarryStart() {
    }

    public void onMarryOver() {
    }

    public void onTeamPkReady() {
    }

    public void onTeamPkOver() {
    }

    /**
     * The room's user lists are loaded again.
     */
    public void refreshUserLists() {
        // Reloads the admins through the controller, using adminIds and roomNumber from the base
        // activity.
        roomDataHelper.loadAdmins(adminIds, roomNumber);
    }

    public void refreshDayTask() {
    }
}
