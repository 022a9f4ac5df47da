/*
 * Horizontal tab strip: a RelativeLayout filled by one MyRecyclerView shows FriendTopItem names,
 * with at most four tabs across the width. Binding needs a measured width. If setData runs before
 * the first layout, its bind returns early, and onLayout binds once the width is known. The bound
 * flag stops later layout passes from rebuilding the adapter; setData clears it. Tapping a tab
 * posts an ItemSelectData event and then selects that tab locally, scrolling when there are more
 * than four tabs.
 */
package com.bratetix.commonapp.module.user.friend.topview;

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
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class FriendTopView extends RelativeLayout {

    private MyRecyclerView recyclerView;
    /**
     * Taken from the first layout that reports a width and never updated, so later size changes do
     * not resize the tabs.
     */
    private int width = 0;

    private TopItemAdapter adapter;
    private int itemWidth;
    private Activity activity;
    private ArrayList<FriendTopItem> items;
    /**
     * Set on the first successful bind; only setData resets it.
     */
    private boolean bound = false;

    private int selectedColor;
    private int normalColor;
    private ItemSelectData selectData;

    /**
     * Caps how many tabs share the width; with more tabs the strip scrolls.
     */
    private static final int MAX_VISIBLE_ITEMS = 4;

    public FriendTopView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (width == 0) {
            width = getWidth();
        }

        if (!ListUtil.isEmptyOrNull(items)) {
            bindAdapter();
        }
    }

    private void bindAdapter() {
        if (width == 0) {
            return;
        }
        if (bound) {
            return;
        }

        bound = true;
        int size = items.size();
        if (size > MAX_VISIBLE_ITEMS) {
            size = MAX_VISIBLE_ITEMS;
        }
        // Tabs split the width equally. With 600 px and 3 items each tab gets 200. With 7 items
        // the divisor is capped at 4, so each gets 150 and the rest are reached by scrolling. An
        // empty list gets the full width.
        itemWidth = size > 0 ? width / size : width;
        adapter = new TopItemAdapter(activity, items);
        // 0: horizontal orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.setAdapter(adapter);
    }

    private void initView() {

        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            // -1 is MATCH_PARENT for both width and height, so the list fills this layout.
            LayoutParams layoutParams = new LayoutParams(-1, -1);
            addView(recyclerView, layoutParams);
        }
    }

    public FriendTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Clears bound so a new list always gets a fresh adapter. The colors are read here, so they
     * are set before any bind.
     */
    public void setData(Activity activity, ArrayList<FriendTopItem> data) {
        bound = false;
        this.activity = activity;
        items = data;
        normalColor = getResources().getColor(R.color.color_friend_top_txt);
        selectedColor = getResources().getColor(R.color.color_friend_top_txt_on);
        bindAdapter();
    }

    public FriendTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FriendTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Selects exactly one tab when position is in range, and none when it is out of range. With
     * more than four tabs it scrolls to the tab before the chosen one, never below 0: position 5
     * scrolls to 4, position 0 to 0. Exceptions are swallowed, so calls made before setData or
     * before the adapter exists do nothing.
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
            if (size > MAX_VISIBLE_ITEMS) {
                position--;
                if (position < 0) {
                    position = 0;
                }
                recyclerView.smoothScrollToPosition(position, 150.0F);
            }
        } catch (Exception e) {
        }
    }

    private class TopItemAdapter extends BaseDataAdapter<TopViewHolder, FriendTopItem> {

        public TopItemAdapter(Context context, ArrayList<FriendTopItem> data) {
            super(context, data);
        }

        @Override
        protected void afterBindViewHolder(TopViewHolder viewHolder, int position) {
            // The width is set on every bind because recycled item views may keep an earlier
            // width.
            viewHolder.itemView.getLayoutParams().width = itemWidth;

            FriendTopItem item = (FriendTopItem) getItem(position);
            // A new listener per bind captures this item and position, so a recycled view never
            // reports the item it showed before.
            ItemClickListener listener = new ItemClickListener(item, position);

            viewHolder.nameView.setText(item.name);
            if (item.selected) {
                viewHolder.nameView.setTextColor(selectedColor);
                // The underline is looked up by id and may be missing from the item layout, so it
                // is checked for null.
                if (viewHolder.underlineView != null) {
                    viewHolder.underlineView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.nameView.setTextColor(normalColor);
                if (viewHolder.underlineView != null) {
                    // INVISIBLE, not GONE, so the underline keeps its space and the tab height
                    // stays the same whether selected or not.
                    viewHolder.underlineView.setVisibility(View.INVISIBLE);
                }
            }

            viewHolder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_friend_top_func, parent, false);
        }

        @Override
        protected TopViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new TopViewHolder(convertView);
        }
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underlineView;

        public TopViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_name);
            underlineView = convertView.findViewById(R.id.underline);
        }
    }

    private class ItemClickListener implements OnClickListener {

        private FriendTopItem item;
        private int position;

        public ItemClickListener(FriendTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One ItemSelectData per view is reused for every click. It is posted before
            // selectItem updates the flags, so subscribers run before the tab redraws.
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
