/*
 * Shows ten seats on top of SeatGroupView: it adds a Lottie and an SVGA layer to each seat, keeps
 * the host's avatar and name for seat 0, and tracks seat values and mute or lock states. Seat data
 * lives in the base class's micUsers and micStatuses maps; the setters update them and then call
 * refreshSeats, which draws seat 0 from the host fields whenever no mic user holds it. Clicks go
 * to both Listener and UserViewListener. A mute change on one's own seat also reports onMute and
 * onMicOpen. copy() shares the seat maps with the new view.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.HashMap;

import lib.util.StringUtil;

/**
 * Multi-mic seats over the video: seat 0 is the host (主持) seat, seats 1 to 9 the guests. Each
 * seat carries a Lottie and an SVGA layer for seat effects.
 */
public class AudioAUserView extends SeatGroupView {
    // seat id of the host seat, as passed to the listener
    public static final String HOST_SEAT = "0";
    /**
     * Seat indices run from 0 to 9; getMaxIndexCheckOffRoomer returns SEAT_COUNT - 1.
     */
    private static final int SEAT_COUNT = 10;

    /**
     * These numbered fields are the same objects as the constructor's arrays, indexed like the
     * seats.
     */
    LottieAnimationView seatLottie0, seatLottie1, seatLottie2, seatLottie3, seatLottie4,
            seatLottie5, seatLottie6, seatLottie7, seatLottie8, seatLottie9;
    SVGAImageView seatSvga0, seatSvga1, seatSvga2, seatSvga3, seatSvga4,
            seatSvga5, seatSvga6, seatSvga7, seatSvga8, seatSvga9;

    /**
     * Host display data is drawn on seat 0 only when micUsers has no user at 0; hostUserid also
     * lets getSelfIndex report 0 for the local host.
     */
    private String hostUserid;
    private String hostAvatar;
    private String hostNickname;
    private Listener listener;
    private UserViewListener userViewListener;
    /**
     * The voice room's RoomUserViewControl; kept untyped so this view, shared with the video
     * rooms, does not need the voice room's classes.
     */
    private Object controlView;
    /**
     * Set by activate, cleared by deactivate, and carried over by copyStateTo.
     */
    private boolean active = false;
    /**
     * Keyed by seat index; setValues stores a copy of the caller's map, and copy() shares this map
     * with the copy.
     */
    private HashMap<Integer, String> seatValues = new HashMap<>();
    /**
     * Made on the first SVGA emoji and reused for later ones.
     */
    private SVGAParser svgaParser;

    public static class Listener {
        public void onSeatClick(String seat, MicStatusInfo.User user) {
        }
    }

    /**
     * Seat and mic events for the voice room screens.
     */
    public static class UserViewListener {
        public void onUserClick(String userid, String position) {
        }

        public void onMicOpen(boolean isOpen) {
        }

        public void onLinkNumChanged(int onLinkNum) {
        }

        public void onMute(boolean isMute) {
        }

        public void onMicSwitch(String pos, boolean open, boolean showtip, int resid) {
        }
    }

    public AudioAUserView(Context context) {
        this(context, null);
    }

    public AudioAUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // buildSeats fills the seats array used below, so it must run before the loop.
        buildSeats(SEAT_COUNT, 5);
        LottieAnimationView[] lotties = new LottieAnimationView[SEAT_COUNT];
        SVGAImageView[] svgas = new SVGAImageView[SEAT_COUNT];
        for (int i = 0; i < SEAT_COUNT; i++) {
            lotties[i] = new LottieAnimationView(context);
            svgas[i] = new SVGAImageView(context);
            // Both layers are 44 dp squares added after the seat's existing children, with the
            // SVGA layer added last and so drawn on top.
            seats[i].addView(lotties[i], new FrameLayout.LayoutParams(dp(44), dp(44)));
            seats[i].addView(svgas[i], new FrameLayout.LayoutParams(dp(44), dp(44)));
        }
        seatLottie0 = lotties[0]; seatLottie1 = lotties[1]; seatLottie2 = lotties[2]; seatLottie3 = lotties[3];
        seatLottie4 = lotties[4]; seatLottie5 = lotties[5]; seatLottie6 = lotties[6]; seatLottie7 = lotties[7];
        seatLottie8 = lotties[8]; seatLottie9 = lotties[9];
        seatSvga0 = svgas[0]; seatSvga1 = svgas[1]; seatSvga2 = svgas[2]; seatSvga3 = svgas[3];
        seatSvga4 = svgas[4]; seatSvga5 = svgas[5]; seatSvga6 = svgas[6]; seatSvga7 = svgas[7];
        seatSvga8 = svgas[8]; seatSvga9 = svgas[9];
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setUserViewListener(UserViewListener userViewListener) {
        this.userViewListener = userViewListener;
    }

