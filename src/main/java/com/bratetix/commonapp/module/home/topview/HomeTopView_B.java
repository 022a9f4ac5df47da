/*
 * The same tab strip as HomeTopView, but styled by XML attributes: one chooses how wide each tab
 * is, and one chooses whether the selected tab turns bold. The attributes are read in the
 * constructors that take an AttributeSet, before the RecyclerView is added. The Context-only
 * constructor keeps the defaults of fixed width and no bold. Data, layout, selection events and
 * scrolling follow the same path: setData and onLayout both feed setupRecyclerView, and a tap
 * posts ItemSelectData and then updates the selection.
 */
package com.bratetix.commonapp.module.home.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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

import org.greenrobot.eventbus.EventBus;

public class HomeTopView_B extends RelativeLayout {
    /**
     * Width modes: FIXED gives each tab itemWidth, WRAP sizes each tab to its text, and CENTER
     * leaves the width the item layout was inflated with.
     */
    private static final int MODE_FIXED = 1;
    private static final int MODE_WRAP = 2;
    private static final int MODE_CENTER = 3;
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
    private boolean loaded = false;
    /**
     * Both keep these defaults unless readAttributes replaces them from an AttributeSet.
     */
    private boolean boldSelected = false;
    private int widthMode = MODE_FIXED;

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
        // The list must be non-empty here, since size divides the width. In FIXED mode the result
        // becomes each tab's width: 1080 px with 3 items gives 360, while 6 items clamp size to 4
        // and give 270, so tabs past the fourth need scrolling.
        int size = items.size();
        if (size > MAX_VISIBLE) {
            size = MAX_VISIBLE;
        }
        itemWidth = viewWidth / size;

        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }


    public HomeTopView_B(Context context) {
        super(context);
        ensureRecyclerView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTopView_B, defStyleAttr, 0);
        // styleable index 1: bold selected text, index 0: item width mode
        boldSelected = typedArray.getBoolean(1, false);
        // An absent attribute falls back to FIXED width.
        widthMode = typedArray.getInteger(0, MODE_FIXED);
        // recycle returns the TypedArray to the system pool, so it must not be read after this.
        typedArray.recycle();
    }

    public HomeTopView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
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
        normalTextColor = getResources().getColor(R.color.color_home_top_txt_no);
        selectedTextColor = getResources().getColor(R.color.color_home_top_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.dimen_home_top_txt_no);
        selectedTextSize = getResources().getDimension(R.dimen.dimen_home_top_txt_on);
        setupRecyclerView();
    }

    public HomeTopView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        ensureRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeTopView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        ensureRecyclerView();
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
            if (widthMode == MODE_FIXED) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = itemWidth;
            } else if (widthMode == MODE_WRAP) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            HomeTopItem item = getItem(position);

            SelectClickListener listener = new SelectClickListener(item, position);
            // Unlike HomeTopView, there is no fallback to a string resource, so an item without a
            // name shows no text.
            holder.nameView.setText(item.name);
            // Each branch resets colour, size and underline, so recycled holders do not keep a
            // previous item's look.
            if (item.selected) {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(VISIBLE);
                }
                holder.nameView.setTextColor(selectedTextColor);
                // The typeface is changed only when bolding is on; otherwise every tab keeps the
                // inflated typeface, and the selected tab differs only in colour, size and
                // underline.
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(INVISIBLE);
                }
                holder.nameView.setTextColor(normalTextColor);
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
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
            // subscriber that keeps it will see later taps overwrite its position and item. The
            // post happens before selectPosition updates the flags.
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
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
     * selected. Exceptions, such as a call before setData or before the adapter exists, are caught
     * and ignored.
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
                // Scrolls to the tab before the selected one, never below 0: tapping position 5
                // scrolls to 4, and position 0 stays at 0. Strips of four or fewer tabs never
                // scroll.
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
