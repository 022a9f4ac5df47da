/*
 * The public add methods post a task to the main thread. The build methods (showInfo,
 * playWithFlag, load, play, loadGift) make a LuxGift from the gift list in GiftCache plus any
 * given path, and pass it to enqueue. enqueue drops the gift when the view is stopped, animations
 * are switched off, or the gift has no source. Otherwise it queues the gift and, when idle, starts
 * it through playGift. Each of the three ways of playing ends in onFlashFinished, which hands
 * NextGiftTask to the single-thread executor. That executor exists only between init and release.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.live.entity.SGGInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.flashsupport.DisplayObject;
import lib.flashsupport.FlashView;
import lib.flashsupport.callback.AnimCallBack;
import lib.glide.util.GlideUtil;
import lib.util.StringUtil;

/**
 * 豪华礼物动画
 * Plays the room's big gifts and entrance cars one after another: an svga animation when the gift
 * has one, otherwise its image grows and fades. giftQueue holds the gifts; index 0 is the one
 * playing. The user can switch the animations off (kept in the preferences).
 */
public class LuxGiftView extends RelativeLayout {

    /**
     * Both switches live in this private preference file and read as true when never set.
     */
    private static final String PREF = "LUXGIFTVIEW";
    private static final String KEY_ANI = "giftani";
    private static final String KEY_SOUND = "giftsound";
    /**
     * Milliseconds of the picture tween, which grows the image from 0.5x to 1.2x while its alpha
     * goes from 1 to 0.
     */
    private static final long IMAGE_DURATION = 2500;

    /**
     * Holds LuxGift entries. stopAnim empties it, and a synchronized list is used because this
     * view is also handed to tasks that run on the executor.
     */
    final List<Object> giftQueue = Collections.synchronizedList(new ArrayList<Object>());
    /**
     * Set by enqueue before a gift is posted. It is cleared by stopAnim, by a playGift that finds
     * the view stopped, or by onFlashFinished when there is no executor. It is volatile because
     * code on the executor reads it too.
     */
    volatile boolean isPlaying;

    SVGAImageView svgaImageView;
    SVGAVideoEntity svgaVideoEntity;
    /**
     * Loop count for the svga being parsed. playGift sets it from gift.repeat, with at least 1,
     * just before it starts the parse.
     */
    int svgaLoops = 1;
    private ImageView giftImageView;
    private SVGACallback svgaCallback;
    // flash gifts (frame folders) play here
    FlashStage flashContainer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    /**
     * Read by enqueue and by the runnable posted in playGift. stopAnim sets it; init and resume
     * clear it.
     */
    private boolean stopped;

    public LuxGiftView(Context context) {
        super(context);
        initView();
    }

