/*
 * Horizontal strip of recommended live cards that loads its own data and scrolls by itself.
 * setActivity registers the view with the default EventBus once. loadData tags a LiveListLoader
 * with this view's hashCode, and onListResult accepts only results carrying that code. Each
 * accepted result is padded with null placeholders, repeated into a very long list, shown through
 * the adapter, and followed by a scheduled scroll. ScrollToEndRunnable runs 1500 ms after
 * scheduling and smooth-scrolls toward the last entry. ScrollRecViewScrollListener reschedules it
 * each time the list comes to rest. The more text posts an ItemSelectData event.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScrollRecView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Package-private because ScrollToEndRunnable reads recyclerView and liveItems directly.
     */
    MyRecyclerView recyclerView;
    /**
     * The adapter holds this same instance, so onListResult refills it in place instead of
     * replacing it.
     */
    ArrayList<LiveItem> liveItems;
    private LiveItemAdapter adapter;
    private boolean showWhenEmpty;
    /**
     * The five placeholder ids are chosen by adapter position % 5.
     */
    private int firstEmptyDrawable;
    private int secondEmptyDrawable;
    private int thirdEmptyDrawable;
    private int fourthEmptyDrawable;
    private int fifthEmptyDrawable;
    private TextView moreText;

    private LiveListLoader liveListHelper;
    private Activity activity;
    /**
     * scheduleScroll checks this flag, so the idle-state listener can restart scrolling only
     * between startAutoScroll and stopAutoScroll.
     */
    private boolean autoScrolling;
    /**
     * A single instance, so that removeCallbacks can cancel whatever scroll is pending.
     */
    private Runnable scrollRunnable=new ScrollToEndRunnable(this);

    public ScrollRecView(Context context) {
        super(context);
        initViews();
    }

    public ScrollRecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
        initViews();
    }

    public ScrollRecView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public ScrollRecView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollRecView, defStyleAttr, 0);
        // Index 5 holds the showWhenEmpty flag, and indices 0 to 4 hold the placeholder for each
        // position modulo 5.
        showWhenEmpty = typedArray.getBoolean(5, false);
        firstEmptyDrawable = typedArray.getResourceId(0, 0);
        secondEmptyDrawable = typedArray.getResourceId(1, 0);
        thirdEmptyDrawable = typedArray.getResourceId(2, 0);
        fourthEmptyDrawable = typedArray.getResourceId(3, 0);
        fifthEmptyDrawable = typedArray.getResourceId(4, 0);
        typedArray.recycle();
    }

    private void initViews() {
        // The layout must contain tv_more and rv_users, because both are used without null checks.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_scroll, this, true);
        moreText = contentView.findViewById(R.id.tv_more);
        recyclerView = contentView.findViewById(R.id.rv_users);
        setupRecyclerView();
        recyclerView.addOnScrollListener(new ScrollRecViewScrollListener(this));
        moreText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            // Posts a selection event with type "guizu_tuijian" and position -1 for whichever
            // subscriber handles ItemSelectData.
            HomeTopItem homeTopItem = new HomeTopItem();
            homeTopItem.type = "guizu_tuijian";
            ItemSelectData itemSelectData = new ItemSelectData();
            itemSelectData.item = homeTopItem;
            itemSelectData.position = -1;
            EventBus.getDefault().post(itemSelectData);
        }
    }

    private void setupRecyclerView() {
        // The list and adapter are created only if absent, so the adapter always wraps the same
        // liveItems instance.
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new LiveItemAdapter(getContext(), liveItems);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void stopAutoScroll(){
        autoScrolling=false;
        if (recyclerView!=null){
            // Removes the pending runnable from this view's message queue before halting any
            // smooth scroll already in progress.
            removeCallbacks(scrollRunnable);
            recyclerView.stopScroll();
        }
    }

    public void startAutoScroll(){
        autoScrolling=true;
        scheduleScroll();
    }

    /**
     * Runs only when there is data and auto-scroll is on. Removing before posting keeps at most
     * one scroll pending, so repeated calls restart the 1500 ms delay.
     */
    final void scheduleScroll(){
        if (recyclerView!=null&&!ListUtil.isEmptyOrNull(liveItems)&&autoScrolling){
            removeCallbacks(scrollRunnable);
            postDelayed(scrollRunnable,1500);
        }
    }

    public void loadData() {
        if (activity == null) {//没有activity无法加载
            return;
        }
        // The loader is created lazily and tagged with this view's hashCode, the value
        // onListResult later matches.
        if (liveListHelper == null) {
            liveListHelper = new LiveListLoader(activity.getApplication());
            liveListHelper.setRequestHashCode(hashCode());
        }
        liveListHelper.loadGuizhuRecommend(0, 10);
    }


    /**
     * Delivered on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(GuiZuRecListData resultData) {
        // Each registered instance receives every GuiZuRecListData post, so results for another
        // view's request are dropped here.
        if (resultData.hashCode != this.hashCode()) {
            return;
        }
        ArrayList<LiveItem> list = resultData.livelist;
        if (ListUtil.isEmptyOrNull(list) && !showWhenEmpty) {
            setVisibility(GONE);
        } else {
            if (resultData.livelist == null) {
                resultData.livelist = new ArrayList<>();
            }
            // Pads the event's own list in place to at least five entries. For example, two items
            // become [a, b, null, null, null], and the nulls show as placeholder cards.
            while (resultData.livelist.size() < 5) {
                resultData.livelist.add(null);
            }
            setVisibility(VISIBLE);
            liveItems.clear();
            // Repeats the padded list until there are at least 10000 entries. Five entries repeat
            // 2000 times for exactly 10000. Seven entries repeat 1429 times for 10003. The list
            // holds at least five entries, so the loop ends.
            while (liveItems.size() < 10000) {
                liveItems.addAll(resultData.livelist);
            }
            adapter.notifyDataSetChanged();
            scheduleScroll();
        }
    }

    /**
     * Only the first call with activity still unset stores it and registers. Later calls are
     * ignored. Exceptions from registration are swallowed.
     */
    public void setActivity(Activity activity) {
        if (this.activity == null) {
            this.activity = activity;
            try {
                EventBus.getDefault().register(ScrollRecView.this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Undoes the registration made in setActivity. Exceptions, such as unregistering a view that
     * was never registered, are swallowed.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    private class LiveItemAdapter extends BaseDataAdapter<ItemViewHolder, LiveItem> {

        public LiveItemAdapter(Context context, ArrayList<LiveItem> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_scroll_recview, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            LiveItem item = getItem(position);
            if (holder.recItemView != null) {
                int drawableId = 0;
                switch (position % 5) {
                    case 0:
                        drawableId = firstEmptyDrawable;
                        break;
                    case 1:
                        drawableId = secondEmptyDrawable;
                        break;
                    case 2:
                        drawableId = thirdEmptyDrawable;
                        break;
                    case 3:
                        drawableId = fourthEmptyDrawable;
                        break;
                    case 4:
                        drawableId = fifthEmptyDrawable;
                        break;
                }
                if (drawableId != 0) {
                    holder.recItemView.setEmptyDrawable(drawableId);
                }
                holder.recItemView.setActivity(activity);
                holder.recItemView.setRecData(item);
            }
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null when the item layout has no hriv view, and then binding skips the card.
         */
        public HotRecItemView recItemView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            recItemView = itemView.findViewById(R.id.hriv);
        }
    }
}
