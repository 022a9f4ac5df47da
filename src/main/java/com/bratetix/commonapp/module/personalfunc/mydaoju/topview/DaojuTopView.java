/*
 * A horizontal tab strip: a RelativeLayout that builds one full-size MyRecyclerView in every
 * constructor and fills it with fixed-width cells for ShopTopItem entries. Filling needs both the
 * item list and a measured width. setData stores the list and colors and tries to set up, and
 * onLayout records the first nonzero width and tries again, so setup happens on whichever comes
 * last, guarded by the initialized flag. Tapping a cell posts a reused ItemSelectData on the
 * default EventBus and then calls selectItem, which marks only that entry selected, redraws, and
 * for long lists smooth-scrolls toward it.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class DaojuTopView extends RelativeLayout {

    private MyRecyclerView recyclerView;
    private ItemAdapter adapter;
    private Activity activity;
    private ArrayList<ShopTopItem> items;
    /**
     * Pixel text sizes read from XML attributes; 0, the default when an attribute is absent or the
     * view is built in code, means the cell keeps the text size it already has.
     */
    private int normalTextSize;
    private int selectedTextSize;
    /**
     * One event object reused for every tap, so subscribers receive the same instance each time
     * with its fields overwritten.
     */
    private ItemSelectData selectData;

    private int normalColor;
    private int selectedColor;

    /**
     * Stays 0 until a layout pass reports a nonzero width; setupRecyclerView does nothing while it
     * is 0.
     */
    private int viewWidth = 0;
    private int itemWidth;
    /**
     * Lets setupRecyclerView build the adapter once per setData call; setData clears it so a new
     * list gets a new adapter.
     */
    private boolean initialized = false;
    /**
     * selectItem only scrolls when the list has more entries than this: 5 entries scroll, 4 do
     * not.
     */
    private static final int SCROLL_THRESHOLD = 4; // threshold for scrolling

    /**
     * This constructor skips readAttributes, so both text sizes stay 0 and cells keep their
     * inflated size.
     */
    public DaojuTopView(Context context) {
        super(context);
        ensureRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first nonzero width is kept; later resizes leave viewWidth unchanged, and a 0
        // result lets the next layout try again.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        // Covers setData having run before the view was measured; once setup is done, the
        // initialized flag turns repeat layouts into no-ops.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        if (viewWidth == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        int size = items.size();
        // Every cell is 60dp wide whatever viewWidth is; afterBindViewHolder applies this width to
        // each item view.
        itemWidth = DisplayUtil.dip2px(60, getContext());
        adapter = new ItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public DaojuTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        ensureRecyclerView();
    }


    /**
     * The null check keeps the recycler to a single child even if this runs more than once.
     */
    private void ensureRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, lp);
        }
    }


    public DaojuTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle, 0);
        ensureRecyclerView();
    }

    /**
     * Stores the caller's list reference rather than a copy, so selectItem writes selected flags
     * straight into the caller's ShopTopItem objects.
     */
    public void setData(Activity activity, ArrayList<ShopTopItem> items) {
        initialized = false;
        this.activity = activity;
        this.items = items;
        // Colors are resolved here, not in the constructors, so they stay 0 until setData runs.
        normalColor = getResources().getColor(R.color.color_shop_top_txt_no);
        selectedColor = getResources().getColor(R.color.color_shop_top_txt_on);
        setupRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DaojuTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        ensureRecyclerView();
    }

    /**
     * Binds each ShopTopItem into an item_shop_top_func cell whose look depends only on
     * item.selected, which selectItem sets before notifyDataSetChanged.
     */
    private class ItemAdapter extends BaseDataAdapter<ItemViewHolder, ShopTopItem> {


        public ItemAdapter(Context context, ArrayList<ShopTopItem> mlist) {
            super(context, mlist);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_top_func, parent, false);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            // Forces the 60dp width from setupRecyclerView onto the inflated layout params.
            holder.itemView.getLayoutParams().width = itemWidth;
            ShopTopItem item = getItem(position);
            // A new listener per bind captures the item and its position at bind time; the rebind
            // after notifyDataSetChanged refreshes them.
            ItemClickListener listener = new ItemClickListener(item, position);
            holder.nameView.setText(item.name);
            if (item.selected) {
                holder.nameView.setTextColor(selectedColor);
                // findViewById returns null when the layout lacks the underline id, so the
                // underline is optional.
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.VISIBLE);
                }
                if (selectedTextSize > 0) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                }
            } else {
                holder.nameView.setTextColor(normalColor);
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.INVISIBLE);
                }
                if (normalTextSize > 0) {
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                }
            }
            holder.itemView.setOnClickListener(listener);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemViewHolder(view);
        }
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View underlineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }

    private class ItemClickListener implements OnClickListener {
        private ShopTopItem tmp;
        private int position;

        public ItemClickListener(ShopTopItem tmp, int position) {
            this.tmp = tmp;
            this.position = position;
        }

        /**
         * The event is posted before selectItem updates the strip's selected flags.
         */
        @Override
        public void onClick(View v) {
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = tmp;
            EventBus.getDefault().post(selectData);
            selectItem(position);
        }
    }

    /**
     * Example with 6 items and position 3: entries 0 to 5 are set unselected except 3, the list
     * redraws, and because 6 > 4 it scrolls to position 2; position 0 is clamped to 0. An
     * out-of-range position leaves every entry unselected, and any exception, such as items or
     * adapter still null before setup, is caught and ignored.
     */
    public void selectItem(int position) {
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
            if (size > SCROLL_THRESHOLD) {
                int pos = position - 1;
                if (pos < 0) {
                    pos = 0;
                }
                recyclerView.smoothScrollToPosition(pos, 150);
            }
        } catch (Exception e) {

        }


    }

    /**
     * Index 1 of the DaojuTopView styleable feeds the selected size and index 0 the normal size,
     * both read as pixel sizes defaulting to 0; the TypedArray is recycled once both are read.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DaojuTopView, defStyle, 0);
        selectedTextSize = a.getDimensionPixelSize(1, 0);
        normalTextSize = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }
}