    @Override
    void onSeatClicked(int index, MicStatusInfo.User user) {
        // Both listeners hear every click; an empty seat passes a null user, and a null userid to
        // UserViewListener.
        if (listener != null) {
            listener.onSeatClick(String.valueOf(index), user);
        }
        if (userViewListener != null) {
            userViewListener.onUserClick(user == null ? null : user.userid, String.valueOf(index));
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isSeatLocked(String seat) {
        // A seat string that is null or not a number counts as unlocked.
        try {
            return MicStatusInfo.isLock(micStatuses.get(Integer.valueOf(seat)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // host seat: user id first, then the display
    public void setUserInfo(String userid, String usernumber) {
        // Only the id is stored and nothing is redrawn; the shown avatar and name change through
        // setAvatarAndName.
        hostUserid = userid;
    }

    public void setAvatarAndName(String avatar, String nickname) {
        hostAvatar = avatar;
        hostNickname = nickname;
        refreshAnchorInfo();
    }

    public void setZhuChi(String avatar, String nickname) {
        setAvatarAndName(avatar, nickname);
    }

    // the host left the host seat
    public void clearUser() {
        // All three host fields become null, so refreshAnchorInfo blanks seat 0's avatar and name.
        hostUserid = null;
        hostAvatar = null;
        hostNickname = null;
        refreshAnchorInfo();
    }

    // guests left all seats
    public void clearUsers() {
        // Only the users are cleared; micStatuses, such as locks, stay as they are.
        micUsers.clear();
        refreshSeats();
    }

    public void refreshAnchorInfo() {
        // Seat 0 is blanked only when both the avatar and the name are empty; if either is set,
        // both are applied as they are.
        if (StringUtil.isEmptyOrNull(hostAvatar) && StringUtil.isEmptyOrNull(hostNickname)) {
            seatAvatars[0].setImageDrawable(null);
            seatNames[0].setText("");
        } else {
            ImageLoader.loadCircle(getContext(), seatAvatars[0], hostAvatar);
            seatNames[0].setText(hostNickname);
        }
    }

    @Override
    void refreshSeats() {
        super.refreshSeats();
        // A user on mic 0 takes priority: the host fields are drawn, after the base class has
        // drawn the seats, only when seat 0 has no mic user.
        if (micUsers.get(0) == null) {
            refreshAnchorInfo();
        }
    }

    public void updateLayout() {
        setVisibility(VISIBLE);
        refreshSeats();
    }

    @Override
    public int getSelfIndex() {
        int index = super.getSelfIndex();
        // Falls back to seat 0 when the local user holds no mic seat but is the host, so isMuted
        // and isLocked then read seat 0's status.
        if (index < 0 && hostUserid != null
                && hostUserid.equals(com.bratetix.commonapp.cache.user.UserCache.getInstance().getCache().userid)) {
            return 0;
        }
        return index;
    }

    // 声音房普通模式: RoomUserViewControl 切换房间类型时使用

    public void setControlView(Object controlView) {
        this.controlView = controlView;
    }

    public void activate() {
        active = true;
        setVisibility(VISIBLE);
        refreshSeats();
    }

    public void deactivate(boolean sendNotify) {
        active = false;
        // Both maps are cleared before the refresh, so the seats redraw empty; because copy()
        // shares these maps, any copy is emptied too.
        micUsers.clear();
        micStatuses.clear();
        refreshSeats();
        // INVISIBLE, not GONE, so the view keeps its place in the layout.
        setVisibility(INVISIBLE);
    }

    public boolean isActive() {
        return active;
    }

    public void setUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        setMicUsers(users, statuses);
        if (userViewListener != null) {
            // Counts seats that hold a user after the update; null entries in the map are not
            // counted.
            int onLinkNum = 0;
            for (MicStatusInfo.User user : micUsers.values()) {
                if (user != null) {
                    onLinkNum++;
                }
            }
            userViewListener.onLinkNumChanged(onLinkNum);
        }
    }

    // 麦位的值(魅力值), 以麦位序号为键
    public void setValues(HashMap<Integer, String> values) {
        // A null map gives an empty one; otherwise a copy is stored, so later changes to the
        // caller's map do not reach this view, and any sharing with a copy ends.
        seatValues = values == null ? new HashMap<Integer, String>() : new HashMap<>(values);
    }

    public void updateSeatValue(String seat, String value) {
        try {
            // A seat that is not a number is dropped silently.
            seatValues.put(Integer.valueOf(seat), value);
        } catch (NumberFormatException e) {
        }
    }

    public void updateSeatState(String seat, String state) {
        try {
            int index = Integer.valueOf(seat);
            // shouldIgnore decides whether the new state replaces the stored one; when it does,
            // the seats redraw before the listener hears of it.
            if (!MicStatusInfo.shouldIgnore(micStatuses.get(index), state)) {
                micStatuses.put(index, state);
                refreshSeats();
                // 禁麦 / 解禁: the seat's mic is switched; one's own seat hears it with a tip
                if (userViewListener != null && (MicStatusInfo.MUTE.equals(state) || MicStatusInfo.UNMUTE.equals(state))) {
                    boolean open = MicStatusInfo.UNMUTE.equals(state);
                    // self is compared with getSelfIndex, which may be 0 for the host; a mute on
                    // one's own seat gives showtip true, the mute text, onMute(true) and
                    // onMicOpen(false).
                    boolean self = index == getSelfIndex();
                    userViewListener.onMicSwitch(seat, open, self, open
                            ? R.string.GuanLi_lmpk_onmic_unmute : R.string.GuanLi_lmpk_onmic_mute);
                    if (self) {
                        userViewListener.onMute(!open);
                        userViewListener.onMicOpen(open);
                    }
                }
            }
        } catch (NumberFormatException e) {
        }
    }

    public void stopVoicing() {
        voicing = false;
    }

    /**
     * Plays the emoji (a Lottie .json or an SVGA file from the assets) on the seat of the user.
     */
    public void playUserSvga(String userid, String animName) {
        // An empty user id or a null name plays nothing.
        if (StringUtil.isEmptyOrNull(userid) || animName == null) {
            return;
        }
        // Every seat holding this user plays the effect, not just the first match.
        for (Integer key : micUsers.keySet()) {
            MicStatusInfo.User user = micUsers.get(key);
            if (user == null || !userid.equals(user.userid)) {
                continue;
            }
            // A name ending in .json is played as Lottie, posted for that seat; any other name is
            // decoded as SVGA from the assets.
            if (animName.endsWith(".json")) {
                post(new AudioAnimationRunnable(this, key, animName));
                continue;
            }
            SVGAParser.ParseCompletion completion = null;
            // Each seat has its own completion; keys outside 0 to 9 decode nothing.
            switch (key) {
                case 0: completion = new SeatSvgaCompletion0(this); break;
                case 1: completion = new SeatSvgaCompletion1(this); break;
                case 2: completion = new SeatSvgaCompletion2(this); break;
                case 3: completion = new SeatSvgaCompletion3(this); break;
                case 4: completion = new SeatSvgaCompletion4(this); break;
                case 5: completion = new SeatSvgaCompletion5(this); break;
                case 6: completion = new SeatSvgaCompletion6(this); break;
                case 7: completion = new SeatSvgaCompletion7(this); break;
                case 8: completion = new SeatSvgaCompletion8(this); break;
                case 9: completion = new SeatSvgaCompletion9(this); break;
            }
            if (completion != null) {
                if (svgaParser == null) {
                    svgaParser = new SVGAParser(getContext());
                }
                svgaParser.decodeFromAssets(animName, completion);
            }
        }
    }

    public View getBottomView() {
        return seatsLayout;
    }

    // 自己的麦位被禁麦
    public boolean isMuted() {
        int index = getSelfIndex();
        // Having no own seat (index -1) means not muted; isLocked works the same way.
        return index >= 0 && MicStatusInfo.isMute(micStatuses.get(index));
    }

    public boolean isLocked() {
        int index = getSelfIndex();
        return index >= 0 && MicStatusInfo.isLock(micStatuses.get(index));
    }

    public boolean isMuteAndLocked() {
        return isMuted() && isLocked();
    }

    /**
     * Guest seats only: the host seat 0 is left out.
     */
    public int getMaxIndexCheckOffRoomer() {
        return SEAT_COUNT - 1;
    }

    public void copyStateTo(AudioAUserView to) {
        // Only the two flags are copied; the seat maps are handled by copy().
        to.active = this.active;
        to.voicing = this.voicing;
    }

    /**
     * The copy shares this view's seat maps.
     */
    public AudioAUserView copy() {
        AudioAUserView to = new AudioAUserView(getContext());
        copyStateTo(to);
        // These are the same map objects, so seat changes made through either view, including
        // clearUsers and deactivate, show in both.
        to.micUsers = this.micUsers;
        to.micStatuses = this.micStatuses;
        to.seatValues = this.seatValues;
        to.controlView = this.controlView;
        return to;
    }
}
