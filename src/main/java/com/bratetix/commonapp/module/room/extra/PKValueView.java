/*
 * A RelativeLayout built entirely in code. initView stacks a ratio spacer, a row of level images,
 * nicknames and timer, a two-part bar with value texts on top, and a row of top-user avatars with
 * result images, then lays an SVGA view over all of it. Callers feed it through setters and drive
 * it with setValues (an animated bar split), the PK and punish countdowns and showResult. They
 * clear it with reset or release. Helper classes handed this view by init fill the bitmaps and the
 * spacer height through package-private fields.
 */
package com.bratetix.commonapp.module.room.extra;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.room.extra.pk.PkAnimateCoverStatus;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.RoomTopUser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * The PK score bar shown over the video while two rooms PK: both rooms' values, nicknames, level
 * images and top users, the PK or punish countdown, and the result once the PK ends.
 */
public class PKValueView extends RelativeLayout {
    // this room is the "from" side of the PK: its colour is on the left
    public static final int COLOR_MODE_FROM = 0;
    // this room is the "to" side
    public static final int COLOR_MODE_TO = 1;

    private static final int COLOR_SELF = Color.parseColor("#FF4E7A");
    private static final int COLOR_OTHER = Color.parseColor("#4E9BFF");

    // result bitmap set, chosen by PKValueBitmapLoader
    int styleType;
    Bitmap winBitmap;
    Bitmap loseBitmap;
    Bitmap tieBitmap;
    Bitmap coverLeftBitmap;
    Bitmap coverRightBitmap;
    PkAnimateCoverStatus animateCoverStatus;

    // kept at width / aspectRatio by PKValueLayoutRunnable
    View ratioView;
    /**
     * Stays 2.0 until setScreenSize gets two positive sizes; 1080 by 1920 gives 0.5625.
     */
    float aspectRatio = 2.0f;
    SVGAImageView svgaView;

    private LinearLayout barLayout;
    private View leftBar;
    private View rightBar;
    private TextView leftValueText;
    private TextView rightValueText;
    private TextView leftNameText;
    private TextView rightNameText;
    private TextView timeText;
    private ImageView leftLevelImage;
    private ImageView rightLevelImage;
    private ImageView leftResultImage;
    private ImageView rightResultImage;
    private LinearLayout leftUsersLayout;
    private LinearLayout rightUsersLayout;
    private LinearLayout bottomView;

    private int colorMode = COLOR_MODE_FROM;
    private String fromNumber;
    private String toNumber;
    /**
     * The closing stretch of the PK countdown that is marked x2, in milliseconds; 0 means none.
     */
    private long doubleTimeMs;
    private boolean inited;
    private boolean collapsed;
    /**
     * The left bar's current share of the whole bar, between 0 and 1 for non-negative values.
     * setValues animates from it, so a new target starts where the bar already is.
     */
    private float leftWeight = 0.5f;
    private ValueAnimator barAnimator;
    private CountDownTimer countDownTimer;
    private SVGACallback svgaCallback;
    private int screenWidth;
    private int screenHeight;
    private int statusHeight;

    public PKValueView(Context context) {
        super(context);
        initView(context);
    }

