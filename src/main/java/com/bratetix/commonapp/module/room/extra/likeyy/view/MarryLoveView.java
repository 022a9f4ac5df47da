/*
 * Lays out the portrait marry board on the shared seat rows: a cover on top, eight seats in two
 * rows of four, and a row of four team love values, with a full-size effect layer added over them.
 * Event methods set the value texts, the seat backgrounds and the MVP name prefixes from the mic
 * users held by the base class. showResult turns the lovers list into per-seat flags for
 * setChooserStatuses, and showEnd finds the seat that plays the love effect from an SVGA asset.
 * reset and release extend the base ones, and the base release ends in this reset.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;

/**
 * 竖屏秀情侣布局: eight mic seats paired into four teams (seats 2n and 2n+1), each team with its
 * love value, the chosen marks, the MVP marks and the love effect played over the view.
 */
public class MarryLoveView extends SeatGroupView {
    private static final int SEAT_COUNT = 8;

    /**
     * Added to the root after seatsLayout, so it draws above the seats; it stays hidden until
     * showSelfLove.
     */
    FrameLayout effectLayout;
    SVGAImageView svgaImageView;
    /**
     * No method in this class assigns it; release frees it and clears the field.
     */
    SVGAVideoEntity videoEntity;
    private SVGACallback svgaCallback;

    private ImageView coverImage;
    private TextView[] teamValueTexts;
    private LinearLayout bottomView;
    private Listener listener;

    public static class Listener {
        public void onSeatClick(int index, MicStatusInfo.User user) {
        }
    }

    public MarryLoveView(Context context) {
        this(context, null);
    }

