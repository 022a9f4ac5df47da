/*
 * Lays out nine seats on top of ModeSeatView and runs a three-stage round (wait, choose, result),
 * held in the stage field. Pushed state arrives through setMarryState, setBooleanFlags, setMvps,
 * setTeamValue and the refresh methods. Each of these updates fields and then redraws through
 * showMarryState, which picks the stage text and the single action button from isZhuChi, from
 * whether the local user is on mic, and from the stage. setStage restarts the choose timer and
 * reports the new status whenever the stage really changes. Local taps go out only through
 * VoiceMarryViewCallback, and the marriage effect plays once per refreshMarryEnd.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交友(相亲)房的麦位: seat 8 is the host (主持), seats 0 to 7 the guests in four teams of two. A round
 * runs waiting -> choosing (each guest picks a seat) -> result; a marriage (MarryEndInfo) plays the
 * marry effect over the seats and asks the two users to accept.
 */
public class VoiceMarryView extends ModeSeatView {

    /**
     * All methods are empty defaults; the view calls them only while a callback is set, and
     * onClick hands clicks to the base class when it is not.
     */
    public static class VoiceMarryViewCallback extends SeatCallback {

        public void onMarryUserClick(String userid, String extraData) {
        }

        public void onMarryStatus(VoiceMarryStatus status) {
        }

        // 观众上麦相亲
        public void onMarryInvite() {
        }

        public void onMarryLeave() {
        }

        // 主持人结束选择, 公布结果
        public void onMarryTimeout() {
        }

        public void onMarryStart() {
        }

        public void onMarryRelease() {
        }

        public void onMarryEnd() {
        }

        public void onMarryAccept() {
        }

        public void onMarryReject() {
        }

        // 选择心动嘉宾
        public void onMarryTarget(String targetID) {
        }
    }

    /**
     * Run by RefreshTask: redraws the round from the last state RoomUserViewControl pushed.
     */
    class RefreshHelper {
        /**
         * It keeps no state and only redraws, so calling refresh more than once is harmless.
         */
        void refresh() {
            showMarryState();
        }
    }

    /**
     * Index 8 is HOST_SEAT; the position in this array is the seat index used by getUser,
     * playOnSeat and setMicNo.
     */
    private static final int[] SEAT_IDS = {R.id.marry_seat0, R.id.marry_seat1, R.id.marry_seat2, R.id.marry_seat3,
            R.id.marry_seat4, R.id.marry_seat5, R.id.marry_seat6, R.id.marry_seat7, R.id.marry_seat8};
    private static final int HOST_SEAT = 8;
    // 选择阶段的时长, 到时主持人公布结果
    private static final long CHOOSE_TIME_MS = 60 * 1000;
    /**
     * MARRY_EFFECT is decoded in showMarryState after a marriage; LOVER_EFFECT plays on one seat
     * through setMicNo.
     */
    private static final String MARRY_EFFECT = "marry_entry.svga";
    private static final String LOVER_EFFECT = "marry_lover.svga";

    /**
     * In this class the stage only moves forward, WAIT to CHOOSE or RESULT and CHOOSE to RESULT;
     * reset() is the only way back to WAIT.
     */
    private static final int STAGE_WAIT = 0;
    private static final int STAGE_CHOOSE = 1;
    private static final int STAGE_RESULT = 2;

    LottieAnimationView seatAnimView0, seatAnimView1, seatAnimView2, seatAnimView3, seatAnimView4,
            seatAnimView5, seatAnimView6, seatAnimView7, seatAnimView8;
    /**
     * primaryEffectSvga, secondaryEffectSvga and tertiaryEffectSvga are simply the SVGA layers of
     * seats 0, 7 and 8.
     */
    SVGAImageView primaryEffectSvga, svgaView1, svgaView2, svgaView3, svgaView4, svgaView5, svgaView6,
            secondaryEffectSvga, tertiaryEffectSvga;
    View coverLayout;
    View marryEffectLayout;
    SVGAImageView marryEffectSvga;
    /**
     * release() frees this entity and sets it back to null.
     */
    SVGAVideoEntity marryEffectEntity;
    /**
     * Created lazily by setMarryState and dropped by release(), so a later setMarryState makes a
     * new one.
     */
    RefreshHelper refreshHelper;