    public PKValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ratioView = new View(context);
        // Starts with height 0, so the rows sit at the top until init is called.
        content.addView(ratioView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        LinearLayout nameRow = new LinearLayout(context);
        leftLevelImage = new ImageView(context);
        leftNameText = newText(context, Gravity.START);
        timeText = newText(context, Gravity.CENTER);
        rightNameText = newText(context, Gravity.END);
        rightLevelImage = new ImageView(context);
        nameRow.addView(leftLevelImage, new LinearLayout.LayoutParams(dp(20), dp(20)));
        nameRow.addView(leftNameText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        nameRow.addView(timeText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        nameRow.addView(rightNameText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        nameRow.addView(rightLevelImage, new LinearLayout.LayoutParams(dp(20), dp(20)));
        content.addView(nameRow);

        barLayout = new LinearLayout(context);
        leftBar = new View(context);
        rightBar = new View(context);
        // Both halves start at weight 0.5, matching leftWeight, so the first setValues animates
        // from the middle.
        barLayout.addView(leftBar, new LinearLayout.LayoutParams(0, dp(16), 0.5f));
        barLayout.addView(rightBar, new LinearLayout.LayoutParams(0, dp(16), 0.5f));
        RelativeLayout barFrame = new RelativeLayout(context);
        barFrame.addView(barLayout);
        leftValueText = newText(context, Gravity.START);
        rightValueText = newText(context, Gravity.END);
        // Both value texts span the whole frame on top of the bars; start and end gravity keep the
        // two numbers at opposite ends.
        barFrame.addView(leftValueText, new LayoutParams(LayoutParams.MATCH_PARENT, dp(16)));
        barFrame.addView(rightValueText, new LayoutParams(LayoutParams.MATCH_PARENT, dp(16)));
        content.addView(barFrame);

        bottomView = new LinearLayout(context);
        leftUsersLayout = new LinearLayout(context);
        rightUsersLayout = new LinearLayout(context);
        rightUsersLayout.setGravity(Gravity.END);
        leftResultImage = new ImageView(context);
        rightResultImage = new ImageView(context);
        bottomView.addView(leftUsersLayout, new LinearLayout.LayoutParams(0, dp(28), 1));
        bottomView.addView(leftResultImage, new LinearLayout.LayoutParams(dp(40), dp(28)));
        bottomView.addView(rightResultImage, new LinearLayout.LayoutParams(dp(40), dp(28)));
        bottomView.addView(rightUsersLayout, new LinearLayout.LayoutParams(0, dp(28), 1));
        content.addView(bottomView);

        svgaView = new SVGAImageView(context);
        // Added last, so the result animation draws above every row.
        addView(svgaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs once the bars exist and paints them in the default from-side colours.
        applyColors();
    }

    private TextView newText(Context context, int gravity) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(11);
        text.setGravity(gravity | Gravity.CENTER_VERTICAL);
        text.setSingleLine(true);
        return text;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.625, dp(20) is 52.5 + 0.5, cut to 53.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // loads the result bitmaps off the main thread and sizes the ratio view after layout
    public void init() {
        // The loader runs on its own thread and the layout runnable is posted to the view's queue,
        // so the caller is blocked by neither.
        new Thread(new PKValueBitmapLoader(this)).start();
        post(new PKValueLayoutRunnable(this));
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isHalfShown() {
        return collapsed;
    }

    public View getBottomView() {
        return bottomView;
    }

    // height the bottom row adds below the video area
    public int getExtraBottomH() {
        // Reads the laid-out height, so it is 0 until the view has been measured and laid out.
        return bottomView.getHeight();
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // A zero or negative size keeps the previous ratio rather than dividing by zero.
        if (screenWidth > 0 && screenHeight > 0) {
            aspectRatio = (float) screenWidth / screenHeight;
        }
    }

    public void setStatusHeight(int height) {
        statusHeight = height;
        // Top padding moves all content down by height pixels and sets the other three paddings to
        // 0.
        setPadding(0, statusHeight, 0, 0);
    }

    /**
     * Any mode other than COLOR_MODE_FROM is treated as the to side.
     */
    public void setColorMode(int mode) {
        colorMode = mode;
        applyColors();
    }

    private void applyColors() {
        // the own room always takes the self colour
        leftBar.setBackgroundColor(colorMode == COLOR_MODE_FROM ? COLOR_SELF : COLOR_OTHER);
        rightBar.setBackgroundColor(colorMode == COLOR_MODE_FROM ? COLOR_OTHER : COLOR_SELF);
    }

    public void setRoomNumbers(String from, String to) {
        fromNumber = from;
        toNumber = to;
        // inited becomes true only here, and reset clears it; the numbers are stored but not
        // displayed by this view.
        inited = true;
    }

    public void setNickNames(String fromNickname, String toNickname) {
        leftNameText.setText(fromNickname);
        rightNameText.setText(toNickname);
    }

    // double_time is in seconds; an empty or non-numeric value means no double time
    public void setDoubleTime(String doubleTime) {
        doubleTimeMs = 0L;
        if (!StringUtil.isEmptyOrNull(doubleTime)) {
            try {
                // " 30 " trims to 30 and becomes 30000 ms. A negative value is stored but never
                // marks x2, because the countdown needs it above 0.
                doubleTimeMs = Long.parseLong(doubleTime.trim()) * 1000L;
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public void setLevelImages(String fromImage, String toImage) {
        ImageLoader.loadImage(getContext(), leftLevelImage, fromImage);
        ImageLoader.loadImage(getContext(), rightLevelImage, toImage);
    }

    public void setUsers(ArrayList<RoomTopUser> fromUsers, ArrayList<RoomTopUser> toUsers) {
        fillUsers(leftUsersLayout, fromUsers);
        fillUsers(rightUsersLayout, toUsers);
    }

    private void fillUsers(LinearLayout layout, ArrayList<RoomTopUser> users) {
        layout.removeAllViews();
        if (users == null) {
            return;
        }
        // Only the first three users get an avatar; a null list leaves the row empty after the
        // clear.
        for (int i = 0; i < users.size() && i < 3; i++) {
            ImageView avatar = new ImageView(getContext());
            layout.addView(avatar, new LinearLayout.LayoutParams(dp(24), dp(24)));
            // The avatar URL is built from userid alone.
            ImageLoader.loadCircle(getContext(), avatar, ApiUrl.avatarUrl(users.get(i).userid, null));
        }
    }

    // values are numeric strings; the bar splits in their proportion, half and half when both are 0
    public void setValues(String fromValue, String toValue) {
        long from = parseValue(fromValue);
        long to = parseValue(toValue);
        leftValueText.setText(String.valueOf(from));
        rightValueText.setText(String.valueOf(to));
        // From 300 and 100 the target is 300 / 400 = 0.75, so the left bar ends at three quarters.
        // The texts show the parsed numbers, so non-numeric input reads 0.
        float target = from + to == 0 ? 0.5f : (float) from / (from + to);
        if (barAnimator != null) {
            // A running animation is cancelled first so that two animators never set the weights
            // at once; the new one starts from wherever the old one stopped.
            barAnimator.cancel();
        }
        barAnimator = ValueAnimator.ofFloat(leftWeight, target);
        barAnimator.setDuration(300);
        barAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBarWeight((Float) animation.getAnimatedValue());
            }
        });
        barAnimator.addListener(new PKValueAnimatorListener(this));
        barAnimator.start();
    }

    private long parseValue(String value) {
        if (StringUtil.isEmptyOrNull(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private void setBarWeight(float weight) {
        leftWeight = weight;
        ((LinearLayout.LayoutParams) leftBar.getLayoutParams()).weight = weight;
        ((LinearLayout.LayoutParams) rightBar.getLayoutParams()).weight = 1f - weight;
        // Changing the weight fields of the LayoutParams alone doesn't trigger a new layout, so
        // this request makes the split visible.
        barLayout.requestLayout();
    }

    void onAnimationFinished() {
        // Drops the finished animator, leaving setValues and reset nothing to cancel.
        barAnimator = null;
    }

    SVGACallback getSvgaCallback() {
        // Built once and reused for every result animation; its onFinished hides svgaView again so
        // the finished animation no longer covers the bar.
        if (svgaCallback == null) {
            svgaCallback = new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onFinished() {
                    svgaView.setVisibility(INVISIBLE);
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            };
        }
        return svgaCallback;
    }

    // neither side winning is a draw
    public void showResult(boolean fromWin, boolean toWin) {
        if (fromWin == toWin) {
            // Both true also counts as a draw, since only unequal flags pick a winner.
            leftResultImage.setImageBitmap(tieBitmap);
            rightResultImage.setImageBitmap(tieBitmap);
        } else {
            // For example, fromWin true and toWin false puts the win image on the left and the
            // lose image on the right.
            leftResultImage.setImageBitmap(fromWin ? winBitmap : loseBitmap);
            rightResultImage.setImageBitmap(toWin ? winBitmap : loseBitmap);
        }
        leftResultImage.setVisibility(VISIBLE);
        rightResultImage.setVisibility(VISIBLE);
        svgaView.setVisibility(VISIBLE);
        // The asset is decoded again on every call, after svgaView has been made visible.
        new SVGAParser(getContext()).decodeFromAssets("pk_result.svga", new PKValueSvgaCallback(this));
    }

    public void startPkCountDown(long millis) {
        startCountDown(millis, "PK ");
    }

    public void startPunishCountDown(long millis) {
        // The empty prefix also keeps the x2 mark out of the punish countdown.
        startCountDown(millis, "");
    }

    private void startCountDown(long millis, final String prefix) {
        // Any earlier countdown is cancelled so that only one timer writes timeText.
        cancelCountDown();
        // the bar shows while a PK or its punishment runs; reset hides it
        setVisibility(VISIBLE);
        // Zero or negative time shows 00:00 at once and starts no timer.
        if (millis <= 0) {
            timeText.setText(prefix + formatTime(0));
            return;
        }
        // The double time is read once here, so changing it later doesn't affect a running
        // countdown.
        final long doubleStart = doubleTimeMs;
        countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long remain) {
                // inside the double time the remaining time is marked with x2
                String mark = doubleStart > 0 && remain <= doubleStart && prefix.length() > 0 ? " x2" : "";
                // Example: with millis 300000 and doubleTimeMs 60000, the ticks in the last minute
                // read like PK 00:59 x2.
                timeText.setText(prefix + formatTime(remain) + mark);
            }

            @Override
            public void onFinish() {
                timeText.setText(prefix + formatTime(0));
            }
        };
        countDownTimer.start();
    }

    private static String formatTime(long millis) {
        // Whole seconds are cut, not rounded: 125999 ms is 125 s and shows as 02:05. Minutes are
        // not capped, so an hour shows 60:00.
        long seconds = millis / 1000L;
        // Locale.US keeps the digits ASCII whatever the device language.
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void reset() {
        // Timers and the bar animation stop before the fields are cleared, so neither writes into
        // the view afterwards.
        cancelCountDown();
        if (barAnimator != null) {
            barAnimator.cancel();
        }
        // inited goes false, so isInited reports false until setRoomNumbers runs again.
        inited = false;
        fromNumber = null;
        toNumber = null;
        doubleTimeMs = 0L;
        // Puts the bar back to half and half without animation.
        setBarWeight(0.5f);
        leftValueText.setText("");
        rightValueText.setText("");
        timeText.setText("");
        leftUsersLayout.removeAllViews();
        rightUsersLayout.removeAllViews();
        leftResultImage.setVisibility(INVISIBLE);
        rightResultImage.setVisibility(INVISIBLE);
        svgaView.stopAnimation(true);
        // Hidden, which is the state isShowing and isIdle read.
        setVisibility(INVISIBLE);
    }

    public void release() {
        // Works like reset but also drops the bitmaps, so the result images need init to load them
        // again.
        reset();
        winBitmap = null;
        loseBitmap = null;
        tieBitmap = null;
        coverLeftBitmap = null;
        coverRightBitmap = null;
    }

    // 主播推流页使用的名称

    public boolean isIdle() {
        // Idle means the bar is not visible; reset and startCountDown set that visibility.
        return !isShowing();
    }

    public void setPkIds(String from, String to) {
        // Also marks the view inited, as setRoomNumbers does.
        setRoomNumbers(from, to);
    }

    public void setNicknames(String fromNickname, String toNickname) {
        setNickNames(fromNickname, toNickname);
    }

    public void setValue(String fromValue, String toValue) {
        setValues(fromValue, toValue);
    }

    public void setLeading(boolean fromWin, boolean toWin) {
        // Same as showResult: shows the final images and plays the result animation.
        showResult(fromWin, toWin);
    }

    public void startPkTimer(long millis) {
        startPkCountDown(millis);
    }

    // after the PK the punishment time runs
    public void resumePkTimer(long millis) {
        startPunishCountDown(millis);
    }
}
