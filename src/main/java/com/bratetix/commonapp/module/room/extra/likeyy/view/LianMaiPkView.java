/*
 * Draws the team PK board for portrait show rooms on top of the shared seat rows. From top to
 * bottom it has a header with names, team values and the PK clock, a row of three covers, eight
 * seats, a skill row with one level and one countdown bar per team, and a row of team counts. Room
 * events arrive through the set and show methods, which only write text, images, alpha and
 * visibility. Each team's countdown is a ValueAnimator whose listeners receive this view and can
 * read the index and count fields stored on it. finishPk sets a flag that blocks new countdowns
 * until setRoomInfo with a start info or reset clears it.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;

import java.util.ArrayList;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;

/**
 * 竖屏秀连麦pk布局: two teams of four mic seats (left seats 0-3, right seats 4-7) with the team
 * values, covers, skill countdowns and the PK time.
 */
public class LianMaiPkView extends SeatGroupView {
    // one skill stage lasts this long, in ms
    static final int COUNT_DOWN_DURATION = 10000;
    /**
     * Bound for every seat index check below; with four seats per row, seats 0-3 form the first
     * row.
     */
    private static final int SEAT_COUNT = 8;

    ProgressBar firstProgressBar;
    ProgressBar secondProgressBar;
    /**
     * Stage number and stage total of the left bar's countdown, written by startFirst before its
     * animator starts; the second pair does the same for the right bar.
     */
    int firstIndex;
    int firstCount;
    int secondIndex;
    int secondCount;
    /**
     * At most one animator per bar: a new start cancels the previous one, and stopCountDowns
     * cancels both and nulls them.
     */
    private ValueAnimator firstAnimator;
    private ValueAnimator secondAnimator;

    private TextView leftNameText;
    private TextView rightNameText;
    private TextView leftValueText;
    private TextView rightValueText;
    private TextView timeText;
    private TextView leftLevelText;
    private TextView rightLevelText;
    private TextView leftNumText;
    private TextView rightNumText;
    private ImageView coverImage;
    private ImageView leftCoverImage;
    private ImageView rightCoverImage;
    /**
     * One overlay per seat, index-aligned with seats; showDanger shows it, and showDie, hideDanger
     * and reset hide it.
     */
    private View[] dangerMarks;
    /**
     * Set only from the TeamPkTeamMineInfo update; it picks which value text the win and lose
     * effects animate, and reset puts it back to 0.
     */
    private int selfTeam;
    private boolean pkMode;
    private long pkTime;
    private long endTime;
    /**
     * True after finishPk; while it is set, startFirst and startSecond return at once.
     */
    private boolean finished;
    private Listener listener;

    /**
     * A plain class with empty methods, so a caller overrides only the callbacks it needs; with no
     * listener set, clicks are dropped.
     */
    public static class Listener {
        public void onSeatClick(int index, MicStatusInfo.User user) {
        }

        public void onPkClick() {
        }
    }

    public LianMaiPkView(Context context) {
        this(context, null);
    }