    private SVGACallback marryEffectCallback;
    private TextView stageView;
    private TextView actionView;
    private TextView acceptView;
    private TextView rejectView;
    private TextView[] teamViews;
    private View bottomView;
    private VoiceMarryViewCallback callback;

    /**
     * copy() and copyStateTo write this field straight into the target, so the target gets no
     * timer and no status callback.
     */
    private int stage = STAGE_WAIT;
    /**
     * Whether the local user is the host; it picks the action text and decides whether the choose
     * timeout publishes.
     */
    private boolean isZhuChi = false;
    /**
     * Set by refreshMarryEnd and cleared when showMarryState starts the effect or when reset()
     * runs, so one marriage plays its effect once.
     */
    private boolean endPending = false;
    private MarryLoveResultInfo loveResult;
    private MarryEndInfo marryEnd;
    private MarryLoverValueInfo teamValue;
    /**
     * Indexed by seat; null and false entries both count as not chosen.
     */
    private ArrayList<Boolean> chosenFlags;
    private ArrayList<String> mvps;
    /**
     * The conditions are checked again when the timer fires: if the stage moved on, the local user
     * is no longer the host, or no callback is set, nothing is published.
     */
    private final Runnable chooseTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (stage == STAGE_CHOOSE && isZhuChi && callback != null) {
                callback.onMarryTimeout();
            }
        }
    };

    public VoiceMarryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both arrays are sized from SEAT_IDS and filled from seatLayouts, so the loop needs one
        // seat layout per seat id.
        LottieAnimationView[] lotties = new LottieAnimationView[SEAT_IDS.length];
        SVGAImageView[] svgas = new SVGAImageView[SEAT_IDS.length];
        for (int i = 0; i < SEAT_IDS.length; i++) {
            lotties[i] = seatLayouts[i].findViewById(R.id.lottie_seat);
            svgas[i] = seatLayouts[i].findViewById(R.id.svga_seat);
        }
        seatAnimView0 = lotties[0]; seatAnimView1 = lotties[1]; seatAnimView2 = lotties[2];
        seatAnimView3 = lotties[3]; seatAnimView4 = lotties[4]; seatAnimView5 = lotties[5];
        seatAnimView6 = lotties[6]; seatAnimView7 = lotties[7]; seatAnimView8 = lotties[8];
        primaryEffectSvga = svgas[0]; svgaView1 = svgas[1]; svgaView2 = svgas[2]; svgaView3 = svgas[3];
        svgaView4 = svgas[4]; svgaView5 = svgas[5]; svgaView6 = svgas[6];
        secondaryEffectSvga = svgas[7]; tertiaryEffectSvga = svgas[8];
        // The cover, the effect overlay, the stage text and the buttons are found in the layout
        // root, not inside a seat.
        coverLayout = rootView.findViewById(R.id.v_marry_cover);
        marryEffectLayout = rootView.findViewById(R.id.fl_marry_effect);
        marryEffectSvga = rootView.findViewById(R.id.svga_marry_effect);
        stageView = rootView.findViewById(R.id.tv_marry_stage);
        actionView = rootView.findViewById(R.id.tv_marry_action);
        acceptView = rootView.findViewById(R.id.tv_marry_accept);
        rejectView = rootView.findViewById(R.id.tv_marry_reject);
        teamViews = new TextView[]{rootView.findViewById(R.id.tv_marry_team1), rootView.findViewById(R.id.tv_marry_team2),
                rootView.findViewById(R.id.tv_marry_team3), rootView.findViewById(R.id.tv_marry_team4)};
        bottomView = rootView.findViewById(R.id.ll_marry_bottom);
        // The three buttons route to this view's onClick, which handles them before the base class
        // does.
        actionView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        rejectView.setOnClickListener(this);
    }

    /**
     * Used only by copy(); no child views are looked up, so every view field stays null in the
     * copy.
     */
    private VoiceMarryView(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.layout_voicemarry_view;
    }

    @Override
    int[] getSeatIds() {
        return SEAT_IDS;
    }

    public void setCallback(VoiceMarryViewCallback callback) {
        this.callback = callback;
        setSeatCallback(callback);
    }

    @Override
    String getSeatLabel(int index) {
        if (index == HOST_SEAT) {
            return getResources().getString(R.string.Gift_txt_zhuchi);
        }
        return super.getSeatLabel(index);
    }

    SVGACallback getMarryEffectCallback() {
        // Made once and then reused, so every use of the marry effect gets the same
        // MarryEffectCallback.
        if (marryEffectCallback == null) {
            marryEffectCallback = new MarryEffectCallback(this);
        }
        return marryEffectCallback;
    }

    /**
     * The cover reaches down to the bottom of topView once it is laid out.
     */
    public void setTopView(View topView) {
        if (topView != null && !notInflated) {
            // Posted, so topView's height is read after the layout pass; a view that is not
            // inflated skips this.
            post(new LayoutHeightTask(this, topView));
        }
    }

    public void setIsZhuChi(boolean isZhuChi) {
        this.isZhuChi = isZhuChi;
    }

    /**
     * Shows the friend layout with the round's state: the result and the marriage, when there are
     * any.
     */
    public void setMarryState(boolean isHost, MarryLoveResultInfo loveResult, MarryEndInfo marryEnd) {
        // The layout is activated first, so it is showing before the round state is drawn.
        if (!isActive()) {
            activate();
        }
        this.isZhuChi = isHost;
        this.loveResult = loveResult;
        this.marryEnd = marryEnd;
        // A result jumps straight to RESULT; a null result leaves the stage as it is, so passing
        // null does not end a running round.
        if (loveResult != null) {
            setStage(STAGE_RESULT);
        }
        if (refreshHelper == null) {
            refreshHelper = new RefreshHelper();
        }
        refreshHelper.refresh();
    }

    public void refreshUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        setUsers(users, statuses);
        // The redraw comes after the users are stored, so the MVP labels and the action text use
        // this update.
        showMarryState();
    }

    // 新的结果到了, 刷新展示
    public void refreshLoveResult() {
        if (!notInflated) {
            // Posted, so the redraw runs later from the view's message queue; a view that is not
            // inflated does nothing.
            post(new RefreshTask(this));
        }
    }

    // 新的结婚信息到了, 下一次刷新时播放特效
    public void refreshMarryEnd() {
        // endPending is set even when the view is not inflated, so the effect waits for a later
        // redraw.
        endPending = true;
        if (!notInflated) {
            post(new RefreshTask(this));
        }
    }

    /**
     * Seats that have chosen during the round; their arrival means a round is running.
     */
    public void setBooleanFlags(ArrayList<Boolean> flags) {
        chosenFlags = flags;
        // The first non-null flags move WAIT to CHOOSE and start the timer; later flags only
        // update the chosen count.
        if (flags != null && stage == STAGE_WAIT) {
            setStage(STAGE_CHOOSE);
        }
        showMarryState();
    }

    /**
     * The lover's mic (1-based) plays the lover effect.
     */
    public void setMicNo(int micNo) {
        // micNo is 1-based: micNo 1 plays on seat 0 and micNo 9 on the host seat 8; 0 and anything
        // above 9 are ignored.
        if (micNo >= 1 && micNo <= SEAT_IDS.length) {
            playOnSeat(micNo - 1, LOVER_EFFECT);
        }
    }

    public void setMvps(ArrayList<String> mvps) {
        this.mvps = mvps;
        showMarryState();
    }

    public void setTeamValue(MarryLoverValueInfo teamValue) {
        this.teamValue = teamValue;
        if (notInflated) {
            return;
        }
        // A null teamValue gives an array of four nulls, each shown as an empty string; teamViews
        // has four entries, one for each value.
        String[] values = teamValue == null ? new String[4]
                : new String[]{teamValue.team1value, teamValue.team2value, teamValue.team3value, teamValue.team4value};
        for (int i = 0; i < teamViews.length; i++) {
            teamViews[i].setText(values[i] == null ? "" : values[i]);
        }
    }

    public boolean hasTeamValue() {
        return teamValue != null;
    }

    public boolean isMarried() {
        // True in both CHOOSE and RESULT, that is, whenever a round has started.
        return stage != STAGE_WAIT;
    }

    public boolean isReady() {
        return stage == STAGE_WAIT;
    }

    public View getBottomView() {
        return bottomView;
    }

    // 页面暂停: 选择阶段的计时停止
    public void pause() {
        // Only the timer is stopped and the stage stays CHOOSE; nothing here restarts it, so the
        // timeout fires again only if setStage enters CHOOSE afresh.
        removeCallbacks(chooseTimeoutTask);
    }

    /**
     * Back to waiting: the round's results, flags, mvps and team values are cleared.
     */
    public void reset() {
        // The timer is removed first, so a pending timeout cannot publish after the round is gone.
        removeCallbacks(chooseTimeoutTask);
        loveResult = null;
        marryEnd = null;
        chosenFlags = null;
        mvps = null;
        endPending = false;
        if (!notInflated) {
            acceptView.setVisibility(GONE);
            rejectView.setVisibility(GONE);
        }
        // setTeamValue(null) also blanks the four team texts; setStage then reports canShowWait
        // true unless the stage was already WAIT.
        setTeamValue(null);
        setStage(STAGE_WAIT);
        showMarryState();
    }

    public void release() {
        // reset() runs first, so the stage and timer are cleared before the entity is freed and
        // the callback hears onMarryRelease.
        reset();
        if (marryEffectEntity != null) {
            marryEffectEntity.release();
            marryEffectEntity = null;
        }
        refreshHelper = null;
        if (callback != null) {
            callback.onMarryRelease();
        }
    }

    private void setStage(int stage) {
        // A call for the same stage returns early, so the timer is not restarted and no duplicate
        // status is sent.
        if (this.stage == stage) {
            return;
        }
        this.stage = stage;
        // Any pending timeout is cancelled on every change; only entering CHOOSE on an inflated
        // view schedules a fresh 60-second one.
        removeCallbacks(chooseTimeoutTask);
        if (stage == STAGE_CHOOSE && !notInflated) {
            postDelayed(chooseTimeoutTask, CHOOSE_TIME_MS);
        }
        if (callback != null) {
            VoiceMarryStatus status = new VoiceMarryStatus();
            // canShowWait is true only for WAIT.
            status.canShowWait = stage == STAGE_WAIT;
            callback.onMarryStatus(status);
        }
    }

    /**
     * Stage text and the one action the local user has: the host starts, publishes and ends the
     * round; a guest leaves; an audience member goes on mic.
     */
    private void showMarryState() {
        if (notInflated) {
            return;
        }
        int textId = 0;
        // The host gets start, publish or end by stage. A user not on mic can join only while
        // waiting. A guest on mic can leave, except while choosing, when no action shows.
        if (isZhuChi) {
            textId = stage == STAGE_WAIT ? R.string.voicemarry_txt_start
                    : stage == STAGE_CHOOSE ? R.string.voicemarry_txt_publish : R.string.voicemarry_txt_end;
        } else if (!isSelfOnMic()) {
            textId = stage == STAGE_WAIT ? R.string.voicemarry_txt_join : 0;
        } else if (stage != STAGE_CHOOSE) {
            textId = R.string.voicemarry_txt_leave;
        }
        if (textId == 0) {
            actionView.setVisibility(GONE);
        } else {
            actionView.setText(textId);
            actionView.setVisibility(VISIBLE);
        }
        if (stage == STAGE_WAIT) {
            stageView.setText(R.string.voicemarry_txt_wait);
        } else if (stage == STAGE_CHOOSE) {
            // Counts the true entries; for example, flags [true, null, false, true] give 2.
            int chosen = 0;
            if (chosenFlags != null) {
                for (Boolean flag : chosenFlags) {
                    if (flag != null && flag) {
                        chosen++;
                    }
                }
            }
            stageView.setText(getResources().getString(R.string.voicemarry_txt_choose, chosen));
        } else {
            // Shows the number of lover pairs, or 0 when there is no result or no lovers list.
            int pairs = loveResult == null || loveResult.lovers == null ? 0 : loveResult.lovers.size();
            stageView.setText(getResources().getString(R.string.voicemarry_txt_result, pairs));
        }
        // Every seated user whose id is in mvps gets "MVP" through updateSeatValue, keyed by the
        // seat index as a string.
        if (mvps != null) {
            for (int i = 0; i < SEAT_IDS.length; i++) {
                MicStatusInfo.User user = getUser(i);
                if (user != null && mvps.contains(user.userid)) {
                    updateSeatValue(String.valueOf(i), "MVP");
                }
            }
        }
        // A restored result never plays the effect, and it leaves endPending set.
        boolean restored = loveResult != null && loveResult.isRestore;
        if (endPending && marryEnd != null && !restored) {
            endPending = false;
            getSvgaParser().decodeFromAssets(MARRY_EFFECT, new MarryEntryLoadListener(this));
            // Accept and reject show only to the two users named in the marriage; everyone else
            // has them hidden.
            String selfId = UserCache.getInstance().getCache().userid;
            boolean isSelf = selfId != null && (selfId.equals(marryEnd.useridA) || selfId.equals(marryEnd.useridB));
            acceptView.setVisibility(isSelf ? VISIBLE : GONE);
            rejectView.setVisibility(isSelf ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a callback, every click, including these buttons, goes to the base class.
        if (callback != null) {
            if (v == actionView) {
                onAction();
                return;
            } else if (v == acceptView || v == rejectView) {
                // Both buttons hide before the callback is told, so the answer is sent once for
                // each time they are shown.
                acceptView.setVisibility(GONE);
                rejectView.setVisibility(GONE);
                if (v == acceptView) {
                    callback.onMarryAccept();
                } else {
                    callback.onMarryReject();
                }
                return;
            }
        }
        super.onClick(v);
    }

    /**
     * Reached only from onClick after the callback null check, so callback is set here.
     */
    private void onAction() {
        if (isZhuChi) {
            if (stage == STAGE_WAIT) {
                // The host moves to CHOOSE locally at once, which starts the 60-second timer,
                // without waiting for chosen flags.
                callback.onMarryStart();
                setStage(STAGE_CHOOSE);
                showMarryState();
            } else if (stage == STAGE_CHOOSE) {
                // Publishing does not change the stage here; RESULT comes when setMarryState
                // delivers a result.
                callback.onMarryTimeout();
            } else {
                callback.onMarryEnd();
                // Ending tells the callback first and then resets the round locally.
                reset();
            }
        } else if (!isSelfOnMic()) {
            callback.onMarryInvite();
        } else {
            callback.onMarryLeave();
        }
    }

    /**
     * While choosing, a guest's tap on another user's seat picks that user; the host seat shows the
     * host, or the on-mic user list when empty.
     */
    @Override
    void onSeatClicked(int index) {
        if (callback != null) {
            MicStatusInfo.User user = getUser(index);
            // The host seat always goes to onMarryUserClick with "8", passing a null userid when
            // the seat is empty.
            if (index == HOST_SEAT) {
                callback.onMarryUserClick(user == null ? null : user.userid, String.valueOf(index));
                return;
            }
            // A pick needs the round in CHOOSE, the local user on a seat, a seated target and a
            // seat other than one's own; otherwise the base handling runs.
            if (stage == STAGE_CHOOSE && isSelfOnMic() && user != null && index != getSelfIndex()) {
                callback.onMarryTarget(user.userid);
                return;
            }
        }
        super.onSeatClicked(index);
    }

    @Override
    void playOnSeat(int index, String animName) {
        if (notInflated) {
            return;
        }
        if (isLottie(animName)) {
            post(new PlayAnimationTask(this, index, animName));
            return;
        }
        SVGAParser.ParseCompletion completion = null;
        // Seats 0, 7 and 8 use the effect listeners and the other seats numbered completions; any
        // other index decodes nothing.
        switch (index) {
            case 0:
                completion = new PrimaryEffectLoadListener(this);
                break;
            case 1:
                completion = new VoiceMarryViewSvga1Completion(this);
                break;
            case 2:
                completion = new VoiceMarryViewSvga2Completion(this);
                break;
            case 3:
                completion = new VoiceMarryViewSvga3Completion(this);
                break;
            case 4:
                completion = new VoiceMarryViewSvga4Completion(this);
                break;
            case 5:
                completion = new VoiceMarryViewSvga5Completion(this);
                break;
            case 6:
                completion = new VoiceMarryViewSvga6Completion(this);
                break;
            case 7:
                completion = new SecondaryEffectLoadListener(this);
                break;
            case 8:
                completion = new TertiaryEffectLoadListener(this);
                break;
        }
        if (completion != null) {
            getSvgaParser().decodeFromAssets(animName, completion);
        }
    }

    public void copyStateTo(VoiceMarryView to) {
        copyFlagsTo(to);
        // Stage and role are written directly, so the target starts no timer and sends no status
        // because of this copy.
        to.stage = this.stage;
        to.isZhuChi = this.isZhuChi;
    }

    /**
     * The copy is headless and shares this view's seat maps.
     */
    public VoiceMarryView copy() {
        VoiceMarryView to = new VoiceMarryView(getContext());
        shareStateTo(to);
        // Stage and role are copied too, so the copy answers isMarried and isReady the same way
        // this view does.
        to.stage = this.stage;
        to.isZhuChi = this.isZhuChi;
        return to;
    }
}
