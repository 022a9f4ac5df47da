/*
 * Horizontal tab strip that shows ShopTopItems in a RecyclerView it adds to itself. setData stores
 * the items and colors, but the adapter is built only once onLayout has recorded a width, and then
 * only once until setData runs again. Tabs share the width evenly, at most four per screen, or
 * have a fixed 60dp width when displayMode is TYPE_MYDAOJU. A tap posts an ItemSelectData on
 * EventBus and then calls selectItem, which marks one item as selected, refreshes the rows and
 * scrolls when there are more than four items. In TYPE_MYDAOJU mode, the "guizu" type of the
 * selected item changes the colors and underline of every row.
 */
package com.bratetix.commonapp.module.shop.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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

/**
 * 商城类别表格
 */
public class ShopTopView extends RelativeLayout {
    private static final int TYPE_SHOP = 0;
    private static final int TYPE_MYDAOJU = 1;
    /**
     * The width is shared among at most this many tabs, and selectItem scrolls only when the list
     * is longer.
     */
    private static final int MAX_VISIBLE = 4;

    private MyRecyclerView recyclerView;
    private ArrayList<ShopTopItem> items;
    private Activity hostActivity;
    private ShopTopAdapter adapter;
    /**
     * Compared only with TYPE_MYDAOJU (1); any other value uses the shared-width layout.
     */
    private int displayMode;

    private int unselectedTextColor;
    private int selectedTextColor;

    private int guizuUnselectedColor;//贵族状态的颜色
    private int guizuSelectedColor;//贵族状态的颜色

    private int selectedTextSize;
    private int unselectedTextSize;
    private int itemWidth;
    /**
     * Recorded once at the first layout pass and kept afterwards, even if the view is later
     * resized.
     */
    private int viewWidth = 0;
    /**
     * Stops repeated layout passes from building a new adapter; setData clears it to force one
     * rebuild.
     */
    private boolean layoutDone = false;

    private Drawable lineDrawable;//选中时显示的下滑线
    private Drawable guizuLineDrawable;//贵族选中时显示的下划线

