/*
 * Shows a user's gifts under a title in a RecyclerView, laid out as a horizontal row or as a grid,
 * and sizes the panel to fit. The constructors read the layout mode and column count from XML
 * attributes. setData splits the given width into square items and sets the heights of the
 * recycler and the panel. It then copies the gifts into the list the adapter holds. If the width
 * is not known yet, setData posts a SetGiftsTask that calls it again 250 ms later with the view's
 * current width, and this repeats until the width is positive.
 */
package com.bratetix.commonapp.module.user.gift;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class InfoGiftListView extends LinearLayout {

    private static final int MODE_LINEAR = 0;//线性
    private static final int MODE_GRID = 1;//表格
    private static final int DEFAULT_COLUMNS = 3;//默认的列数

    /**
     * Taken from attribute index 1. Any value other than MODE_GRID takes the row branches in
     * ensureAdapter and setData.
     */
    private int layoutMode = MODE_LINEAR;
    /**
     * Used as the divisor of the width in both modes, so it also sets how many items fit across in
     * row mode; it must be positive.
     */
    private int columnCount = DEFAULT_COLUMNS;

    private MyRecyclerView recyclerView;
    /**
     * Side of each square item in pixels, for example a width of 1080 with 3 columns gives 360.
     */
    private int itemHeight;
    private InfoGiftAdapter adapter;
    /**
     * The adapter keeps this same list instance, so setData clears and refills it instead of
     * replacing it.
     */
    private ArrayList<Gift> gifts;
    private Activity activity;

    public InfoGiftListView(Context context) {
        super(context);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 is the column count and index 1 is the layout mode. The TypedArray is recycled
        // as soon as both are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InfoGiftListView, defStyleAttr, 0);
        layoutMode = array.getInteger(1, MODE_LINEAR);
        columnCount = array.getInteger(0, DEFAULT_COLUMNS);
        array.recycle();
    }

    /**
     * Builds the adapter and layout manager once, on the first setData. Activity, mode and columns
     * are copied in here, so later changes to them do not reach an existing adapter; the item size
     * is handed over on every setData.
     */
    private void ensureAdapter() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new InfoGiftAdapter(getContext(), gifts);
            adapter.setActivity(activity);
            if (layoutMode == MODE_GRID) {
                recyclerView.setLayoutManager(new AutoMeasureGrideLayoutManager(getContext(), columnCount, 1, false));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            }
            recyclerView.setAdapter(adapter);
        }
        adapter.setItemSize(itemHeight);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public InfoGiftListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();

    }

    private void initView() {
        // With attachToRoot set to true, the returned view is this panel itself, so findViewById
        // searches the children just inflated.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_userinfo_giftlist, this, true);
        recyclerView = (MyRecyclerView) view.findViewById(R.id.rv_ugfitlist);
    }

    /**
     * The panel must already have layout params, which means it is attached to a parent, because
     * lp.height is written without a null check.
     */
    public void setData(ArrayList<Gift> nl, int width) {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (width <= 0) {//控件宽度尚未计算，稍后重试
            // The task keeps a reference to nl and rereads getWidth when it runs, so a panel that
            // never gets a positive width keeps reposting.
            postDelayed(new SetGiftsTask(this, nl), 250);
            return;
        }
        if (ListUtil.isEmptyOrNull(nl)) {//没有数据
            // With no gifts, the panel shrinks to the title height and the recycler is hidden. The
            // code below still clears the adapter's list, so old gifts do not linger.
            lp.height = this.getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_giftlist_title_h);
            recyclerView.setVisibility(GONE);
        } else {
            itemHeight = width / columnCount;
            if (layoutMode == MODE_GRID) {

                ViewGroup.LayoutParams rlp = recyclerView.getLayoutParams();

                int size = nl.size();
                // The double cast keeps the partial row. For 7 gifts in 3 columns, ceil(7/3.0) is
                // 3 rows, so the height is 3 × 360 = 1080 px.
                rlp.height = (int) (itemHeight * Math.ceil((double) size / columnCount));

                recyclerView.setLayoutParams(rlp);

                // Panel height is the title height plus the full grid height, so the grid never
                // scrolls inside the panel.
                lp.height = this.getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_giftlist_title_h) + rlp.height;

                recyclerView.setVisibility(VISIBLE);
            } else {
                ViewGroup.LayoutParams rlp = recyclerView.getLayoutParams();
                // Row mode is exactly one item tall.
                rlp.height = itemHeight;
                recyclerView.setLayoutParams(rlp);
                lp.height = this.getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_giftlist_title_h) + itemHeight;

                recyclerView.setVisibility(VISIBLE);
            }
        }

        // Runs after the sizing so the adapter gets the itemHeight just computed.
        ensureAdapter();
        gifts.clear();
        if (!ListUtil.isEmptyOrNull(nl)) {
            gifts.addAll(nl);
        }
        adapter.notifyDataSetChanged();
    }

    public InfoGiftListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InfoGiftListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


}
