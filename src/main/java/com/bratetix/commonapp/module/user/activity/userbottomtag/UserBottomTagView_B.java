/*
 * A variant of the horizontal tag list whose row width and bold selection come from XML
 * attributes. Constructors read the attributes and setData stores the list and styles. onLayout
 * refreshes the width, and setupList builds the adapter once per setData. In fixed-width mode each
 * row gets an equal share of the width for up to four rows; in wrap mode rows size to their
 * content. Taps post the shared ItemSelectData on EventBus and then redraw the selection with
 * color, size, optional bold, icon and underline. updateItems swaps in a new list without running
 * setup again.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class UserBottomTagView_B extends RelativeLayout {


    private MyRecyclerView recyclerView;
    private Activity activity;
    private ArrayList<UserBottomItem> items;
    private ItemAdapter adapter;
    private int unselectedColor;
    private int selectedColor;
    private float unselectedTextSize;
    private float selectedTextSize;
    private TextView productTextView;
    private String productTitle;
    /**
     * When false the typeface is never touched, so rows keep the inflated one.
     */
    private boolean boldSelected = false;
    /**
     * FIXED_WIDTH_MODE gives equal-width rows and WRAP_WIDTH_MODE gives content width; any other
     * value leaves the inflated layout width.
     */
    private int widthMode = 1;//1等宽，2自适应
    /**
     * Refreshed on every layout pass, but itemWidth is derived from it only when setupList runs.
     */
    private int width = 0;
    private ItemSelectData selectData;
    private boolean initialized = false;
    /**
     * Equal row width for fixed mode; setupList computes it, and updateItems reuses it without
     * recomputing.
     */
    private int itemWidth;
    private static final int FIXED_WIDTH_MODE = 1;
    private static final int WRAP_WIDTH_MODE = 2;

    private static final int THIRD_STYLE_MODE = 3;
    /**
     * Serves as the visible-row cap for itemWidth and as the item count above which a selection
     * change scrolls the list.
     */
    private static final int FOURTH_STYLE_MODE = 4;

    /**
     * No AttributeSet is read here, so widthMode stays fixed and bold selection stays off.
     */
    public UserBottomTagView_B(Context context) {
        super(context);
        initView();
    }

    public UserBottomTagView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();

    }

    public UserBottomTagView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();

    }

    @TargetApi(21)
    public UserBottomTagView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Reads the UserBottomTagView_B styleable by index: index 1 is bold selection (default false)
     * and index 0 is width mode (default 1). The TypedArray must be recycled once the values are
     * taken.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserBottomTagView_B, defStyleAttr, 0);
        boldSelected = a.getBoolean(1, false);
        widthMode = a.getInteger(0, 1);
        a.recycle();
    }

    /**
     * Every constructor calls this; the null check keeps a second call from adding another list
     * view.
     */
    private void initView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    /**
     * Clears the once-only setup and loads the styles. Setup completes here if a width is already
     * known, otherwise on the next layout.
     */
    public void setData(Activity activity, ArrayList<UserBottomItem> items) {
        this.initialized = false;
        this.activity = activity;
        this.items = items;
        unselectedColor = getResources().getColor(R.color.color_userdetail_topview_txt);
        selectedColor = getResources().getColor(R.color.color_userdetail_topview_txt_on);
        unselectedTextSize = getResources().getDimension(R.dimen.dimen_userdetail_topview_txt);
        selectedTextSize = getResources().getDimension(R.dimen.dimen_userdetail_topview_txt_on);
        this.setupList();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width is refreshed on every pass, yet setupList still builds the adapter only once
        // per setData.
        this.width = this.getWidth();
        if (!ListUtil.isEmptyOrNull(this.items)) {
            this.setupList();
        }
    }

    /**
     * Needs a non-zero width; an empty list set directly through setData gives an empty
     * adapter.
     */
    private void setupList() {
        if (this.width == 0) {
            return;
        }
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        // On a 1080-pixel width, 6 items give 1080 / 4 = 270 per row, so four show and the rest
        // scroll; 2 items give 540. Math.max keeps an empty list from dividing by zero.
        int maxcount = this.items.size() > FOURTH_STYLE_MODE ? FOURTH_STYLE_MODE : this.items.size();
        this.itemWidth = this.width / Math.max(maxcount, 1);
        this.adapter = new ItemAdapter(this.activity, this.items);
        // 0 = horizontal orientation
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 0, false));
        this.recyclerView.setAdapter(this.adapter);
    }

    private class ItemClickListener implements OnClickListener {
        private UserBottomItem item;
        private int position;

        public ItemClickListener(UserBottomItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One shared event object, created on the first tap and overwritten on later ones.
            if (UserBottomTagView_B.this.selectData == null) {
                UserBottomTagView_B.this.selectData = new ItemSelectData();
            }
            UserBottomTagView_B.this.selectData.position = this.position;
            UserBottomTagView_B.this.selectData.item = this.item;
            EventBus.getDefault().post(UserBottomTagView_B.this.selectData);
            UserBottomTagView_B.this.setSelectedPosition(this.position);
        }
    }

    private class ItemAdapter extends BaseDataAdapter<ItemViewHolder, UserBottomItem> {

        public ItemAdapter(Context context, ArrayList<UserBottomItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            // Set on every bind because recycled rows keep their previous layout params.
            if (UserBottomTagView_B.this.widthMode == FIXED_WIDTH_MODE) {
                holder.itemView.getLayoutParams().width = UserBottomTagView_B.this.itemWidth;
            } else if (UserBottomTagView_B.this.widthMode == WRAP_WIDTH_MODE) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            final UserBottomItem item = (UserBottomItem) this.getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);
            if (holder.titleView != null) {
                // The title comes from nameId first, then nameFormatId filled with listSize, then
                // the plain name. Because setProductSuffix writes into name, a rebound product row
                // shows the suffix only when both ids are zero.
                if (item.nameId != 0) {
                    holder.titleView.setText(UserBottomTagView_B.this.getResources().getString(item.nameId));
                } else if (item.nameFormatId != 0) {
                    String txt= UserBottomTagView_B.this.getResources().getString(item.nameFormatId);
                    holder.titleView.setText(String.format(txt,item.listSize));
                } else {
                    holder.titleView.setText(item.name);
                }
            }
            if (item.selected) {
                if (holder.titleView != null) {
                    holder.titleView.setTextColor(UserBottomTagView_B.this.selectedColor);
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UserBottomTagView_B.this.selectedTextSize);//设置大小
                    // Bold is applied only when enabled, and the unselected branch resets it, so
                    // recycled rows do not stay bold.
                    if (UserBottomTagView_B.this.boldSelected) {
                        holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
                if (holder.iconView != null) {
                    holder.iconView.setImageResource(item.resIdOn);
                }
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.titleView != null) {
                    holder.titleView.setTextColor(UserBottomTagView_B.this.unselectedColor);
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UserBottomTagView_B.this.unselectedTextSize);//设置大小
                    if (UserBottomTagView_B.this.boldSelected) {
                        holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                if (holder.iconView != null) {
                    holder.iconView.setImageResource(item.resIdNo);
                }
                if (holder.underlineView != null) {
                    // INVISIBLE rather than GONE keeps the underline's space in the layout, so row
                    // size does not change as the selection moves.
                    holder.underlineView.setVisibility(View.INVISIBLE);
                }
            }
            // This points at the last bound product row and is cleared when that row is rebound
            // to another item.
            if ("yuxutong_product".equals(item.type)) {
                UserBottomTagView_B.this.productTextView = holder.titleView;
            } else if (UserBottomTagView_B.this.productTextView == holder.titleView) {
                UserBottomTagView_B.this.productTextView = null;
            }
            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(this.getContext()).inflate(R.layout.item_userbottom_func, parent, false);

        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ItemViewHolder(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;
        public View underlineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_name);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.underlineView = itemView.findViewById(R.id.underline);
        }
    }

    /**
     * Does nothing unless a product row is currently bound. The base title is captured once, so each
     * call replaces the previous suffix.
     */
    public void setProductSuffix(String suffix) {
        if (this.productTextView != null) {
            if (StringUtil.isEmptyOrNull(this.productTitle)) {
                this.productTitle = this.productTextView.getText().toString();
            }
            // With base "Goods" and suffix "3" the text is "Goods(3)"; a later "5" gives
            // "Goods(5)" because the base is not re-read.
            String txt = this.productTitle + "(" + suffix + ")";
            this.productTextView.setText(txt);
            if (!ListUtil.isEmptyOrNull(this.items)) {
                for (UserBottomItem item : this.items) {
                    if ("yuxutong_product".equals(item.type)) {
                        item.name = txt;
                    }
                }
            }
        }
    }

    /**
     * Only the flag at position stays set; an out-of-range position leaves none selected.
     * Exceptions from calling this before setData or before the adapter exists are swallowed.
     */
    public void setSelectedPosition(int position) {
        try {
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    this.items.get(i).selected = true;
                } else {
                    this.items.get(i).selected = false;
                }
            }
            this.adapter.notifyDataSetChanged();
            if (size > FOURTH_STYLE_MODE) {
                // Scrolls toward the row before the chosen one: position 5 targets 4, and position
                // 0 is clamped to 0.
                int last = position - 1;
                if (last < 0) {
                    last = 0;
                }
                this.recyclerView.smoothScrollToPosition(last, 150.0F);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Swaps the field and sets a new adapter over the given list.
     */
    public void updateItems(ArrayList<UserBottomItem> items) {
        // initialized, itemWidth and the layout manager stay as they were, so in fixed mode rows
        // keep the width computed for the earlier list. setData must have run first for the
        // activity and styles to be set.
        this.items = items;
        this.adapter = new ItemAdapter(this.activity, this.items);
        this.recyclerView.setAdapter(this.adapter);
    }
}
