/*
 * Horizontal strip of selectable top-row items inside a RelativeLayout. The constructors read two
 * styled attributes and add a full-size MyRecyclerView. setData supplies the items along with text
 * colors and sizes. Binding happens once both items and a measured width exist, whether setData or
 * onLayout comes last. Each visible slot gets a quarter of the width when there are more than four
 * items, otherwise an equal share. Clicking an item posts an ItemSelectData on EventBus and then
 * moves the selection with selectPosition, which also scrolls long strips.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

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
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 头部功能
 */

public class ContactsTopView extends RelativeLayout {

    /**
     * Styled attribute at index 1; when true, selected names are drawn bold and the others are set
     * back to normal.
     */
    private boolean boldSelected = false;
    private static final int CONST_ONE = 1;
    private static final int CONST_TWO = 2;
    private static final int CONST_THREE = 3;
    private static final int CONST_FOUR = 4;
    /**
     * Styled attribute at index 0, defaulting to CONST_ONE.
     */
    private int displayMode = CONST_ONE;
    /**
     * Stays zero until a layout pass reports a nonzero width; once set it is not re-read, so
     * itemWidth follows that first width.
     */
    private int viewWidth = 0;
    /**
     * Pixel width forced onto every item view at bind time; computed in setupAdapter.
     */
    private int itemWidth;
    private ArrayList<ContactsTopItem> items;
    private ContactsTopAdapter adapter;
    private MyRecyclerView recyclerView;
    /**
     * One event object reused for every click, so its fields are overwritten on each post.
     */
    private ItemSelectData selectData;
    private Activity activity;
    private int selectedTextColor;
    private int unselectedTextColor;
    private int selectedTextSize;
    private int unselectedTextSize;

    /**
     * RelativeLayout's four-argument constructor exists only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContactsTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttributes(context, attrs, defStyleAttr, defStyleRes);
        ensureRecyclerView();
    }

    public ContactsTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs, defStyleAttr, 0);
        ensureRecyclerView();
    }

    public ContactsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs, 0, 0);
        ensureRecyclerView();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The TypedArray is recycled right after the two reads and must not be used after that.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ContactsTopView, defStyleAttr, 0);
        boldSelected = a.getBoolean(1, false);
        displayMode = a.getInteger(0, CONST_ONE);
        a.recycle();
    }

    /**
     * Code-only constructor reads no attributes, so boldSelected stays false and displayMode stays
     * CONST_ONE.
     */
    public ContactsTopView(Context context) {
        super(context);
        ensureRecyclerView();
    }

    private void ensureRecyclerView() {
        // The null check prevents a second recycler view from being added; the single child fills
        // the whole layout.
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    /**
     * Set when the adapter is built; cleared only by setData, so repeated layout passes do not
     * rebuild the adapter.
     */
    private boolean adapterBound;

    private void setupAdapter() {
        // Without a width no item size can be computed; the next onLayout retries once getWidth is
        // nonzero.
        if (viewWidth == 0) {
            return;
        }
        if (adapterBound) {
            return;
        }
        adapterBound = true;
        int itemNum = items.size();
        if (itemNum > CONST_FOUR) {
            //显示4个
            itemNum = CONST_FOUR;
        }
        // Example: 1080 px with 6 items caps itemNum at 4, giving 270 px each, and the last two
        // scroll into view; with 3 items each gets 360 px.
        itemWidth = viewWidth / itemNum;
        // The adapter receives the items list object itself, so flags changed by selectPosition
        // show after notifyDataSetChanged.
        adapter = new ContactsTopAdapter(activity, items);
        // horizontal orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, 0, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Sets selected only at position and clears it everywhere else; a position outside 0 to size-1
     * leaves nothing selected. Any exception, such as items or adapter still null before binding,
     * is swallowed.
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
            // Strips of four or fewer items fit on screen and do not scroll. Otherwise position 5
            // scrolls to 4, and position 0 stays at 0 after clamping.
            if (size > CONST_FOUR) {
                int smoothToPosition = position - 1;//往前面偏移一个
                if (smoothToPosition < 0) {
                    smoothToPosition = 0;
                }
                recyclerView.smoothScrollToPosition(smoothToPosition, 150.0F);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Resets adapterBound so a new list gets a new adapter. Colors and sizes are loaded here,
     * before setupAdapter, so they are ready before any item binds.
     */
    public void setData(Activity activity, ArrayList<ContactsTopItem> items) {
        adapterBound = false;
        this.activity = activity;
        this.items = items;
        unselectedTextColor = getResources().getColor(R.color.contacts_top_txt_no);
        selectedTextColor = getResources().getColor(R.color.contacts_top_txt_on);
        unselectedTextSize = getResources().getDimensionPixelSize(R.dimen.contacts_top_txt_no);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.contacts_top_txt_on);
        setupAdapter();
    }

    private class ContactsTopAdapter extends BaseDataAdapter<ContactsTopViewHolder, ContactsTopItem> {

        public ContactsTopAdapter(Context context, ArrayList<ContactsTopItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_contacts_top_func, parent, false);
        }

        @Override
        protected ContactsTopViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ContactsTopViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ContactsTopViewHolder holder, int realPosition) {

            // Overwrites the inflated width on every bind, including recycled views, so every slot
            // matches itemWidth.
            holder.itemView.getLayoutParams().width = itemWidth;
            ContactsTopItem item = getItem(realPosition);

            ContactsTopItemClickListener itemClickListener = new ContactsTopItemClickListener(item, realPosition);

            holder.nameView.setText(item.name);
            // Both branches set color and pixel size, and typeface when boldSelected, because a
            // recycled holder keeps the previous item's styling.
            if (item.selected) {
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.nameView.setTextColor(selectedTextColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.nameView.setTextColor(unselectedTextColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            }

            // The underline view may be absent from the item layout; INVISIBLE, unlike GONE, keeps
            // its space in the layout.
            if (holder.underlineView != null) {
                if (item.selected) {
                    holder.underlineView.setVisibility(VISIBLE);
                } else {
                    holder.underlineView.setVisibility(INVISIBLE);
                }
            }

            // A fresh listener per bind captures this item and realPosition, so a recycled view
            // never reports its old item.
            holder.itemView.setOnClickListener(itemClickListener);

        }
    }

    /**
     * Caches the name text view and the optional underline view found in the inflated item layout.
     */
    private class ContactsTopViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View underlineView;

        public ContactsTopViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }

    }

    private class ContactsTopItemClickListener implements OnClickListener {

        private ContactsTopItem item;
        private int position;

        public ContactsTopItemClickListener(ContactsTopItem item, int position) {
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
            // Posting happens before selectPosition, so subscribers delivered synchronously still
            // see the old selection flags.
            EventBus.getDefault().post(selectData);
            selectPosition(position);
        }
    }
}
