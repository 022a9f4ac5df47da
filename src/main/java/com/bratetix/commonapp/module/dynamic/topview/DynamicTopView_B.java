/*
 * A configurable form of the top category tab strip. As in DynamicTopView, it hosts a horizontal
 * RecyclerView whose adapter is built once per setData after a nonzero width is known, and a click
 * posts an ItemSelectData and selects the tab. XML attributes choose the layout mode and whether
 * selection switches the text between bold and normal. setTextColor picks one of two color pairs.
 * The container width is refreshed on every layout, but the tab width is fixed when the adapter is
 * built.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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

public class DynamicTopView_B extends RelativeLayout {

    /**
     * Choose the color pair loaded by setTextColor. Scheme 1 also puts the selected tab's
     * underline into the selected state.
     */
    public final static int COLOR_SCHEME_1=1;
    public final static int COLOR_SCHEME_2=2;

    private MyRecyclerView recyclerView;
    private Activity activity;

    private ArrayList<DynamicTopItem> items;
    private ItemAdapter adapter;
    /**
     * Width given to every tab in MODE_A, computed once when the adapter is built.
     */
    private int itemWidth;
    private ItemSelectData selectData;
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    /**
     * Stored so that setData can reload the same color pair; defaults to scheme 1.
     */
    private int colorScheme = COLOR_SCHEME_1;

    /**
     * MODE_A gives every tab the same width, and MODE_B sizes each tab to its text. Any other
     * value, such as MODE_C, keeps the width from the item layout.
     */
    private static final int MODE_A = 1;
    private static final int MODE_B = 2;
    private static final int MODE_C = 3;
    private static final int MAX_VISIBLE_COUNT = 4;

    /**
     * When false, the typeface is never set, so the item layout's typeface is used for both
     * states.
     */
    private boolean boldEnabled = false;
    private int layoutMode = MODE_A;
    /**
     * Updated on every layout pass, but a built adapter keeps the tab width computed from the
     * value at build time.
     */
    private int containerWidth = 0;
    private boolean loaded = false;


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        containerWidth = getWidth();
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }

    }

    /**
     * Loads the normal and selected colors for the scheme. A value other than the two constants is
     * still stored, but the colors stay unchanged. Tabs that are already bound pick up new colors
     * only when they are rebound.
     */
    public void setTextColor(int colorScheme){
        this.colorScheme=colorScheme;
        if(colorScheme==COLOR_SCHEME_1){
            normalColor = getResources().getColor(R.color.color_dynamic_top_txt);
            selectedColor = getResources().getColor(R.color.color_dynamic_top_txt_on);
        }else if(colorScheme==COLOR_SCHEME_2){
            normalColor = getResources().getColor(R.color.color_dynamic_top_txt_2);
            selectedColor = getResources().getColor(R.color.color_dynamic_top_txt_on_2);
        }
    }

    /**
     * Builds the adapter at most once per setData call, and only when the container width is
     * known.
     */
    private void setupAdapter() {
        if (containerWidth == 0) {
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
        // Equal slot width for MODE_A, e.g. 1000 px and 3 items gives 333 each; more than 4 items
        // scroll at a quarter width each. An empty list has no slots to size.
        itemWidth = count > 0 ? containerWidth / count : 0;

        adapter = new ItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Reads the DynamicTopView_B styleable by fixed index: 1 is the bold flag and 0 is the layout
     * mode. These indices must match the positions of the attributes in the generated styleable
     * array. The array is recycled at the end, so it must not be read afterwards.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicTopView_B, defStyleAttr, 0);
        boldEnabled = typedArray.getBoolean(1, false);
        layoutMode = typedArray.getInteger(0, MODE_A);
        typedArray.recycle();
    }

    private void createRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, lp);
        }
    }

    /**
     * Without attributes, the defaults stay: MODE_A and no bold switching.
     */
    public DynamicTopView_B(Context context) {
        super(context);
        createRecyclerView();
    }

    public DynamicTopView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs,0,0);
        createRecyclerView();
    }

    /**
     * Resets loaded so this call rebuilds the adapter for the new items. Colors and sizes are
     * reloaded before any tab is bound.
     */
    public void setData(Activity activity, ArrayList<DynamicTopItem> items) {
        this.loaded=false;
        this.activity = activity;
        this.items = items;

        // Reapplies the stored scheme, so a setTextColor call made before setData still takes
        // effect.
        setTextColor(this.colorScheme);

        normalTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt);
        selectedTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt_on);
        setupAdapter();
    }

    public DynamicTopView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs,defStyleAttr,0);
        createRecyclerView();
    }

    @TargetApi(21)
    public DynamicTopView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context,attrs,defStyleAttr,defStyleRes);
        createRecyclerView();
    }

    private class ItemAdapter extends BaseDataAdapter<ItemViewHolder, DynamicTopItem> {

        public ItemAdapter(Context context, ArrayList<DynamicTopItem> items) {
            super(context, items);
        }

        /**
         * Resets the width, text, color, size, underline and listener on every bind, so a recycled
         * tab shows the current item.
         */
        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            // MODE_A reads itemWidth, which is already set because setupAdapter computes it before
            // creating the adapter.
            if (layoutMode == MODE_A) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = itemWidth;
            } else if (layoutMode == MODE_B) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            DynamicTopItem item = getItem(position);

            ItemClickListener listener = new ItemClickListener(item, position);

            holder.nameView.setText(item.name);

            if (item.selected) {
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.VISIBLE);
                    // colorScheme is compared with the literal 1, the value of COLOR_SCHEME_1.
                    if(colorScheme==1){
                        holder.underline.setSelected(true);
                    }else{
                        holder.underline.setSelected(false);
                    }
                }
                holder.nameView.setTextColor(selectedColor);
                // Bold switching happens only when the XML flag enables it.
                if (boldEnabled) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // getDimension returns pixels, so the pixel unit applies the size without scaling
                // it again.
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
                if (boldEnabled) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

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


    /**
     * Same selection and scrolling as DynamicTopView.selectItem: only the tab at position is
     * selected, and a position outside the list clears all selections. With more than four tabs,
     * the strip scrolls to position minus one, clamped to 0. Exceptions, such as a call before the
     * adapter exists, are swallowed.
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
            // Rebinding all tabs also reapplies the current colors, text sizes and layout mode.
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

    private class ItemClickListener implements OnClickListener {

        private DynamicTopItem item;
        private int position;

        public ItemClickListener(DynamicTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One selectData object is reused across clicks, so a subscriber that keeps it sees
            // its fields change on later clicks.
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = this.position;
            selectData.item = this.item;
            EventBus.getDefault().post(selectData);

            selectItem(position);
        }
    }

}
