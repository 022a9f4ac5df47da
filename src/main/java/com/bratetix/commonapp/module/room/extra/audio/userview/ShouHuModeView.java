/*
 * Lays out five seats on top of ModeSeatView, with the host seat at index 0, and adds the
 * host-specific label, click handling and seat effects. The constructor runs super() first and
 * only then reads seatLayouts, taking each seat's Lottie and SVGA layer from it. activate() asks
 * the callback to load guards only when the layout is inflated and a callback is set, so
 * setCallback should come before activate. An effect whose name is Lottie is posted as a runnable;
 * any other name is decoded from the assets into that seat's own completion.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

/**
 * 电台(守护)模式的麦位: seat 0 is the radio host, seats 1 to 4 the guests. Showing the layout asks
 * the host screen to load the room's guards (onShouHuStart).
 */
public class ShouHuModeView extends ModeSeatView {

    /**
     * All methods are empty defaults, so a screen overrides only the events it needs.
     */
    public static class ShouHuModeViewCallback extends SeatCallback {

        public void onUserClick(String userid, String extraData) {
        }

        // 进入守护模式, 加载守护
        public void onShouHuStart() {
        }
    }

    /**
     * The order matters: index i here is seat i in seatLayouts and in playOnSeat, so index 0 is
     * the host seat.
     */
    private static final int[] SEAT_IDS = {R.id.shouhu_seat0, R.id.shouhu_seat1, R.id.shouhu_seat2,
            R.id.shouhu_seat3, R.id.shouhu_seat4};

    LottieAnimationView lottieView0, lottieView1, lottieView2, lottieView3, lottieView4;
    SVGAImageView svgaView0, svgaView1, svgaView2, svgaView3, svgaView4;

    private ShouHuModeViewCallback callback;

    public ShouHuModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fixed indices 0 to 4 match the five SEAT_IDS; adding a seat needs both a new id and
        // new fields here.
        lottieView0 = seatLayouts[0].findViewById(R.id.lottie_seat);
        lottieView1 = seatLayouts[1].findViewById(R.id.lottie_seat);
        lottieView2 = seatLayouts[2].findViewById(R.id.lottie_seat);
        lottieView3 = seatLayouts[3].findViewById(R.id.lottie_seat);
        lottieView4 = seatLayouts[4].findViewById(R.id.lottie_seat);
        svgaView0 = seatLayouts[0].findViewById(R.id.svga_seat);
        svgaView1 = seatLayouts[1].findViewById(R.id.svga_seat);
        svgaView2 = seatLayouts[2].findViewById(R.id.svga_seat);
        svgaView3 = seatLayouts[3].findViewById(R.id.svga_seat);
        svgaView4 = seatLayouts[4].findViewById(R.id.svga_seat);
    }

    /**
     * Used only by copy(); it looks up no animation views, so the Lottie and SVGA fields stay null
     * in the copy.
     */
    private ShouHuModeView(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_shouhu_mode_view;
    }

    @Override
    int[] getSeatIds() {
        return SEAT_IDS;
    }

    public void setCallback(ShouHuModeViewCallback callback) {
        // The same object is kept here for the host events and passed to the base class for the
        // generic seat events.
        this.callback = callback;
        setSeatCallback(callback);
    }

    @Override
    public void activate() {
        super.activate();
        // This runs after super.activate(); a view that is not inflated, or has no callback, never
        // asks for guards.
        if (!notInflated && callback != null) {
            callback.onShouHuStart();
        }
    }

    @Override
    String getSeatLabel(int index) {
        if (index == 0) {
            return getResources().getString(R.string.Gift_txt_zhuchi);
        }
        return super.getSeatLabel(index);
    }

    /**
     * The host seat shows the host; empty, it opens the on-mic user list.
     */
    @Override
    void onSeatClicked(int index) {
        if (index == 0 && callback != null) {
            // The host seat reports its user id, or null when nobody sits there, with extra data
            // "0"; the base click handling is skipped for it.
            callback.onUserClick(getUser(0) == null ? null : getUser(0).userid, "0");
            return;
        }
        super.onSeatClicked(index);
    }

    @Override
    void playOnSeat(int index, String animName) {
        if (isLottie(animName)) {
            post(new ShouHuModeViewAnimationRunnable(this, index, animName));
            return;
        }
        SVGAParser.ParseCompletion completion = null;
        // An index outside 0 to 4 leaves completion null, so nothing is decoded.
        switch (index) {
            case 0:
                completion = new ShouHuModeViewSvga0Completion(this);
                break;
            case 1:
                completion = new ShouHuModeViewSvga1Completion(this);
                break;
            case 2:
                completion = new ShouHuModeViewSvga2Completion(this);
                break;
            case 3:
                completion = new ShouHuModeViewSvga3Completion(this);
                break;
            case 4:
                completion = new ShouHuModeViewSvga4Completion(this);
                break;
        }
        if (completion != null) {
            getSvgaParser().decodeFromAssets(animName, completion);
        }
    }

    public void copyStateTo(ShouHuModeView to) {
        // Only the flags go across; the seat users are not copied here.
        copyFlagsTo(to);
    }

    /**
     * The copy is headless and shares this view's seat maps.
     */
    public ShouHuModeView copy() {
        ShouHuModeView to = new ShouHuModeView(getContext());
        shareStateTo(to);
        return to;
    }
}
