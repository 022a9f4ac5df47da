/*
 * Horizontal tab strip for the message screen: a RelativeLayout that wraps a MyRecyclerView.
 * setData stores the items and loads colors and text sizes. The adapter is built only once both
 * the data and a nonzero container width exist, which happens in setData or in a later onLayout. A
 * tap posts an ItemSelectData over EventBus, then marks that tab selected, restyling all rows and
 * scrolling when there are more than four tabs. The row bound for the "conversation" item supplies
 * the dot that setMsgUnRead shows or hides.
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
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class MessageTopView extends RelativeLayout {


    private Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * The same list is handed to the adapter; selectItem edits the selected flags on these items
     * before notifying it.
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
     * Taken from the first layout pass that reports a nonzero width and not updated afterwards.
     */
    private int containerWidth = 0;

    public MessageTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // getWidth() is 0 before the view is measured, so each layout pass retries until a real
        // width appears.
        if (containerWidth == 0) {
            containerWidth = getWidth();
        }
        // Layout runs often; populateList's initialized flag keeps this from rebuilding the
        // adapter after the first success.
        if (!ListUtil.isEmptyOrNull(items)) {
            populateList();
        }
    }

    private View unreadView;

    /**
     * Until the conversation row has been bound, unreadView is null and this does nothing;
     * INVISIBLE hides the dot but keeps its space.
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
     * setData clears this flag, and the first populateList call that gets past the width check
     * sets it, so each setData builds the adapter once.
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
        // The width is split among at most four visible tabs: 1080 px with 3 items gives 360 each,
        // and with 6 items 1080 / 4 = 270. The list size is the divisor, so the list must not be
        // empty.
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
        // Attributes are read by index from the MessageTopView_B styleable: index 2 feeds bold, 1
        // feeds highlight and 0 feeds widthMode.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageTopView_B, defStyleAttr, 0);
        bold = a.getBoolean(2, false);
        highlight = a.getBoolean(1, false);
        widthMode = a.getInteger(0, MODE_ONE);
        a.recycle();
    }

    public MessageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    public void setData(Activity activity, ArrayList<MessageTopItem> items) {
        // Clearing the flag lets populateList build a new adapter for the new list; if the width
        // is still 0 it returns early, and onLayout finishes the setup later.
        initialized = false;
        this.activity = activity;
        this.items = items;
        normalColor = getResources().getColor(R.color.message_top_txt_no);
        selectedColor = getResources().getColor(R.color.message_top_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.message_top_txt_no);
        selectedTextSize = getResources().getDimension(R.dimen.message_top_txt_on);
        populateList();
    }

    public MessageTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }


    public boolean getHighlight() {
        return highlight;
    }

    /**
     * Selects exactly the tab at position and clears all others; an index outside the list leaves
     * no tab selected.
     */
    public void selectItem(int position) {
        // Any exception, such as a call before setData or before the adapter exists, is swallowed;
        // flags already changed in the loop stay changed.
        try {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            // A full refresh is used because both the old and the new selected rows change style.
            adapter.notifyDataSetChanged();
            // Only a strip of more than four tabs scrolls, toward the tab before the chosen one,
            // clamped at 0: position 3 targets 2, and position 0 targets 0.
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
    public MessageTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }


    /**
     * Reused for every tap, so a subscriber that keeps the event sees its fields change on later
     * taps.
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
            // Tabs here always wrap their content, whatever widthMode holds.
            holder.itemView.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            MessageTopItem item = (MessageTopItem) getItem(position);
            ItemClickListener listener= new ItemClickListener(item,position);
            // An empty or null name falls back to the string resource in nameId.
            if (StringUtil.isEmptyOrNull(item.name)) {
                holder.nameView.setText(getResources().getString(item.nameId));
            } else {
                holder.nameView.setText(item.name);
            }
            // Both branches set color, typeface and size, so a recycled holder never keeps the
            // other state's style.
            if (item.selected) {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(VISIBLE);
                }
                holder.nameView.setTextColor(selectedColor);
                holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
                holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }

            // The holder bound for the conversation item becomes the target of setMsgUnRead.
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
