/*
 * Horizontal tab strip on a RecyclerView that shows RankTopItem names, sizes tabs so at most four
 * fit in the padded width, and reports taps through EventBus. setData stores the list and the text
 * styles. The adapter is bound once both the list and a measured width exist, which happens either
 * in setData or in a later onLayout. setTopMode decides which selection payloads exist. On each
 * tap, every existing payload gets the item and position and is posted, and then that tab alone is
 * marked selected, with a scroll when needed.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RankSubTopView extends RelativeLayout {

    private Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * Applied as left and right padding in initViews, and subtracted twice from viewWidth when
     * sizing tabs.
     */
    private int horizontalPadding = 40;
    private int verticalPadding = 5;
    private ArrayList<RankTopItem> items;
    private TopItemAdapter adapter;
    private int itemWidth;
    /**
     * Taken from getWidth on the first layout that reports a nonzero width and not changed after
     * that, so a later resize keeps the old tab width.
     */
    private int viewWidth = 0;
    /**
     * Stops repeated layouts from rebinding; setData clears it so a new list gets bound.
     */
    private boolean adapterBound = false;
    private int selectedTextColor;
    private int unselectedTextColor;
    private int selectedTextSize;
    private int unselectedTextSize;

    /**
     * Lists longer than this split the width of four tabs between themselves, and only they make
     * selectItem scroll.
     */
    private static final int MAX_VISIBLE_COUNT = 4;

    private DaySubItemSelectData daySelectData;
    private WeekSubItemSelectData weekSelectData;
    private MonthSubItemSelectData monthSelectData;
    private TotalSubItemSelectData totalSelectData;
    private ZhuBoSubItemSelectData zhuBoSelectData;
    private TuHaoSubItemSelectData tuHaoSelectData;
    private OnlineSubItemSelectData onlineSelectData;
    private UserContributionSubItemSelectData userContributionSelectData;
    private RoomCoSubItemSelectData roomCoSelectData;
    private MeiLiSubItemSelectData meiLiSelectData;

    public RankSubTopView(Context context) {
        super(context);
        initViews();
    }

    public RankSubTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RankSubTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public RankSubTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Returns the first item whose selected flag is set, or null when the list is null, empty or
     * has none selected.
     */
    public RankTopItem getSelectedTop() {
        if (ListUtil.isEmptyOrNull(items)) {
            return null;
        }
        for (RankTopItem item : items) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A zero width is retried on the next layout pass.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        // Before setData there is nothing to bind. After that every layout calls setupAdapter,
        // which returns at once after the first bind.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        setupAdapter();
    }

    /**
     * Creates the payload for mode on the first call and keeps it. Calls with several modes add
     * payloads, so one tap posts to each of them. Matching is exact and case-sensitive: a mode
     * with no branch creates nothing, and the total payload matches only "tatal".
     */
    public void setTopMode(String mode) {
        if ("day".equals(mode)) {
            if (daySelectData == null) {
                daySelectData = new DaySubItemSelectData();
            }
        } else if ("week".equals(mode)) {
            if (weekSelectData == null) {
                weekSelectData = new WeekSubItemSelectData();
            }
        } else if ("month".equals(mode)) {
            if (monthSelectData == null) {
                monthSelectData = new MonthSubItemSelectData();
            }
        } else if ("tatal".equals(mode)) {
            if (totalSelectData == null) {
                totalSelectData = new TotalSubItemSelectData();
            }
        } else if ("zhubo".equals(mode)) {
            if (zhuBoSelectData == null) {
                zhuBoSelectData = new ZhuBoSubItemSelectData();
            }
        } else if ("tuhao".equals(mode)) {
            if (tuHaoSelectData == null) {
                tuHaoSelectData = new TuHaoSubItemSelectData();
            }
        } else if ("online".equals(mode)) {
            if (onlineSelectData == null) {
                onlineSelectData = new OnlineSubItemSelectData();
            }
        } else if ("user".equals(mode)) {
            if (userContributionSelectData == null) {
                userContributionSelectData = new UserContributionSubItemSelectData();
            }
        } else if ("room_co".equals(mode)) {
            if (roomCoSelectData == null) {
                roomCoSelectData = new RoomCoSubItemSelectData();
            }
        } else if ("room_meili".equals(mode)) {
            if (meiLiSelectData == null) {
                meiLiSelectData = new MeiLiSubItemSelectData();
            }
        }
    }

    /**
     * Runs from every constructor. Padding of 40 by 5 px goes on this layout, so the RecyclerView
     * fills the inner area, and the null check adds the RecyclerView only once.
     */
    private void initViews() {
        if (recyclerView == null) {
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, layoutParams);
        }
    }

    private void setupAdapter() {
        // Needs a captured width. Without one it returns and onLayout retries; after a bind it
        // returns until setData clears adapterBound.
        if (viewWidth == 0) {
            return;
        }
        if (adapterBound) {
            return;
        }
        adapterBound = true;
        int itemCount = items.size();
        // For example, a 1080 px view with 6 items gives 4 columns: (1080 - 80) / 4 = 250 px per
        // tab. Three items give 1000 / 3 = 333 px. An empty list binds an empty adapter with a
        // zero item width.
        int visibleColumns = itemCount > MAX_VISIBLE_COUNT ? MAX_VISIBLE_COUNT : itemCount;
        itemWidth = visibleColumns == 0 ? 0 : (viewWidth - horizontalPadding * 2) / visibleColumns;
        adapter = new TopItemAdapter(activity, items);
        // 0 = horizontal orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the list and clears adapterBound so the next setupAdapter call rebinds. Colors and
     * pixel text sizes are read before setupAdapter because afterBindViewHolder applies them to
     * every tab. The bind happens here only if a width was already captured; otherwise the next
     * onLayout does it.
     */
    public void setData(Activity activity, ArrayList<RankTopItem> items) {
        adapterBound = false;
        this.activity = activity;
        this.items = items;
        unselectedTextColor = getResources().getColor(R.color.rank_subtop_txt_no);
        selectedTextColor = getResources().getColor(R.color.rank_subtop_txt_on);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.rank_subtop_txt_on);
        unselectedTextSize = getResources().getDimensionPixelSize(R.dimen.rank_subtop_txt_no);
        setupAdapter();
    }

    /**
     * Marks only the tab at position as selected and clears the rest, so a position outside 0 to
     * size-1 clears all of them. Any exception, for example items or adapter still null before
     * binding, is caught and ignored.
     */
    public void selectItem(int position) {
        try {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();

            // With more than four tabs the strip scrolls to the tab left of the tapped one:
            // tapping position 3 targets 2, and position 0 is clamped to 0.
            if (count > MAX_VISIBLE_COUNT) {
                int targetPosition = position - 1;
                if (targetPosition < 0) {
                    targetPosition = 0;
                }
                recyclerView.smoothScrollToPosition(targetPosition, 150.0F);
            }
        } catch (Exception e) {
        }
    }

    private class TopItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Binds one tab per RankTopItem, taking width, colors and sizes from the outer view's fields.
     */
    private class TopItemAdapter extends BaseDataAdapter<TopItemViewHolder, RankTopItem> {

        public TopItemAdapter(Context context, ArrayList<RankTopItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_subtop_func, parent, false);
        }

        @Override
        protected TopItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TopItemViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(TopItemViewHolder holder, int position) {
            // Each tab gets the shared itemWidth, which is fixed when the adapter is bound and is
            // 0 for an empty list.
            holder.itemView.getLayoutParams().width = itemWidth;
            RankTopItem item = getItem(position);
            // A new listener on each bind captures this item and position, so a tap reports the
            // position from the last bind.
            TopItemClickListener listener = new TopItemClickListener(item, position);
            holder.nameView.setText(item.name);

            // With three tabs, position 0 gets the left background, 1 the middle and 2 the right.
            // A single tab matches position 0 first and gets the left one.
            if (position == 0) {
                holder.nameView.setBackgroundResource(R.drawable.selector_rank_sub_top_left);
            } else if (position == getItemCount() - 1) {
                holder.nameView.setBackgroundResource(R.drawable.selector_rank_sub_top_right);
            } else {
                holder.nameView.setBackgroundResource(R.drawable.selector_rank_sub_top_mid);
            }
            // setSelected sets the view's selected state for its background, while text color and
            // pixel size follow item.selected below.
            holder.nameView.setSelected(item.selected);

            if (item.selected) {
                holder.nameView.setTextColor(selectedTextColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                holder.nameView.setTextColor(unselectedTextColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            }
            holder.itemView.setOnClickListener(listener);
        }
    }

    /**
     * Click handler that keeps the item and position it was given at bind time.
     */
    private class TopItemClickListener implements OnClickListener {
        private RankTopItem item;
        private int position;

        public TopItemClickListener(RankTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        /**
         * Posts each selection payload created by setTopMode, all filled with the same item and
         * position. Only after these posts does selectItem update the flags and refresh the strip.
         */
        @Override
        public void onClick(View v) {
            if (daySelectData != null) {
                daySelectData.position = position;
                daySelectData.item = item;
                EventBus.getDefault().post(daySelectData);
            }
            if (weekSelectData != null) {
                weekSelectData.position = position;
                weekSelectData.item = item;
                EventBus.getDefault().post(weekSelectData);
            }
            if (monthSelectData != null) {
                monthSelectData.position = position;
                monthSelectData.item = item;
                EventBus.getDefault().post(monthSelectData);
            }
            if (totalSelectData != null) {
                totalSelectData.position = position;
                totalSelectData.item = item;
                EventBus.getDefault().post(totalSelectData);
            }
            if (zhuBoSelectData != null) {
                zhuBoSelectData.position = position;
                zhuBoSelectData.item = item;
                EventBus.getDefault().post(zhuBoSelectData);
            }
            if (tuHaoSelectData != null) {
                tuHaoSelectData.position = position;
                tuHaoSelectData.item = item;
                EventBus.getDefault().post(tuHaoSelectData);
            }
            if (onlineSelectData != null) {
                onlineSelectData.position = position;
                onlineSelectData.item = item;
                EventBus.getDefault().post(onlineSelectData);
            }
            if (userContributionSelectData != null) {
                userContributionSelectData.position = position;
                userContributionSelectData.item = item;
                EventBus.getDefault().post(userContributionSelectData);
            }
            if (roomCoSelectData != null) {
                roomCoSelectData.position = position;
                roomCoSelectData.item = item;
                EventBus.getDefault().post(roomCoSelectData);
            }
            if (meiLiSelectData != null) {
                meiLiSelectData.position = position;
                meiLiSelectData.item = item;
                EventBus.getDefault().post(meiLiSelectData);
            }

            selectItem(position);
        }
    }
}