    public LuxGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lux_gift, this, true);
        svgaImageView = (SVGAImageView) findViewById(R.id.svga_lux);
        giftImageView = (ImageView) findViewById(R.id.iv_lux_gift);
        flashContainer = new FlashStage(getContext());
        // Added after the inflated layout, so the flash stage draws above the svga and picture
        // views.
        addView(flashContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must run before a finished gift can hand off to the next one. Without an executor,
     * onFlashFinished only clears isPlaying.
     */
    public void init() {
        stopped = false;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public void release() {
        stopAnim();
        // Drops every posted task: pending add tasks, playGift runnables and FlashEndTask timers.
        handler.removeCallbacksAndMessages(null);
        if (executor != null) {
            // shutdownNow interrupts a running NextGiftTask. With executor set to null,
            // onFlashFinished stops at clearing isPlaying until init makes a new executor.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Stops the playing gift and drops the waiting ones.
     */
    public void stopAnim() {
        stopped = true;
        giftQueue.clear();
        // isPlaying must be false before resetViews, because resetViews leaves a playing animation
        // alone.
        isPlaying = false;
        resetViews();
    }

    /**
     * Plays again after stopAnim (the room screen came back).
     */
    public void resume() {
        stopped = false;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public boolean isGiftAniOn() {
        return prefs().getBoolean(KEY_ANI, true);
    }

    public void setGiftAniOn(boolean on) {
        prefs().edit().putBoolean(KEY_ANI, on).apply();
        if (!on) {
            // stopAnim clears the current gift, and resume clears stopped again. From then on the
            // false preference alone makes enqueue drop gifts, so switching back on needs no
            // further call.
            stopAnim();
            resume();
        }
    }

    public boolean isGiftSoundOn() {
        return prefs().getBoolean(KEY_SOUND, true);
    }

    /**
     * A gift sent in the room.
     */
    public void addLuxGift(SGGInfo info) {
        // an svga named by the gift itself plays as given; otherwise the gift list's
        if (!StringUtil.isEmptyOrNull(info.getGiftflash()) && info.getGiftflash().contains("svga")) {
            // This checks contains, not endsWith. In play, only a path ending in ".svga" becomes
            // the animation; any other giftflash is used as the picture.
            handler.post(new ResetAndPlayTask(this, info.getGiftid(), info.getGiftflash()));
        } else {
            handler.post(new ResetAndShowInfoTask(this, info));
        }
    }

    /**
     * A gift by its id; isCar: a user's entrance car.
     */
    public void addLuxGift(String giftid, boolean isCar) {
        if (isCar) {
            handler.post(new ResetAndPlayFlagTask(this, giftid, true));
        } else {
            handler.post(new ResetAndLoadTask(this, giftid));
        }
    }

    /**
     * Clears a finished animation off the screen; a playing one stays.
     */
    void resetViews() {
        if (!isPlaying) {
            // Runs only when idle: this stops the svga, clears its frame and hides the picture
            // view.
            svgaImageView.stopAnimation(true);
            giftImageView.animate().cancel();
            giftImageView.setImageDrawable(null);
            // Alpha 0 keeps the picture view invisible until playImage sets it back to 1.
            giftImageView.setAlpha(0f);
        }
    }

    void showInfo(SGGInfo info) {
        LuxGift gift = buildGift(info.getGiftid());
        // The gift list's picture wins. The message's own giftimg is used only when the id is not
        // in the list or the list has no picture.
        if (StringUtil.isEmptyOrNull(gift.giftimg)) {
            gift.giftimg = info.getGiftimg();
        }
        enqueue(gift);
    }

    void playWithFlag(String giftid, boolean isCar) {
        LuxGift gift = buildGift(giftid);
        // The fallback applies only to cars with neither a picture nor an svga. For example, id
        // "c7" becomes "c7.png", which ApiUrl.giftImageUrl turns into a URL when it plays.
        if (isCar && StringUtil.isEmptyOrNull(gift.giftimg) && StringUtil.isEmptyOrNull(gift.svga)) {
            // a car not in the gift list shows its picture by id
            gift.giftimg = giftid + ".png";
        }
        enqueue(gift);
    }

    /**
     * A gift by id, with its animation and picture from the gift list.
     */
    void load(String giftid) {
        // Without the car fallback, an id that has neither picture nor svga in the list is dropped
        // by enqueue.
        playWithFlag(giftid, false);
    }

    /**
     * A gift with the given source: a ".svga" path is its animation, any other its picture.
     */
    void play(String giftid, String path) {
        LuxGift gift = buildGift(giftid);
        if (!StringUtil.isEmptyOrNull(path)) {
            // A ".svga" path replaces the list's animation. Any other path replaces only the
            // picture, so a list svga still plays first, because playGift checks svga before the
            // picture.
            if (path.endsWith(".svga")) {
                gift.svga = path;
            } else {
                gift.giftimg = path;
            }
        }
        enqueue(gift);
    }

    /**
     * A flash gift: frames (one per item) read from folder dir, or from the assets folder named
     * after the gift, played once on the flash stage. Without frames it is played as a plain gift.
     */
    @SuppressWarnings("unchecked")
    void loadGift(String giftid, String dir, boolean isCar, ArrayList frames) {
        if (frames == null || frames.isEmpty()) {
            playWithFlag(giftid, isCar);
            return;
        }
        LuxGift gift = new LuxGift();
        gift.giftid = giftid;
        gift.plist = dir;
        // The frames list is kept as given. Only its size is read later, to time the end of the
        // flash.
        gift.imgspath = frames;
        // svga and giftimg stay null, and enqueue accepts the gift because imgspath is non-null.
        gift.repeat = 1;
        enqueue(gift);
    }

    // runs on the main thread from playGift
    private void playFlash(LuxGift gift) {
        FlashView flashView = new FlashView(getContext());
        DisplayObject child = new DisplayObject();
        flashContainer.addChild(child, flashView);
        flashView.reload(gift.giftid, gift.plist, 1f);
        flashView.play(0);
        // 24 frames a second, the flash default
        handler.postDelayed(new FlashEndTask(new RemoveChildOnEndCallback(this, child)),
                gift.imgspath.size() * 1000L / 24);
    }

    /**
     * Runs a flash end callback on the main thread.
     */
    private static class FlashEndTask implements Runnable {
        private final AnimCallBack callBack;

        FlashEndTask(AnimCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void run() {
            // Wraps the AnimCallBack so that it can be posted with a delay on the main-thread
            // handler.
            callBack.call();
        }
    }

    /**
     * The gift's animation (svga) and picture from the gift list.
     */
    private LuxGift buildGift(String giftid) {
        LuxGift lux = new LuxGift();
        lux.giftid = giftid;
        lux.repeat = 1;
        // The list is scanned on every build, and the first entry with the same id wins. A null
        // cache, or an id that is not found, leaves giftimg and svga null. An animation counts
        // only if it ends with ".svga".
        ArrayList<Gift> gifts = GiftCache.getGiftCache(App.getApp());
        if (gifts != null) {
            for (Gift g : gifts) {
                if (g.id != null && g.id.equals(giftid)) {
                    lux.giftimg = g.giftimage;
                    if (g.animation != null && g.animation.endsWith(".svga")) {
                        lux.svga = g.animation;
                    }
                    break;
                }
            }
        }
        return lux;
    }

    private void enqueue(LuxGift gift) {
        if (stopped || !isGiftAniOn()) {
            return;
        }
        // A gift with no source is dropped before it joins the queue, so isPlaying is left
        // untouched.
        if (StringUtil.isEmptyOrNull(gift.svga) && StringUtil.isEmptyOrNull(gift.giftimg) && gift.imgspath == null) {
            return;
        }
        giftQueue.add(gift);
        if (!isPlaying) {
            // isPlaying is set before the post, so a second enqueue in the same turn only queues
            // its gift and waits for onFlashFinished.
            isPlaying = true;
            playGift(gift);
        }
    }

    /**
     * Starts one gift on the main thread (tasks may call from the background thread).
     */
    void playGift(final LuxGift gift) {
        // The work is posted even when enqueue already runs on the main thread, so a stopAnim that
        // runs in between is caught by the stopped check.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    // Cleared so that, after resume, the next enqueue starts a gift again.
                    isPlaying = false;
                    return;
                }
                // The order of choice is frames first, then the svga, then the picture.
                if (gift.imgspath != null && !gift.imgspath.isEmpty()) {
                    playFlash(gift);
                } else if (!StringUtil.isEmptyOrNull(gift.svga)) {
                    svgaLoops = gift.repeat > 0 ? gift.repeat : 1;
                    // The parse is asynchronous. The svga path is made absolute, and the listener
                    // gets this view to play the result or report an error.
                    new SVGAParser(getContext()).parse(ApiUrl.absoluteUrl(gift.svga), new SvgaParseListener(LuxGiftView.this));
                } else {
                    playImage(gift);
                }
            }
        });
    }

    private void playImage(LuxGift gift) {
        giftImageView.setAlpha(1f);
        giftImageView.setScaleX(0.5f);
        giftImageView.setScaleY(0.5f);
        GlideUtil.with(getContext()).load(ApiUrl.giftImageUrl(gift.giftimg)).into(giftImageView);
        // The tween starts at once while Glide loads the image on its own. Its end listener moves
        // the queue on like an svga end.
        giftImageView.animate().scaleX(1.2f).scaleY(1.2f).alpha(0f).setDuration(IMAGE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onFlashFinished();
                    }
                });
    }

    SVGACallback getSvgaCallback() {
        // Created once and reused for every svga. Only onFinished acts.
        if (svgaCallback == null) {
            svgaCallback = new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onFinished() {
                    onFlashFinished();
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

    void onSvgaError() {
        // A failed parse counts as a finished gift, so the queue keeps moving.
        onFlashFinished();
    }

    /**
     * One gift finished: the next one starts.
     */
    void onFlashFinished() {
        // There is no executor before init or after release. Playback then stops, with isPlaying
        // cleared.
        if (executor == null) {
            isPlaying = false;
            return;
        }
        // The next gift is chosen on the executor thread, not the main thread.
        executor.submit(new NextGiftTask(this));
    }

    // 主播推流页使用的名称

    public boolean isAnimateOn() {
        return isGiftAniOn();
    }

    public void setAnimateOn(boolean on) {
        setGiftAniOn(on);
    }

    public boolean isMusicOn() {
        return isGiftSoundOn();
    }

    public void setMusicOn(boolean on) {
        prefs().edit().putBoolean(KEY_SOUND, on).apply();
    }

    public void pause() {
        // Leaves stopped true: enqueue ignores gifts until resume or init.
        stopAnim();
    }

    public void showLuxGift(SGGInfo info) {
        addLuxGift(info);
    }

    public void playLux(String giftid, boolean isCar) {
        addLuxGift(giftid, isCar);
    }

    // 游戏直播间使用的名称

    public boolean isGiftMusicOn() {
        return isMusicOn();
    }

    public void setGiftMusicOn(boolean on) {
        setMusicOn(on);
    }

    public void playEffect(String giftid, boolean isCar) {
        playLux(giftid, isCar);
    }
}
