/*
 * Shows queued messages one at a time as a single-line colored marquee, for items meant for the
 * first track. dispatch drops items whose extra does not mark that track, or that arrive after
 * release, and otherwise submits a FlyMsgPrepareTask to a lazily created cached thread pool.
 * enqueueItem adds to pendingItems under this view's lock and posts the item on EventBus only when
 * it is the sole entry, so onCallToShowFlyMsg renders it on the main thread and starts a timer of
 * staytime milliseconds. FlyMsgAnimListener then advances the queue. resume registers with
 * EventBus so posts arrive, and release unregisters it and stops the pool.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstMarqueeFlyView extends RelativeLayout {

    /**
     * Item being rendered; set by setMsgInfo before renderMsg reads its text and colors.
     */
    private FlyMsgItem currentItem;

    /**
     * Width cap in pixels from styleable index 0, or -1 when the attribute is absent, in which
     * case renderMsg applies no limit.
     */
    private int maxWidth;

    public FirstMarqueeFlyView(Context context) {
        super(context);
    }

    public FirstMarqueeFlyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyle(context, attrs, 0, 0);
    }

    public FirstMarqueeFlyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyle(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FirstMarqueeFlyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyle(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FirstMarqueeFlyView, defStyleAttr, 0);
        maxWidth = a.getDimensionPixelSize(0, -1);
        a.recycle();
    }

    /**
     * FIFO queue whose head is the message on screen; null until the first enqueueItem, and
     * guarded by synchronizing on this view.
     */
    ArrayList<FlyMsgItem> pendingItems;

    /**
     * When null, onCallToShowFlyMsg attaches no click listener, so the view stays unclickable.
     */
    OnFlyMsgClickListener listener;

    /**
     * Inflated once on first render and reused for every later message.
     */
    private View marqueeView;

    public void setListener(OnFlyMsgClickListener listener) {
        this.listener = listener;
    }

    private void setMsgInfo(FlyMsgItem flyMsgItem) {
        this.currentItem = flyMsgItem;
        renderMsg();
    }

    private void renderMsg() {
        if (marqueeView == null) {
            marqueeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_marquee_flymsg, this, false);
            addView(marqueeView);
        }

        AlwaysMarqueeTextView marqueeTextView = (AlwaysMarqueeTextView) marqueeView.findViewById(R.id.txtScrollView);
        SpannableString spannableString = new SpannableString(currentItem.msg);
        ArrayList<MColor> colors = currentItem.colors;
        if (colors != null) {
            for (MColor color : colors) {
                // Clamps span ends to the text length so setSpan gets an in-range end, e.g. for
                // msg "hello" (length 5) a span 2..9 becomes 2..5; this writes into the item's own
                // MColor.
                if (color.end > currentItem.msg.length()) {
                    color.end = currentItem.msg.length();
                }
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color.color)), color.start, color.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        // Base color for characters no span covers; parseColor throws on a malformed string.
        marqueeTextView.setTextColor(Color.parseColor(currentItem.txtcolor));
        marqueeTextView.setSingleLine(true);
        marqueeTextView.setMaxLines(1);
        marqueeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        marqueeTextView.setSpeed(0.4f);
        marqueeTextView.setMarqueeText(spannableString, 1);

        if (maxWidth > 0) {
            // 最大限制
            marqueeTextView.setWidthLimit(0, maxWidth);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFlyMsg(FlyMsgItem flyMsgItem) {
        // Items not flagged for the first track are ignored.
        if (!flyMsgItem.isFirstPaoDaoFly()) {
            return;
        }
        setMsgInfo(flyMsgItem);

        if (listener != null) {
            // 设置了监听才可点击
            setOnClickListener(new FlyMsgClickListener(this, flyMsgItem));
        }

        setVisibility(VISIBLE);
        AnimatorSet ani = new AnimatorSet();
        // Moves from 0 to 0, so nothing slides; the animator only acts as a staytime-long timer
        // whose end drives FlyMsgAnimListener.
        ObjectAnimator fainLeft = ObjectAnimator.ofFloat(this, "translationX", 0, 0);
        fainLeft.setDuration(flyMsgItem.staytime);
        ani.addListener(new FlyMsgAnimListener(this));
        ani.play(fainLeft);
        ani.start();
    }

    final void enqueueItem(FlyMsgItem flyMsgItem) {
        synchronized (this) {
            if (pendingItems == null) {
                pendingItems = new ArrayList<>();
            }
            pendingItems.add(flyMsgItem);
            // Posts only when the queue was empty, because a later item is shown by the running
            // animation's end instead, e.g. A, B, C enqueued quickly: only A is posted, then B and
            // C follow as each timer ends.
            if (pendingItems.size() == 1) {
                EventBus.getDefault().post(flyMsgItem);
            }
        }
    }

    private ExecutorService executor;

    private boolean stopped = false;

    public void release() {
        EventBus.getDefault().unregister(FirstMarqueeFlyView.this);
        // Makes dispatch drop new items until resume.
        stopped = true;
        if (executor != null) {
            // shutdownNow also interrupts running tasks; nulling the field lets
            // prepareInBackground build a new pool after resume.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
    }

    public void resume() {
        // The view receives posted items only between this call and release.
        EventBus.getDefault().register(FirstMarqueeFlyView.this);
        stopped = false;
    }

    private void prepareInBackground(CostumFlyMsgExtra extra, FlyMsgItem flyMsgItem) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new FlyMsgPrepareTask(this, extra, flyMsgItem));
    }

    public void dispatch(CostumFlyMsgExtra extra, FlyMsgItem flyMsgItem) {
        // Only textscroll "1" (the first track) is handled here.
        if (!"1".equals(extra.getTextscroll())) {//第一跑道
            return;
        }
        if (stopped) {
            return;
        }
        prepareInBackground(extra, flyMsgItem);
    }

    public interface OnFlyMsgClickListener {
        void onItemClick(FlyMsgItem flyMsgItem);
    }
}
