/*
 * Shows bottom tag items as a horizontally scrolling list and reports taps on EventBus. setData
 * stores the list and the selected and unselected styles. Adapter setup then waits until onLayout
 * has given a non-zero width, and it runs once per setData. A tap posts the shared ItemSelectData
 * and then moves the selected flag; a full rebind turns that flag into colors, sizes and icons.
 * The product row's title view is remembered so setProductSuffix can append a suffix to it.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class UserBottomTagView extends RelativeLayout {


    private MyRecyclerView recyclerView;
    private Activity activity;
    private ArrayList<UserBottomItem> items;
    private ItemAdapter adapter;
    private int unselectedColor;
    private int selectedColor;
    private float unselectedTextSize;
    private float selectedTextSize;
    private TextView productTextView;
    private String productTitle;
    /**
     * Keeps the first non-zero width seen in onLayout; later size changes do not update it.
     */
    private int width = 0;
    /**
     * One instance is reused for every tap, so each post carries the same object with new
     * contents.
     */
    private ItemSelectData selectData;
    /**
     * Makes setupList build the adapter once per setData call; setData clears it again.
     */
    private boolean initialized = false;
    private int itemWidth;
    /**
     * Cap on the divisor for itemWidth, and the item count above which a selection change scrolls
     * the list.
     */
    private static final int maxVisibleCount = 4;

    public UserBottomTagView(Context context) {
        super(context);
        initView();
    }

    public UserBottomTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserBottomTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    @TargetApi(21)
    public UserBottomTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor calls this; the null check keeps a second call from adding another list
     * view.
     */
    private void initView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    /**
     * Setup finishes here if the view already has a width; otherwise setupList returns early and
     * the next onLayout completes it.
     */
    public void setData(Activity activity, ArrayList<UserBottomItem> items) {
        initialized = false;
        this.activity = activity;
        this.items = items;
        unselectedColor = getResources().getColor(R.color.userbottom_txt_no);
        selectedColor = getResources().getColor(R.color.userbottom_txt_on);
        unselectedTextSize = getResources().getDimension(R.dimen.userbottom_txt_no);
        selectedTextSize = getResources().getDimension(R.dimen.userbottom_txt_on);
        setupList();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A zero width at the first pass is retried on the next layout, since only a non-zero
        // value is kept.
        if (width == 0) {
            width = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            // Runs on every layout pass, but once setup has happened the initialized flag makes
            // each later call return at once.
            setupList();
        }
    }

    /**
     * Runs once per setData and only after layout has given a non-zero width. An empty list set
     * through setData gives an empty adapter.
     */
    private void setupList() {
        if (width == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        // The divisor is the item count capped at four: 6 items on a 1080-pixel width give 1080 /
        // 4 = 270, and 3 items give 360. Math.max keeps an empty list from dividing by zero.
        int maxcount = items.size() > maxVisibleCount ? maxVisibleCount : items.size();
        itemWidth = width / Math.max(maxcount, 1);
        adapter = new ItemAdapter(activity, items);
        // 0 = horizontal orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Captures one row's item and adapter position at bind time; each rebind creates a fresh
     * listener.
     */
    private class ItemClickListener implements OnClickListener {
        private UserBottomItem item;
        private int position;

        public ItemClickListener(UserBottomItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            // The selection flags change only after the post call returns, so the new highlight is
            // drawn afterwards.
            EventBus.getDefault().post(selectData);
            setSelectedPosition(position);
        }
    }

    private class ItemAdapter extends BaseDataAdapter<ItemViewHolder, UserBottomItem> {

        public ItemAdapter(Context context, ArrayList<UserBottomItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {


            // Rows wrap their content with 10dp side padding converted to pixels, so row widths
            // follow the title and icon.
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int padding=DisplayUtil.dip2px(10,getContext());
            holder.itemView.setPadding(padding,0,padding,0);

            final UserBottomItem item = (UserBottomItem) getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);
            if (holder.titleView != null) {
                // An empty or null name falls back to the nameId string resource. setProductSuffix
                // writes into name, so a rebound product row keeps its suffix.
                if (StringUtil.isEmptyOrNull(item.name)) {
                    holder.titleView.setText(UserBottomTagView.this.getResources().getString(item.nameId));
                } else {
                    holder.titleView.setText(item.name);
                }
            }
            // Both branches set color and size because a recycled row keeps whatever the previous
            // item left on it.
            if (item.selected) {
                if (holder.titleView != null) {
                    holder.titleView.setTextColor(selectedColor);
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);//设置大小
                }
                if (holder.iconView != null) {
                    holder.iconView.setImageResource(item.resIdOn);
                }
            } else {
                if (holder.titleView != null) {
                    holder.titleView.setTextColor(unselectedColor);
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);//设置大小
                }
                if (holder.iconView != null) {
                    holder.iconView.setImageResource(item.resIdNo);
                }
            }
            // Remembers the product row's title for setProductSuffix; with several product items,
            // the last one bound wins.
            if ("yuxutong_product".equals(item.type)) {
                productTextView = holder.titleView;
            }
            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userbottom_func, parent, false);

        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ItemViewHolder(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Does nothing until a product row has been bound. The first call captures the row's current
     * text as the base, so each call replaces the old suffix. Base "Goods" with suffix "3" shows
     * "Goods(3)", and a later "5" shows "Goods(5)". The text is also written into each product
     * item's name so a rebind shows it.
     */
    public void setProductSuffix(String suffix) {
        if (productTextView != null) {
            if (StringUtil.isEmptyOrNull(productTitle)) {
                productTitle = productTextView.getText().toString();
            }
            String txt = productTitle + "(" + suffix + ")";
            productTextView.setText(txt);
            if (!ListUtil.isEmptyOrNull(items)) {
                for (UserBottomItem item : items) {
                    if ("yuxutong_product".equals(item.type)) {
                        item.name = txt;
                    }
                }
            }
        }
    }

    /**
     * Clears every flag except the one at position; a position outside 0 to size-1 leaves none
     * selected. The catch swallows the NullPointerException from calling this before setData. It
     * also swallows the one from calling it before setupList has built the adapter; in that case
     * the flags are already set and show on the first bind.
     */
    public void setSelectedPosition(int position) {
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
            if (size > maxVisibleCount) {
                int last = position - 1;
                if (last < 0) {
                    last = 0;
                }
                // With more than four items this scrolls toward the row before the chosen one:
                // position 5 targets 4, and position 0 is clamped to 0.
                recyclerView.smoothScrollToPosition(last, 150.0F);
            }
        } catch (Exception e) {

        }
    }
}
