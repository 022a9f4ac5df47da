/*
 * Shows a horizontal strip of selectable text items in a RecyclerView that this RelativeLayout
 * creates and fills itself with. setData stores the list and the styling. The adapter is only
 * built once the view has a measured width, either right away or on the next layout pass. Each
 * click posts an ItemExSelectData on the default EventBus, then marks only that item selected and
 * redraws the strip. Selection lives in the items' own selected flags, so the caller's list is
 * changed in place.
 */
package com.bratetix.commonapp.module.dynamic.topview.extra;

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
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class DynamicExTopView extends RelativeLayout {
    /**
     * Replaced by each binding pass of initAdapter and null until the first one runs.
     */
    private TopAdapter adapter;
    private Activity activity;
    private MyRecyclerView recyclerView;
    private ArrayList<DynamicExTopItem> items;
    /**
     * Last laid-out width in pixels. It stays 0 until onLayout runs, and while it is 0 initAdapter
     * refuses to bind.
     */
    private int viewWidth = 0;
    /**
     * Pixel width of each cell when itemStyle is 1: viewWidth split over at most four items. For
     * example, a 1080 px width gives 1080 / 4 = 270 for six items and 1080 / 3 = 360 for three.
     */
    private int itemWidth;
    /**
     * One instance is reused for every click, so an EventBus subscriber that keeps it sees its
     * fields overwritten by the next click.
     */
    private ItemExSelectData selectData;
    private int selectedColor;//被选中的颜色
    private int normalColor;//未被选中的颜色
    /**
     * Read from styleable index 0. A value of 1 gives each cell the fixed itemWidth, 2 lets each
     * cell wrap its text, and any other value keeps the width from the inflated layout.
     */
    private int itemStyle = 1;
    private float selectedTextSize;
    private float normalTextSize;
    /**
     * Read from styleable index 1. When true, the selected item is drawn bold and the other items
     * are reset to normal weight.
     */
    private boolean boldSelected = false;
    /**
     * Keeps repeated layout passes from recreating the adapter. setData clears it so the next
     * initAdapter can bind once more.
     */
    private boolean dataBound = false;

    /**
     * Can be called again with a new list, since resetting dataBound lets initAdapter rebind. If
     * the view is already laid out, binding happens inside this call; otherwise the next onLayout
     * does it.
     */
    public void setData(Activity activity, ArrayList<DynamicExTopItem> items) {
        dataBound = false;
        this.activity = activity;
        this.items = items;
        normalColor = getResources().getColor(R.color.color_dynamic_top_txt);
        selectedColor = getResources().getColor(R.color.color_dynamic_top_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt);
        // Both sizes come from the same dimension, so with these resources the selected item
        // differs only by color, underline and optional bold.
        selectedTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt);
        initAdapter();
    }


    public DynamicExTopView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public DynamicExTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public DynamicExTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DynamicExTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the two styleable values, then adds the RecyclerView once so that it fills this
     * layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicExTopView, defStyleAttr, 0);
            boldSelected = a.getBoolean(1, false);
            itemStyle = a.getInteger(0, 1);
            a.recycle();
        }
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, lp);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Records the width on every pass, so a later setData can bind immediately.
        viewWidth = getWidth();
        // From here, binding waits until there are items; an empty list is bound only through
        // setData.
        if (!ListUtil.isEmptyOrNull(items)) {
            initAdapter();
        }
    }

    /**
     * Runs at most once per setData call; needs a non-zero width. An empty list binds an empty
     * adapter.
     */
    private void initAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (dataBound) {
            return;
        }
        dataBound = true;
        // At most four cells share the width, and longer lists scroll sideways, which
        // setSelectedPosition relies on.
        int count = items.size();
        if (count > 4) {
            count = 4;
        }
        // Integer division can leave a few pixels unused; for example, 1000 / 3 = 333 leaves 1 px.
        itemWidth = count > 0 ? viewWidth / count : 0;
        adapter = new TopAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Binds each DynamicExTopItem to one cell. It reads the outer view's style fields at bind
     * time, so changes to them apply on the next notifyDataSetChanged.
     */
    private class TopAdapter extends BaseDataAdapter<TopViewHolder, DynamicExTopItem> {

        public TopAdapter(Context context, ArrayList<DynamicExTopItem> items) {
            super(context, items);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_top_func, parent, false);
        }

        @Override
        protected TopViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TopViewHolder(itemView);
        }

        /**
         * Color, size and weight are set in both branches so a recycled holder does not keep the
         * previous item's look.
         */
        @Override
        protected void afterBindViewHolder(TopViewHolder holder, final int position) {
            if (itemStyle == 1) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (itemStyle == 2) {
                holder.itemView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            }
            DynamicExTopItem item = getItem(position);

            // A new listener is created per bind and captures this item and position; after
            // notifyDataSetChanged every row gets a fresh one.
            ItemClickListener itemClickListener = new ItemClickListener(item, position);
            holder.nameView.setText(item.name);
            if (item.selected) {
                // The underline view is optional in the item layout and is null when the layout
                // has no such id.
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.VISIBLE);
                }
                holder.nameView.setTextColor(selectedColor);
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Captures one cell's item and adapter position at bind time.
     */
    private class ItemClickListener implements OnClickListener {

        private int position;
        private DynamicExTopItem item;

        public ItemClickListener(DynamicExTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        /**
         * The event is posted first, and only then is the selection applied locally.
         */
        @Override
        public void onClick(View v) {
            if (selectData == null) {
                selectData = new ItemExSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            EventBus.getDefault().post(selectData);
            setSelectedPosition(position);
        }
    }

    /**
     * Sets selected on the item at position and clears it on all others; a position outside 0 to
     * size-1 clears every item. Any exception is caught, such as a null list before setData or a
     * null adapter before the first binding. In the adapter case the flags are already updated and
     * show once the adapter is bound.
     */
    public void setSelectedPosition(int position) {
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
            // Only a strip with more than four items can scroll. The target is one cell before the
            // selection, clamped at 0: position 5 scrolls to 4, and positions 0 and 1 both scroll
            // to 0.
            if (count > 4) {
                position = position - 1;
                if (position < 0) {
                    position = 0;
                }
                float duration = 150.0F;
                recyclerView.smoothScrollToPosition(position, duration);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Holds the name view and the underline view from item_dynamic_top_func; underlineView is null
     * when that layout lacks the id.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underlineView;

        public TopViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }


}
