/*
 * Grid of category cells, five columns wide, hidden until setData receives a non-empty list.
 * setData wraps at most the first four categories in ProductCateItem cells and appends an empty
 * cell that the adapter renders as 'more'. It then hands the whole list to the adapter for tap
 * handling. The activity given to setActivity is forwarded to the adapter, which needs it before
 * any tap can launch a screen.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.ListUtil;

public class ProductCatesView extends MyRecyclerView {

    private Activity activity;

    private ProductCateAdapter mAdapter;

    private ArrayList<ProductCateItem> cateItems;

    private boolean hasData = false;

    public ProductCatesView(Context context) {
        super(context);
        init();
    }

    public ProductCatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductCatesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setupRecycler();
        setVisibility(GONE);
    }


    private void setupRecycler() {
        if (cateItems == null) {
            cateItems = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new ProductCateAdapter(getContext(), cateItems);
        }
        // Runs from the constructors, so activity is still null here; setActivity forwards it
        // later.
        if (activity != null) {
            mAdapter.setActivity(activity);
        }
        setLayoutManager(new AutoMeasureGrideLayoutManager(getContext(), 5));
        setAdapter(mAdapter);
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (mAdapter != null) {
            mAdapter.setActivity(activity);
        }
    }

    public void setData(ArrayList<YSCateItem> list) {
        // An empty or null list hides the view but leaves the previous cells in the adapter.
        if (ListUtil.isEmptyOrNull(list)) {
            hasData = false;
            setVisibility(GONE);
            return;
        }
        hasData = true;
        setVisibility(VISIBLE);
        cateItems.clear();
        int count = list.size();
        // Example: 7 categories give 4 real cells plus the 'more' cell, 5 in all, which fills one
        // row of the five-column grid.
        if (count > 4) {
            count = 4;
        }
        for (int i = 0; i < count; i++) {
            ProductCateItem item = new ProductCateItem();
            item.cate = list.get(i);
            cateItems.add(item);
        }
        cateItems.add(new ProductCateItem());
        mAdapter.notifyDataSetChanged();
        mAdapter.setCateList(list);

    }
}
