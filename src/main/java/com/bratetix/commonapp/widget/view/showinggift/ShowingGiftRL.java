/*
 * A RelativeLayout that shows incoming gifts in up to two slots: slot one is showingGiftView1,
 * slot two is showingGiftView2, tracked by sggInfo_left and sggInfo_right. addGift buffers gifts
 * in newliwuQueue and submits a GiftDrainRunnable. The synchronized showOrQueue places a gift in
 * the first free slot, or replaces a slot that shows the same sender, receiver and gift. Otherwise
 * it appends the gift to a per-combination queue in queues. Actual display happens through
 * ShowGiftData events handled on the main thread. A GiftHideData event frees a slot and submits a
 * GiftQueueRunnable. Views are built lazily by initview(), and resume()/release() must bracket use
 * because they register and unregister this view with EventBus.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.live.entity.SGGInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DataTransUtil;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ShowingGiftRL extends RelativeLayout {

    private static final String TAG = "ShowingGiftRL";
    private View container;
    private LinearLayout giftLayout;
    /**
     * The gift layout's RelativeLayout params, kept so setGiftHeight can change bottomMargin
     * without fetching them again.
     */
    private RelativeLayout.LayoutParams lp;
    private ShowingGiftView showingGiftView1;
    private ShowingGiftView showingGiftView2;
    /**
     * Stored even before the views exist, so init() can apply a margin that was set earlier.
     */
    private int marginBottom;
    /**
     * Starts true, which makes every constructor return before init(); views are then built on
     * demand by initview().
     */
    private boolean lazy = true;
    /**
     * Slot count read from the styled attributes, default 2; any value below 2 keeps the second
     * slot permanently unused.
     */
    int count = 2;
    private boolean isAlignTop = false;
    /**
     * Remembers that resume() ran before init(), so init() can call initViews() itself.
     */
    private boolean isresume = false;
    private ExecutorService executorService;
    /**
     * Each inner queue holds waiting gifts of one sender/receiver/gift combination, identified by
     * comparing against its head.
     */
    ArrayList<ConcurrentLinkedQueue<SGGInfo>> queues;//等待显示的礼物队列
    ArrayList<SGGInfo> newliwuQueue;
    /**
     * A null slot field means that slot is free; showOrQueue fills it and onCallHideGift clears
     * it.
     */
    private SGGInfo sggInfo_left;
    private SGGInfo sggInfo_right;

    private ArrayList<Gift> giftList;
    /**
     * Gift ids currently handled by downLoadLux; a second call for the same id waits until it is
     * removed.
     */
    private ArrayList<String> downLadingList;
    long delaytime = 100;
    /**
     * While true, start_l_1thread submits nothing, so at most one GiftQueueRunnable is submitted
     * per true period.
     */
    boolean threadRunnig = false;

    public ShowingGiftRL(Context context) {
        super(context);
        if (lazy) {
            return;
        }
        init();
    }

    /**
     * The pool is created lazily here because release() shuts it down and nulls it, so the next
     * start needs a fresh one.
     */
    private void start_l_1thread() {
        if (threadRunnig) {
            return;
        }
        threadRunnig = true;
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        executorService.submit(new GiftQueueRunnable(ShowingGiftRL.this));
    }

    /**
     * Unlike start_l_1thread, this has no running flag; it is only suppressed while paused, and
     * addGift limits calls to when its buffer grows from empty.
     */
    private void start_l_1_thread() {

        if (paused) {
            return;
        }
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        executorService.submit(new GiftDrainRunnable(ShowingGiftRL.this));
    }

    public ShowingGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styles are read before the lazy return, so count and isAlignTop are already set when
        // init() eventually runs.
        getStyle(context, attrs, 0, 0);
        if (lazy) {
            return;
        }
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShowingGiftRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        super(context, attrs, defStyleAttr, defStyle);
        getStyle(context, attrs, defStyleAttr, defStyle);
        if (lazy) {
            return;
        }
        init();
    }

    boolean paused = false;

    /**
     * EventBus throws if a subscriber registers twice, so each resume() must follow construction
     * or a release().
     */
    public void resume() {
        isresume = true;
        if (container != null) {
            showingGiftView1.initViews();
            showingGiftView2.initViews();
        }
        EventBus.getDefault().register(ShowingGiftRL.this);
        paused = false;
        // Gifts that were buffered while paused are drained again on resume.
        if (newliwuQueue != null && !newliwuQueue.isEmpty()) {
            start_l_1_thread();
        }
    }

    public void release() {
        if (container != null) {
            showingGiftView1.unregisterBus();
            showingGiftView2.unregisterBus();
        }
        // Unregistering and setting paused come before the executor shutdown, so no new events or
        // drain tasks arrive while tasks are being stopped.
        EventBus.getDefault().unregister(ShowingGiftRL.this);
        paused = true;
        if (queues != null) {
            queues.clear();
        }

        if (executorService != null) {
            // shutdownNow() interrupts running tasks after shutdown() has stopped new submissions;
            // nulling the field lets the next start create a new pool.
            executorService.shutdown();
            executorService.shutdownNow();
            executorService = null;
        }

        if (container != null) {
            showingGiftView1.releaseResources();
            showingGiftView2.releaseResources();

        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCallHideGift(GiftHideData giftHideData) {
        // This lock is the same monitor that showOrQueue synchronizes on, so freeing a slot cannot
        // interleave with a placement decision.
        synchronized (this) {
            if (giftHideData.viewId == showingGiftView1.getId()) {
                sggInfo_left = null;
            } else if (giftHideData.viewId == showingGiftView2.getId()) {
                sggInfo_right = null;
            }
        }
        // Once a slot is free, the queue task is started to fill it.
        start_l_1thread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGift(ShowGiftData giftHideData) {
        // Runs on the main thread because it touches views; isnew starts a fresh display,
        // otherwise only the gift data of the current display is updated.
        if (giftHideData.isnew) {
            giftHideData.showingGiftView.showGift(giftHideData.sggInfo);
        } else {
            giftHideData.showingGiftView.setSgginfo(giftHideData.sggInfo);
        }
    }

    public void setGiftHeight(int marginBottom) {
        // Top-aligned layouts ignore the bottom margin entirely, and the value is not even stored.
        if (isAlignTop) {
            return;
        }
        this.marginBottom = marginBottom;
        if (container == null) {
            return;
        }
        lp.bottomMargin = marginBottom;
        giftLayout.setLayoutParams(lp);
    }

    private void init() {
        // Inflated with attachToRoot false and then added, so the XML layout params are kept and
        // come back as RelativeLayout params.
        giftLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_showinggift, this, false);
        // container is assigned right after inflation, so any failure later in init() still leaves
        // it non-null and initview() will not retry.
        container = giftLayout;
        addView(giftLayout);
        lp = (LayoutParams) giftLayout.getLayoutParams();
        if (isAlignTop) {
            // Swaps the bottom alignment from the XML for top alignment when the styled attribute
            // requests it.
            lp.removeRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(ALIGN_PARENT_TOP);
        }

        showingGiftView1 = giftLayout.findViewById(R.id.gift1);
        showingGiftView2 = giftLayout.findViewById(R.id.gift2);
        showingGiftView1.setVisibility(INVISIBLE);
        showingGiftView2.setVisibility(INVISIBLE);
        // Replays a margin set through setGiftHeight before the views existed.
        if (marginBottom > 0) {
            setGiftHeight(marginBottom);
        }
        // Replays a resume() that happened before the views existed.
        if (isresume) {
            showingGiftView1.initViews();
            showingGiftView2.initViews();
        }
    }

    private boolean leftIsempty() {
        return sggInfo_left == null;
    }

    private boolean rightIsempty() {
        // When fewer than 2 slots are configured, the right slot never counts as free.
        return count >= 2 && sggInfo_right == null;
    }

    final void initview() {
        if (container == null) {
            try {
                // Exceptions from inflation are dropped here; if one happens before container is
                // assigned, the next initview() call tries again.
                init();
            } catch (Exception e) {
            }
        }
    }

    private boolean leftfitReset(SGGInfo chinfo) {
        // Called only when the left slot is occupied, so sggInfo_left is non-null here.
        return checklinkgift(chinfo, sggInfo_left);
    }

    private boolean rightfitReset(SGGInfo chinfo) {
        if (count >= 2) {
            // Reached only when rightIsempty() was false with count of 2 or more, so sggInfo_right
            // is non-null.
            return checklinkgift(chinfo, sggInfo_right);
        } else {
            return false;
        }
    }

    private void resetSggData(SGGInfo sggInfo) {
        // The timestamp set here is overwritten again at the start of showOrQueue.
        sggInfo.setTime(DateUtil.getCurrentMS());
        showOrQueue(sggInfo);
    }

    //同一送礼人给同一接收人送的同一礼物
    private boolean checklinkgift(SGGInfo info, SGGInfo chinfo) {
        // All three ids must match. The second argument is dereferenced, so every caller passes a
        // non-null gift there: the occupied slot, or the new gift when scanning queue heads.
        return chinfo.getGiftid().equals(info.getGiftid()) && chinfo.getFromid().equals(info.getFromid())
                && chinfo.getToid().equals(info.getToid());
    }

    final void checkAndStartAni(SGGInfo sggInfo) {
        File configfile;

        // Gifts whose isLuxGift() is true never use the flash animation.
        if (sggInfo.isLuxGift()) {
            sggInfo.setIsflash(false);
        } else {
            // For a gift id such as "12", this looks for AppPaths.roomDir + "12/config.ini".
            configfile = new File(AppPaths.roomDir + sggInfo.getGiftid() + "/config.ini");

            if (configfile.exists()) {
                sggInfo.setIsflash(true);
                try {
                    byte[] data = DataTransUtil.File2byte(configfile.getAbsolutePath());
                    String oStr = new String(data, StandardCharsets.UTF_8);
                    JSONObject obj = new JSONObject(oStr);
                    // optInt returns 0 when size_x is absent, so a config without it still flashes
                    // with scale 0; unreadable or invalid JSON clears the flash flag instead.
                    int size = obj.optInt("size_x");
                    sggInfo.setFlashscale(size);
                } catch (Exception e) {
                    sggInfo.setIsflash(false);
                }
            } else {
                sggInfo.setIsflash(false);
            }
        }
        resetSggData(sggInfo);
    }

    private void getStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attributes are read by position in the styleable array: index 1 gives count (default 2)
        // and index 0 gives isAlignTop (default false).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShowingGiftRL, defStyleAttr, 0);
        count = ta.getInteger(1, 2);
        isAlignTop = ta.getBoolean(0, false);
        ta.recycle();
    }

    public ShowingGiftRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getStyle(context, attrs, defStyleAttr, 0);
        if (lazy) {
            return;
        }
        init();
    }

    private void showOrQueue(final SGGInfo chinfo) {
        // Direct-entry path: no source queue, so an unplaceable gift goes into the per-combination
        // queues.
        showOrQueue(chinfo, (ConcurrentLinkedQueue) null);
    }

    private void showOrQueue(final SGGInfo chinfo, final ConcurrentLinkedQueue que) {
        showOrQueue(chinfo, que, false);
    }

    /**
     * Tries the left slot, then a left match, then the right slot, then a right match, and finally
     * queues the gift. Example: left shows A→B gift 5 and right is free. Another A→B gift 5
     * replaces left with isnew false. A C→D gift 7 takes the right slot with isnew true. An E→F
     * gift 9 then finds both slots busy and neither matching, so it is queued.
     */
    final synchronized void showOrQueue(final SGGInfo chinfo, final ConcurrentLinkedQueue que, final boolean fromq) {

        chinfo.setTime(DateUtil.getCurrentMS());
        boolean leftIsempty = leftIsempty();

        if (leftIsempty) {
            sggInfo_left = chinfo;
            // Flash playback is started or reset here, before the ShowGiftData event is posted, so
            // the flash state is set up ahead of the main-thread show.
            if (sggInfo_left.isflash()) {
                showingGiftView1.playFlashAnimation(sggInfo_left.getGiftid(), sggInfo_left.getFlashscale());
            } else {
                showingGiftView1.resetFlash();
            }
            ShowGiftData sd = new ShowGiftData(sggInfo_left, showingGiftView1, true);
            EventBus.getDefault().post(sd);
            // Only a gift drawn from a queue removes that queue's head, and only once it has
            // actually been placed.
            if (fromq && que != null) {
                que.poll();
            }
        } else {
            boolean fitleft = leftfitReset(chinfo);

            if (fitleft) {

                sggInfo_left = chinfo;
                ShowGiftData sd = new ShowGiftData(sggInfo_left, showingGiftView1, false);
                EventBus.getDefault().post(sd);
                if (fromq && que != null) {
                    que.poll();
                }
            } else {
                boolean rightIsempty = rightIsempty();

                if (rightIsempty) {//右边是空的

                    sggInfo_right = chinfo;
                    if (sggInfo_right.isflash()) {
                        showingGiftView2.playFlashAnimation(sggInfo_right.getGiftid(), sggInfo_right.getFlashscale());
                    } else {
                        showingGiftView2.resetFlash();
                    }
                    ShowGiftData sd = new ShowGiftData(sggInfo_right, showingGiftView2, true);
                    EventBus.getDefault().post(sd);
                    if (fromq && que != null) {
                        que.poll();
                    }
                } else {//右边不空了

                    boolean fitright = rightfitReset(chinfo);
                    if (fitright) {

                        sggInfo_right = chinfo;
                        ShowGiftData sd = new ShowGiftData(sggInfo_right, showingGiftView2, false);
                        EventBus.getDefault().post(sd);

                        if (fromq && que != null) {
                            que.poll();
                        }

                    } else {
                        if (que == null) {
                            boolean has = false;
                            // Matches only against each queue's head, so one queue keeps gifts of
                            // a single combination in arrival order.
                            for (ConcurrentLinkedQueue<SGGInfo> quez : queues) {//已经有这个组合的礼物在排队中
                                if (quez == null || quez.size() <= 0) {
                                    continue;
                                }
                                SGGInfo pek = quez.peek();//取出第一个
                                if (pek != null && checklinkgift(pek, chinfo)) {
                                    has = true;
                                    quez.add(chinfo);
                                    break;
                                }
                            }
                            if (!has) {
                                // A combination not yet waiting gets a new queue at the end of the
                                // list.
                                ConcurrentLinkedQueue<SGGInfo> endQueue = new ConcurrentLinkedQueue<>();
                                endQueue.add(chinfo);
                                queues.add(endQueue);
                            }
                        } else {//从队列中来的，不需要再次进入队列
                            // A gift drawn from a queue that still finds no slot stays at the head
                            // for a later attempt; any other gift with a queue given is appended
                            // to that queue.
                            if (!fromq) {
                                que.add(chinfo);
                            }
                        }

                    }
                }
            }
        }
    }

    //进入播放
    public void addGift(final SGGInfo chinfo) {
        // Gifts whose isShaiZiGift() is true are dropped here.
        if (chinfo.isShaiZiGift()) {//骰子礼物不在这里显示

        } else {
            if (container == null) {
                // Before the views exist, the gift is posted to this view's message queue inside a
                // GiftShowRunnable.
                post(new GiftShowRunnable(ShowingGiftRL.this, chinfo));
            } else {
                if (queues == null) {
                    queues = new ArrayList<>();
                }
                if (newliwuQueue == null) {
                    newliwuQueue = new ArrayList<>();
                }
                newliwuQueue.add(chinfo);
                // Only the add that brings the buffer to size one submits a drain task; gifts
                // arriving while it is non-empty just accumulate.
                if (newliwuQueue.size() == 1) {
                    start_l_1_thread();
                }
            }
        }
    }

    final void downLoadLux(SGGInfo info) {
        // Gifts whose isLuxGift() is true are skipped.
        if (info.isLuxGift()) {

        } else {
            String giftid = info.getGiftid();
            if (downLadingList == null) {
                downLadingList = new ArrayList<>();
            }
            // Polls every second until no other call holds this gift id; an interrupt is ignored
            // and the wait continues.
            while (downLadingList.size() > 0 && downLadingList.contains(giftid)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
            }
            downLadingList.add(giftid);
            try {
                if (giftList == null) {
                    // The gift list is loaded from GiftCache once and reused by later calls.
                    giftList = GiftCache.getGiftCache(App.getApp());
                }
                boolean hasgift = false;
                for (Gift gift : giftList) {
                    try {
                        if (giftid.equals(gift.id)) {
                            hasgift = true;
                            String uptime = gift.uptime;
                            boolean notneedupdate = "1".equals(gift.newpwd);
                            String downUrl = gift.getFileName();
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
                if (!hasgift) {
                    // An id missing from the gift list releases its mark before returning early.
                    downLadingList.remove(giftid);
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, "downLoadLux: ", e);
            }

            // The mark is also released after a lookup that threw, so waiting calls for the same
            // id can proceed.
            downLadingList.remove(giftid);
        }
    }

}
