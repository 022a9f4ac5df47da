/*
 * Keeps the seat data of a voice room and routes it to whichever of five seat layouts matches the
 * current room type. changeRoomType activates one layout and deactivates the others, and most
 * other public methods switch on roomType and forward to that layout only when it is set and
 * active. Seat users, seat statuses, role flags, waiting and group users and the marriage-game
 * info objects live in fields that copyStateTo and duplicate share by reference with another
 * control. A single-thread scheduler posts the elapsed secret-chat time on the EventBus each
 * second while both secret-chat seats are filled. The adapter methods near the end map room events
 * and lifecycle calls onto these setters and refresh methods, usually storing first and refreshing
 * after.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Every layout and widget is optional: the routing methods skip a layout that is null or, in most
 * cases, not active, so the control can be built before its views are attached.
 */
public class RoomUserViewControl {
    /**
     * Role flag strings as stored in roleTags; in this class only the 16 and 512 values are read,
     * and they mark the host seat and the boss seat.
     */
    public static final String ROLE_FLAG_0 = "0";
    public static final String ROLE_FLAG_1 = "1";
    public static final String ROLE_FLAG_2 = "2";
    public static final String ROLE_FLAG_4 = "4";
    public static final String ROLE_FLAG_8 = "8";
    public static final String ROLE_FLAG_16 = "16";//主持
    public static final String ROLE_FLAG_32 = "32";
    public static final String ROLE_FLAG_64 = "64";
    public static final String ROLE_FLAG_128 = "128";
    public static final String ROLE_FLAG_256 = "256";
    public static final String ROLE_FLAG_512 = "512";//老板

    public int guestCount;//嘉宾总数
    /**
     * Wall-clock milliseconds when the secret-chat timer began; 0 means unset, so startTimer
     * stamps a fresh time, while a nonzero value copied from another control lets the shown
     * duration continue.
     */
    private long startTime;
    /**
     * Created lazily by startTimer and discarded by stopTimer, so each timer run gets a new
     * executor.
     */
    private ScheduledExecutorService timerExecutor;
    /**
     * Reused event object; its time field is overwritten on each tick before it is posted.
     */
    private SecretTimeData secretTimeData;
    private TimeTicker timeTicker;
    /**
     * Guards startTimer and stopTimer so repeated calls in the same state do nothing.
     */
    private boolean timerRunning = false;
    private VoiceMarryView voiceMarryView;
    private ShouHuModeView shouHuView;
    private AudioAUserView audioView;
    private OrderUserView orderView;
    private SecretUserView secretView;
    /**
     * Seat index, counted from 0, to user; a key present with a null value is an empty seat, such
     * as one blanked when a shorter list arrives.
     */
    private HashMap<Integer, MicStatusInfo.User> micUsers;
    /**
     * Seat index to raw status string, read by the MicStatusInfo helpers and by the layouts.
     */
    private HashMap<Integer, String> micStatuses;
    /**
     * Seat index to role flag string; drives the host and boss seat lookups and the labels set in
     * updateMicUsers.
     */
    private HashMap<Integer, String> roleTags;
    private ArrayList<MicStatusInfo.User> waitingUsers;
    /**
     * User groups keyed by seat number as text; the group under the boss seat's number becomes
     * guestUsers.
     */
    private HashMap<String, ArrayList<MicStatusInfo.User>> groupUsers;
    private ArrayList<MicStatusInfo.User> guestUsers;
    /**
     * Starts empty so the first changeRoomType call with any type never takes the early return.
     */
    String roomType = "";
    private ArrayList<Boolean> booleanFlags;
    /**
     * Seat index to value tag, handed as a whole to the active layout by applyValues.
     */
    private HashMap<Integer, String> extraTags;
    private MarryEndInfo marryEndInfo;
    private MarryLoveResultInfo loveResultInfo;
    private MarryLoverValueInfo loverValueInfo;
    private MarryLoverInfo marryLoverInfo;
    private MarryMvpInfo marryMvpInfo;
    private ImageView orderEditView;
    private View pointView;
    private TextView orderListBtn;
    private TextView roomTypeText;
    private View topView;

    /**
     * Stored, but forwarded only when orderView is already set; setOrderView has to come first for
     * the order layout to receive this view.
     */
    public void setOrderEditView(ImageView orderEditView) {
        this.orderEditView = orderEditView;
        if (orderView != null) {
            orderView.setOrderEditView(orderEditView);
        }
    }

    /**
     * Unlike the edit view and the list button, the point view is also passed to the order layout
     * again each time the order room type is chosen.
     */
    public void setPointView(View pointView) {
        this.pointView = pointView;
        if (orderView != null) {
            orderView.setPointView(pointView);
        }
    }

    /**
     * Same rule as setOrderEditView: reaches the order layout only if that layout was set before
     * this call.
     */
    public void setOrderListBtn(TextView orderListBtn) {
        this.orderListBtn = orderListBtn;

        if (orderView != null) {
            orderView.setOrderListBtn(orderListBtn);
        }
    }

    public void setShouHuView(ShouHuModeView shouHuView) {
        this.shouHuView = shouHuView;
    }

    /**
     * Registers this control with the layout; the argument is dereferenced at once, so it must not
     * be null.
     */
    public void setAudioView(AudioAUserView audioView) {
        this.audioView = audioView;
        this.audioView.setControlView(this);
    }

    public void setOrderView(OrderUserView orderView) {
        this.orderView = orderView;
    }

    public void setSecretView(SecretUserView secretView) {
        this.secretView = secretView;
    }

