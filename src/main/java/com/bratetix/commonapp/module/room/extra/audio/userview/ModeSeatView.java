/*
 * Keeps per-seat maps of users, statuses and values for an audio room and draws them onto each
 * seat's avatar, name, mute, voice and value views. Subclasses supply the layout and the seat ids,
 * and inflateViews builds arrays indexed by seat key. setUsers and setMicStatuses ignore updates
 * until activate has run, and deactivate clears the maps. setUsers and applySeatStatus also track
 * whether the local user is seated and muted. They keep canMic and voicing consistent with that
 * and report each change once, to the callback or, for a headless copy, to the room service.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGAParser;

import java.util.HashMap;

import lib.util.StringUtil;

/**
 * 声音房的麦位布局(派单、电台守护、交友)共用的部分: 每个麦位显示用户头像和昵称, 麦序状态的锁定、禁麦、
 * 声波标记, 以及麦位的值. Seat keys are zero-based, as in RoomUserViewControl. A copy() of a view is
 * headless: it never inflates, keeps the seat state while the room runs as a float window, and
 * reports the local user's mute and mic changes to RoomService, or AudioRoomManager when none runs.
 */
public abstract class ModeSeatView extends RelativeLayout implements View.OnClickListener {

    /**
     * Seat and mic events shared by the three layouts.
     */
    public static class SeatCallback {

        // 自己上麦或下麦
        public void onMicToggle(boolean open) {
        }

        // 自己被禁麦(true)或解禁(false)
        public void onMuteChanged(boolean open) {
        }

        /**
         * Called for every seat tap with the cached lock and mute of that seat. userid is null for
         * an empty seat.
         */
        public void onSeatClick(String userid, boolean isLock, boolean isMute, int index) {
        }

        // 麦位上的用户变了
        public void onSeatRefresh(int index) {
        }
    }

    /**
     * True only for a copy(): such a view has no child views.
     */
    boolean notInflated = false;
    /**
     * Gate for setUsers and setMicStatuses; set by activate and cleared by deactivate.
     */
    private boolean active = false;
    private boolean selfOnMic = false;
    /**
     * selfOnMic as of the previous setUsers, so going on or off mic is reported only when it
     * actually changes.
     */
    private boolean lastSelfOnMic = false;
    /**
     * False while the local seat is muted, which stops setVoicing from showing voice. It is reset
     * to true whenever the local user is off mic at setUsers.
     */
    private boolean canMic = true;
    private boolean voicing = false;
    /**
     * Last seat key found for the local user. It is kept after leaving the mic, so read it through
     * getSelfIndex or together with selfOnMic.
     */
    private int selfIndex = -1;

    View rootView;
    /**
     * Indexed by seat key in getSeatIds order. All these arrays stay null in a headless copy.
     */
    View[] seatLayouts;
    private ImageView[] seatAvatars;
    private ImageView[] seatVoices;
    private ImageView[] seatMutes;
    private TextView[] seatNames;
    private TextView[] seatValues;

    /**
     * All three maps are keyed by seat key and created lazily. shareStateTo hands them to copies
     * by reference.
     */
    HashMap<Integer, MicStatusInfo.User> userMap;
    HashMap<Integer, String> micStatusMap;
    HashMap<Integer, String> valueMap;

    private SVGAParser svgaParser;
    private SeatCallback seatCallback;

    ModeSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until activate shows it.
        setVisibility(INVISIBLE);
        inflateViews();
    }

    /**
     * The headless form used by copy().
     */
    ModeSeatView(Context context) {
        super(context);
        // inflateViews is not called, so the seat arrays stay null. Every drawing path checks
        // notInflated before touching them.
        notInflated = true;
    }

    abstract int getLayoutId();

    /**
     * Ids of the seat layouts in the layout, in seat order.
     */
    abstract int[] getSeatIds();

    /**
     * Plays an emoji on one seat: a Lottie file (.json) or an SVGA file, both from the assets.
     */
    abstract void playOnSeat(int index, String animName);

    private void inflateViews() {
        // With attachToRoot true, inflate returns this view, so rootView is this view with the
        // layout added as its child.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        int[] ids = getSeatIds();
        seatLayouts = new View[ids.length];
        seatAvatars = new ImageView[ids.length];
        seatVoices = new ImageView[ids.length];
        seatMutes = new ImageView[ids.length];
        seatNames = new TextView[ids.length];
        seatValues = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View seat = rootView.findViewById(ids[i]);
            seatLayouts[i] = seat;
            seatAvatars[i] = seat.findViewById(R.id.iv_seat_avatar);
            seatVoices[i] = seat.findViewById(R.id.iv_seat_voice);
            seatMutes[i] = seat.findViewById(R.id.iv_seat_mute);
            seatNames[i] = seat.findViewById(R.id.tv_seat_name);
            seatValues[i] = seat.findViewById(R.id.tv_seat_value);
            // Every seat layout uses this view as its click listener; onClick maps the tapped view
            // back to its seat key.
            seat.setOnClickListener(this);
        }
    }

    void setSeatCallback(SeatCallback seatCallback) {
        this.seatCallback = seatCallback;
    }

    public int getMaxIndex() {
        // Returns the seat count, not the largest key: with ten seat ids it returns 10 and keys
        // run 0 to 9.
        return getSeatIds().length;
    }

    public void activate() {
        active = true;
        if (notInflated) {
            return;
        }
        refreshAllSeats();
        setVisibility(VISIBLE);
    }

    /**
     * When sendNotify is false, the listener is told the local user is off mic.
     */
    public void deactivate(boolean sendNotify) {
        active = false;
        // The maps may be shared with a copy, so clearing them here empties the copy's seats too.
        if (micStatusMap != null) {
            micStatusMap.clear();
        }
        if (userMap != null) {
            userMap.clear();
        }
        if (!notInflated) {
            if (seatCallback != null && !sendNotify) {
                seatCallback.onMicToggle(false);
            }
            // The maps are already empty, so every seat redraws as empty and no voice mark
            // survives, even though selfIndex is still set.
            refreshAllSeats();
            setVisibility(INVISIBLE);
        }
        // Reset here so that the first setUsers after the next activate reports the local user's
        // seat as a fresh on-mic change. canMic is not reset here.
        lastSelfOnMic = false;
        selfOnMic = false;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelfOnMic() {
        return selfOnMic;
    }

    /**
     * Seat key of the local user, -1 while off mic.
     */
    int getSelfIndex() {
        return selfOnMic ? selfIndex : -1;
    }

    MicStatusInfo.User getUser(int index) {
        return userMap == null ? null : userMap.get(index);
    }

    String getStatus(int index) {
        return micStatusMap == null ? null : micStatusMap.get(index);
    }

    // 自己的麦位被禁麦
    public boolean isMuted() {
        return selfOnMic && MicStatusInfo.isMute(getStatus(selfIndex));
    }

    // 自己的麦位被锁定
    public boolean isLocked() {
        return selfOnMic && MicStatusInfo.isLock(getStatus(selfIndex));
    }

    /**
     * True while the host's mute keeps the local mic closed.
     */
    public boolean isMuteAndLocked() {
        return !canMic;
    }

    public void setVoicing(boolean voicing) {
        // A muted local seat keeps voicing false even when the caller reports sound.
        this.voicing = voicing && canMic;
        if (selfOnMic) {
            showVoice(selfIndex, this.voicing);
        }
    }

    public void stopVoicing() {
        voicing = false;
        // Hides the mark on every seat, including seats whose status says voice; the next
        // refreshSeat of a seat may show it again.
        for (int i = 0; i < getMaxIndex(); i++) {
            showVoice(i, false);
        }
    }

    /**
     * Records the seat users, shows the changed seats and finds the local user's seat; the
     * listener hears only real on/off changes.
     */
    public void setUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        if (!active) {
            return;
        }
        if (userMap == null) {
            userMap = new HashMap<>();
        }
        // A seat counts as the local user's only when its userid equals this cached id.
        String selfId = UserCache.getInstance().getCache().userid;
        boolean has = false;
        // Only keys 0 to getMaxIndex()-1 are read; a missing key or a null users map makes that
        // seat empty.
        for (int i = 0; i < getMaxIndex(); i++) {
            MicStatusInfo.User lastUser = userMap.get(i);
            MicStatusInfo.User newUser = users == null ? null : users.get(i);
            // Stored before the comparison, so refreshSeat below draws the new user.
            userMap.put(i, newUser);
            if (newUser != null && newUser.userid != null && newUser.userid.equals(selfId)) {
                selfIndex = i;
                // If the local id sits on two seats, the higher key wins.
                has = true;
            }
            String lastId = lastUser == null ? null : lastUser.userid;
            String newId = newUser == null ? null : newUser.userid;
            // Null-safe comparison by userid only, so the same user with a new nickname or avatar
            // is not redrawn here. For example, seat 2 going from a user to empty redraws it and
            // fires onSeatRefresh(2).
            if (lastId == null ? newId != null : !lastId.equals(newId)) {
                refreshSeat(i);
                if (!notInflated && seatCallback != null) {
                    seatCallback.onSeatRefresh(i);
                }
            }
        }
        // When has is false, selfIndex keeps its old value; getSelfIndex hides it.
        selfOnMic = has;
        if (lastSelfOnMic != selfOnMic) {
            // A headless copy reports to RoomService when it is running, otherwise to
            // AudioRoomManager.
            if (notInflated) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().onSelfOnMicChanged();
                } else {
                    AudioRoomManager.getInstance().onSelfOnMicChanged();
                }
            } else if (seatCallback != null) {
                seatCallback.onMicToggle(selfOnMic);
            }
        }
        // Mute is read from the cached status of the local seat, which setMicStatuses and
        // updateSeatState fill.
        boolean selfMuted = isMuted();
        if (!selfOnMic) {
            canMic = true;
        } else if (selfMuted == canMic) {
            canMic = !selfMuted;
            if (selfMuted) {
                voicing = false;
            }
            // A copy reports only becoming muted; an unmute on a copy just sets canMic back.
            if (notInflated) {
                if (selfMuted) {
                    if (RoomService.isRunning()) {
                        RoomService.getInstance().onSelfMuted();
                    } else {
                        AudioRoomManager.getInstance().onSelfMuted();
                    }
                }
            } else if (seatCallback != null) {
                seatCallback.onMuteChanged(selfMuted);
            }
        }
        // Remembered for the next call's comparison.
        lastSelfOnMic = selfOnMic;
    }

    /**
     * Applies the per-seat status strings; updates MicStatusInfo.shouldIgnore rejects keep the
     * cached status.
     */
    public void setMicStatuses(HashMap<Integer, String> statuses) {
        if (!active) {
            return;
        }
        for (int i = 0; i < getMaxIndex(); i++) {
            // A null map or a missing key passes null as that seat's status, which shouldIgnore
            // may then reject.
            applySeatStatus(i, statuses == null ? null : statuses.get(i));
        }
    }

    public void updateSeatState(String seat, String state) {
        try {
            // seat is a decimal seat key. A non-numeric string is dropped silently: "3" updates
            // seat 3 and "x" does nothing. Unlike setMicStatuses, this path does not check active.
            applySeatStatus(Integer.valueOf(seat), state);
        } catch (NumberFormatException e) {
        }
    }

    private void applySeatStatus(int index, String status) {
        if (micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }
        String lastStatus = micStatusMap.get(index);
        // shouldIgnore compares the cached and new strings; when it says ignore, nothing is stored
        // or drawn.
        if (MicStatusInfo.shouldIgnore(lastStatus, status)) {
            return;
        }
        micStatusMap.put(index, status);
        // The value is already stored, so an unchanged status stops here without redrawing or mute
        // bookkeeping.
        if (lastStatus == null ? status == null : lastStatus.equals(status)) {
            return;
        }
        // Same mute bookkeeping as setUsers. Whichever of the two sees a mute change first updates
        // canMic, and the other then finds it matching and stays quiet.
        boolean isSelf = selfOnMic && selfIndex == index;
        if (isSelf) {
            boolean muted = MicStatusInfo.isMute(status);
            if (muted == canMic) {
                canMic = !muted;
                if (muted) {
                    voicing = false;
                }
                if (notInflated) {
                    if (muted) {
                        if (RoomService.isRunning()) {
                            RoomService.getInstance().onSelfMuted();
                        } else {
                            AudioRoomManager.getInstance().onSelfMuted();
                        }
                    }
                } else if (seatCallback != null) {
                    seatCallback.onMuteChanged(muted);
                }
            }
        }
        refreshSeat(index);
    }

    public void setValues(HashMap<Integer, String> values) {
        // Kept as a copy, so later edits to the caller's map don't show until the next call.
        // Values are drawn even while inactive.
        valueMap = values == null ? null : new HashMap<>(values);
        for (int i = 0; i < getMaxIndex(); i++) {
            showValue(i);
        }
    }

    public void updateSeatValue(String seat, String value) {
        try {
            // Works before setValues has ever run. A non-numeric seat is dropped without a change.
            int index = Integer.valueOf(seat);
            if (valueMap == null) {
                valueMap = new HashMap<>();
            }
            valueMap.put(index, value);
            showValue(index);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Plays the emoji on the seat of the given user, when that user is on a seat.
     */
    public void playUserSvga(String userid, String animName) {
        // Copies, views with no users yet, and an empty id do nothing. A user on several keys
        // plays on each of them.
        if (notInflated || userMap == null || StringUtil.isEmptyOrNull(userid)) {
            return;
        }
        for (int i = 0; i < getMaxIndex(); i++) {
            MicStatusInfo.User user = userMap.get(i);
            if (user != null && userid.equals(user.userid)) {
                playOnSeat(i, animName);
            }
        }
    }

    SVGAParser getSvgaParser() {
        if (svgaParser == null) {
            // Created on first use and reused for every later SVGA decode of this view.
            svgaParser = new SVGAParser(getContext());
        }
        return svgaParser;
    }

    boolean isLottie(String animName) {
        // Any name not ending in ".json", including null, is treated as SVGA by the subclass.
        return animName != null && animName.endsWith(".json");
    }

    @Override
    public void onClick(View v) {
        if (notInflated) {
            return;
        }
        // Matches by identity; a view that is not a seat layout does nothing here.
        for (int i = 0; i < seatLayouts.length; i++) {
            if (seatLayouts[i] == v) {
                onSeatClicked(i);
                return;
            }
        }
    }

    /**
     * Reports a null userid for an empty seat.
     */
    void onSeatClicked(int index) {
        if (seatCallback != null) {
            MicStatusInfo.User user = getUser(index);
            String status = getStatus(index);
            // Lock and mute come from the cached status. A seat with no cached status passes null
            // to isLock and isMute.
            seatCallback.onSeatClick(user == null ? null : user.userid, MicStatusInfo.isLock(status),
                    MicStatusInfo.isMute(status), index);
        }
    }

    void refreshAllSeats() {
        for (int i = 0; i < getMaxIndex(); i++) {
            refreshSeat(i);
        }
    }

    /**
     * A locked seat shows the lock, an empty one the free seat, otherwise the user.
     */
    void refreshSeat(int index) {
        // Copies keep only the maps and have no views to draw.
        if (notInflated) {
            return;
        }
        MicStatusInfo.User user = getUser(index);
        String status = getStatus(index);
        ImageView avatar = seatAvatars[index];
        if (user == null) {
            ImageLoader.clear(avatar);
            // An empty seat shows the lock drawable only when its status is locked; otherwise it
            // shows the free-seat drawable and the subclass's seat label.
            avatar.setImageResource(MicStatusInfo.isLock(status) ? R.drawable.audio_lock : R.drawable.de_seat);
            seatNames[index].setText(getSeatLabel(index));
        } else {
            ImageLoader.loadAvatar(getContext(), avatar, user.getAvatar());
            seatNames[index].setText(user.nickname);
        }
        seatMutes[index].setVisibility(MicStatusInfo.isMute(status) ? VISIBLE : INVISIBLE);
        // The voice mark needs a seated user. It shows when the status says voice, or on the local
        // seat while voicing; an empty seat with a voice status shows nothing.
        showVoice(index, user != null && (MicStatusInfo.isVoice(status) || (voicing && index == getSelfIndex())));
        showValue(index);
    }

    /**
     * Name shown on an empty seat.
     */
    String getSeatLabel(int index) {
        return getResources().getString(R.string.AUDIOROOM_txt_1);
    }

    private void showVoice(int index, boolean show) {
        if (notInflated) {
            return;
        }
        seatVoices[index].setVisibility(show ? VISIBLE : INVISIBLE);
    }

    private void showValue(int index) {
        if (notInflated) {
            return;
        }
        String value = valueMap == null ? null : valueMap.get(index);
        // A missing value clears the text to an empty string.
        seatValues[index].setText(value == null ? "" : value);
    }

    /**
     * Copies only the flags; the seat maps stay with this instance.
     */
    void copyFlagsTo(ModeSeatView to) {
        // Used by shareStateTo and by OrderUserView.copyStateTo; only the flags move across.
        to.active = this.active;
        to.selfOnMic = this.selfOnMic;
        to.lastSelfOnMic = this.lastSelfOnMic;
        to.canMic = this.canMic;
        to.voicing = this.voicing;
        to.selfIndex = this.selfIndex;
    }

    /**
     * For copy(): the copy shares the seat maps by reference.
     */
    void shareStateTo(ModeSeatView to) {
        copyFlagsTo(to);
        // Shared, not copied: an update or deactivate clear through either view is seen by the
        // other.
        to.userMap = this.userMap;
        to.micStatusMap = this.micStatusMap;
        to.valueMap = this.valueMap;
    }
}
