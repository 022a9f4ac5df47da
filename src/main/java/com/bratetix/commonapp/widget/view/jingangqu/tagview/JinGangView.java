/*
 * Horizontal strip of ad tiles showing at most five across its width. setData sizes the strip and
 * its tiles from the given width and item count, hands the activity and helper to the adapter, and
 * refills the list the adapter was built on. Because of that, setActivity and setAdvHelper only
 * reach the adapter through the next setData call.
 */
package com.bratetix.commonapp.widget.view.jingangqu.tagview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class JinGangView extends MyRecyclerView {
    private Activity activity;
    private JinGangAdapter mAdapter;
    private ArrayList<AdvItem> advItems;
    /**
     * With more items than this, tiles keep one fifth of the width each and the rest scroll.
     */
    private final int maxVisibleCount = 5;
    private AdvStatusManager advHelper;

    private int itemWidth;
    private int itemHeight;
    private int itemInnerSize;

    public JinGangView(Context context) {
        super(context);
        initView();
    }

    public JinGangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JinGangView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        advItems = new ArrayList<>();

        // horizontal orientation
        setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        mAdapter = new JinGangAdapter(getContext(), advItems);
        setAdapter(mAdapter);


    }

    public void setData(int width, ArrayList<AdvItem> list) {
        // This needs layout params already present, such as when the view is inflated inside a
        // parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        // An empty or null list hides the strip and leaves the adapter's current items in place.
        if (ListUtil.isEmptyOrNull(list)) {
            setVisibility(View.GONE);
            return;
        }

        int listsize = list.size();
        int visibleCount = listsize > maxVisibleCount ? maxVisibleCount : listsize;
        // Example: width 1000 with 3 items gives 333 px tiles, an icon of 1000/5 × 0.55 = 110 px,
        // and a height of 200 × 1.25 = 250 px. With 8 items, tiles are 200 px wide.
        itemWidth = width / visibleCount;
        itemInnerSize = (int) (width / maxVisibleCount * 0.55f);
        itemHeight = (int) (width / maxVisibleCount * 1.25f);

        layoutParams.height = itemHeight;

        setVisibility(View.VISIBLE);
        mAdapter.setSize(itemWidth,itemHeight,itemInnerSize);
        mAdapter.setActivity(activity);
        mAdapter.setAdvHelper(advHelper);
        // The same list object was given to the adapter in initView, so clearing and refilling it
        // changes the adapter's data.
        advItems.clear();
        advItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdvHelper(AdvStatusManager advHelper) {
        this.advHelper = advHelper;
    }

}
