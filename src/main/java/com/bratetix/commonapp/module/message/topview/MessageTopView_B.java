/*
 * Horizontal tab strip in a RelativeLayout that holds a MyRecyclerView; its rows follow the width
 * mode and bold flag read from XML attributes. setData stores the list and loads this view's own
 * color and size resources. The adapter is built once the data and a nonzero measured width are
 * both present, in setData or in a later onLayout. Tapping a tab posts an ItemSelectData over
 * EventBus, then restyles the strip through selectItem. setMsgUnRead toggles the unread dot of
 * whichever row was bound for the "conversation" item.
 */
package com.bratetix.commonapp.module.message.topview;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.message.top.MessageTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class MessageTopView_B extends RelativeLayout {


    private Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * The adapter receives this same list, and selectItem changes the selected flags on it
     * directly before notifying.
     */
    private ArrayList<MessageTopItem> items;
    private TopItemAdapter adapter;
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    private boolean bold = false;
    private boolean highlight = false;
    private int itemWidth;

    private final static int MODE_ONE = 1;//每项的宽度都是固定的
    private final static int MODE_TWO = 2;//每项的宽度都是自适应的
    private final static int MODE_THREE = 3;
    private final static int MODE_FOUR = 4;

    private int widthMode = MODE_ONE;
    /**
     * Stays 0 until a layout pass reports a real width, then keeps that value for the life of the
     * view.
     */
    private int containerWidth = 0;

    public MessageTopView_B(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Before measurement getWidth() is 0, so each layout pass retries until a nonzero width is
        // captured.
        if (containerWidth == 0) {
            containerWidth = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            populateList();
        }
    }

    private View unreadView;

    /**
     * Does nothing until the conversation row is bound; a count of 0 or less hides the dot with
     * INVISIBLE, keeping its space.
     */
    public void setMsgUnRead(int count) {
        if (unreadView != null) {
            if (count > 0) {
                unreadView.setVisibility(VISIBLE);
            } else {
                unreadView.setVisibility(INVISIBLE);
            }
        }
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, llp);
        }
    }

    /**
     * Stops the adapter from being rebuilt on every layout pass; only setData clears it.
     */
    private boolean initialized = false;

    private void populateList() {
        if (containerWidth == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        // For a list of size n the divisor is min(n, 4): 1000 px with 2 items gives 500 per tab,
        // and with 7 items 250. The list size is the divisor, so the list must not be empty once
        // the width is known.
        int sc = items.size();
        if (sc > 4) {
            sc = 4;
        }
        itemWidth = containerWidth / sc;
        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 selects the width mode, 1 the highlight flag and 2 whether selected tabs turn
        // bold; the defaults are MODE_ONE, false and false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageTopView_B, defStyleAttr, 0);
        bold = a.getBoolean(2, false);
        highlight = a.getBoolean(1, false);
        widthMode = a.getInteger(0, MODE_ONE);
        a.recycle();
    }

    public MessageTopView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    public void setData(Activity activity, ArrayList<MessageTopItem> items) {
        // A new list forces a fresh adapter on the next populateList call that has a width.
        initialized = false;
        this.activity = activity;
        this.items = items;
        normalColor = getResources().getColor(R.color.color_message_topview_txt);
        selectedColor = getResources().getColor(R.color.color_message_topview_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.dimen_message_topview_txt);
        selectedTextSize = getResources().getDimension(R.dimen.dimen_message_topview_txt_on);
        populateList();
    }

    public MessageTopView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }


    public boolean getHighlight() {
        return highlight;
    }

    public void selectItem(int position) {
        // Exceptions are swallowed, for example on a call before setData or before the adapter is
        // built; flags changed in the loop are kept.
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
            // Only a strip of more than four tabs scrolls, and it targets the tab before the
            // selected one, clamped to 0: position 5 targets 4, and position 0 targets 0.
            if (count > 4) {
                int target = position - 1;
                if (target < 0) {
                    target = 0;
                }
                recyclerView.smoothScrollToPosition(target, 150.0F);
            }
        } catch (Exception e) {
        }

    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessageTopView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }


    /**
     * Reused for every tap: each one overwrites position and item on the same object before
     * posting it.
     */
    private ItemSelectData selectData;

    private class ItemClickListener implements View.OnClickListener {
        private MessageTopItem item;
        private int position;

        public ItemClickListener(MessageTopItem item, int position) {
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
            // Subscribers get the event before the strip is restyled.
            EventBus.getDefault().post(selectData);
            selectItem(position);
        }
    }


    private class TopItemAdapter extends BaseDataAdapter<TopItemViewHolder, MessageTopItem> {

        public TopItemAdapter(Context context, ArrayList<MessageTopItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_message_top_func, parent, false);
        }

        @Override
        protected TopItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TopItemViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TopItemViewHolder holder, int position) {
            // MODE_ONE gives each tab the width computed in populateList, and MODE_TWO wraps to
            // the text; any other mode leaves whatever width the holder's layout params already
            // carry.
            if (widthMode == MODE_ONE) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == MODE_TWO) {
                holder.itemView.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }

            MessageTopItem item = (MessageTopItem) getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);
            // Only item.name is shown; there is no fallback to a string resource.
            holder.nameView.setText(item.name);
            if (item.selected) {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(VISIBLE);
                }
                holder.nameView.setTextColor(selectedColor);
                // The typeface changes only when the bold attribute is set; otherwise the layout's
                // typeface is left as it is in both states.
                if (bold) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
                if (bold) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }

            // Remembers this row's unread dot for setMsgUnRead.
            if ("conversation".equals(item.type)) {
                unreadView = holder.unreadView;
            }

            holder.itemView.setOnClickListener(listener);
        }


    }


    private class TopItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View underlineView;
        public View unreadView;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
            unreadView = itemView.findViewById(R.id.v_unread);
        }
    }
}
