/*
 * Floats ordinary messages (track "0") across a band of the screen, several at a time. The view
 * stacks a top spacer, a weighted message container and a bottom spacer, so the container is the
 * band between the two offsets. dispatch hands items to a NormalFlyMsgLoadTask on a pool.
 * loadAndCache downloads and decodes a message's background into a shared, reference-counted cache
 * and then posts the item on EventBus. onCallToShowFlyMsg receives it on the main thread, builds a
 * FlyMsgItemView, places it and runs a slide-in, hold, slide-out sequence.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpCallback;
import lib.util.BitmapUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalFlyMsgView extends LinearLayout {

    public NormalFlyMsgView(@NonNull Context context) {
        super(context);
        setupViews();
    }

    public NormalFlyMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // readStyle runs before setupViews so the top spacer can start at the style's height.
        readStyle(context, attrs, 0, 0);
        setupViews();
    }

    public NormalFlyMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyle(context, attrs, defStyleAttr, 0);
        setupViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NormalFlyMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyle(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }

    private int topHeight = 0;
    private int bottomY = 0;
    private View topSpacer;
    FrameLayout messageContainer;
    private View bottomSpacer;

    private void setupViews() {
        setOrientation(VERTICAL);

        if (topSpacer == null) {
            topSpacer = new View(getContext());
            // A positive style height replaces the default top offset of 0.
            if (maxHeight > 0) {
                topHeight = maxHeight;
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, topHeight);
            addView(topSpacer, layoutParams);
        }

        if (messageContainer == null) {
            messageContainer = new FrameLayout(getContext());
            // Height 0 with weight 1 makes the container take whatever space is left after both
            // spacers.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1.0f;
            addView(messageContainer, layoutParams);
        }
        if (bottomSpacer == null) {
            bottomSpacer = new View(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, bottomY);
            addView(bottomSpacer, layoutParams);
        }
    }

    /**
     * The style height wins over the argument, e.g. with a style height of 120, setTopY(40) still
     * leaves the top spacer at 120.
     */
    public void setTopY(int height) {
        this.topHeight = height;
        // 样式中指定的高度优先
        if (maxHeight > 0) {
            topHeight = maxHeight;
        }
        if (topSpacer != null) {
            ViewGroup.LayoutParams lp = topSpacer.getLayoutParams();
            lp.height = topHeight;
            topSpacer.setLayoutParams(lp);
        }
    }

    /**
     * Previous bottom offset. It stays -1 until the first setBottomY, so the first call only
     * records a value.
     */
    private int lastBottomY = -1;

    public void setBottomY(int height) {
        this.bottomY = height;
        if (bottomSpacer != null) {
            ViewGroup.LayoutParams lp = bottomSpacer.getLayoutParams();
            lp.height = bottomY;
            bottomSpacer.setLayoutParams(lp);
            // When the bottom band grows, messages already flying are lifted by the growth. For
            // example, going from 100 to 160 moves a child at Y 200 to 140, while a child at Y 60
            // or less keeps its place. A shrinking band moves nothing.
            if (lastBottomY >= 0) {
                int delta = bottomY - lastBottomY;
                if (delta > 0) {
                    int childCount = messageContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = messageContainer.getChildAt(i);
                        if (child.getTranslationY() > delta) {
                            child.setTranslationY(child.getTranslationY() - delta);
                        }
                    }
                }
            }
            lastBottomY = bottomY;
        }
    }

    private int maxHeight;

    private void readStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NormalFlyMsgView, defStyleAttr, 0);
        // Index 1 of the styleable array; the value is -1 when absent, and only a positive value
        // overrides the top offset.
        maxHeight = a.getDimensionPixelSize(1, -1);
        a.recycle();
    }


    OnNormalFlyMsgClickListener listener;

    public void setListener(OnNormalFlyMsgClickListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFlyMsg(FlyMsgItem flyMsgItem) {

        // Every FlyMsgItem on the bus arrives here, including first-track items from
        // FirstMarqueeFlyView, so only normal items continue.
        if (!flyMsgItem.isNormalFly()) {//不是跑马灯公告飞屏
            return;
        }

        // The container's laid-out height can lag behind spacer changes, so the code recomputes
        // the height and sets it directly. msgHeight takes the new value at once because layout
        // has not rerun yet.
        int msgHeight = messageContainer.getHeight();
        int h = getHeight() - topHeight - bottomY;
        if (msgHeight != h) {
            ViewGroup.LayoutParams lp = messageContainer.getLayoutParams();
            lp.height = h;
            messageContainer.setLayoutParams(lp);
            msgHeight = h;
        }

        Bitmap bitmap;
        // Read under the same lock that loadAndCache and release use; loadAndCache fills this
        // entry before it posts the item.
        synchronized (this) {
            bitmap = bitmapCache.get(flyMsgItem.filename);
        }

        FlyMsgItemView itemView = new FlyMsgItemView(getContext());
        itemView.setScreenWidth(getWidth());
        itemView.setFlyMsg(flyMsgItem, bitmap);
        messageContainer.addView(itemView);

        // Clickability changes only when a listener is set. Items that name a room to jump to
        // become clickable, and all others are disabled.
        if (listener != null) {
            if (!StringUtil.isEmptyOrNull(flyMsgItem.skiproomnumber)) {// 设置了跳转房间id，才可以点击
                itemView.setEnabled(true);
                itemView.setOnClickListener(new NormalFlyMsgClickListener(this, flyMsgItem));
            } else {
                itemView.setEnabled(false);
            }
        }

        // By default the item starts at the container's right edge, just off screen. hor_ini_pos
        // is a percentage of the width, e.g. "50" on a 1080 px container starts at 540.
        int screenWidth = messageContainer.getWidth();
        float startX = screenWidth;

        if (!StringUtil.isEmptyOrNull(flyMsgItem.hor_ini_pos)) {
            int perX = Integer.valueOf(flyMsgItem.hor_ini_pos);
            startX = (float) perX / 100f * screenWidth;
        }

        // The item slides out to twice the width on the left, e.g. -2160 for a width of 1080.
        float endX = -2 * screenWidth;

        itemView.setTranslationX(startX);


        float middleX = 0;

        int startY;

        float positiony = flyMsgItem.positiony;
        // A position in 0..100 is a percent of the container height, pulled up so the item fits.
        // For example, height 400 and positiony 90 give 360, and an 80 px item is then moved to
        // 320.
        if (positiony >= 0 && positiony <= 100) {
            startY = (int) (msgHeight * positiony / 100f);
            int mHeight = itemView.getMyHeight();
            if (startY + mHeight > msgHeight) {
                startY = msgHeight - mHeight;
            }
        } else {
            // Outside that range the item gets a random Y between 10% and 60% of the height, e.g.
            // [40, 240) for 400. Integer division rounds each bound down.
            int y1 = msgHeight / 10 * 1;
            int y2 = msgHeight / 5 * 3;
            startY = (int) (y1 + Math.random() * (y2 - y1));
        }
        itemView.setTranslationY(startY);

        AnimatorSet ani = new AnimatorSet();
        // The three steps run in sequence: slide from startX to 0 in 1 s, stand still for staytime
        // (a 0 to 0 animation), then slide to endX in 1 s.
        ObjectAnimator inLeft = ObjectAnimator.ofFloat(itemView, "translationX", startX, middleX);

        // Only version "2" items get this extra listener, attached to the slide-in step.
        if (flyMsgItem.getVersion() == 2) {
            inLeft.addListener(new NormalFlyMsgV2AnimListener(this, itemView));
        }
        inLeft.setDuration(1000 * 1);


        ObjectAnimator fainLeft = ObjectAnimator.ofFloat(itemView, "translationX", 0, 0);
        fainLeft.setDuration(flyMsgItem.staytime);

        ObjectAnimator outRight = ObjectAnimator.ofFloat(itemView, "translationX", 0, endX);

        outRight.setDuration(1000 * 1);
        ani.addListener(new NormalFlyMsgAnimListener(this, itemView, flyMsgItem));
        ani.playSequentially(inLeft, fainLeft, outRight);
        ani.start();
    }

    /**
     * Decoded backgrounds keyed by FlyMsgItem.filename and shared by all items with the same name.
     * Access is guarded by this view's monitor.
     */
    HashMap<String, Bitmap> bitmapCache;
    /**
     * Temp paths being downloaded right now. The list also serves as the lock that keeps two
     * threads off the same temp file.
     */
    private ArrayList<String> downloading = new ArrayList<>();
    /**
     * Per-filename count of items whose background loaded. Each success adds one, e.g. three items
     * with the same background give 3.
     */
    HashMap<String, Integer> refCounts;

    /**
     * A class, not an interface; onItemClick does nothing unless a subclass overrides it.
     */
    public static class OnNormalFlyMsgClickListener {
        public void onItemClick(FlyMsgItem flyMsgItem) {

        }
    }

    /**
     * Blocks on the download and on other threads' downloads, so it belongs on a worker thread. On
     * success, bg_file points at the cached copy and the item is posted. On any failure, success
     * becomes false or no post happens.
     */
    final void loadAndCache(FlyMsgItem flyMsgItem) {
        if (downloading == null) {
            downloading = new ArrayList<>();
        }
        File cacheFile = new File(AppPaths.roomDir + flyMsgItem.filename);
        File cacheTempFile = new File(AppPaths.roomTempDir + flyMsgItem.filename);
        // A filename that resolves outside either directory, e.g. one containing "..", marks the
        // item failed before any download.
        if (!isInsideDir(AppPaths.roomDir, cacheFile) || !isInsideDir(AppPaths.roomTempDir, cacheTempFile)) {
            flyMsgItem.success = false;
            return;
        }

        // Set optimistically; if the cache file already exists, the download is skipped entirely.
        flyMsgItem.bg_file = cacheFile.getAbsolutePath();
        flyMsgItem.success = true;
        if (!cacheFile.exists()) {
            synchronized (downloading) {
                // Waits while another thread holds the same temp path. Nothing in this class calls
                // notify, so each 100 ms timeout is what lets the loop check again.
                while (downloading.size() > 0) {
                    if (downloading.contains(cacheTempFile.getAbsolutePath())) {
                        try {
                            downloading.wait(100);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        break;
                    }
                }
                downloading.add(cacheTempFile.getAbsolutePath());
            }
            // Downloads to the temp path first and copies into the cache only after the download
            // succeeds; success reflects both steps.
            boolean result = HttpHelper.getInstance(App.getApp()).download(flyMsgItem.bg_url, cacheTempFile.getAbsolutePath(), new HttpCallback());
            if (result) {
                result = FileUtil.copyFileResult(cacheTempFile.getAbsolutePath(), cacheFile.getAbsolutePath());
                if (result == true) {
                    flyMsgItem.success = true;
                } else {
                    flyMsgItem.success = false;
                }
            } else {
                flyMsgItem.success = false;
            }
            // Released in a separate lock block so the slow download above runs without holding
            // the list.
            synchronized (downloading) {
                downloading.remove(cacheTempFile.getAbsolutePath());
            }
        }

        if (flyMsgItem.success) {
            Bitmap bitmap;
            synchronized (this) {
                if (bitmapCache == null) {
                    bitmapCache = new HashMap<>();
                }
                if (refCounts == null) {
                    refCounts = new HashMap<>();
                }
                Integer refCount = refCounts.get(flyMsgItem.filename);
                // A missing or non-positive count starts again at 1.
                if (refCount != null && refCount > 0) {
                    refCount++;
                } else {
                    refCount = 1;
                }
                refCounts.put(flyMsgItem.filename, refCount);

                bitmap = bitmapCache.get(flyMsgItem.filename);
                // Each filename is decoded once. Throwable is caught, so an OutOfMemoryError on a
                // large image leaves bitmap null, caches nothing and skips the post.
                if (bitmap == null) {
                    try {
                        bitmap = BitmapUtil.getBitmapHD(flyMsgItem.bg_file);//背景图可能比较大，按大图模式加载
                        bitmapCache.put(flyMsgItem.filename, bitmap);
                    } catch (Throwable e1) {
                        bitmap = null;
                    }
                }
            }
            if (bitmap != null) {
                EventBus.getDefault().post(flyMsgItem);
            }

        }

    }

    private static boolean isInsideDir(String baseDir, File file) {
        try {
            // Compares canonical paths. The trailing separator stops a sibling with a longer name,
            // e.g. /data/room2/x under base /data/room, from matching. A null or empty base means
            // the current directory, and an I/O error counts as outside.
            String base = new File(baseDir == null || baseDir.isEmpty() ? "." : baseDir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private ExecutorService executor;

    private boolean stopped = false;

    /**
     * Besides unregistering and stopping the pool, it recycles every cached bitmap under the cache
     * lock and clears the counts, so the cache starts empty afterward.
     */
    public void release() {
        EventBus.getDefault().unregister(NormalFlyMsgView.this);
        stopped = true;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        synchronized (this) {
            if (refCounts != null) {
                refCounts.clear();
            }
            if (bitmapCache != null) {
                Collection<Bitmap> values = bitmapCache.values();
                for (Bitmap item : values) {
                    if (item != null && !item.isRecycled()) {
                        item.recycle();
                    }
                }
                bitmapCache.clear();
            }
        }
    }

    /**
     * Must run before items can be shown, because the constructors never register with EventBus.
     */
    public void resume() {
        EventBus.getDefault().register(NormalFlyMsgView.this);
        stopped = false;
    }

    private void prepareInBackground(CostumFlyMsgExtra extra, FlyMsgItem flyMsgItem) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new NormalFlyMsgLoadTask(this, extra, flyMsgItem));
    }

    public void dispatch(CostumFlyMsgExtra extra, FlyMsgItem flyMsgItem) {
        // Only an exact "0" passes, and items arriving after release are dropped rather than kept.
        if (!"0".equals(extra.getTextscroll())) {
            return;
        }
        if (stopped) {
            return;
        }
        prepareInBackground(extra, flyMsgItem);
    }


}