    /**
     * Created once and reused, so every tap posts the same object with new contents.
     */
    private ItemSelectData selectData;
    /**
     * Taken from the item selected last by selectItem; it decides the colors for every row in
     * TYPE_MYDAOJU mode.
     */
    private String selectedType;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Called on every layout pass; once viewWidth and items are known, setupAdapter builds the
        // adapter the first time and then returns early.
        super.onLayout(changed, left, top, right, bottom);
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }


    public ShopTopView(Context context) {
        super(context);
        ensureRecyclerView();
    }

    public ShopTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        ensureRecyclerView();
    }

    public ShopTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        ensureRecyclerView();
    }

    /**
     * Reads displayMode, both text sizes and both underline drawables by their position in the
     * styleable array. Missing entries give 0 or null, which setData and the row binding then
     * replace with defaults.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShopTopView, defStyleAttr, 0);
        displayMode = a.getInteger(4, 0);
        selectedTextSize = a.getDimensionPixelSize(3, 0);
        unselectedTextSize = a.getDimensionPixelSize(2, 0);
        lineDrawable = a.getDrawable(1);
        guizuLineDrawable = a.getDrawable(0);
        a.recycle();
    }

    /**
     * The null check keeps the recycler view from being added twice; it fills the whole strip.
     */
    private void ensureRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShopTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        ensureRecyclerView();
    }


    /**
     * Can be called before the first layout: setupAdapter then returns because viewWidth is 0, and
     * onLayout builds the adapter later.
     */
    public void setData(Activity activity, ArrayList<ShopTopItem> items) {
        layoutDone = false;
        this.hostActivity = activity;
        this.items = items;
        unselectedTextColor = getResources().getColor(R.color.color_shop_top_txt_no);
        selectedTextColor = getResources().getColor(R.color.color_shop_top_txt_on);

        guizuUnselectedColor=getResources().getColor(R.color.shop_guizu_txt_no);
        guizuSelectedColor=getResources().getColor(R.color.shop_guizu_txt_on);


        // These default drawables are used only when the XML attributes did not supply underlines,
        // which includes the one-argument constructor.
        if (lineDrawable == null) {
            lineDrawable = getResources().getDrawable(R.drawable.shape_befriend_check_view_bg);
        }


        if(guizuLineDrawable == null){
            guizuLineDrawable = getResources().getDrawable(R.drawable.shape_shop_top_line_bg_gz);
        }

        setupAdapter();
    }

    /**
     * Also records the selected item's type in selectedType, which changes colors in TYPE_MYDAOJU
     * mode. Any exception, such as items still being null, is ignored.
     */
    public void selectItem(int position) {
        try {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ShopTopItem item = items.get(i);
                if (i == position) {
                    selectedType = item.type;
                    item.selected = true;
                } else {
                    item.selected = false;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Scrolls so that one tab is visible before the selection: position 5 scrolls to 4,
            // and positions 0 and 1 both scroll to 0.
            if (size > MAX_VISIBLE) {
                int toPosition = position - 1;
                if (toPosition < 0) {
                    toPosition = 0;
                }
                recyclerView.smoothScrollToPosition(toPosition, 150.0F);
            }

        } catch (Exception e) {

        }
    }

    private void setupAdapter() {
        // Without a width there is nothing to divide yet. An empty list set through setData gives
        // an empty adapter.
        if (viewWidth == 0) {
            return;
        }
        if (layoutDone) {
            return;
        }
        // Set before the adapter is built, so later onLayout calls return at the check above.
        layoutDone = true;
        int size = items.size();
        if (size > MAX_VISIBLE) {
            size = MAX_VISIBLE;
        }
        if (displayMode == TYPE_MYDAOJU) {
            itemWidth = DisplayUtil.dip2px(60, getContext());
        } else {
            // Example with viewWidth 1080: six items are capped at 4, so each tab is 270; three
            // items give 360; an empty list gives 1080 / max(0, 1) = 1080.
            itemWidth = viewWidth / Math.max(size, 1);
        }
        adapter = new ShopTopAdapter(hostActivity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }


    private class ShopTopAdapter extends BaseDataAdapter<ItemViewHolder, ShopTopItem> {


        public ShopTopAdapter(Context context, ArrayList<ShopTopItem> models) {
            super(context, models);
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_top_func, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder viewHolder, int position) {
            // The width is set on every bind because recycled rows keep the width from an earlier
            // bind otherwise.
            viewHolder.itemView.getLayoutParams().width = itemWidth;
            ShopTopItem item = getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);
            viewHolder.nameView.setText(item.name);
            if (item.selected) {
                if (displayMode == TYPE_MYDAOJU) {
                    // selectedType belongs to the selected item, not to this row, so every row
                    // uses the guizu colors and underline while a "guizu" tab is selected.
                    if("guizu".equals(selectedType)){
                        viewHolder.nameView.setTextColor(guizuSelectedColor);
                        if(viewHolder.underlineView!=null){
                            viewHolder.underlineView.setBackground(guizuLineDrawable);
                        }
                    }else{
                        viewHolder.nameView.setTextColor(selectedTextColor);
                        if(viewHolder.underlineView!=null){
                            viewHolder.underlineView.setBackground(lineDrawable);
                        }
                    }
                    // The 20dp default is stored in the field, so it stays after the first
                    // selected row is bound in TYPE_MYDAOJU mode. In other modes the size is
                    // applied only if an attribute gave one.
                    if (selectedTextSize <= 0) {
                        selectedTextSize = DisplayUtil.dip2px(20, getContext());
                    }
                    if (viewHolder.underlineView != null) {
                        viewHolder.underlineView.setVisibility(VISIBLE);
                    }
                } else {
                    viewHolder.nameView.setTextColor(selectedTextColor);
                }
                if (selectedTextSize > 0) {
                    viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                }
            } else {
                if (displayMode == TYPE_MYDAOJU) {
                    if("guizu".equals(selectedType)){
                        viewHolder.nameView.setTextColor(guizuUnselectedColor);
                        if(viewHolder.underlineView!=null){
                            viewHolder.underlineView.setBackground(guizuLineDrawable);
                        }
                    }else{
                        viewHolder.nameView.setTextColor(unselectedTextColor);
                        if(viewHolder.underlineView!=null){
                            viewHolder.underlineView.setBackground(lineDrawable);
                        }
                    }
                    // Same as above: a 16dp fallback for unselected rows, set only in TYPE_MYDAOJU
                    // mode and kept once set.
                    if (unselectedTextSize <= 0) {
                        unselectedTextSize = DisplayUtil.dip2px(16, getContext());
                    }
                    if (viewHolder.underlineView != null) {
                        // Hidden with INVISIBLE rather than GONE, so unselected rows keep the
                        // space for the underline.
                        viewHolder.underlineView.setVisibility(INVISIBLE);
                    }
                } else {
                    viewHolder.nameView.setTextColor(unselectedTextColor);
                }
                if (unselectedTextSize > 0) {
                    viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                }
            }
            // A new listener is created on each bind, so it always holds this row's current item
            // and position.
            viewHolder.itemView.setOnClickListener(listener);

        }
    }

    /**
     * The layout may have no underline view, so underlineView can be null; the binding code checks
     * for this before each use.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underlineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        private ShopTopItem item;
        private int position;

        public ItemClickListener(ShopTopItem item, int position) {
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
            EventBus.getDefault().post(selectData);
            selectItem(position);
        }
    }

}
