/*
 * Shows one sliding gift banner in a live room. setSgginfo binds a gift's sender, recipient, count
 * and reward multiple to the inflated layout, showGift slides the banner in from the left and
 * hideGift slides it out. Two helper tasks share one cached thread pool. A hide countdown posts
 * HideGiftData after three idle seconds, and this view's own subscriber turns that into hideGift.
 * A reward frame loop posts BitmapData for the main thread to draw. When the slide-out ends,
 * GiftHideData is posted with the view's id. registerBus must run before any of these events reach
 * the view.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.BitmapLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.live.entity.SGGInfo;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.flashsupport.FlashView;
import lib.shapeview.magictextview.MagicTextView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowingGiftView extends LinearLayout implements Animator.AnimatorListener {
    /**
     * Set when each gift is bound; isIdleTimeout measures its 3-second window from this time.
     */
    private long lastActivityTime;
    /**
     * Length in ms of both the slide-in and the slide-out translation.
     */
    private int animDuration = 200;
    private TextView nameView;
    private TextView contentView;
    private ImageView giftImage;
    private FlashView flashView;
    private AvatarView avatarView;
    private MagicTextView countView;

    /**
     * Holds the digit images and the animated reward frame, shown for multiples of 300 and up;
     * rewardText is used for smaller multiples.
     */
    private RelativeLayout rewardLayout;
    private ImageView timesImage;
    private ImageView unitsImage;
    private ImageView tensImage;
    private ImageView hundredsImage;
    private ImageView thousandsImage;
    private ImageView tenThousandsImage;
    private ImageView hundredThousandsImage;
    private ImageView millionsImage;
    private ImageView rewardImage;
    private TextView rewardText;
    private ImageView[] digitViews;
    /**
     * The time field of the last gift with a nonzero multiple, or 0 after hideGift. A later gift
     * without a multiple clears the reward display only if it is more than 2000 past this value.
     */
    private long lastRewardTime;

    private SpannableString message;
    private int usernameColor;
    private AnimatorSet animatorSet;
    /**
     * Set once the image area or the flash area has been chosen for the current gift. showGift and
     * hideGift clear it so the next gift chooses again, while repeat setSgginfo calls only refresh
     * text and counts.
     */
    private boolean sgInfoBound = false;
    /**
     * Tells onAnimationStart and onAnimationEnd whether the running translation is a slide-in or a
     * slide-out.
     */
    private boolean showing = true;

    public ShowingGiftView(Context context) {
        super(context);
        initViews();
    }

    public ShowingGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * True once more than 3000 ms have passed since lastActivityTime. HideCountdownRunnable polls
     * it from a background thread.
     */
    final boolean isIdleTimeout() {
        long now = DateUtil.getCurrentMS();
        return now - lastActivityTime > 3000L;
    }

    private MediaPlayer mediaPlayer;

    /**
     * Plays the bundled lucky_niubi.mp3 asset on the music stream. If an earlier play is still
     * going, that player is stopped and released, and the method calls itself with a null player
     * so a fresh one is built. An IOException while opening or preparing the asset is swallowed,
     * and no sound plays.
     */
    private void playLuckyMusic() {
        if (mediaPlayer == null) { //设置多媒体对象
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playLuckyMusic();
        }
        try {
            // reset puts a reused player back in its idle state, which setDataSource requires.
            mediaPlayer.reset();
            // openFd returns an offset and length inside the packed APK, which is why
            // setDataSource is given all three values.
            AssetFileDescriptor fileDescriptor = getContext().getAssets().openFd("music/lucky_niubi.mp3");
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength()); //设置要输入的媒体
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare(); //准备开始
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.start(); //播放
        } catch (IOException e) {
        }

    }

    /**
     * Counts reward loops reported through RewardBmUsingData events; onRewardBMUsing keeps it at
     * zero or above.
     */
    private int rewardCount = 0;

    /**
     * Inflates the banner layout and looks up its child views. Every constructor calls it, so
     * these fields are set before any other method runs.
     */
    void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_showinggift_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
        nameView = (TextView) findViewById(R.id.tv_name);
        contentView = (TextView) findViewById(R.id.tv_content);
        giftImage = (ImageView) findViewById(R.id.iv_showing_gift);
        flashView = (FlashView) findViewById(R.id.iv_showing_flash);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        countView = (MagicTextView) findViewById(R.id.tv_count);
        rewardLayout = (RelativeLayout) findViewById(R.id.rewardRL);
        timesImage = (ImageView) findViewById(R.id.iv_bei);
        unitsImage = (ImageView) findViewById(R.id.iv_ge);
        tensImage = (ImageView) findViewById(R.id.iv_shi);
        hundredsImage = (ImageView) findViewById(R.id.iv_bai);
        thousandsImage = (ImageView) findViewById(R.id.iv_qian);
        tenThousandsImage = (ImageView) findViewById(R.id.iv_wan);
        hundredThousandsImage = (ImageView) findViewById(R.id.iv_shiwan);
        millionsImage = (ImageView) findViewById(R.id.iv_baiwan);
        rewardImage = (ImageView) findViewById(R.id.iv_reward);
        rewardText = (TextView) findViewById(R.id.tv_reward);
        // Ordered from the millions place down to units; setSgginfo depends on this order to
        // right-align the reward multiple.
        digitViews = new ImageView[]{millionsImage, hundredThousandsImage, tenThousandsImage, thousandsImage, hundredsImage, tensImage, unitsImage};
        usernameColor = getContext().getResources().getColor(R.color.room_showing_gift_username);


        // The "times" mark is the same for every reward, so it is loaded once here rather than per
        // gift.
        timesImage.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.bei));
    }

    /**
     * Needed before onBitMapLoad, onCallHideGift and onRewardBMUsing receive anything; pair it
     * with unregisterBus.
     */
    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Created by whichever of startRewardLoop or startHideCountdown runs first and shared by both;
     * releaseResources shuts it down.
     */
    private ExecutorService executor;

    /**
     * Stops and clears the flash animation and also releases any lucky-music player; both
     * playFlashAnimation and releaseResources start from here.
     */
    public void resetFlash() {
        flashView.stop();
        flashView.clearBitmap();
        releaseMusic();
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * True from startRewardLoop until the loop stops, so a second RewardBitmapRunnable is not
     * submitted. Both stopRewardLoop and the runnable itself clear it.
     */
    boolean rewardLoopRunning = false;
    // 奖励帧循环是否继续
    boolean rewardAnimating = false;

    /**
     * Always clears rewardAnimating, so a running loop ends after its current frame.
     * RewardBmUsingData(false) is posted only when rewardLoopRunning was still set, and that flag
     * is cleared here.
     */
    private void stopRewardLoop() {
        rewardAnimating = false;
        if (!rewardLoopRunning) {
            return;
        }
        rewardLoopRunning = false;
        EventBus.getDefault().post(new RewardBmUsingData(false));
    }

    /**
     * Resets reward tracking and the bound state, stops the flash and the reward loop, then slides
     * the banner its own width to the left. Because showing is false, onAnimationEnd then hides it
     * and posts GiftHideData.
     */
    public void hideGift() {
        lastRewardTime = 0;
        sgInfoBound = false;
        flashView.stop();
        showing = false;
        stopRewardLoop();
        animate().translationX(-getWidth())
                .setListener(ShowingGiftView.this)
                .setDuration((long) animDuration)
                .start();
    }

    /**
     * Tags bitmapData with the sender and gift ids, binds the gift, then slides the banner from
     * one width left back to 0. sgInfoBound is cleared first so setSgginfo picks the image or
     * flash area anew.
     */
    public void showGift(SGGInfo info) {
        sgInfoBound = false;
        bitmapData.userid = info.getFromid();
        bitmapData.giftid = info.getGiftid();
        setSgginfo(info);
        // A 300-pixel-wide banner starts at -300 and moves to 0. Before the first layout getWidth
        // is 0, so that slide starts in place.
        ShowingGiftView.this.setTranslationX(-getWidth());
        showing = true;
        ShowingGiftView.this.animate().translationX(0)
                .setListener(this)
                .setDuration((long) animDuration)
                .start();
    }

    /**
     * Milliseconds per reward frame; RewardBitmapRunnable sleeps out whatever each pass leaves of
     * it.
     */
    long frameInterval = 100;

    /**
     * Does nothing while a loop is marked running. Otherwise it sets both flags before submitting,
     * so the runnable's first check sees rewardAnimating true. It also posts
     * RewardBmUsingData(true) for onRewardBMUsing to count.
     */
    private void startRewardLoop() {
        if (rewardLoopRunning) {
            return;
        }
        rewardLoopRunning = true;
        rewardAnimating = true;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        EventBus.getDefault().post(new RewardBmUsingData(true));
        executor.submit(new RewardBitmapRunnable(this));
    }

    /**
     * One reused event object; the reward loop writes frames into it and showGift tags it with the
     * sender and gift ids.
     */
    BitmapData bitmapData = new BitmapData();
    Bitmap currentBitmap;

    /**
     * Runs on the main thread for each posted frame and draws currentBitmap, not data.bitmap. A
     * null or recycled bitmap is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitMapLoad(BitmapData data) {
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            rewardImage.setImageBitmap(currentBitmap);
            Log.d("ShowingGiftView", "setImageBitmap: ");
        }

    }

    /**
     * Fetches each of the fourteen reward frames through BitmapLoader and recycles any that is not
     * already recycled, leaving currentBitmap null.
     */
    private void recycleRewardBitmaps() {
        // Detached first so the ImageView does not keep a frame that is about to be recycled.
        rewardImage.setImageBitmap(null);
        for (int i = 0; i < 14; i++) {
            if (i == 0) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward0);
            } else if (i == 1) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward1);
            } else if (i == 2) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward2);
            } else if (i == 3) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward3);
            } else if (i == 4) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward4);
            } else if (i == 5) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward5);
            } else if (i == 6) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward6);
            } else if (i == 7) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward7);
            } else if (i == 8) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward8);
            } else if (i == 9) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward9);
            } else if (i == 10) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward10);
            } else if (i == 11) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward11);
            } else if (i == 12) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward12);
            } else if (i == 13) {
                currentBitmap = BitmapLoader.getInstance().getBitmap(R.drawable.reward13);
            }
            if (currentBitmap != null) {
                if (!currentBitmap.isRecycled()) {
                    currentBitmap.recycle();
                }
                currentBitmap = null;
            }
        }
    }

    // ===== 隐藏倒计时 =====

    boolean hideScheduled = false;
    /**
     * Reused event posted by HideCountdownRunnable with this view's id; onCallHideGift in each
     * registered view ignores other ids.
     */
    HideGiftData hideGiftData = new HideGiftData();

    /**
     * Every call resets the idle clock, so each new gift restarts the 3-second wait. A
     * HideCountdownRunnable is submitted only when hideScheduled is false. Example: gifts at 0 ms
     * and 2000 ms leave one countdown, which fires within one 250 ms poll after 5000 ms.
     */
    private void startHideCountdown() {
        lastActivityTime = DateUtil.getCurrentMS();
        if (hideScheduled) {
            return;
        }
        hideScheduled = true;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new HideCountdownRunnable(this));
    }

    /**
     * Clears the reward flag, stops the pool and interrupts its threads, then resets the flash and
     * music and recycles the reward frames.
     */
    public void releaseResources() {
        rewardAnimating = false;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        resetFlash();
        recycleRewardBitmaps();
    }

    /**
     * Restarts the flash view with the asset name and the same name under AppPaths.roomDir. Speed
     * is view width per maxFrameTime; for example, a 600-pixel view and 2000 give 0.3.
     */
    public void playFlashAnimation(String giftImageName, float maxFrameTime) {
        resetFlash();

        float speed = (((float) flashView.getWidth()) / maxFrameTime);
        String playAssets = giftImageName;
        String svgaPath = AppPaths.roomDir + giftImageName;

        flashView.reload(playAssets, svgaPath, speed);
        flashView.play(0);
    }

    /**
     * Stops and frees the player and drops the reference, so playLuckyMusic builds a new one. An
     * exception from stop or release, such as stop in a state that rejects it, is ignored.
     */
    private void releaseMusic() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {

            }
            mediaPlayer = null;
        }
    }

    /**
     * Shared by slide-in and slide-out, but only a slide-out (showing false) hides the view and
     * posts GiftHideData. The count pop uses its own AnimatorSet without this listener.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!showing) {
            setVisibility(INVISIBLE);
            hideData.viewId = getId();
            EventBus.getDefault().post(hideData);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Makes the banner visible as a slide-in begins, since a slide-out left it invisible.
        if (showing) {
            ShowingGiftView.this.setVisibility(android.view.View.VISIBLE);
        }
    }

    public ShowingGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @SuppressLint("NewApi")
    public ShowingGiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    /**
     * Reused event telling listeners which banner finished sliding out.
     */
    private GiftHideData hideData = new GiftHideData();

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Every registered banner receives each HideGiftData. The id check lets only the one whose
     * countdown ended slide out, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallHideGift(HideGiftData data) {
        if (data.viewId == getId()) {
            hideGift();
        }
    }

    /**
     * Runs on EventBus's background thread, so rewardCount changes off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRewardBMUsing(RewardBmUsingData data) {
        if (data.add) {
            rewardCount++;
        } else {
            if (rewardCount > 0) {
                rewardCount--;
            }
        }
    }

    /**
     * Binds a gift to the banner, or hides the banner for null. Repeat calls update the text,
     * count and reward parts but keep the image-or-flash choice. Each call ends by replaying the
     * count pop and restarting the idle clock.
     */
    public void setSgginfo(SGGInfo info) {
        if (info == null) {
            setVisibility(INVISIBLE);
            return;
        }

        // Image gifts load their picture by URL, while flash gifts only reveal the flash area for
        // playFlashAnimation to fill.
        if (!sgInfoBound) {
            boolean isflash = info.isflash();
            sgInfoBound = true;
            if (!isflash) {//图片礼物
                giftImage.setVisibility(VISIBLE);
                flashView.setVisibility(GONE);
                String giftImageUrl = ApiUrl.giftImageUrl(info.getGiftimg());
                ImageLoader.loadImage(getContext(), giftImage, giftImageUrl);
            } else {//piao屏动画
                giftImage.setVisibility(GONE);
                flashView.setVisibility(VISIBLE);
            }
        }

        if (info.isHideUser()) {
            avatarView.setVisibility(GONE);
        } else {
            avatarView.setAvatarUrl(ApiUrl.avatarUrl(info.getFromid(), info.getUpdate_avatar_time()));

            // Level badges are set to zero here rather than taken from the gift.
            avatarView.setGuiZuLevel("0");

            avatarView.setLevelInfo("0", "0");
            avatarView.setVisibility(VISIBLE);
        }
        // Attach, when present, overrides giftcount. A value that fails to parse, or zero, shows
        // as 1. For example, giftcount "5" with no attach shows 5, and attach "abc" shows 1.
        long giftCount = 0;
        try {
            if (TextUtils.isEmpty(info.getAttach())) {
                giftCount = Long.valueOf(info.getGiftcount());
            } else {
                giftCount = Long.valueOf(info.getAttach());
            }

        } catch (Exception e) {

        }
        if (giftCount == 0) {
            giftCount = 1; //默认假如1
        }
        countView.setText(String.valueOf(giftCount));

        String reward_multiple = info.getReward_multiple();
        // A gift without a multiple keeps the reward display if the last reward gift is at most
        // 2000 back in getTime units. Reward times 10000 and 11500 keep it, while 12100 clears it.
        if (TextUtils.isEmpty(reward_multiple) || "0".equals(reward_multiple)) {
            if (info.getTime() - lastRewardTime > 2000) {
                stopRewardLoop();
                rewardLayout.setVisibility(INVISIBLE);
                rewardText.setVisibility(INVISIBLE);
            }
        } else {
            lastRewardTime = info.getTime();
            // Multiples below 300 show as text only. Multiples of 300 and up play the music, show
            // the digit images and start the frame loop. The value must parse as a long.
            if (Long.parseLong(reward_multiple) < 300) {
                stopRewardLoop();
                rewardText.setVisibility(VISIBLE);
                rewardLayout.setVisibility(INVISIBLE);
                String tmp = "中" + reward_multiple + "倍大奖";
                rewardText.setText(tmp);

            } else {
                playLuckyMusic();
                rewardText.setVisibility(INVISIBLE);
                rewardLayout.setVisibility(VISIBLE);
                // Right-aligns the multiple in the seven digit slots. "1500" has length 4, so
                // slots 0-2 are hidden and slots 3-6 show 1, 5, 0, 0. Longer values show 9999999,
                // and each character must be a digit.
                int realenUm = reward_multiple.length();
                if (realenUm > 7) {
                    for (int i = 0; i < 7; i++) {
                        digitViews[i].setVisibility(VISIBLE);
                        digitViews[i].setImageResource(R.drawable.number9);
                    }
                } else {
                    for (int i = 0; i < 7 - realenUm; i++) {
                        digitViews[i].setVisibility(GONE);
                    }
                    for (int i = 7 - realenUm; i < 7; i++) {
                        digitViews[i].setVisibility(VISIBLE);
                        char c = reward_multiple.charAt(i - (7 - realenUm)); //字符串遍历
                        int tmp = Integer.parseInt("" + c);
                        setDigitImage(digitViews[i], tmp);
                    }
                }
                startRewardLoop();
            }

        }


        // The two-character prefix puts the recipient name at index 2, so the span runs from 2 to
        // 2 plus the name length, for example 2 to 5 for a three-letter name.
        message = new SpannableString("送了" + info.getToname());
        message.setSpan(new ForegroundColorSpan(usernameColor), 2, 2 + info.getToname().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        contentView.setText(message);

        if (info.isHideUser()) {
            nameView.setText("神秘人");
        } else {
            nameView.setText(info.getFromname());
        }
        // The scale-pop set is built once, and cancel followed by start replays it from the
        // beginning for each gift.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // 复用 countView 上的动画
            ObjectAnimator oax = ObjectAnimator.ofFloat(countView, "scaleX", 1.f, 0.5f, 1.4f, 1.f).setDuration(250);
            ObjectAnimator oay = ObjectAnimator.ofFloat(countView, "scaleY", 1.f, 0.5f, 1.4f, 1.f).setDuration(250);
            animatorSet.playTogether(oax, oay);
        }
        animatorSet.cancel();
        ShowingGiftView.this.setVisibility(android.view.View.VISIBLE);
        animatorSet.start();

        startHideCountdown();

    }

    /**
     * Maps a single digit from 0 to 9 to its number image; any other value leaves the image
     * unchanged.
     */
    private void setDigitImage(ImageView imageview, int digit) {
        switch (digit) {
            case 0:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number0));
                break;
            case 1:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number1));
                break;
            case 2:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number2));
                break;
            case 3:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number3));
                break;
            case 4:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number4));
                break;
            case 5:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number5));
                break;
            case 6:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number6));
                break;
            case 7:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number7));
                break;
            case 8:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number8));
                break;
            case 9:
                imageview.setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.number9));
                break;
        }

    }
}
