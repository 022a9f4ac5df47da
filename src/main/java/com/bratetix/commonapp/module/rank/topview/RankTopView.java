/*
 * Shows rank tabs as a horizontal list filling this layout, at most four tabs wide, with one tab
 * highlighted. bindData or bindDataStyled stores the items and text colors, and setupAdapter
 * builds the adapter once the view's width is known. onLayout records that width and retries, so
 * binding before layout still works. Tapping a tab posts an ItemSelectData on the default EventBus
 * and then calls selectPosition, which makes that tab the only selected one, redraws and scrolls
 * it into view.
 */
package com.bratetix.commonapp.module.rank.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RankTopView extends RelativeLayout {
    /**
     * Tabs beyond this count are reached by scrolling; it also caps the divisor used for tab
     * width.
     */
    private static final int MAX_VISIBLE = 4;
    private RankTopAdapter adapter;
    private MyRecyclerView recyclerView;
    private ArrayList<RankTopItem> items;
    private Activity activity;
    /**
     * Captured once from the first non-zero layout width and not updated on later resizes.
     */
    private int viewWidth = 0;
    private int itemWidth;
    private int selectedColor;
    private int normalColor;
    /**
     * Reused across clicks, so every posted selection event is the same object with new fields.
     */
    private ItemSelectData selectedData;
    /**
     * Guards setupAdapter so the adapter is built once per bind; bindDataStyled clears it to allow
     * a rebuild.
     */
    private boolean setupDone = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (viewWidth == 0 && getWidth() != 0) {
            viewWidth = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    /**
     * Needs a measured width and bound items; until the width is known it returns, and onLayout
     * calls it again.
     */
    private void setupAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (setupDone) {
            return;
        }
        setupDone = true;
        int size = items.size();
        int col = 0;
        if (size > MAX_VISIBLE) {
            col = MAX_VISIBLE;
        } else {
            col = size;
        }
        // Width is split evenly among the visible columns, e.g. 1080 px with 6 items gives 4
        // columns of 270 px, and with 3 items gives 3 columns of 360 px.
        itemWidth = viewWidth / col;
        adapter = new RankTopAdapter(activity, items);
        // 0 = horizontal orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, layoutParams);
        }
    }

    public RankTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    public RankTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public void bindData(Activity activity, ArrayList<RankTopItem> items) {
        bindDataStyled(activity, items, false);
    }

    /**
     * extra chooses the alternate text color pair; the colors are read before setupAdapter so the
     * first bind already uses them.
     */
    public void bindDataStyled(Activity activity, ArrayList<RankTopItem> items, boolean extra) {
        setupDone = false;
        this.activity = activity;
        this.items = items;
        if (extra) {
            normalColor = getResources().getColor(R.color.rank_topextra_txt_no);
            selectedColor = getResources().getColor(R.color.rank_topextra_txt_on);
        } else {
            normalColor = getResources().getColor(R.color.rank_top_txt_no);
            selectedColor = getResources().getColor(R.color.rank_top_txt_on);
        }
        setupAdapter();
    }

    public RankTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    private class RankTopAdapter extends BaseDataAdapter<ItemViewHolder, RankTopItem> {

        public RankTopAdapter(Context context, ArrayList<RankTopItem> items) {
            super(context, items);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder itemViewHolder, int position) {
            // Overrides the inflated width so every tab gets the share computed in setupAdapter.
            itemViewHolder.itemView.getLayoutParams().width = itemWidth;
            RankTopItem item = getItem(position);
            ItemClickListener clickListener = new ItemClickListener(item, position);
            itemViewHolder.nameView.setText(item.name);
            if (item.selected) {
                itemViewHolder.nameView.setTextColor(selectedColor);
                itemViewHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                itemViewHolder.nameView.setTextColor(normalColor);
                itemViewHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }
            if (itemViewHolder.underlineView != null) {
                if (item.selected) {
                    itemViewHolder.underlineView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the underline's space, so tab text does not
                    // shift when the selection moves.
                    itemViewHolder.underlineView.setVisibility(View.INVISIBLE);
                }
            }
            itemViewHolder.itemView.setOnClickListener(clickListener);

        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_top_func, parent, false);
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

    /**
     * Holds the item and position captured at bind time; a rebind creates a new listener with
     * current values.
     */
    private class ItemClickListener implements OnClickListener {
        private RankTopItem item;
        private int position;

        public ItemClickListener(RankTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The event is posted before selectPosition updates the highlight.
            if (selectedData == null) {
                selectedData = new ItemSelectData();
            }
            selectedData.position = position;
            selectedData.item = item;
            EventBus.getDefault().post(selectedData);
            selectPosition(position);
        }
    }

    /**
     * Marks only the given index selected, clears the rest and redraws every row; an index outside
     * the list leaves all tabs unselected.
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
            // Scrolling is needed only when tabs overflow the four visible columns. It targets the
            // tab before the selected one so a neighbour stays visible, e.g. position 5 scrolls to
            // 4 and position 0 stays at 0.
            if (size > MAX_VISIBLE) {
                int p = position - 1;
                if (p < 0) {
                    p = 0;
                }
                recyclerView.smoothScrollToPosition(p, 150.0F);
            }
        } catch (Exception e) {
        }
    }
}