    /**
     * Switches the visible layout: the matching layout is activated and fed the current users and
     * statuses, and the rest are deactivated with the same forceReload flag. Without forceReload a
     * repeat of the current type returns at once; refreshAll passes true to rebuild anyway.
     */
    public void changeRoomType(String type, boolean forceReload) {
        // A null or empty type is treated as normal.
        if (StringUtil.isEmptyOrNull(type)) {
            type = "normal";
        }
        if (!forceReload) {
            if (type.equals(roomType)) {
                return;
            }
        }
        // roomType is stored before the switch, so the default branch sees the unknown value
        // already in place.
        roomType = type;
        switch (roomType) {
            // Each branch except order also hides the order edit view and the order list button
            // and resets the point view's vertical offset to 0.
            case "normal": {
                if (audioView != null) {
                    audioView.activate();
                    audioView.setUsers(micUsers, micStatuses);
                }
                if (orderView != null) {
                    orderView.deactivate(forceReload);
                }
                if (shouHuView != null) {
                    shouHuView.deactivate(forceReload);
                }
                if (voiceMarryView != null) {
                    voiceMarryView.deactivate(forceReload);
                }
                if (secretView != null) {
                    secretView.deactivate(forceReload);
                }
                if (roomTypeText != null) {
                    roomTypeText.setText(roomTypeText.getContext().getResources().getString(R.string.roomtype_txt_normal));
                }
                if (orderEditView != null) {
                    orderEditView.setVisibility(View.GONE);
                }
                if (orderListBtn != null) {
                    orderListBtn.setVisibility(View.GONE);
                }
                if (pointView != null) {
                    pointView.setTranslationY(0);
                }
            }
            break;
            case "FM": {//电台
                if (audioView != null) {
                    audioView.deactivate(forceReload);
                }
                if (orderView != null) {
                    orderView.deactivate(forceReload);
                }
                if (shouHuView != null) {
                    shouHuView.activate();
                    shouHuView.setUsers(micUsers, micStatuses);
                }
                if (voiceMarryView != null) {
                    voiceMarryView.deactivate(forceReload);
                }
                if (secretView != null) {
                    secretView.deactivate(forceReload);
                }
                if (roomTypeText != null) {
                    roomTypeText.setText(roomTypeText.getContext().getResources().getString(R.string.roomtype_txt_diantai));
                }
                if (orderEditView != null) {
                    orderEditView.setVisibility(View.GONE);
                }
                if (orderListBtn != null) {
                    orderListBtn.setVisibility(View.GONE);
                }
                if (pointView != null) {
                    pointView.setTranslationY(0);
                }
            }
            break;
            // The marriage layout is not activated here directly; it receives the top view, and
            // refreshMarryState pushes the host flag, love result, end info and seat data to it.
            case "friend": {//交友
                if (audioView != null) {
                    audioView.deactivate(forceReload);
                }
                if (orderView != null) {
                    orderView.deactivate(forceReload);
                }
                if (shouHuView != null) {
                    shouHuView.deactivate(forceReload);
                }
                if (voiceMarryView != null) {
                    voiceMarryView.setTopView(topView);
                    refreshMarryState();
                }
                if (secretView != null) {
                    secretView.deactivate(forceReload);
                }
                if (roomTypeText != null) {
                    roomTypeText.setText(roomTypeText.getContext().getResources().getString(R.string.roomtype_txt_jiaoyou));
                }
                if (orderEditView != null) {
                    orderEditView.setVisibility(View.GONE);
                }
                if (orderListBtn != null) {
                    orderListBtn.setVisibility(View.GONE);
                }
                if (pointView != null) {
                    pointView.setTranslationY(0);
                }
            }
            break;
            case "secretchat": {//陪聊
                if (audioView != null) {
                    audioView.deactivate(forceReload);
                }
                if (orderView != null) {
                    orderView.deactivate(forceReload);
                }
                if (shouHuView != null) {
                    shouHuView.deactivate(forceReload);
                }
                if (voiceMarryView != null) {
                    voiceMarryView.deactivate(forceReload);
                }
                if (secretView != null) {
                    secretView.activate();
                    secretView.setUsers(micUsers, micStatuses);
                }
                if (roomTypeText != null) {
                    roomTypeText.setText(roomTypeText.getContext().getResources().getString(R.string.roomtype_txt_peiliao));
                }
                if (orderEditView != null) {
                    orderEditView.setVisibility(View.GONE);
                }
                if (orderListBtn != null) {
                    orderListBtn.setVisibility(View.GONE);
                }
                if (pointView != null) {
                    pointView.setTranslationY(0);
                }
            }
            break;
            // The order layout is refreshed rather than activated, and the order edit view, list
            // button and point view offset are left as they are.
            case "order": {//派单
                if (audioView != null) {
                    audioView.deactivate(forceReload);
                }
                if (orderView != null) {
                    orderView.setPointView(pointView);
                    orderView.refreshView();
                    orderView.setUsers(micUsers, micStatuses);
                }
                if (shouHuView != null) {
                    shouHuView.deactivate(forceReload);
                }
                if (voiceMarryView != null) {
                    voiceMarryView.deactivate(forceReload);
                }
                if (secretView != null) {
                    secretView.deactivate(forceReload);
                }
                if (roomTypeText != null) {
                    roomTypeText.setText(roomTypeText.getContext().getResources().getString(R.string.roomtype_txt_paidan));
                }
            }
            break;
            // Unknown types fall back to normal. Example: type "xyz" stores roomType "xyz", then
            // setRoomType("normal") calls changeRoomType("normal", false); because "normal"
            // differs from "xyz" the normal branch runs and roomType ends as "normal".
            default:
                setRoomType("normal");
        }

    }

