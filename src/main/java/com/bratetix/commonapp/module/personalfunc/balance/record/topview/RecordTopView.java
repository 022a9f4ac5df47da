/*
 * Draws a horizontal strip of tabs as a RecyclerView inside this RelativeLayout and highlights the
 * selected tab with an underline and a colour. setData stores the items and colours, but the
 * adapter can only be built once the view has a width, so setupAdapter runs from setData and again
 * from onLayout; whichever call comes first with both a width and items builds it. Tapping a tab
 * posts an ItemSelectData on the EventBus, then selectPosition moves the selected flag, redraws
 * and scrolls. Each cell is width / min(item count, 4) wide, so up to four tabs fill the width and
 * any more scroll.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.record.RecordTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RecordTopView extends RelativeLayout {

    private MyRecyclerView recyclerView;
    private RecordTopAdapter adapter;
    private Activity activity;
    private ArrayList<RecordTopItem> items;
    /**
     * Read from the first layout pass and stays 0 until then; setupAdapter does nothing while it
     * is 0.
     */
    private int width = 0;
    /**
     * Cell width set in setupAdapter and applied to every cell in afterBindViewHolder.
     */
    private int itemWidth;
    /**
     * Prevents repeated onLayout passes from rebuilding the adapter; setData clears it so a new
     * item list gets a new adapter.
     */
    private boolean initialized = false;
    private int offTextColor;
    private int onTextColor;

    private static final int MAX_VISIBLE_COUNT = 4;

    /**
     * Created on the first tap and reused afterwards, so every posted selection event is the same
     * object with its position and item overwritten.
     */
    private ItemSelectData selectedData;

    public RecordTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    public RecordTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public RecordTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecordTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Width is only recorded the first time, so a later size change does not change the cell
        // widths.
        if (width == 0) {
            width = this.getWidth();
        }
        // Before setData there are no items; after setData, this lets the setup finish if setData
        // ran before the view had a width.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        setupAdapter();
    }


    private void setupAdapter() {
        if (width == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        int itemsSize = items.size();
        // Example: a width of 1080 with 6 items gives 4 columns and an item width of 270; with 3
        // items it is 360. An empty list never gets here from onLayout, which returns early, but
        // setData with an empty list does, so at least one column is used.
        int column = Math.max(itemsSize, 1);
        if (itemsSize > MAX_VISIBLE_COUNT) {
            column = MAX_VISIBLE_COUNT;
        }
        // Integer division, so leftover pixels stay unused: 1000 / 3 gives cells of 333.
        itemWidth = width / column;
        adapter = new RecordTopAdapter(activity, items);
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }


    private void initRecyclerView() {
        // Every constructor calls this, and the null check keeps it to one RecyclerView child.
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            ViewGroup.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(recyclerView, lp);
        }
    }

    /**
     * Must be called to show anything. The colours are read here because binding uses them and no
     * constructor sets them.
     */
    public void setData(Activity ac, ArrayList<RecordTopItem> items) {
        initialized = false;
        this.activity = ac;
        this.items = items;
        offTextColor = getResources().getColor(R.color.record_top_txt_no);
        onTextColor = getResources().getColor(R.color.record_top_txt_on);
        setupAdapter();


    }

    private class RecordTopAdapter extends BaseDataAdapter<ItemViewHolder, RecordTopItem> {

        public RecordTopAdapter(Context context, ArrayList<RecordTopItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_record_top_func, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {

            // Sets every cell to the computed width, so that at most MAX_VISIBLE_COUNT cells fit
            // across the view.
            holder.itemView.getLayoutParams().width = itemWidth;

            RecordTopItem item = getItem(position);

            // A new listener on every bind captures the item and position currently in this cell.
            ItemClickListener listener = new ItemClickListener(item, position);

            holder.nameText.setText(item.name);
            if (item.selected) {
                // The underline view is optional in the item layout, so a layout without it still
                // shows the selection through the text colour.
                if (holder.underline != null) {
                    holder.underline.setVisibility(VISIBLE);
                }
                holder.nameText.setTextColor(onTextColor);
            } else {
                if (holder.underline != null) {
                    holder.underline.setVisibility(INVISIBLE);
                }
                holder.nameText.setTextColor(offTextColor);
            }
            holder.itemView.setOnClickListener(listener);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public View underline;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
        }
    }


    private class ItemClickListener implements OnClickListener {
        private RecordTopItem item;
        private int position;

        public ItemClickListener(RecordTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectedData == null) {
                selectedData = new ItemSelectData();
            }
            selectedData.position = position;
            selectedData.item = item;
            // The event is posted before the strip updates its own highlight.
            EventBus.getDefault().post(selectedData);
            selectPosition(position);
        }
    }

    /**
     * Sets only the given index as selected and refreshes the adapter. A position outside the list
     * clears every flag.
     */
    public void selectPosition(int position) {
        // Failures are swallowed. Before setData the items are null and nothing changes. If the
        // adapter has not been built yet, the flags are still set and appear once the adapter
        // binds.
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

            // Scrolling is only needed when there are more items than fit across the view.
            if (size > MAX_VISIBLE_COUNT) {
                // Scrolls to the cell before the target so the tab to its left stays in view. For
                // example, with 6 items, position 5 scrolls to 4 and position 0 stays at 0.
                int p = position - 1;
                if (p < 0) {
                    p = 0;
                }
                recyclerView.smoothScrollToPosition(p, 150);
            }
        } catch (Exception e) {
        }
    }
}
