/*
 * Shows a strip of sender-and-text items that moves sideways on its own. bindActivity registers
 * the view on EventBus and stores the activity for clicks. loadLabaList asks a controller to fetch
 * the list, and the result arrives in onLabaListResult on the main thread, which fills items and
 * starts motion. With loopEnabled set, the items are repeated into a three-span RecyclerView that
 * smooth-scrolls toward its last position. Otherwise flyNextItem adds item views to three lanes,
 * animates them across and re-posts itself through LaBaFlyRunnable. pause and resume stop and
 * restart the motion.
 */
package com.bratetix.commonapp.widget.view.laba;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.message.activity.labahall.LabaListData;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaListController;
import com.bratetix.commonapp.module.setting.help.faq.ItemViewHolder;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaBaFlyView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Set by bindActivity and cleared by release; onClick does nothing while it is null.
     */
    private Activity activity;
    /**
     * The three tracks used by flyNextItem, filled from fl1, fl2 and fl3 in initView.
     */
    private FrameLayout[] lanes = new FrameLayout[3];
    private LaBaListController labaHallLoader;
    /**
     * Handed to FlyAdapter when the adapter is first built; later results refill this same
     * instance before notifyDataSetChanged.
     */
    private ArrayList<LaBaItemData> items;
    private FlyAdapter adapter;
    /**
     * Chooses the RecyclerView scroll (true) or the lane animation (false). It is read in
     * initView, so its value must be set by the field initializer, before any constructor body
     * runs.
     */
    private boolean loopEnabled = true;
    private FlyRecyclerView flyList;
    /**
     * True while motion runs; startFly returns early while it is set, and flyNextItem stops its
     * chain once it is cleared.
     */
    private boolean scrolling = false;
    /**
     * Set by stopFly and cleared only by resume, so a list result that arrives while paused does
     * not restart motion.
     */
    private boolean paused = false;

    /**
     * Created once and reused, so removeCallbacks in stopFly can cancel the post that is pending.
     */
    private Runnable scrollRunnable;

    public LaBaFlyView(Context context) {
        super(context);
        initView();
    }

    public LaBaFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LaBaFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LaBaFlyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_laba_fly, this, true);

        ImageView iv_bg = (ImageView) v.findViewById(R.id.iv_bg);
        ImageLoader.loadImage(getContext(), iv_bg, R.drawable.laba_fly_bg);

        lanes[0] = (FrameLayout) v.findViewById(R.id.fl1);
        lanes[1] = (FrameLayout) v.findViewById(R.id.fl2);
        lanes[2] = (FrameLayout) v.findViewById(R.id.fl3);

        // v is this view, because inflate attached to it, so the list is constrained on all four
        // sides to this view's own id and sits over the lanes.
        if (loopEnabled) {
            flyList = new FlyRecyclerView(getContext());
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.leftToLeft = v.getId();
            layoutParams.topToTop = v.getId();
            layoutParams.rightToRight = v.getId();
            layoutParams.bottomToBottom = v.getId();

            addView(flyList, layoutParams);

            // Three spans to match the three lanes, with 0 passed as the orientation argument.
            StaggeredGridLayoutManager sgl
                    = new StaggeredGridLayoutManager(3, 0);
            flyList.setLayoutManager(sgl);
        }


        // FlyRecyclerView declines every touch, so taps on the list fall through to this listener.
        setOnClickListener(this);
    }


    /**
     * Round-robin cursors: laneIndex picks the lane and itemIndex the entry of items, and each
     * wraps to 0 when it runs past the end.
     */
    private int laneIndex = 0;
    private int itemIndex = 0;

    /**
     * Tries to start one item in the next lane. A lane takes a new item when it is empty, or when
     * its right edge minus its last child's right edge, as given by DisplayUtil.getViewRightX, is
     * at least 70; for example 1080 - 1000 = 80 passes. A successful start posts the next try
     * after 2000 ms, while a busy lane moves at once to the following lane. A delay is also forced
     * once laneIndex completes a pass over all three lanes, so at most three lanes are tried
     * before waiting. The method returns at once when scrolling is false, which is how stopFly
     * ends the chain.
     */
    final void flyNextItem() {
        if (!scrolling) {
            return;
        }
        if (laneIndex >= lanes.length) {
            laneIndex = 0;
        }
        FrameLayout layout = lanes[laneIndex];
        laneIndex++;
        boolean canFly;
        View lastView = null;
        int childCount = layout.getChildCount();
        if (childCount == 0) {
            canFly = true;
        } else {
            lastView = layout.getChildAt(childCount - 1);
            canFly = (float) DisplayUtil.getViewRightX(layout) - (float) DisplayUtil.getViewRightX(lastView) >= 70;
        }

        if (canFly) {
            LaBaFlyItemView laBaFlyItemView = new LaBaFlyItemView(getContext());
            // Wraps to the first entry so the list repeats.
            if (itemIndex >= items.size()) {
                itemIndex = 0;
            }

            laBaFlyItemView.setData(items.get(itemIndex));
            // Starts at the lane's right edge and moves linearly to minus twice the lane width in
            // 30 s. For example, a 1000-wide lane goes from 1000 to -2000, which is 3000 in 30 s
            // or 100 per second.
            laBaFlyItemView.setTranslationX(layout.getWidth());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            layout.addView(laBaFlyItemView, lp);

            ViewPropertyAnimator animator = laBaFlyItemView.animate().translationX(-layout.getWidth() * 2)
                    .setListener(new LaBaFlyAnimListener(this, laBaFlyItemView)).setInterpolator(new LinearInterpolator()).setDuration((long) 30 * 1000);
            animator.start();

            itemIndex++;
        }

        boolean nextScroll = canFly;

        if (laneIndex % lanes.length == 0) {//说明已经是重复0轨了。
            nextScroll = true;
        }

        if (nextScroll) {
            if (scrollRunnable == null) {
                scrollRunnable = new LaBaFlyRunnable(this);
            }
            postDelayed(scrollRunnable, 2000);
        } else {
            flyNextItem();
        }

    }

    /**
     * Starts only when motion is not already running, not paused, and items has entries. In loop
     * mode it smooth-scrolls toward the last of the repeated items, passing 6500 (13000 / 2) as
     * the second argument; otherwise it starts the flyNextItem chain.
     */
    private void startFly() {
        if (scrolling) {
            return;
        }

        if (paused) {
            return;
        }

        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }

        scrolling = true;
        if (loopEnabled) {
            flyList.smoothScrollToPosition(items.size() - 1, (float) 13000 / 2);
        } else {
            flyNextItem();
        }
    }

    /**
     * Sets paused as well as clearing scrolling, so only resume can start motion again.
     */
    private void stopFly() {
        scrolling = false;
        paused = true;
        removeCallbacks(scrollRunnable);
        if (loopEnabled) {
            // Halts the smooth scroll in progress.
            flyList.stopScroll();
        }
    }

    public void pause() {
        stopFly();
    }

    public void resume() {
        paused = false;
        startFly();
    }


    /**
     * Creates the controller on first use with the application context. Results reach this view
     * only through onLabaListResult, which EventBus calls only while bindActivity has registered
     * it.
     */
    public void loadLabaList() {
        if (labaHallLoader == null) {
            labaHallLoader = new LaBaListController(App.getApp());
        }
        labaHallLoader.loadLabaList();
    }


    /**
     * Unregisters from EventBus, swallowing any exception, and drops the activity so that clicks
     * stop opening screens. It does not stop motion; pause does that.
     */
    public void release() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
        activity = null;
    }

    @Override
    public void onClick(View view) {
        if (activity == null) {
            return;
        }
        ActivityRouter.getRoute("LABALISTACTIVITY").startActivity(activity, null);

    }

    /**
     * A non-null list replaces items. In loop mode its entries are appended repeatedly until there
     * are at least 10000; for example, a 30-entry list is added 334 times, giving 10020 entries.
     * An empty list leaves items empty, because the loop condition checks it. A null list keeps
     * the previous items. The adapter is created on the first non-empty result and notified after
     * that, then startFly begins motion if it is not running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabaListResult(LabaListData data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (data.list != null) {
            items.clear();
            if (loopEnabled) {
                // repeat the list so the scroll appears endless
                while (!data.list.isEmpty() && items.size() < 10000) {
                    items.addAll(data.list);
                }
            } else {
                items.addAll(data.list);
            }
        }
        if (loopEnabled) {
            if (!ListUtil.isEmptyOrNull(items)) {
                if (adapter == null) {
                    adapter = new FlyAdapter(getContext(), items);
                    flyList.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        startFly();

    }

    /**
     * Registering a subscriber twice makes EventBus throw, and that exception is swallowed here,
     * so a repeated call only updates the activity.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    /**
     * Keeps the two child views, looked up once for each row view.
     */
    private class FlyViewHolder extends ItemViewHolder {
        public ImageView avatarView;
        public TextView contentText;

        public FlyViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_txt);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Declines every touch. Returning false from the security filter stops dispatch, and the
     * intercept and touch handlers consume nothing, so the list cannot be dragged and taps reach
     * the parent's click listener.
     */
    private class FlyRecyclerView extends MyRecyclerView {

        public FlyRecyclerView(Context context) {
            super(context);
        }

        public FlyRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FlyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public boolean onFilterTouchEventForSecurity(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }
    }

    private class FlyAdapter extends BaseDataAdapter<FlyViewHolder, LaBaItemData> {

        public FlyAdapter(Context context, ArrayList<LaBaItemData> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_layout_laba_fly, parent, false);
        }

        @Override
        protected FlyViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new FlyViewHolder(view);
        }

        /**
         * Fills a row the same way LaBaFlyItemView.setData does: nickname and content through
         * laba_txt_format, and the avatar from the sender id and update_avatar_time.
         */
        @Override
        protected void afterBindViewHolder(FlyViewHolder holder, int position) {
            LaBaItemData data = getItem(position);
            User sender = data.user;
            holder.contentText.setText(String.format(LaBaFlyView.this.getResources().getString(R.string.laba_txt_format), sender.nickname, data.content));
            ImageLoader.loadImage(getContext(), holder.avatarView, ApiUrl.avatarUrl(sender.id, sender.update_avatar_time));

        }
    }


}