    public LianMaiPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are added to seatsLayout top to bottom in construction order: header, covers, the
        // two seat rows from buildSeats, skills, then team counts; moving an addView moves that
        // row.
        LinearLayout header = new LinearLayout(context);
        leftNameText = newText(context);
        leftValueText = newText(context);
        timeText = newText(context);
        rightValueText = newText(context);
        rightNameText = newText(context);
        for (TextView text : new TextView[]{leftNameText, leftValueText, timeText, rightValueText, rightNameText}) {
            // Zero width with weight 1 gives the five header texts equal shares of the row.
            header.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        seatsLayout.addView(header);
        LinearLayout covers = new LinearLayout(context);
        leftCoverImage = new ImageView(context);
        coverImage = new ImageView(context);
        rightCoverImage = new ImageView(context);
        covers.addView(leftCoverImage, new LinearLayout.LayoutParams(0, dp(60), 1));
        covers.addView(coverImage, new LinearLayout.LayoutParams(0, dp(60), 1));
        covers.addView(rightCoverImage, new LinearLayout.LayoutParams(0, dp(60), 1));
        seatsLayout.addView(covers);
        // Must run before the danger marks are made, because they are added into seats[i].
        buildSeats(SEAT_COUNT, 4);
        dangerMarks = new View[SEAT_COUNT];
        for (int i = 0; i < SEAT_COUNT; i++) {
            dangerMarks[i] = new View(context);
            dangerMarks[i].setBackgroundColor(Color.parseColor("#80FF0000"));
            dangerMarks[i].setVisibility(INVISIBLE);
            // Added last and with no layout params, so the mark takes FrameLayout's default
            // match-parent size and draws over the avatar and name.
            seats[i].addView(dangerMarks[i]);
        }
        LinearLayout skills = new LinearLayout(context);
        leftLevelText = newText(context);
        rightLevelText = newText(context);
        firstProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        secondProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bars' maximum equals the range the animators count over, 0 to COUNT_DOWN_DURATION.
        firstProgressBar.setMax(COUNT_DOWN_DURATION);
        secondProgressBar.setMax(COUNT_DOWN_DURATION);
        skills.addView(leftLevelText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        skills.addView(firstProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        skills.addView(secondProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        skills.addView(rightLevelText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        seatsLayout.addView(skills);
        LinearLayout teams = new LinearLayout(context);
        leftNumText = newText(context);
        rightNumText = newText(context);
        teams.addView(leftNumText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        teams.addView(rightNumText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        seatsLayout.addView(teams);
        // The PK clock doubles as the button that reports onPkClick.
        timeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPkClick();
                }
            }
        });
    }

    /**
     * Shared style for the header, level and count texts: white, centred, single line, size 11.
     */
    private TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(11);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        return text;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    void onSeatClicked(int index, MicStatusInfo.User user) {
        // The user is null for an empty seat and is passed on as it is.
        if (listener != null) {
            listener.onSeatClick(index, user);
        }
    }

    // 1-based server seat position -> seat index
    public int indexOfPos(int pos) {
        // No range check: pos 1 gives 0 and pos 8 gives 7, while 0 gives -1, which the seat show
        // methods ignore.
        return pos - 1;
    }

    public void setVideoSize(int top, int height) {
        // Translation moves the drawing down by top pixels without a new layout; the height is
        // only a minimum.
        setTranslationY(top);
        setMinimumHeight(height);
    }

    public void setStatusHeight(int height) {
        // Top padding keeps every row below a status bar of the given height.
        setPadding(0, height, 0, 0);
    }

    // team PK shows the team values and skills; plain lian-mai only the seats
    public void setPKMode(boolean pkMode) {
        this.pkMode = pkMode;
        // GONE rather than INVISIBLE, so the hidden texts and bars give their row space to the
        // names and levels that stay shown.
        int visibility = pkMode ? VISIBLE : GONE;
        leftValueText.setVisibility(visibility);
        rightValueText.setVisibility(visibility);
        timeText.setVisibility(visibility);
        firstProgressBar.setVisibility(visibility);
        secondProgressBar.setVisibility(visibility);
    }

    public void showView(boolean isAnchor) {
        setVisibility(VISIBLE);
        refreshView(isAnchor);
    }

    public void refreshView(boolean isAnchor) {
        refreshSeats();
    }

    public void setRoomInfo(TeamPkStartInfo info) {
        // A new start clears finished, so countdowns can run again after an earlier finishPk.
        finished = false;
        leftNameText.setText(info.left_nickname);
        rightNameText.setText(info.right_nickname);
        leftValueText.setText(info.valueleft);
        rightValueText.setText(info.valueright);
        setLevels(info.wuqileft, info.wuqiright);
    }

    public void setRoomInfo(TeamPKEndInfo info) {
        // Unlike the start info, the end info leaves finished as it is.
        leftNameText.setText(info.left_nickname);
        rightNameText.setText(info.right_nickname);
        setEndInfo(info);
    }

    public void setEndInfo(TeamPKEndInfo info) {
        leftValueText.setText(info.valueleft);
        rightValueText.setText(info.valueright);
        setLevels(info.wuqileft, info.wuqiright);
    }

    private void setLevels(int left, int right) {
        leftLevelText.setText("Lv" + left);
        rightLevelText.setText("Lv" + right);
    }

    public void setPkTime(long time) {
        pkTime = time;
        timeText.setText(formatTime(time));
    }

    public void setEndTime(long time) {
        // Writes the same timeText as setPkTime, so whichever of the two was called last is what
        // shows.
        endTime = time;
        timeText.setText(formatTime(time));
    }

    private static String formatTime(long seconds) {
        // Whole minutes and the remaining seconds, zero-padded: 125 gives 02:05. Minutes do not
        // wrap at an hour, so 3725 gives 62:05.
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void finishPk() {
        // The flag is set before the stop, so no later start call can begin a new countdown.
        finished = true;
        stopCountDowns();
    }

    // the own team's side of the bar flashes
    public void showWinEffect() {
        // Any value other than TEAM_RIGHT, including the 0 that reset leaves, picks the left value
        // text.
        View side = selfTeam == TeamPkTeamMineInfo.TEAM_RIGHT ? rightValueText : leftValueText;
        // Scales up over 300 ms, then the end action snaps the scale back to 1.
        side.animate().scaleX(1.3f).scaleY(1.3f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                side.setScaleX(1f);
                side.setScaleY(1f);
            }
        }).start();
    }

    public void setSkillInfo(TeamPKSkillInfo info) {
        // Team 1 drives the left bar and any other value drives the right one. Each starts at
        // stage 1 of showlevel stages with no delay, and a showlevel of 0 or less starts nothing.
        if (info.team == 1) {
            startFirst(1, info.showlevel, 0L);
        } else {
            startSecond(1, info.showlevel, 0L);
        }
    }

    // the screens pass both team infos on either frame, so the one not come yet is null
    public void setTeamInfo(TeamPkTeamMineInfo info) {
        if (info == null) {
            return;
        }
        // selfTeam is set only from this info, never from the count info.
        selfTeam = info.selfteam;
        setTeamNums(info.leftnum, info.rightnum);
    }

    public void setTeamInfo(TeamPkTeamNumInfo info) {
        if (info == null) {
            return;
        }
        setTeamNums(info.leftnum, info.rightnum);
        // The count info also carries both levels, so a level change can arrive here as well as
        // through setLevelInfo.
        setLevels(info.leftlevel, info.rightlevel);
    }

    // how many each team has, beside the team values
    private void setTeamNums(String left, String right) {
        leftNumText.setText(left);
        rightNumText.setText(right);
    }

    public void setValueInfo(TeamPKValueInfo info) {
        leftValueText.setText(info.valueleft);
        rightValueText.setText(info.valueright);
    }

    public void setLevelInfo(TeamPKLevellInfo info) {
        // As in setSkillInfo, 1 means the left team and anything else the right.
        if (info.team == 1) {
            leftLevelText.setText("Lv" + info.level);
        } else {
            rightLevelText.setText("Lv" + info.level);
        }
    }

    public void showDie(int index) {
        // Out-of-range indexes, such as -1 from pos 0, are ignored.
        if (index >= 0 && index < SEAT_COUNT) {
            seats[index].setAlpha(0.3f);
            // A dead seat drops its danger mark; showLive does not bring the mark back.
            dangerMarks[index].setVisibility(INVISIBLE);
        }
    }

    public void showLive(int index) {
        if (index >= 0 && index < SEAT_COUNT) {
            seats[index].setAlpha(1f);
        }
    }

    public void showDanger(int index) {
        if (index >= 0 && index < SEAT_COUNT) {
            // Only the mark changes; the seat's alpha stays as showDie or showLive set it.
            dangerMarks[index].setVisibility(VISIBLE);
        }
    }

    public void hideDanger() {
        for (View mark : dangerMarks) {
            mark.setVisibility(INVISIBLE);
        }
    }

    public void setCover(String path) {
        ImageLoader.loadImage(getContext(), coverImage, path);
    }

    public void setLeftCover(String path) {
        ImageLoader.loadImage(getContext(), leftCoverImage, path);
    }

    public void setRightCover(String path) {
        ImageLoader.loadImage(getContext(), rightCoverImage, path);
    }

    // runs stage index of count on the left team's skill bar after delay ms
    void startFirst(int index, int count, long delay) {
        // A count of 0 or less, or a finished PK, returns before the cancel, so any running
        // countdown keeps going.
        if (count <= 0 || finished) {
            return;
        }
        firstIndex = index;
        firstCount = count;
        if (firstAnimator != null) {
            // ValueAnimator.cancel reports cancel and end to its listeners, so they are removed
            // first; otherwise the replaced animator's end listener would still be called.
            firstAnimator.removeAllListeners();
            firstAnimator.cancel();
        }
        // Counts from 0 to COUNT_DOWN_DURATION over COUNT_DOWN_DURATION ms after the start delay,
        // so the value is the elapsed ms of the stage, e.g. 2500 a quarter of the way in.
        firstAnimator = ValueAnimator.ofInt(0, COUNT_DOWN_DURATION);
        firstAnimator.setDuration(COUNT_DOWN_DURATION);
        firstAnimator.setStartDelay(delay);
        firstAnimator.addUpdateListener(new PkTimeUpdateA(this));
        firstAnimator.addListener(new PkNextRoundListener(this));
        firstAnimator.start();
    }

    void startSecond(int index, int count, long delay) {
        // Same steps as startFirst, for the right bar with its own listener types.
        if (count <= 0 || finished) {
            return;
        }
        secondIndex = index;
        secondCount = count;
        if (secondAnimator != null) {
            secondAnimator.removeAllListeners();
            secondAnimator.cancel();
        }
        secondAnimator = ValueAnimator.ofInt(0, COUNT_DOWN_DURATION);
        secondAnimator.setDuration(COUNT_DOWN_DURATION);
        secondAnimator.setStartDelay(delay);
        secondAnimator.addUpdateListener(new PkTimeUpdateB(this));
        secondAnimator.addListener(new PkNextStageListener(this));
        secondAnimator.start();
    }

    private void stopCountDowns() {
        // Nulled after the cancel so a later start or stop does not cancel it again.
        if (firstAnimator != null) {
            firstAnimator.removeAllListeners();
            firstAnimator.cancel();
            firstAnimator = null;
        }
        if (secondAnimator != null) {
            secondAnimator.removeAllListeners();
            secondAnimator.cancel();
            secondAnimator = null;
        }
    }

    @Override
    public void reset() {
        // Countdowns stop first; finished is then cleared so the next PK can start its bars.
        stopCountDowns();
        finished = false;
        selfTeam = 0;
        hideDanger();
        // Dead seats get full alpha back before the base reset clears the users, redraws the seats
        // and hides the view.
        for (View seat : seats) {
            seat.setAlpha(1f);
        }
        super.reset();
    }

    // 主播推流页使用的名称

    public int findTeamIndex(int pos) {
        return indexOfPos(pos);
    }

    public void markUserDie(int index) {
        showDie(index);
    }

    public void markUserLive(int index) {
        showLive(index);
    }

    public void markUserDanger(int index) {
        showDanger(index);
    }

    public void clearDanger() {
        hideDanger();
    }

    public void show(boolean isAnchor) {
        showView(isAnchor);
    }

    public void restart(boolean isAnchor) {
        // Redraws the seats only; unlike show, it leaves visibility as it is.
        refreshView(isAnchor);
    }

    public void setScreenSize(int top, int height) {
        setVideoSize(top, height);
    }

    public void setCurrentLeftLevel(int level) {
        leftLevelText.setText("Lv" + level);
    }

    public void setCurrentRightLevel(int level) {
        rightLevelText.setText("Lv" + level);
    }

    // alive state of the seated users at the start
    public void setUserInfo(ArrayList<TeamPkStartInfo.StatusInfo> infos) {
        if (infos == null) {
            return;
        }
        for (TeamPkStartInfo.StatusInfo info : infos) {
            // mic_no is 1-based, so mic 1 marks seat 0; numbers outside 1-8 fail the range checks
            // in showLive and showDie and are skipped.
            int index = getSeatIndex(info.mic_no);
            if (info.is_alive) {
                showLive(index);
            } else {
                showDie(index);
            }
        }
    }

    public void setTimeText(long time) {
        setPkTime(time);
    }

    public void setRemainTime(long time) {
        setEndTime(time);
    }

    public void showResult() {
        // Only stops the countdowns; no win or lose effect is played here.
        finishPk();
    }

    // the own team's side of the bar fades out and back
    public void showLoseEffect() {
        // A value of 2 picks the right text; any other value, including the 0 left by reset, picks
        // the left one.
        final View side = selfTeam == 2 ? rightValueText : leftValueText;
        // Fades to 0.3 over 300 ms, then the end action restores full alpha.
        side.animate().alpha(0.3f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                side.setAlpha(1f);
            }
        }).start();
    }
}
