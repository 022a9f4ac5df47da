/*
 * Shows text-scroll messages of type "2" one at a time in a marquee line. requestShow hands each
 * message to a lazily created thread pool, where a load task fills the item and calls enqueue;
 * enqueue appends it and, when the queue was empty, posts it on EventBus, which delivers it to
 * onCallToShowFlyMsg on the main thread. The head of the queue is the item on screen: an animator
 * runs for staytime and its end listener removes the head and shows the next. registerBus must
 * come first, since delivery needs the bus registration.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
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

/**
 * 跑马灯飞屏，按队列逐条显示；每条消息的显示时长由staytime决定
 */
public class MarqueeFlyMsgView extends RelativeLayout {
    /**
     * Package-private so the animation listener can advance it; each access in the code here holds
     * this view's monitor. Index 0 is the item being shown.
     */
    ArrayList<FlyMsgItem> queue;
    private FlyMsgItem currentItem;
    /**
     * Read by each click listener when a click happens.
     */
    OnMsgClickListener listener;
    private View marqueeView;
    /**
     * Pixel size from the first styleable attribute, -1 when absent and 0 with the one-argument
     * constructor; only positive values are applied.
     */
    private int marqueeOffset;
    private ExecutorService executor;
    /**
     * Set by unregisterAndStop and cleared by registerBus; requestShow ignores messages while it
     * is true.
     */
    private boolean stopped = false;

    public MarqueeFlyMsgView(Context context) {
        super(context);
    }

    public MarqueeFlyMsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyle(context, attrs, 0, 0);
    }

    public MarqueeFlyMsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyle(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarqueeFlyMsgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyle(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SecondMarqueeFlyView, defStyleAttr, 0);
        marqueeOffset = ta.getDimensionPixelSize(0, -1);
        ta.recycle();
    }

    /**
     * Reached through the EventBus post in enqueue and directly from the animation listener for
     * the next queued item. An item whose txtScroll is not "2" returns before any animation
     * starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFlyMsg(FlyMsgItem item) {

        if (!"2".equals(item.getTxtScroll())) {
            return;
        }
        setMsgInfo(item);// 显示信息
        if (listener != null) {// 设置消息点击监听器
            // A new listener each time binds clicks to the item now shown.
            setOnClickListener(new MarqueeFlyMsgClickListener(this, item));
        }
        setVisibility(VISIBLE);// 设置可见
        AnimatorSet animatorSet = new AnimatorSet();
        // Animates translationX from 0 to 0, so nothing moves; the animator only measures
        // staytime, and its end callback drives the queue.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, 0);
        xAnimator.setDuration(item.staytime);
        animatorSet.addListener(new MarqueeFlyMsgAnimListener(this));
        animatorSet.play(xAnimator);
        animatorSet.start();
    }

    private void setMsgInfo(FlyMsgItem item) {
        currentItem = item;
        updateMarqueeText();
    }

    private void updateMarqueeText() {
        if (marqueeView == null) {
            // Inflated once and reused for every later item; only the text and styling change.
            marqueeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_marquee_flymsg, this, false);
            addView(marqueeView);
        }
        AlwaysMarqueeTextView marqueeTextView = marqueeView.findViewById(R.id.txtScrollView);
        SpannableString ts = new SpannableString(currentItem.msg);
        ArrayList<MColor> temp = currentItem.colors;
        if (temp != null && temp.size() > 0) {
            for (MColor mColor : temp) {
                // As in FlyMsgItemView, span ends are clamped to the message length and the clamp
                // is written back into the MColor.
                if (mColor.end > currentItem.msg.length()) {// 如果尾位置超过字符串长度，则截取到字符结尾
                    mColor.end = currentItem.msg.length();
                }
                ts.setSpan(new ForegroundColorSpan(Color.parseColor(mColor.color)), mColor.start, mColor.end, 34);
            }
        }

        marqueeTextView.setTextColor(Color.parseColor(currentItem.txtcolor));
        marqueeTextView.setSingleLine(true);
        marqueeTextView.setMaxLines(1);
        marqueeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        marqueeTextView.setSpeed(0.4f);
        marqueeTextView.setMarqueeText(ts, 1);
        // The default of -1 or 0 leaves the offset untouched.
        if (marqueeOffset > 0) {
            marqueeTextView.setMarqueeOffset(0,marqueeOffset);
        }
    }

    public interface OnMsgClickListener {
        void onClick(FlyMsgItem item);
    }

    public void setListener(OnMsgClickListener listener) {
        this.listener = listener;
    }

    /**
     * 在线程池中处理消息数据，处理完成后加入队列。
     *
     * @param extra 自定义扩展字段
     * @param item  飞屏对象数据
     */
    private void preloadInBackground(CostumFlyMsgExtra extra, FlyMsgItem item) {
        if (executor == null) {
            // This is created lazily, and again after unregisterAndStop has shut the previous one
            // down.
            executor = Executors.newCachedThreadPool();// 该线程池只有在执行任务时，才会有线程运行，运行完就回收，特别适合运行大量的、执行速度快的任务。
        }
        executor.submit(new MarqueeFlyMsgLoadTask(this, extra, item));// 在线程池中转换字段并加入队列
    }

    /**
     * 请求显示一条跑马灯消息，仅处理跑马灯类型且未停止时的消息。
     *
     * @param extra 自定义扩展字段
     * @param item  飞屏对象数据
     */
    public void requestShow(CostumFlyMsgExtra extra, FlyMsgItem item) {
        // Both checks run on the caller's thread before any work is submitted; a refused request
        // is dropped, not deferred.
        if (!"2".equals(extra.getTextscroll())) {
            return;
        }
        if (stopped) {
            return;
        }
        preloadInBackground(extra, item);// 在另一个线程处理后加入到队列里
    }

    /**
     * 注册该view的EventBus，并恢复接收消息。
     */
    public void registerBus() {
        // Lets posts from enqueue reach onCallToShowFlyMsg and clears stopped so requestShow
        // accepts messages again.
        EventBus.getDefault().register(this);
        stopped = false;
    }

    /**
     * 注销该view的EventBus注册，并关闭线程池。
     */
    public void unregisterAndStop() {
        EventBus.getDefault().unregister(this);
        // Items already in the queue stay there; only new requests are refused.
        stopped = true;
        if (executor != null) {
            executor.shutdown();// 关闭线程池
            // shutdownNow also interrupts running tasks and drops queued ones, so pending messages
            // are lost; the next request after registerBus creates a new pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * 将完成加载项目放入队列，并且针对空队列放入项目发送显示通知。
     *
     * @param loadTask 加载完成的飞屏数据
     */
    final void enqueue(FlyMsgItem loadTask) {
        // Runs on a pool thread. Posting only when the list goes from empty to one keeps a second
        // display from starting while an item is on screen; the animation listener shows the rest.
        // Example: three items arriving on an idle view reach sizes 1, 2 and 3, and only the first
        // is posted.
        synchronized (this) {
            if (queue == null) {
                queue = new ArrayList<FlyMsgItem>();
            }
            queue.add(loadTask);
            if (queue.size() == 1) {
                EventBus.getDefault().post(loadTask);// 发送页面展示的消息
            }
        }
    }

}
