package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGAImageView;

import lib.util.StringUtil;

/**
 * Multi-mic seats over the video: seat 0 is the host (主持) seat, seats 1 to 9 the guests. Each
 * seat carries a Lottie and an SVGA layer for seat effects.
 */
public class AudioAUserView extends SeatGroupView {
    // seat id of the host seat, as passed to the listener
    public static final String HOST_SEAT = "0";
    private static final int SEAT_COUNT = 10;

    LottieAnimationView seatLottie0, seatLottie1, seatLottie2, seatLottie3, seatLottie4,
            seatLottie5, seatLottie6, seatLottie7, seatLottie8, seatLottie9;
    SVGAImageView seatSvga0, seatSvga1, seatSvga2, seatSvga3, seatSvga4,
            seatSvga5, seatSvga6, seatSvga7, seatSvga8, seatSvga9;

    private String hostUserid;
    private String hostAvatar;
    private String hostNickname;
    private Listener listener;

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
        buildSeats(SEAT_COUNT, 5);
        LottieAnimationView[] lotties = new LottieAnimationView[SEAT_COUNT];
        SVGAImageView[] svgas = new SVGAImageView[SEAT_COUNT];
        for (int i = 0; i < SEAT_COUNT; i++) {
            lotties[i] = new LottieAnimationView(context);
            svgas[i] = new SVGAImageView(context);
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

    @Override
    void onSeatClicked(int index, MicStatusInfo.User user) {
        if (listener != null) {
            listener.onSeatClick(String.valueOf(index), user);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isSeatLocked(String seat) {
        try {
            return MicStatusInfo.isLock(micStatuses.get(Integer.valueOf(seat)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // host seat: user id first, then the display
    public void setUserInfo(String userid, String usernumber) {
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
        hostUserid = null;
        hostAvatar = null;
        hostNickname = null;
        refreshAnchorInfo();
    }

    // guests left all seats
    public void clearUsers() {
        micUsers.clear();
        refreshSeats();
    }

    public void refreshAnchorInfo() {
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
        if (index < 0 && hostUserid != null
                && hostUserid.equals(com.bratetix.commonapp.cache.user.UserCache.getInstance().getCache().userid)) {
            return 0;
        }
        return index;
    }
}
