/*
 * Horizontal tab strip of buy items that hosts a RecyclerView it adds to itself. Each tab's width
 * is the strip width divided by the item count, capped at six. setData stores the list and tries
 * to bind, but binding waits until a layout pass has recorded a non-zero width. After that,
 * onLayout binds once per setData call. A tab click posts a shared ItemSelectData on the default
 * EventBus, then calls selectItem, which marks one item selected, refreshes the list and, when
 * there are more than six items, scrolls toward the chosen tab.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class GuiZuTopView extends RelativeLayout {
    private Activity activity;
    private int selectedColor;
    private int normalColor;
    private MyRecyclerView recyclerView;
    private TopAdapter adapter;
    private ArrayList<GuiZuBuyItem> items;
    private int itemWidth;
    /**
     * The most tabs that share the width at once; any further tabs make the strip scroll.
     */
    private static final int MAX_VISIBLE_COUNT = 6;
    /**
     * Guards bindAdapter so repeated layout passes create the adapter only once; setData clears it
     * to allow a rebind.
     */
    private boolean dataBound = false;
    /**
     * Taken from the first layout pass that reports a width, and never updated afterwards.
     */
    private int viewWidth = 0;
    private static final int STYLE_DEFAULT = 0;
    private static final int STYLE_EMPHASIZED = 1;
    /**
     * STYLE_EMPHASIZED makes the selected tab's text 14 and the other tabs' text 12; the default
     * style leaves the sizes alone.
     */
    private int textStyle;

    /**
     * Created lazily and reused, so each click changes and reposts the same object.
     */
    private ItemSelectData selectData;
    private int selectType = ItemSelectData.TYPE_GUIZU;

    public GuiZuTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        // Covers the case where setData ran before the view was measured.
        if (!ListUtil.isEmptyOrNull(items)) {
            bindAdapter();
        }
    }

    private void bindAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (dataBound) {
            return;
        }
        dataBound = true;
        int size = items.size();
        // Example: with width 1080, 8 items are capped at 6 and get 180 pixels each, while 3 items
        // get 360 each.
        size = size > MAX_VISIBLE_COUNT ? MAX_VISIBLE_COUNT : size;
        itemWidth = size == 0 ? 0 : viewWidth / size;
        adapter = new TopAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.setAdapter(adapter);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GuiZuTopView, defStyleAttr, 0);
        // Reads the first attribute of the styleable by index, defaulting to STYLE_DEFAULT.
        textStyle = a.getInteger(0, 0);
        a.recycle();
    }

    public GuiZuTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, layoutParams);
        }
    }

    /**
     * The activity is kept because bindAdapter builds the adapter and layout manager with it, and
     * selectType is copied into every posted selection.
     */
    public void setData(Activity activity, ArrayList<GuiZuBuyItem> items, int selectType) {
        this.selectType = selectType;
        dataBound = false;
        this.activity = activity;
        this.items = items;
        normalColor = getResources().getColor(R.color.guizu_top_txt_no);
        selectedColor = getResources().getColor(R.color.guizu_top_txt_on);
        bindAdapter();
    }

    public GuiZuTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    private class TopAdapter extends BaseDataAdapter<ItemHolder, GuiZuBuyItem> {

        public TopAdapter(Context context, ArrayList<GuiZuBuyItem> datas) {
            super(context, datas);
        }

        @Override
        protected void afterBindViewHolder(ItemHolder holder, int position) {
            // Applies the shared width computed in bindAdapter, so the visible tabs divide the
            // strip evenly.
            holder.itemView.getLayoutParams().width = itemWidth;
            GuiZuBuyItem item = getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);
            holder.nameText.setText(item.getGuiZuName(getContext().getResources()));

            // The selected flag on each item is set by selectItem, which then refreshes the list
            // so this branch runs again.
            if (item.selected) {
                holder.nameText.setTextColor(selectedColor);
                if (textStyle == STYLE_EMPHASIZED) {
                    holder.nameText.setTextSize(14f);
                }
                if (holder.underline != null) {
                    holder.underline.setVisibility(VISIBLE);
                }
            } else {
                holder.nameText.setTextColor(normalColor);
                if (textStyle == STYLE_EMPHASIZED) {
                    holder.nameText.setTextSize(12f);
                }
                if (holder.underline != null) {
                    holder.underline.setVisibility(INVISIBLE);
                }
            }
            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_guizu_top, parent, false);
        }

        @Override
        protected ItemHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemHolder(view);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public View underline;

        public ItemHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
        }
    }

    private class ItemClickListener implements OnClickListener {

        private GuiZuBuyItem item;
        private int position;

        public ItemClickListener(GuiZuBuyItem item, int position) {
            this.item = item;
            this.position = position;
        }

        /**
         * Sends the event first, then updates the highlight, so subscribers get the position and
         * item that were clicked.
         */
        @Override
        public void onClick(View v) {
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            selectData.type = selectType;
            EventBus.getDefault().post(selectData);
            selectItem(position);
        }
    }

    /**
     * Any exception is caught and ignored, so calling this before binding (when items or adapter
     * is still null) does nothing.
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
            if (size > MAX_VISIBLE_COUNT) {
                // Scrolls to the tab before the chosen one, but never below 0; for example,
                // position 5 scrolls to 4 and position 0 stays at 0.
                int index = position - 1;
                if (index < 0) {
                    index = 0;
                }
                recyclerView.smoothScrollToPosition(index, 150f);
            }
        } catch (Exception e) {

        }

    }


    /**
     * This four-argument super constructor exists only from API 21, as the annotation marks.
     */
    @TargetApi(21)
    public GuiZuTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }


}