    public MarryLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        // The cover is added before buildSeats so it sits above the seat rows.
        seatsLayout.addView(coverImage, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
        buildSeats(SEAT_COUNT, 4);
        bottomView = new LinearLayout(context);
        // Four texts, one per team of two seats, with equal weights in one row.
        teamValueTexts = new TextView[SEAT_COUNT / 2];
        for (int i = 0; i < teamValueTexts.length; i++) {
            teamValueTexts[i] = new TextView(context);
            teamValueTexts[i].setTextColor(Color.WHITE);
            teamValueTexts[i].setTextSize(11);
            bottomView.addView(teamValueTexts[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        seatsLayout.addView(bottomView);
        effectLayout = new FrameLayout(context);
        svgaImageView = new SVGAImageView(context);
        effectLayout.addView(svgaImageView);
        effectLayout.setVisibility(INVISIBLE);
        svgaImageView.setVisibility(INVISIBLE);
        // MATCH_PARENT on the root layout lets the effect layer cover the whole board.
        addView(effectLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    void onSeatClicked(int index, MicStatusInfo.User user) {
        if (listener != null) {
            listener.onSeatClick(index, user);
        }
    }

    public View getBottomView() {
        return bottomView;
    }

    // 1-based mic number -> seat index
    public int indexOfMic(int micNo) {
        return micNo - 1;
    }

    public void setLocation(int top, int height) {
        setTranslationY(top);
        setMinimumHeight(height);
    }

    public void show(boolean isAnchor) {
        setVisibility(VISIBLE);
        refresh(isAnchor);
    }

    public void refresh(boolean isAnchor) {
        refreshSeats();
    }

    public void setCover(String path) {
        ImageLoader.loadImage(getContext(), coverImage, path);
    }

    public void setTeamValue(MarryLoverValueInfo info) {
        String[] values = {info.team1value, info.team2value, info.team3value, info.team4value};
        for (int i = 0; i < teamValueTexts.length; i++) {
            // A missing team value shows as 0; the array order matches the texts from left to
            // right.
            teamValueTexts[i].setText(values[i] == null ? "0" : values[i]);
        }
    }

    // one flag per seat: a chosen seat is framed
    public void setChooserStatuses(ArrayList<Boolean> statuses) {
        for (int i = 0; i < SEAT_COUNT; i++) {
            // A null list, a list shorter than eight or a null element leaves that seat unframed;
            // e.g. [true, false] frames seat 0 only.
            boolean chosen = statuses != null && i < statuses.size() && Boolean.TRUE.equals(statuses.get(i));
            seats[i].setBackgroundColor(chosen ? Color.parseColor("#66FF6FA5") : Color.TRANSPARENT);
        }
    }

    // userids of the MVPs; their seat names are marked
    public void setMvps(ArrayList<String> mvps) {
        // Plain names are redrawn first, so MVP marks from an earlier call disappear; a null list
        // then leaves no marks.
        refreshSeats();
        if (mvps == null) {
            return;
        }
        for (int i = 0; i < SEAT_COUNT; i++) {
            MicStatusInfo.User user = micUsers.get(i);
            // Empty seats are skipped; a seated user's userid is matched by equals against the
            // list.
            if (user != null && mvps.contains(user.userid)) {
                seatNames[i].setText("MVP " + user.nickname);
            }
        }
    }

    // plays the love effect over the view for the given seat
    public void showSelfLove(int index) {
        // The index is only range-checked; an out-of-range index plays nothing.
        if (index < 0 || index >= SEAT_COUNT) {
            return;
        }
        effectLayout.setVisibility(VISIBLE);
        // The asset is parsed anew on every call, and the completion receives this view.
        new SVGAParser(getContext()).decodeFromAssets("marry_love.svga", new MarryLoveParseCompletion(this));
    }

    SVGACallback getSvgaCallback() {
        // Created once and reused for every play.
        if (svgaCallback == null) {
            svgaCallback = new MarryLoveCallback(this);
        }
        return svgaCallback;
    }

    @Override
    public void reset() {
        // Clears frames and team values before the base reset; release also ends up here, because
        // the base release calls reset.
        setChooserStatuses(null);
        for (TextView text : teamValueTexts) {
            text.setText("");
        }
        super.reset();
    }

    @Override
    public void release() {
        // The animation stops before its entity is freed, then the base release resets the board
        // and drops the activity.
        svgaImageView.stopAnimation(true);
        if (videoEntity != null) {
            videoEntity.release();
            videoEntity = null;
        }
        super.release();
    }

    // 主播推流页使用的名称

    public void clear() {
        reset();
    }

    public void restart(boolean isAnchor) {
        refresh(isAnchor);
    }

    public void setScreenSize(int top, int height) {
        setLocation(top, height);
    }

    // the choosing stage runs: the earlier choices are cleared
    public void showProgress() {
        setChooserStatuses(null);
    }

    // the paired lovers are framed
    public void showResult(MarryLoveResultInfo info) {
        ArrayList<Boolean> chosen = new ArrayList<>();
        for (int i = 0; i < SEAT_COUNT; i++) {
            MicStatusInfo.User user = micUsers.get(i);
            boolean paired = false;
            if (user != null && info != null && info.lovers != null) {
                for (MarryLoveResultInfo.LoverInfo lover : info.lovers) {
                    // A seat counts as paired when its userid equals the userid of userA or userB
                    // of any lover; a user with a null userid never matches.
                    if ((lover.userA != null && user.userid != null && user.userid.equals(lover.userA.userid))
                            || (lover.userB != null && user.userid != null && user.userid.equals(lover.userB.userid))) {
                        paired = true;
                    }
                }
            }
            chosen.add(paired);
        }
        // Null info or a missing lovers list gives all false, which clears every frame.
        setChooserStatuses(chosen);
    }

    // the marry ended: the love effect plays on the first of the pair
    public void showEnd(MarryEndInfo info) {
        for (int i = 0; i < SEAT_COUNT; i++) {
            MicStatusInfo.User user = micUsers.get(i);
            // Seats are scanned from 0, so the lowest seat holding useridA plays the effect; if no
            // seat holds it, nothing plays.
            if (user != null && info != null && user.userid != null && user.userid.equals(info.useridA)) {
                showSelfLove(i);
                return;
            }
        }
    }
}