    /**
     * Pushes extraTags to the active layout; secretchat has no case here, so the secret layout
     * never receives them from this method.
     */
    public void applyValues() {
        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    audioView.setValues(extraTags);
                }
            }
            break;
            case "FM": {//电台
                if (shouHuView != null && shouHuView.isActive()) {
                    shouHuView.setValues(extraTags);
                }
            }
            break;
            case "friend": {//交友
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    voiceMarryView.setValues(extraTags);
                }
            }
            break;
            case "order": {//派单
                if (orderView != null && orderView.isActive()) {
                    orderView.setValues(extraTags);
                }
            }
            break;
        }

    }

    /**
     * Pushes the whole status map, not a single seat, to the active layout of the current type.
     */
    public void applyMicStatuses() {

        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    audioView.setMicStatuses(micStatuses);
                }
            }
            break;
            case "FM": {//电台
                if (shouHuView != null && shouHuView.isActive()) {
                    shouHuView.setMicStatuses(micStatuses);
                }
            }
            break;
            case "friend": {//交友
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    voiceMarryView.setMicStatuses(micStatuses);
                }
            }
            break;
            case "secretchat": {//陪聊
                if (secretView != null && secretView.isActive()) {
                    secretView.setMicStatuses(micStatuses);
                }
            }
            break;
            case "order": {//派单
                if (orderView != null && orderView.isActive()) {
                    orderView.setMicStatuses(micStatuses);
                }
            }
            break;
        }

    }

    /**
     * One ticker is created on first use and reused across timer restarts.
     */
    private TimeTicker getTimerTask() {
        if (timeTicker == null) {
            timeTicker = new TimeTicker();
        }
        return timeTicker;
    }

    /**
     * Starts ticking only once per run; the first tick fires immediately, then every second on the
     * executor's own thread rather than the UI thread.
     */
    private void startTimer() {
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        // A startTime already set, such as one copied in by copyStateTo or duplicate, is kept so
        // the shown duration carries on instead of restarting.
        if (startTime == 0) {
            startTime = DateUtil.getCurrentMS();
        }
        if (timerExecutor == null) {
            timerExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        timerExecutor.scheduleAtFixedRate(getTimerTask(), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Resets startTime so the next start counts from zero, and drops the executor so a new one is
     * built on the next start.
     */
    private void stopTimer() {
        if (!timerRunning) {
            return;
        }
        timerRunning = false;
        startTime = 0;
        if (timerExecutor != null) {
            // shutdownNow after shutdown also interrupts a tick running at that moment and drops
            // queued tasks.
            timerExecutor.shutdown();
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
    }

    /**
     * Forwards one seat's value to the active layout; secretchat has no case here.
     */
    public void forwardValueToView(String seat, String value) {
        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    audioView.updateSeatValue(seat, value);
                }
            }
            break;
            case "FM": {//电台
                if (shouHuView != null && shouHuView.isActive()) {
                    shouHuView.updateSeatValue(seat, value);
                }
            }
            break;
            case "friend": {//交友
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    voiceMarryView.updateSeatValue(seat, value);
                }
            }
            break;
            case "order": {//派单
                if (orderView != null && orderView.isActive()) {
                    orderView.updateSeatValue(seat, value);
                }
            }
            break;
        }
    }

    /**
     * Forwards one seat's state to the active layout; secretchat has no case here, so in
     * secret-chat rooms updateUserMicStatus only changes the stored status map.
     */
    public void forwardStateToView(String seat, String state) {
        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    audioView.updateSeatState(seat, state);
                }
            }
            break;
            case "FM": {//电台
                if (shouHuView != null && shouHuView.isActive()) {
                    shouHuView.updateSeatState(seat, state);
                }
            }
            break;
            case "friend": {//交友
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    voiceMarryView.updateSeatState(seat, state);
                }
            }
            break;
            case "order": {//派单
                if (orderView != null && orderView.isActive()) {
                    orderView.updateSeatState(seat, state);
                }
            }
            break;
        }
    }

    /**
     * Re-sends users and statuses to the active layout. Some types do more: friend first tells the
     * layout whether the local user is host, secretchat starts or stops the timer from seat
     * occupancy, and order updates the guest count and the local user's role display.
     */
    public void refreshMicUsers() {

        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    audioView.setUsers(micUsers, micStatuses);
                }
            }
            break;
            case "FM": {//电台
                if (shouHuView != null && shouHuView.isActive()) {
                    shouHuView.setUsers(micUsers, micStatuses);
                }
            }
            break;
            case "friend": {//交友
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    voiceMarryView.setIsZhuChi(isSelfHost());
                    voiceMarryView.refreshUsers(micUsers, micStatuses);
                }
            }
            break;
            case "secretchat": {//陪聊
                if (secretView != null && secretView.isActive()) {
                    secretView.setUsers(micUsers, micStatuses);
                    startOrStopTimerFromState();
                }
            }
            break;
            case "order": {//派单
                if (orderView != null && orderView.isActive()) {
                    orderView.setUsers(micUsers, micStatuses);
                    // guestCount is the value last computed by setGroupUsers, so that call has to
                    // run before this one for the number to be current.
                    orderView.setGuestCount("" + guestCount);
                    refreshBoolean();
                }
            }
            break;
        }

    }


    /**
     * Only the timer is stopped here; onDestroy also releases the marriage layout.
     */
    public void release() {
        stopTimer();
    }

    /**
     * Full rebuild: forceReload makes changeRoomType run its branch even for the unchanged type,
     * then users, statuses and values are pushed in that order.
     */
    public void refreshAll() {
        changeRoomType(roomType, true);
        refreshMicUsers();
        applyMicStatuses();
        applyValues();
        // Friend rooms also replay the stored marriage info; lover info and flags only when the
        // layout reports married, team value only when it reports having one.
        if ("friend".equals(roomType)) {
            refreshMarryState();
            if (voiceMarryView != null) {
                refreshMvps();
                if (voiceMarryView.isMarried()) {
                    refreshBooleanFlags();
                    refreshLoverInfo();
                }
                if (voiceMarryView.hasTeamValue()) {
                    refreshTeamValue();
                }
            }
        }
    }

    /**
     * Runs on the executor thread, so the EventBus post is made from that thread.
     */
    private class TimeTicker implements Runnable {


        @Override
        public void run() {

            if (secretTimeData == null) {
                secretTimeData = new SecretTimeData();
            }
            long now = DateUtil.getCurrentMS();
            // Elapsed milliseconds since startTime; startTimer stamps startTime before scheduling,
            // so the first tick sees a real start.
            long use = now - startTime;
            // The elapsed span is shifted by a fixed constant before being formatted as hours,
            // minutes and seconds.
            String timeUse = DateUtil.formatDate(use + 57600000, "HH:mm:ss");
            secretTimeData.time = timeUse;
            EventBus.getDefault().post(secretTimeData);
        }

    }

    /**
     * Stores one seat status unless MicStatusInfo.shouldIgnore, given the old and new status, says
     * to skip it. A seat that is not a decimal integer throws NumberFormatException inside the
     * try, and the call then changes nothing.
     */
    public void setMicStatus(String seat, String status) {
        try {
            if (micStatuses == null) {
                micStatuses = new HashMap<>();
            }
            int p = Integer.valueOf(seat);
            boolean shoulIgnore = MicStatusInfo.shouldIgnore(micStatuses.get(p), status);
            if (!shoulIgnore) {
                micStatuses.put(p, status);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Rebuilds the seat users from a list indexed by seat, labelling each user's microle and
     * giftweight, then overlays the statuses. A null or empty user list leaves the users map as it
     * was.
     */
    public void updateMicUsers(ArrayList<MicStatusInfo.User> micList, ArrayList<String> micStatusList) {
        if (micUsers == null) {
            micUsers = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(micList)) {
            int oldSize = micUsers.size();
            int newSize = micList.size();
            // Loops to the longer of the two sizes so seats beyond the new list are blanked.
            // Example: 6 stored seats and a 4-item list put users at 0 to 3 and null at 4 and 5,
            // and the map keeps 6 keys.
            for (int i = 0; i < newSize || i < oldSize; i++) {
                if (i >= newSize) {
                    micUsers.put(i, null);
                } else {
                    MicStatusInfo.User user = micList.get(i);
                    if (user != null) {
                        // Default label is the seat number counted from 1 with weight 0, so index
                        // 2 gets "3"; a host-flagged seat gets the host string and weight 9, a
                        // boss-flagged seat the boss string and weight 8.
                        String role = String.valueOf(i + 1);
                        int weight = 0;
                        if (roleTags != null) {
                            String tag = roleTags.get(i);
                            if (ROLE_FLAG_16.equals(tag)) {
                                role = App.getApp().getResources().getString(R.string.Gift_txt_zhuchi);
                                weight = 9;
                            } else if (ROLE_FLAG_512.equals(tag)) {
                                role = App.getApp().getResources().getString(R.string.Gift_txt_laoban);
                                weight = 8;
                            }
                        }
                        user.microle = role;
                        user.giftweight = weight;
                    }
                    // Null entries in the list are stored as null, which marks the seat empty.
                    micUsers.put(i, user);
                }
            }
        }
        if (micStatuses == null) {
            micStatuses = new HashMap<>();
        }
        // Statuses are overwritten only for indices in the new list; higher indices keep their old
        // status.
        if (!ListUtil.isEmptyOrNull(micStatusList)) {
            int newSize = micStatusList.size();
            for (int i = 0; i < newSize; i++) {
                micStatuses.put(i, micStatusList.get(i));
            }
        }
    }

    /**
     * Hands state to another control: each layout pair copies its own state when both exist, and
     * the data fields are given by reference, so both controls then share the same maps and info
     * objects.
     */
    public void copyStateTo(RoomUserViewControl control) {
        if (this.shouHuView != null && control.shouHuView != null) {
            this.shouHuView.copyStateTo(control.shouHuView);
        }
        if (this.audioView != null && control.audioView != null) {
            this.audioView.copyStateTo(control.audioView);
        }
        if (this.orderView != null && control.orderView != null) {
            this.orderView.copyStateTo(control.orderView);
        }
        if (this.voiceMarryView != null && control.voiceMarryView != null) {
            this.voiceMarryView.copyStateTo(control.voiceMarryView);
        }
        if (this.secretView != null && control.secretView != null) {
            this.secretView.copyStateTo(control.secretView);
        }
        control.micUsers = micUsers;
        control.micStatuses = micStatuses;
        control.roleTags = roleTags;
        control.waitingUsers = waitingUsers;
        control.groupUsers = groupUsers;
        control.guestUsers = guestUsers;
        control.guestCount = guestCount;
        control.roomType = roomType;
        control.marryMvpInfo = this.marryMvpInfo;
        control.marryLoverInfo = this.marryLoverInfo;
        control.booleanFlags = this.booleanFlags;
        control.loverValueInfo = this.loverValueInfo;
        // The love result is flagged as restored before the target gets it; since the object is
        // shared, this control's copy carries the flag too.
        if (loveResultInfo != null) {
            loveResultInfo.isRestore = true;
        }
        control.loveResultInfo = this.loveResultInfo;
        control.marryEndInfo = this.marryEndInfo;
        control.extraTags = this.extraTags;
        control.startTime = this.startTime;
    }

    public ArrayList<MicStatusInfo.User> getWaitingUsers() {
        return waitingUsers;
    }

    public void setBooleanFlags(ArrayList<Boolean> booleanFlags) {
        this.booleanFlags = booleanFlags;
    }

    /**
     * Returns the first seat index from 0 up whose role flag is the boss flag, or 9 when none
     * matches or roleTags is null. Only keys 0 to size-1 are checked, which matches how
     * setRoleTags fills the map.
     */
    public int getBossPosition() {
        if (roleTags != null) {
            int size = roleTags.size();
            for (int i = 0; i < size; i++) {
                String role = roleTags.get(i);
                if (ROLE_FLAG_512.equals(role)) {
                    return i;
                }
            }
        }
        return 9;
    }

    /**
     * Boss seat as text, the form used as the group key in setGroupUsers.
     */
    public String getBossPositionString() {
        return String.valueOf(getBossPosition());
    }

    /**
     * Null when no users are stored or the boss seat is empty or absent.
     */
    public MicStatusInfo.User getBossPositionUser() {
        if (micUsers != null) {
            return micUsers.get(getBossPosition());
        }
        return null;
    }

    /**
     * Replaces the role flags by list index. A null or empty list clears an existing map but
     * leaves it non-null, so host and boss lookups then fall back to their defaults.
     */
    public void setRoleTags(ArrayList<String> roleTags) {
        if (this.roleTags != null) {
            this.roleTags.clear();
        }
        if (!ListUtil.isEmptyOrNull(roleTags)) {
            if (this.roleTags == null) {
                this.roleTags = new HashMap<>();
            }
            int size = roleTags.size();
            for (int i = 0; i < size; i++) {
                this.roleTags.put(i, roleTags.get(i));
            }

        }
    }

    /**
     * 获取所有的用户
     */
    public ArrayList<MicStatusInfo.User> getAllUsers() {
        // Null when no users were ever stored, otherwise a new list of the non-null users in the
        // map's iteration order.
        if (micUsers != null) {
            ArrayList<MicStatusInfo.User> all = new ArrayList<>();
            Iterator<MicStatusInfo.User> it = micUsers.values().iterator();
            while (it.hasNext()) {
                MicStatusInfo.User user = it.next();
                if (user != null) {
                    all.add(user);
                }
            }
            return all;
        }
        return null;
    }

    /**
     * Same padding rule as updateMicUsers: indices past a shorter new list are set to null, and a
     * null or empty list changes nothing.
     */
    public void setExtraTags(ArrayList<String> tags) {

        if (extraTags == null) {
            extraTags = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(tags)) {
            int oldSize = extraTags.size();
            int newSize = tags.size();
            for (int i = 0; i < newSize || i < oldSize; i++) {
                if (i >= newSize) {
                    extraTags.put(i, null);
                } else {
                    String tag = tags.get(i);
                    extraTags.put(i, tag);
                }
            }
        }
    }

    /**
     * Takes the group stored under the boss seat's number as the guest list; with no boss flag
     * that key is "9". guestCount is 0 for a null map or a missing or empty group, otherwise the
     * group size. A null map leaves guestUsers at its previous value.
     */
    public void setGroupUsers(HashMap<String, ArrayList<MicStatusInfo.User>> groupUsers) {
        this.groupUsers = groupUsers;
        if (this.groupUsers == null) {
            guestCount = 0;
        } else {
            guestUsers = this.groupUsers.get(getBossPositionString());
            if (ListUtil.isEmptyOrNull(guestUsers)) {
                guestCount = 0;
            } else {
                guestCount = guestUsers.size();
            }
        }
    }

    public ArrayList<MicStatusInfo.User> getGuestUsers() {
        return guestUsers;
    }

    /**
     * Stores the end info and asks the marriage layout, if bound, to refresh its end display.
     */
    public void setMarryEnd(MarryEndInfo marryEndInfo) {
        this.marryEndInfo = marryEndInfo;
        if (voiceMarryView != null) {
            voiceMarryView.refreshMarryEnd();
        }
    }

    /**
     * Stores the love result and asks the marriage layout, if bound, to refresh its result
     * display.
     */
    public void setLoveResult(MarryLoveResultInfo loveResultInfo) {
        this.loveResultInfo = loveResultInfo;
        if (voiceMarryView != null) {
            voiceMarryView.refreshLoveResult();
        }
    }

    /**
     * Only stores; refreshMvps or refreshAll pushes it to the layout.
     */
    public void setMarryMvp(MarryMvpInfo marryMvpInfo) {
        this.marryMvpInfo = marryMvpInfo;
    }

    public void setMarryLover(MarryLoverInfo marryLoverInfo) {
        this.marryLoverInfo = marryLoverInfo;
    }

    public void setLoverValue(MarryLoverValueInfo loverValueInfo) {
        this.loverValueInfo = loverValueInfo;
    }

    /**
     * True outside friend rooms or with no marriage layout bound; otherwise the layout decides.
     */
    public boolean isFriendReady() {
        if ("friend".equals(roomType)) {
            if (voiceMarryView != null) {
                return voiceMarryView.isReady();
            }
        }
        return true;
    }

    /**
     * Writes into the seat found by getHostPosition; does nothing before any users are stored.
     */
    public void setHostUser(MicStatusInfo.User user) {
        if (micUsers != null) {
            micUsers.put(getHostPosition(), user);
        }
    }

    /**
     * Null before users are stored or when the host seat is empty.
     */
    public MicStatusInfo.User getHostUser() {
        if (micUsers != null) {
            return micUsers.get(getHostPosition());
        }
        return null;
    }

    /**
     * Returns the first key whose role flag is the host flag, or 8 when none matches or roleTags
     * is null; the search follows the map's key set order. Example: flags "0", "0", "16" give 2.
     */
    public int getHostPosition() {
        if (roleTags != null) {
            Iterator<Integer> it = roleTags.keySet().iterator();
            while (it.hasNext()) {
                int key = it.next();
                String role = roleTags.get(key);
                if (ROLE_FLAG_16.equals(role)) {
                    return key;
                }
            }
        }
        return 8;
    }

    /**
     * Host seat as text; isSelfHost parses it back to an int.
     */
    public String getHostPositionString() {
        return String.valueOf(getHostPosition());
    }

    public void setRoomType(String type) {
        changeRoomType(type, false);
    }

    public MicStatusInfo.User getUserAt(int i) {
        if (micUsers == null) {
            return null;
        }
        return micUsers.get(i);
    }

    /**
     * Parses the seat text as an int; for example "3" returns the user at index 3, or null for an
     * empty or missing seat.
     */
    public MicStatusInfo.User getUserAtSeat(String seat) {
        int i = Integer.valueOf(seat);
        return getUserAt(i);
    }

    /**
     * Returns the seat key as text, or an empty string when no user matches or the id is null or
     * empty.
     */
    public String findSeatByUserId(String userid) {
        String result = "";
        if (micUsers != null && !StringUtil.isEmptyOrNull(userid)) {
            Iterator<Integer> it = micUsers.keySet().iterator();
            while (it.hasNext()) {
                int key = it.next();
                MicStatusInfo.User user = micUsers.get(key);
                if (user != null && userid.equals(user.userid)) {
                    result = String.valueOf(key);
                    break;
                }

            }
        }
        return result;
    }

    /**
     * Same search as findSeatByUserId, matching usernumber instead of userid.
     */
    public String findSeatByNumber(String number) {
        String result = "";
        if (micUsers != null && !StringUtil.isEmptyOrNull(number)) {
            Iterator<Integer> it = micUsers.keySet().iterator();
            while (it.hasNext()) {
                int key = it.next();
                MicStatusInfo.User user = micUsers.get(key);
                if (user != null && number.equals(user.usernumber)) {
                    result = String.valueOf(key);
                    break;
                }

            }
        }
        return result;
    }

    /**
     * Passes the voicing flag to the active layout of whichever type is current.
     */
    public void setVoicing(boolean isVoicing) {

        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    audioView.setVoicing(isVoicing);
                }
            }
            break;
            case "FM": {//电台
                if (shouHuView != null && shouHuView.isActive()) {
                    shouHuView.setVoicing(isVoicing);
                }
            }
            break;
            case "friend": {//交友
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    voiceMarryView.setVoicing(isVoicing);
                }
            }
            break;
            case "secretchat": {//陪聊
                if (secretView != null && secretView.isActive()) {
                    secretView.setVoicing(isVoicing);
                }
            }
            break;
            case "order": {//派单
                if (orderView != null && orderView.isActive()) {
                    orderView.setVoicing(isVoicing);
                }
            }
            break;
        }
    }

    /**
     * secretchat has no case here, so this does nothing in secret-chat rooms.
     */
    public void stopVoicing() {

        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    audioView.stopVoicing();
                }
            }
            break;
            case "FM": {//电台
                if (shouHuView != null && shouHuView.isActive()) {
                    shouHuView.stopVoicing();
                }
            }
            break;
            case "friend": {//交友
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    voiceMarryView.stopVoicing();
                }
            }
            break;
            case "order": {//派单
                if (orderView != null && orderView.isActive()) {
                    orderView.stopVoicing();
                }
            }
            break;
        }
    }

    public void setWaitingUsers(ArrayList<MicStatusInfo.User> waitingUsers) {
        this.waitingUsers = waitingUsers;
    }

    /**
     * Asks the active layout to play the user's SVGA animation for the given seat and session id.
     */
    public void forwardToView(String seat, String session_id) {

        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    audioView.playUserSvga(seat, session_id);
                }
            }
            break;
            case "FM": {//电台
                if (shouHuView != null && shouHuView.isActive()) {
                    shouHuView.playUserSvga(seat, session_id);
                }
            }
            break;
            case "friend": {//交友
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    voiceMarryView.playUserSvga(seat, session_id);
                }
            }
            break;
            case "secretchat": {//陪聊
                if (secretView != null && secretView.isActive()) {
                    secretView.playUserSvga(seat, session_id);
                }
            }
            break;
            case "order": {//派单
                if (orderView != null && orderView.isActive()) {
                    orderView.playUserSvga(seat, session_id);
                }
            }
            break;
        }
    }

    /**
     * Normal, friend and order layouts supply their own bottom view, while FM and secret-chat
     * return the layout itself. Null when the layout is missing or inactive or the type is
     * unknown.
     */
    public View getBottomView() {

        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    return audioView.getBottomView();
                }
            }
            break;
            case "FM": {//电台
                if (shouHuView != null && shouHuView.isActive()) {
                    return shouHuView;
                }
            }
            break;
            case "friend": {//交友
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    return voiceMarryView.getBottomView();
                }
            }
            break;
            case "secretchat": {//陪聊
                if (secretView != null && secretView.isActive()) {
                    return secretView;
                }
            }
            break;
            case "order": {//派单
                if (orderView != null && orderView.isActive()) {
                    return orderView.getBottomView();
                }
            }
            break;
        }
        return null;
    }

    /**
     * 根据当前用户在麦上的身份(主持、老板、嘉宾、排队、上麦、观众)刷新派单视图
     */
    private void refreshBoolean() {
        // An empty seat map counts as no host; orderView must be non-null, which both callers
        // check first.
        if (micUsers == null || micUsers.size() == 0) {
            orderView.showNoHost();
            return;
        }
        // Host and boss positions fall back to seats 8 and 9 when no role flags mark them.
        int hostPosition = getHostPosition();
        int bossPosition = getBossPosition();
        boolean selfWaiting = false;
        // Membership is tested by comparing each user's id with the cached local user id.
        if (!ListUtil.isEmptyOrNull(waitingUsers)) {
            for (MicStatusInfo.User user : waitingUsers) {
                if (user != null && user.userid.equals(UserCache.getInstance().getCache().userid)) {
                    selfWaiting = true;
                    break;
                }
            }
        }
        boolean selfGuest = false;
        if (!ListUtil.isEmptyOrNull(guestUsers)) {
            for (MicStatusInfo.User user : guestUsers) {
                if (user != null && user.userid.equals(UserCache.getInstance().getCache().userid)) {
                    selfGuest = true;
                    break;
                }
            }
        }
        boolean hasHost = false;
        boolean selfHost = false;
        boolean hasBoss = false;
        boolean selfBoss = false;
        boolean selfOnMic = false;
        // One pass over all seats finds whether the host and boss seats are filled, whether the
        // local user holds either one, and whether the local user sits anywhere.
        for (Integer key : micUsers.keySet()) {
            int position = key;
            MicStatusInfo.User user = micUsers.get(position);
            if (user == null) {
                continue;
            }
            boolean isSelf = user.userid.equals(UserCache.getInstance().getCache().userid);
            if (isSelf) {
                selfOnMic = true;
            }
            if (position == hostPosition) {
                hasHost = true;
                if (isSelf) {
                    selfHost = true;
                }
            }
            if (position == bossPosition) {
                hasBoss = true;
                if (isSelf) {
                    selfBoss = true;
                }
            }
        }
        // The order of checks sets precedence: no host, then self host split by boss present or
        // guest count, then self boss, guest, waiting, any seat, and finally audience. Example:
        // local user at seat 8 with no flags, boss seat 9 empty and guestCount 2 gives
        // showHostWithGuests.
        if (!hasHost) {
            orderView.showNoHost();
        } else if (selfHost) {
            if (hasBoss) {
                orderView.showHostWithBoss();
            } else if (guestCount == 0) {
                orderView.showHostNoGuests();
            } else {
                orderView.showHostWithGuests();
            }
        } else if (hasBoss && selfBoss) {
            orderView.showSelfBoss();
        } else if (selfGuest) {
            orderView.showSelfGuest();
        } else if (selfWaiting) {
            orderView.showSelfWaiting();
        } else if (selfOnMic) {
            orderView.showSelfOnMic();
        } else {
            orderView.showAudience();
        }
    }

    /**
     * Secret-chat rooms report the combined mute-and-locked value; the other types report mute
     * only.
     */
    public boolean isCurrentMuted() {
        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    return audioView.isMuted();
                }
            }
            break;
            case "order": {
                if (orderView != null && orderView.isActive()) {
                    return orderView.isMuted();
                }
            }
            break;
            case "FM": {
                if (shouHuView != null && shouHuView.isActive()) {
                    return shouHuView.isMuted();
                }
            }
            break;
            case "friend": {
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    return voiceMarryView.isMuted();
                }
            }
            break;
            case "secretchat": {
                if (secretView != null && secretView.isActive()) {
                    return secretView.isMuteAndLocked();
                }
            }
            break;
        }
        return false;
    }

    /**
     * count is the number of seats to check, from the current type's layout
     * (getMaxIndexCheckOffRoomer for normal, getMaxIndex otherwise), or 8 for an unknown type.
     */
    public boolean isAllSeatsOccupied() {
        int count = 8;
        switch (roomType) {
            case "normal": {
                count = audioView.getMaxIndexCheckOffRoomer();
            }
            break;
            case "order": {
                count = orderView.getMaxIndex();
            }
            break;
            case "FM": {
                count = shouHuView.getMaxIndex();
            }
            break;
            case "friend": {
                count = voiceMarryView.getMaxIndex();
            }
            break;
            case "secretchat": {
                count = secretView.getMaxIndex();
            }
            break;
        }
        {

            // Seats whose status is "1" are skipped; any other seat below count with no user makes
            // the result false, and with no statuses or users stored the result is true. Example:
            // count 3, statuses 0:"0", 1:"1", 2:"0" and users at 0 and 2 only gives true.
            if (micStatuses != null && micUsers != null) {
                for (int i = 0; i < count; i++) {
                    if (!"1".equals(micStatuses.get(i))) {
                        if (micUsers.get(i) == null) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * In secret-chat rooms the result is true only when the local user is on a seat and that seat
     * is locked.
     */
    public boolean isCurrentLocked() {
        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    return audioView.isLocked();
                }
            }
            break;
            case "order": {
                if (orderView != null && orderView.isActive()) {
                    return orderView.isLocked();
                }
            }
            break;
            case "FM": {
                if (shouHuView != null && shouHuView.isActive()) {
                    return shouHuView.isLocked();
                }
            }
            break;
            case "friend": {
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    return voiceMarryView.isLocked();
                }
            }
            break;
            case "secretchat": {
                if (secretView != null && secretView.isActive()) {
                    return secretView.isSelfOnMic() && secretView.isSeatLocked(secretView.getSelfIndex());
                }
            }
            break;
        }
        return false;
    }

    /**
     * Each type reports its active layout's combined mute-and-locked value, false otherwise.
     */
    public boolean isCurrentMuteAndLocked() {
        switch (roomType) {
            case "normal": {
                if (audioView != null && audioView.isActive()) {
                    return audioView.isMuteAndLocked();
                }
            }
            break;
            case "order": {
                if (orderView != null && orderView.isActive()) {
                    return orderView.isMuteAndLocked();
                }
            }
            break;
            case "FM": {
                if (shouHuView != null && shouHuView.isActive()) {
                    return shouHuView.isMuteAndLocked();
                }
            }
            break;
            case "friend": {
                if (voiceMarryView != null && voiceMarryView.isActive()) {
                    return voiceMarryView.isMuteAndLocked();
                }
            }
            break;
            case "secretchat": {
                if (secretView != null && secretView.isActive()) {
                    return secretView.isMuteAndLocked();
                }
            }
            break;
        }
        return false;
    }

    /**
     * True only when the host seat holds a user whose id equals the cached local user id; false
     * before users are stored or with the host seat empty.
     */
    public boolean isSelfHost() {
        if (micUsers == null) {
            return false;
        }
        String position = getHostPositionString();
        MicStatusInfo.User hostUser = micUsers.get(Integer.valueOf(position));
        if (hostUser == null) {
            return false;
        }
        String curUserId = UserCache.getInstance().getCache().userid;
        if (hostUser.userid.equals(curUserId)) {
            return true;
        }
        return false;
    }

    /**
     * Expects marryLoverInfo to be set whenever a marriage layout is bound, since its mic_no is
     * read directly.
     */
    public void refreshLoverInfo() {
        if (voiceMarryView != null) {
            voiceMarryView.setMicNo(marryLoverInfo.mic_no);
        }
    }

    public void refreshBooleanFlags() {
        if (voiceMarryView != null) {
            voiceMarryView.setBooleanFlags(booleanFlags);
        }
    }

    /**
     * Pushes the host flag, love result and end info, then the seat data, to the marriage layout.
     */
    public void refreshMarryState() {
        if (voiceMarryView != null) {
            voiceMarryView.setMarryState(isSelfHost(), loveResultInfo, marryEndInfo);
            voiceMarryView.setUsers(micUsers, micStatuses);
        }

    }

    /**
     * A null MVP info clears the layout's MVPs by passing null.
     */
    public void refreshMvps() {
        if (voiceMarryView != null) {
            if (marryMvpInfo == null) {
                voiceMarryView.setMvps(null);
            } else {
                voiceMarryView.setMvps(marryMvpInfo.mvps);
            }
        }
    }

    /**
     * Passes the stored team value, which is null if none was ever set.
     */
    public void refreshTeamValue() {
        if (voiceMarryView != null) {
            voiceMarryView.setTeamValue(loverValueInfo);
        }
    }

    public void pauseVoiceMarry() {
        if (voiceMarryView != null) {
            voiceMarryView.pause();
        }
    }

    public void resetVoiceMarry() {
        if (voiceMarryView != null) {
            voiceMarryView.reset();
        }
    }

    public void releaseVoiceMarry() {
        if (voiceMarryView != null) {
            voiceMarryView.release();
        }
    }

    // the timer runs only while both secret chat seats are taken
    private void startOrStopTimerFromState() {
        // Seats 0 and 1 are the ones checked: either empty stops the timer, both filled start it,
        // and startTimer ignores repeat calls while it is running.
        int secretChatMicCount = 2;
        if (micUsers == null) {
            stopTimer();
        } else {
            for (int i = 0; i < secretChatMicCount; i++) {
                MicStatusInfo.User user = micUsers.get(i);
                if (user == null) {
                    stopTimer();
                    return;
                }
            }
            startTimer();
        }
    }

    /**
     * Posts a ReadyCheckTask for the user on the normal layout's view queue to run after 250 ms;
     * nothing happens without that layout.
     */
    public void postDelayedSelect(String userid) {
        if (audioView != null) {
            audioView.postDelayed(new ReadyCheckTask(this, userid), 250);
        }
    }


    /**
     * False for a null or empty seat or no status map; otherwise MicStatusInfo.isLock judges the
     * stored status. The seat must be a decimal integer string.
     */
    public boolean isMicLocked(String seat) {
        boolean isLocked = false;
        if (!StringUtil.isEmptyOrNull(seat)) {
            if (micStatuses != null) {
                int p = Integer.valueOf(seat);
                isLocked = MicStatusInfo.isLock(micStatuses.get(p));
            }
        }
        return isLocked;
    }

    /**
     * Same rule as isMicLocked, judged by MicStatusInfo.isMute.
     */
    public boolean isMicMuted(String seat) {
        boolean isMuted = false;
        if (!StringUtil.isEmptyOrNull(seat)) {
            if (micStatuses != null) {
                int p = Integer.valueOf(seat);
                isMuted = MicStatusInfo.isMute(micStatuses.get(p));
            }
        }
        return isMuted;
    }

    public boolean hasUserOnMic(String userid) {
        return findUserById(userid) != null;
    }

    /**
     * First seat user whose id matches; null for a null or empty id or no stored users.
     */
    private MicStatusInfo.User findUserById(String userid) {
        if (micUsers == null) {
            return null;
        }
        if (StringUtil.isEmptyOrNull(userid)) {
            return null;
        }
        Iterator<Integer> it = micUsers.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next();
            MicStatusInfo.User user = micUsers.get(key);
            if (user != null && userid.equals(user.userid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * 获取用户的靓号(usernumber)
     */
    public String getUserNumberById(String userid) {
        // Null when the user is on no seat.
        MicStatusInfo.User user = findUserById(userid);
        if (user != null) {
            return user.usernumber;
        }
        return null;
    }

    /**
     * Builds a new control with copies from each layout's copy method, while the data maps and
     * info objects are shared by reference. The copied marriage layout is bound with no top view,
     * the room type text and order widgets are not carried over, and loveResultInfo is passed
     * without setting isRestore, unlike copyStateTo.
     */
    public RoomUserViewControl duplicate() {
        RoomUserViewControl viewControl = new RoomUserViewControl();
        viewControl.setShouHuView(shouHuView != null ? shouHuView.copy() : null);
        // setAudioView registers the new control with the copied layout, so it is called only with
        // a non-null copy.
        if (audioView != null) {
            viewControl.setAudioView(audioView.copy());
        }
        viewControl.setOrderView(orderView != null ? orderView.copy() : null);
        viewControl.bind(voiceMarryView != null ? voiceMarryView.copy() : null, null);
        viewControl.setSecretView(secretView != null ? secretView.copy() : null);
        viewControl.micUsers = this.micUsers;
        viewControl.micStatuses = this.micStatuses;
        viewControl.roleTags = this.roleTags;
        viewControl.waitingUsers = this.waitingUsers;
        viewControl.groupUsers = this.groupUsers;
        viewControl.guestUsers = this.guestUsers;
        viewControl.guestCount = this.guestCount;
        viewControl.roomType = this.roomType;
        viewControl.marryMvpInfo = this.marryMvpInfo;
        viewControl.marryLoverInfo = this.marryLoverInfo;
        viewControl.booleanFlags = this.booleanFlags;
        viewControl.loverValueInfo = this.loverValueInfo;
        viewControl.loveResultInfo = this.loveResultInfo;
        viewControl.marryEndInfo = this.marryEndInfo;
        viewControl.extraTags = this.extraTags;
        viewControl.startTime = this.startTime;
        return viewControl;
    }

    public void setRoomTypeText(TextView roomTypeText) {
        this.roomTypeText = roomTypeText;
    }

    /**
     * The top view is stored and handed to the marriage layout when the friend type is chosen.
     */
    public void bind(VoiceMarryView voiceMarryView, View topView) {
        this.topView = topView;
        this.voiceMarryView = voiceMarryView;
    }

    // 声音房的房间事件(AudioRoomManager)使用的名称

    public void updateWaitUsers(ArrayList<MicStatusInfo.User> waitingUsers) {
        // Stores only; notifyWaitChanged updates the order layout afterwards.
        setWaitingUsers(waitingUsers);
    }

    /**
     * Also recomputes guestUsers and guestCount from the boss seat's group.
     */
    public void updateWaitPosition(HashMap<String, ArrayList<MicStatusInfo.User>> groupUsers) {
        setGroupUsers(groupUsers);
    }

    /**
     * Users are sent before statuses.
     */
    public void notifyMicChanged() {
        refreshMicUsers();
        applyMicStatuses();
    }

    /**
     * Only the order layout shows the waiting users (the local user's part).
     */
    public void notifyWaitChanged() {
        // refreshBoolean shows no host when the seat map is empty, so users need to be loaded for
        // a meaningful result.
        if ("order".equals(roomType) && orderView != null && orderView.isActive()) {
            refreshBoolean();
        }
    }

    /**
     * Role flags only; users' microle and giftweight are recomputed on the next updateMicUsers.
     */
    public void setSeatList(ArrayList<String> roleTags) {
        setRoleTags(roleTags);
    }

    public void refreshSeatList() {
        refreshMicUsers();
    }

    public void setVoiceType(String type) {
        setRoomType(type);
    }

    /**
     * Stores the tags by index and pushes them to the active layout.
     */
    public void setVoiceAuths(ArrayList<String> auths) {
        setExtraTags(auths);
        applyValues();
    }

    /**
     * Maps the user id to a seat first; a user who is on no seat is ignored.
     */
    public void updateUserMicStatus(String userid, String status) {
        String seat = findSeatByUserId(userid);
        if (!StringUtil.isEmptyOrNull(seat)) {
            setMicStatus(seat, status);
            forwardStateToView(seat, status);
        }
    }

    /**
     * Each updateMarry overload stores its info and then pushes it to the marriage layout.
     */
    public void updateMarry(MarryLoverInfo info) {
        setMarryLover(info);
        refreshLoverInfo();
    }

    public void updateMarry(MarryMvpInfo info) {
        setMarryMvp(info);
        refreshMvps();
    }

    public void updateMarry(MarryLoveResultInfo info) {
        setLoveResult(info);
        refreshMarryState();
    }

    public void updateMarry(MarryLoverValueInfo info) {
        setLoverValue(info);
        refreshTeamValue();
    }

    public void updateMarry(MarryEndInfo info) {
        setMarryEnd(info);
        refreshMarryState();
    }

    /**
     * Stores the flags and hands the list to the marriage layout.
     */
    public void updateSeatStates(ArrayList<Boolean> flags) {
        setBooleanFlags(flags);
        refreshBooleanFlags();
    }

    public boolean isOnMic(String userid) {
        return hasUserOnMic(userid);
    }

    public void playUserSvga(String userid, String svgaPath) {
        forwardToView(userid, svgaPath);
    }

    /**
     * Resuming rebuilds the whole view state through refreshAll.
     */
    public void onResume() {
        refreshAll();
    }

    public void onPause() {
        pauseVoiceMarry();
    }

    /**
     * Stops the secret-chat timer, then releases the marriage layout.
     */
    public void onDestroy() {
        release();
        releaseVoiceMarry();
    }
}
