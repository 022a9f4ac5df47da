/*
 * Horizontal tab strip for the home top items, built on a RecyclerView that every constructor
 * adds. setData stores the items and loads the text colours and sizes. The adapter is created only
 * once both the items and a non-zero width from onLayout exist, whichever comes last. A tap posts
 * an ItemSelectData on the EventBus and then marks the tapped item as the only selected one;
 * rebinding turns that into each tab's underline, colour, weight and size.
 */
package com.bratetix.commonapp.module.home.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class HomeTopView extends RelativeLayout {
    /**
     * Caps the divisor for itemWidth and sets the item count above which a selection scrolls the
     * strip.
     */
    private static final int MAX_VISIBLE = 4;
    private MyRecyclerView recyclerView;
    private int itemWidth;
    private int viewWidth = 0;
    private Activity activity;
    private int normalTextColor;
    private int selectedTextColor;
    private float selectedTextSize;
    private float normalTextSize;

    private ArrayList<HomeTopItem> items;
    private TopItemAdapter adapter;
    /**
     * Guards setupRecyclerView so repeated layout passes do not rebuild the adapter; setData
     * clears it so new items get bound.
     */
    private boolean loaded = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Width is read on every layout pass; until it is non-zero, setupRecyclerView returns
        // without building anything.
        viewWidth = getWidth();
        if (!ListUtil.isEmptyOrNull(items)) {
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        if (viewWidth == 0) {
            return;
        }
        if (loaded) {
            return;
        }
        loaded = true;
        // The list must hold at least one item here, since size divides the width. For example,
        // 1080 px with 6 items clamps size to 4 and gives an itemWidth of 270.
        int size = items.size();
        if (size > MAX_VISIBLE) {
            size = MAX_VISIBLE;
        }
        itemWidth = viewWidth / size;

        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }


    public HomeTopView(Context context) {
        super(context);
        ensureRecyclerView();
    }

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ensureRecyclerView();
    }

    public HomeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ensureRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        ensureRecyclerView();
    }

    private void ensureRecyclerView() {
        // Only the first call adds the list, which fills this layout in both directions.
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, layoutParams);
        }
    }


    public void setData(Activity activity, ArrayList<HomeTopItem> items) {
        // Cleared first so that the setupRecyclerView call below builds a fresh adapter for the
        // new list if the width is already known.
        loaded = false;
        this.activity = activity;
        this.items = items;
        normalTextColor = getResources().getColor(R.color.home_top_txt_no);
        selectedTextColor = getResources().getColor(R.color.home_top_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.home_top_txt_no);
        selectedTextSize = getResources().getDimension(R.dimen.home_top_txt_on);
        setupRecyclerView();
    }

    private class TopItemAdapter extends BaseDataAdapter<TopItemViewHolder, HomeTopItem> {

        public TopItemAdapter(Context c, ArrayList<HomeTopItem> list) {
            super(c, list);
        }

        @Override
        protected TopItemViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new TopItemViewHolder(v);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_home_top_func, parent, false);
        }

        @Override
        protected void afterBindViewHolder(TopItemViewHolder holder, int position) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            HomeTopItem item = getItem(position);

            SelectClickListener listener = new SelectClickListener(item, position);
            // An item without a name falls back to its string resource id.
            if (StringUtil.isEmptyOrNull(item.name)) {
                holder.nameView.setText(HomeTopView.this.getResources().getString(item.nameId));
            } else {
                holder.nameView.setText(item.name);
            }
            // Both branches set every style property, so a recycled holder never keeps the look of
            // the item it showed before.
            if (item.selected) {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(VISIBLE);
                }
                holder.nameView.setTextColor(selectedTextColor);
                holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(INVISIBLE);
                }
                holder.nameView.setTextColor(normalTextColor);
                holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            holder.itemView.setOnClickListener(listener);
        }
    }


    private class TopItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View underlineView;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }


    private class SelectClickListener implements OnClickListener {

        private HomeTopItem item;
        private int position;

        public SelectClickListener(HomeTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One ItemSelectData object is created lazily and reused for every tap, so a
            // subscriber that keeps it will see later taps overwrite its position and item.
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            // The event goes out before selectPosition changes the selection flags.
            EventBus.getDefault().post(selectData);
            selectPosition(position);
        }
    }

    private ItemSelectData selectData;

    /**
     * Renames only the first item whose type is location_live, then refreshes the adapter if it
     * has been built; with no such item, nothing changes.
     */
    public void updateLocationName(String type, String name) {
        if (!ListUtil.isEmptyOrNull(items)) {
            for (HomeTopItem item : items) {
                if ("location_live".equals(item.type)) {
                    item.name = name;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Marks only the item at position as selected; a position outside the list leaves none
     * selected. Any exception, such as calling this before setData or before the adapter exists,
     * is caught and ignored.
     */
    public void selectPosition(int position) {
        try {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            if (size > MAX_VISIBLE) {//尽量把选中的放在中间
                // Scrolls to the item before the selected one, clamped at 0: position 5 scrolls to
                // 4, and position 0 stays at 0. Lists of four or fewer items never scroll.
                int scrollTo = position - 1;
                if (scrollTo < 0) {
                    scrollTo = 0;
                }
                recyclerView.smoothScrollToPosition(scrollTo, 150);
            }
        } catch (Exception e) {

        }
    }


}
