/*
 * Horizontal tab strip for the dynamic top categories, built on a full-size RecyclerView that
 * every constructor adds. setData stores the items and loads colors and text sizes. The adapter is
 * built only once a nonzero width is known, so either setData or the next layout pass creates it.
 * Each tab is sized to its text and styled by its selected flag. A click posts an ItemSelectData
 * on the default EventBus, then marks that tab as the only selected one. With more than four tabs,
 * selecting one scrolls the strip toward the tab before it.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class DynamicTopView extends RelativeLayout {

    private MyRecyclerView recyclerView;
    private Activity activity;

    /**
     * The same list is handed to the adapter, and selectItem changes the selected flags on its
     * items.
     */
    private ArrayList<DynamicTopItem> items;
    private ItemAdapter adapter;
    private int itemWidth;
    /**
     * Created on the first click and reused for every later one, so a subscriber that keeps it
     * sees its fields change on later clicks.
     */
    private ItemSelectData selectData;
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    /**
     * Above this count, selectItem scrolls the strip after changing the selection.
     */
    private static final int MAX_VISIBLE_COUNT = 4;
    /**
     * Captured at the first layout that reports a nonzero width, and not updated afterwards.
     */
    private int width = 0;
    /**
     * Stops the adapter from being rebuilt on every layout pass; setData clears it so that new
     * items get a new adapter.
     */
    private boolean loaded = false;


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // getWidth can return 0 before the first measure, so the width is retried on each layout
        // until it is nonzero.
        if (width == 0) {
            width = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }

    }

    /**
     * Builds the adapter at most once per setData call, and only after the width is known.
     */
    private void setupAdapter() {
        if (width == 0) {
            return;
        }
        if(loaded){
            return;
        }
        loaded = true;
        // 创建adapter
        int count = items.size();
        if (count > MAX_VISIBLE_COUNT) {
            count = MAX_VISIBLE_COUNT;
        }
        itemWidth = width / count;


        // The activity passed to setData serves as the context for both the adapter and the layout
        // manager.
        adapter = new ItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

    }

    /**
     * The null check keeps a single RecyclerView even if this runs more than once.
     */
    private void createRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            addView(recyclerView, lp);
        }
    }

    public DynamicTopView(Context context) {
        super(context);
        createRecyclerView();
    }

    public DynamicTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createRecyclerView();
    }


    /**
     * Must be called before the strip shows anything. Colors and sizes are loaded here, before
     * setupAdapter, so they are ready before any tab is bound.
     */
    public void setData(Activity activity, ArrayList<DynamicTopItem> items) {
        this.loaded=false;
        this.activity = activity;
        this.items = items;

        normalColor = getResources().getColor(R.color.dynamic_top_txt_no);
        selectedColor = getResources().getColor(R.color.dynamic_top_txt_on);

        normalTextSize = getResources().getDimension(R.dimen.dynamic_top_txt_no);
        selectedTextSize = getResources().getDimension(R.dimen.dynamic_top_txt_on);
        setupAdapter();
    }


    public DynamicTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createRecyclerView();
    }


    private class ItemAdapter extends BaseDataAdapter<ItemViewHolder, DynamicTopItem> {

        public ItemAdapter(Context context, ArrayList<DynamicTopItem> items) {
            super(context, items);
        }

        /**
         * Runs on every bind, so a recycled tab's width, text, style and click listener are all
         * reset from the current item.
         */
        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            DynamicTopItem item = getItem(position);

            // A fresh listener is made on every bind and holds the bound position, so after
            // notifyDataSetChanged it stays in step with the list.
            ItemClickListener listener = new ItemClickListener(item, position);

            holder.nameView.setText(item.name);

            if (item.selected) {
                // The underline view is optional in the item layout; without it, selection shows
                // only through the text style.
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.VISIBLE);
                }
                holder.nameView.setTextColor(selectedColor);
                holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // getDimension returns pixels, so the pixel unit applies the size without scaling
                // it again.
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
                holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_top_func, parent, false);
        }


        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new ItemViewHolder(convertView);
        }
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underline;

        public ItemViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_name);
            underline = v.findViewById(R.id.underline);
        }
    }

    @TargetApi(21)
    public DynamicTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createRecyclerView();
    }


    /**
     * Marks the tab at position as the only selected one and rebinds all tabs. Example with six
     * tabs: position 3 selects tab 3 and scrolls to 2, while position 0 scrolls to 0. A position
     * outside the list clears every selection. Any exception, such as a call before setData has
     * built the adapter, is swallowed.
     */
    public void selectItem(int position) {
        try {
            int count = items.size();
            int targetPosition;
            for (int i = 0; i < count; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            if (count > MAX_VISIBLE_COUNT) {
                if (position - 1 < 0) {
                    targetPosition = 0;
                } else {
                    targetPosition = position - 1;
                }
                recyclerView.smoothScrollToPosition(targetPosition, 150);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Created on each bind and holds that bind's item and position.
     */
    private class ItemClickListener implements OnClickListener {

        private DynamicTopItem item;
        private int position;

        public ItemClickListener(DynamicTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = this.position;
            selectData.item = this.item;
            // Subscribers receive the shared selectData object, filled with this tab's position
            // and item, and selectItem runs after the post.
            EventBus.getDefault().post(selectData);

            selectItem(position);
        }
    }

}
