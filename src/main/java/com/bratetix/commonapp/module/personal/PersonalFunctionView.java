/*
 * Switches one RecyclerView between an empty placeholder, a list and a grid of function items.
 * Callers first set the recycler view, items, listeners, bitmap and page size, then call
 * initAdapters, which builds all three adapters and both layout managers once and mounts one of
 * them. After that, calls only swap or notify those adapters. updateAdapter picks the adapter from
 * two facts: whether the items are empty, and the grid flag. currentState stops it from remounting
 * an adapter that is already in place. loadFunctions filters a raw list by tag and user status
 * before it is shown.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.personal.adapter.PersonalGridAdapter;
import com.bratetix.commonapp.module.personal.adapter.PersonalListAdapter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * Shows the personal function items as a grid or a list, with an empty state
 * when there are no items.
 */
public class PersonalFunctionView {

    private Activity activity;
    private ArrayList<FunctionItem> functionItems;
    private ArrayList<EmptyData> emptyData;
    private MyRecyclerView recyclerView;
    private Bitmap bitmap;

    private EmptyDataAdapter commonAdapter;
    private PersonalGridAdapter gridAdapter;
    private PersonalListAdapter listAdapter;
    private AutoMeasureGrideLayoutManager gridLayoutManager;
    private AutoMeasureLinearLayoutManager linearLayoutManager;

    private NoOpClickListener itemListener;
    private AdapterStub listener;

    /**
     * The view starts in list mode, and toggleGridMode flips it.
     */
    private boolean gridMode = false;
    private int spanCount = 2;

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    /**
     * Records which adapter is mounted so that updateAdapter reassigns only on a change; it starts
     * as empty.
     */
    private int currentState = STATE_EMPTY;
    private int pageSize = 15;

    private View emptyView;

    /**
     * Seeds the empty-state data with one default EmptyData, so the empty adapter has a row to
     * show.
     */
    public PersonalFunctionView(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Must be called before initAdapters, because the adapters and grid manager read the page size
     * and span count only there; it also forces a span count of 3 and list mode.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        spanCount = 3;
        gridMode = false;
    }

    /**
     * The recycler view must be set first, because updateAdapter mounts an adapter on it at once;
     * the grid and list adapters both receive the same items list.
     */
    public void initAdapters() {
        commonAdapter = new EmptyDataAdapter(activity, emptyData);
        commonAdapter.setClickListener(itemListener);
        commonAdapter.setEmptyType(pageSize);
        commonAdapter.setBgBitmap(bitmap);

        gridAdapter = new PersonalGridAdapter(activity, functionItems);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setListener(listener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);

        listAdapter = new PersonalListAdapter(activity, functionItems);
        listAdapter.setListener(listener);
        listAdapter.setActivity(activity);
        listAdapter.setPageSize(pageSize);

        gridLayoutManager = new AutoMeasureGrideLayoutManager(activity, spanCount);
        linearLayoutManager = new AutoMeasureLinearLayoutManager(activity);

        updateAdapter();
    }

    /**
     * Remounts if the empty or grid state has changed, then notifies the adapter that is showing;
     * when empty, the placeholder is replaced with EmptyData(1). Any exception, such as one from a
     * call before initAdapters, is caught and dropped.
     */
    public void refresh() {
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(functionItems)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                commonAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setFunctionItems(ArrayList<FunctionItem> functionItems) {
        this.functionItems = functionItems;
    }

    /**
     * If the empty adapter already exists, the bitmap is pushed into it; otherwise initAdapters
     * picks it up.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (commonAdapter != null) {
            commonAdapter.setBgBitmap(bitmap);
        }
    }

    public void toggleGridMode() {
        gridMode = !gridMode;
        updateAdapter();
    }

    /**
     * A null list counts as empty, and the empty branch always remounts and rewires the size and
     * bottom views.
     */
    private void updateAdapter() {
        if (ListUtil.isEmptyOrNull(functionItems)) {
            commonAdapter.setSizeView(recyclerView);
            commonAdapter.setBottomView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(commonAdapter);
            currentState = STATE_EMPTY;
        } else if (gridMode) {
            if (currentState != STATE_GRID) {
                gridAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentState = STATE_GRID;
        } else {
            if (currentState != STATE_LIST) {
                listAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentState = STATE_LIST;
        }
    }

    public void setListener(AdapterStub listener) {
        this.listener = listener;
    }

    public void setItemListener(NoOpClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * When showMore is set, a null entry is appended to the live list as an extra trailing item.
     */
    private void setItems(ArrayList<FunctionItem> list, boolean showMore) {
        functionItems = list;
        updateAdapter();
        if (ListUtil.isEmptyOrNull(functionItems)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            commonAdapter.notifyDataSetChanged();
        } else {
            if (showMore) {
                functionItems.add(null);
            }
            if (gridMode) {
                gridAdapter.setShowMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setShowMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears adaptList, copies in the entries of list that survive filtering, and shows the
     * result; list itself also loses the removed items. A null or empty list leaves adaptList
     * empty and shows the empty state.
     */
    public void loadFunctions(ArrayList<FunctionItem> adaptList, ArrayList<FunctionItem> list) {
        adaptList.clear();
        if (!ListUtil.isEmptyOrNull(list)) {
            // Removals are collected and applied after the loop, because removing from list while
            // iterating over it would throw ConcurrentModificationException.
            ArrayList<FunctionItem> remList = new ArrayList<>();
            for (FunctionItem item : list) {
                if ("tuijianren".equals(item.tag)) {
                    if (!StringUtil.isEmptyOrNull(UserCache.getInstance().tuijianren)) { // Hide the referrer entry once a referrer is set.
                        remList.add(item);
                    }
                } else if ("release".equals(item.tag)) {
                    // The release entry is always kept.
                    UserCache.getInstance().isVerified();
                } else if ("price_set".equals(item.tag)) {
                    // The price_set and model entries are kept only for verified users, and any
                    // other tag is always kept.
                    boolean verified = UserCache.getInstance().isVerified();
                    if (!verified) {
                        remList.add(item);
                    }
                } else if ("model".equals(item.tag)) {
                    boolean verified = UserCache.getInstance().isVerified();
                    if (!verified) {
                        remList.add(item);
                    }
                }
            }
            list.removeAll(remList);
            adaptList.addAll(list);
        }
        setItems(adaptList, false);
    }

}
