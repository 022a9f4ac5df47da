/*
 * Full-screen viewer that pages through pictures from the launching intent, with a download button
 * and an optional view-once mode. initIntent builds the list, falling back to the single "PICPATH"
 * item and dropping null entries; initData puts it in a banner of PicFragment pages. A positive
 * remaining review count shows the view-once overlay instead of the download button. Pressing the
 * overlay starts a scheduled ticker that adds tickInterval to elapsedTime and posts progressData
 * over EventBus. onProgressChange then runs on the main thread, moves the circular bar and
 * finishes the activity once elapsedTime exceeds maxCountTime. The EventBus registration that
 * delivers those ticks is made in onCreate and removed in onDestroy.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.message.chat.PicReviewCountItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseFragmentBannerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LargePicActivity extends BaseRouterActivity {

    /**
     * Page shown first; it defaults to 0 when the intent has no "POSITION" extra.
     */
    private int startPosition;
    private ArrayList<PicItem> picList;
    private PicItem picItem;
    RelativeLayout backLayout;
    private RelativeLayout downloadLayout;
    private ConvenientBanner banner;//photo

    RelativeLayout reviewOnceLayout;
    CircleProgressBar countProgressBar;

    /**
     * Copied from reviewCountItem when that item is present; a value above zero switches the
     * screen into view-once mode.
     */
    private int reviewCount;//阅后即焚数量
    /**
     * Copied onto the review item each time reduceReviewCount posts it.
     */
    private boolean screenShotFlag = false;//是否截图
    PicReviewCountItem reviewCountItem;

    /**
     * Set to false by the first press on the overlay so later presses start no second countdown.
     * Nothing in this code sets it back to true.
     */
    boolean reviewReady = true;

    private CountDownTimer countDownTimer;

    private ScheduledExecutorService scheduler;

    /**
     * One shared instance is posted on every tick. It carries no data and only tells
     * onProgressChange to read elapsedTime.
     */
    private ProgressData progressData = new ProgressData();

    /**
     * With 5000 ms and 250 ms ticks, the bar is full after 20 ticks. The screen closes on the 21st
     * tick, when elapsedTime reaches 5250 and first exceeds the maximum.
     */
    private int maxCountTime = 5000;//就看5秒
    private int elapsedTime = 0;//当前的进度
    private int tickInterval = 250;//进度多久走一次

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backLayout = (RelativeLayout) findViewById(R.id.backRL);
        downloadLayout = (RelativeLayout) findViewById(R.id.downloadRL);
        banner = (ConvenientBanner) findViewById(R.id.cb_photo);
        reviewOnceLayout = (RelativeLayout) findViewById(R.id.rl_review_once);
        countProgressBar = (CircleProgressBar) findViewById(R.id.cpb_count_time);

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_largepic);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        reviewOnceLayout.setOnTouchListener(new ReviewTouchListener(this));
    }

    @Override
    protected void initIntent(Intent intent) {
        startPosition = intent.getIntExtra("POSITION", 0);
        picList = (ArrayList<PicItem>) intent.getSerializableExtra("LIST");
        picItem = (PicItem) intent.getSerializableExtra("PICPATH");
        reviewCountItem = (PicReviewCountItem) intent.getSerializableExtra("reviewcount");

        if (reviewCountItem != null) {
            reviewCount = reviewCountItem.reviewCount;
        }
        // A missing or empty list extra is replaced by a one-element list holding the "PICPATH"
        // item, if that item exists.
        if (picList == null || picList.size() == 0) {
            if (picItem != null) {
                picList = new ArrayList<PicItem>();
                picList.add(picItem);
            }
        }

        // Null entries are collected first and removed afterwards, because removing them inside
        // the for-each loop would throw ConcurrentModificationException.
        ArrayList<PicItem> removeList = new ArrayList<PicItem>();
        for (PicItem item : picList) {
            if (item == null) {
                removeList.add(item);
            }
        }
        picList.removeAll(removeList);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PicPagerAdapter bp = new PicPagerAdapter(this, getSupportFragmentManager(), picList);
        banner.setAdapter(bp);
        // A single picture gets no indicator and no looping. Several pictures get an indicator
        // with one dot per item, and the banner loops.
        if (picList.size() == 1) {
            banner.setIndicatorVisible(false);
            banner.setCanLoop(false);

        } else {
            banner.setIndicatorVisible(true);
            banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, picList.size());
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            banner.setPageIndicatorBackground(R.drawable.shape_largepic_indecator_bg);
            banner.setCanLoop(true);
        }

        banner.setCurrentItem(startPosition);
        updateReviewVisibility(reviewCount);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backRL) {
            finish();
        } else if (id == R.id.downloadRL) {
            downloadImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void downloadImage() {
        if (picList == null) {
            return;
        }
        // With a single picture the index stays 0; otherwise the banner's current page picks the
        // item.
        int index = 0;
        if (picList.size() != 1) {
            index = banner.getCurrentItem();
        }
        PicItem picItem = picList.get(index);
        // getLargeUrl falls back to the thumbnail address when the large one is empty.
        String url = picItem.getLargeUrl();
        if (StringUtil.isEmptyOrNull(url)) {
            return;
        }
        // The target is a .jpg named by the current millisecond in the download folder of external
        // storage.
        String to = Environment.getExternalStorageDirectory().getPath() + "/download/" + DateUtil.getCurrentMS() + ".jpg";
        // Web addresses are fetched through HttpHelper. Anything else is treated as a local file
        // path and copied on a new thread.
        if (StringUtil.isURL(url)) {

            HttpHelper.getInstance(getApplication()).download(url, to, new DownloadCallback(this,to));
        } else {
            //复制图片
            new Thread(new CopyFileTask(this, url, to)).start();
        }
    }

    /**
     * Uses up one view on the shared review item, records the screenshot flag on it and posts it
     * over EventBus so its subscribers see the new count. A null item is ignored.
     */
    private void reduceReviewCount(PicReviewCountItem item) {
        if (item != null) {
            item.reviewCount--;
            item.isScreenShot = screenShotFlag;
            EventBus.getDefault().post(item);

        }
    }

    /**
     * 启动计时器
     */
    final void startCounting() {
        if (scheduler == null || scheduler.isShutdown()) {
            // A new executor is made when scheduler is null or has been shut down.
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // 每隔tickInterval毫秒更新一次进度
        scheduler.scheduleAtFixedRate(new TickRunnable(), 0, tickInterval, TimeUnit.MILLISECONDS);
        // Each countdown that starts uses one view of the picture.
        reduceReviewCount(reviewCountItem);
        elapsedTime = 0;
        // The bar runs from 0 to maxCountTime, so its units are milliseconds, matching the values
        // onProgressChange passes to it.
        countProgressBar.setProgress(elapsedTime);
        countProgressBar.setMax(maxCountTime);
    }

    /**
     * 关闭计时器
     */
    final void stopCounting() {
        // After shutdown, a later startCounting sees isShutdown() and builds a fresh executor
        // rather than reusing this one.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
        elapsedTime = 0;
        countProgressBar.setProgress(elapsedTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        // Runs on the main thread for each tick. Past the maximum it stops the ticker and closes
        // the screen; otherwise it shows the elapsed milliseconds on the bar.
        if (elapsedTime > maxCountTime) {
            stopCounting();
            finish();
        } else {
            countProgressBar.setProgress(elapsedTime);
        }
    }

    private class TickRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler's thread. It only advances the counter and posts the signal,
            // and leaves all view changes to onProgressChange.
            elapsedTime+=tickInterval;
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * A positive count shows the overlay and hides the download button while keeping its space
     * (INVISIBLE). Zero or less removes the overlay and shows the download button.
     */
    private void updateReviewVisibility(int count) {
        if (count > 0) {
            reviewOnceLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.INVISIBLE);
        } else {
            reviewOnceLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
        }
    }

    private class ProgressData implements Serializable {
    }

    private class PicPagerAdapter extends BaseFragmentBannerAdapter<PicFragment, PicItem> {

        public PicPagerAdapter(Context context, FragmentManager fm, ArrayList<PicItem> list) {
            super(context, fm, list);
        }

        @Override
        public PicFragment createFragment(int position) {
            // Each banner page gets a new PicFragment built around the item at that position.
            PicItem item = getItemData(position);
            return new PicFragment(item);
        }
    }
}
