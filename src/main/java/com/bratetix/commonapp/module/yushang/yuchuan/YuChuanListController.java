/*
 * Drives one recycler view that shows items as a single column, as a grid of spanCount columns, or
 * as a one-entry placeholder when there is no data. Callers set the view, data, listeners and
 * cover bitmap, then call setupAdapters. After that, refreshData, toggleGridMode and updatePage
 * swap the layout manager and adapter as needed. updatePageData merges each page into the caller's
 * list, where a trailing null entry marks the load-more footer. currentType records which adapter
 * is attached, so it is only reattached when the mode changes.
 */
package com.bratetix.commonapp.module.yushang.yuchuan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.yushang.YuShangProductApi;
import com.bratetix.commonapp.module.yushang.yuchuan.adapter.YuChuanGridAdapter;
import com.bratetix.commonapp.module.yushang.yuchuan.adapter.YuChuanListAdapter;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class YuChuanListController {
    private int itemSize = 57;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerView recyclerView;
    private YuChuanListAdapter listAdapter;
    private YuChuanGridAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;
    private Activity hostActivity;
    private ArrayList<EmptyData> emptyDataList;
    private ArrayList<YuChuanItem> dataList;
    private Bitmap coverBitmap;
    private AdapterStub loadListener;
    private NoOpClickListener clickListener;
    private View emptyView;
    private boolean gridMode = false;
    private int spanCount = 2;
    /**
     * TYPE_NONE is set whenever the placeholder is shown, which forces a data adapter to be
     * reattached once items appear.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_LINEAR = 1;
    private final int TYPE_GRID = 2;
    private int currentType = TYPE_NONE;


    /**
     * Starts with one default placeholder entry, which refreshData and applyData later replace
     * with EmptyData(1).
     */
    public YuChuanListController(Activity activity) {
        hostActivity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * Must run after setupAdapters, because it uses the adapters and layout managers without null
     * checks. A null or empty list always attaches the placeholder with the linear manager.
     * Otherwise the grid or list adapter is attached only when it is not already current.
     */
    private void updateLayoutAndAdapter() {
        if (ListUtil.isEmptyOrNull(dataList)) {
            emptyAdapter.setSizeView(recyclerView);
            emptyAdapter.setBottomView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentType = TYPE_NONE;
        } else if (gridMode) {

            if (currentType != TYPE_GRID) {
                gridAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }

            currentType = TYPE_GRID;

        } else {
            if (currentType != TYPE_LINEAR) {
                listAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }

            currentType = TYPE_LINEAR;
        }
    }

    /**
     * Also switches back to list mode. The adapters receive itemSize only in setupAdapters, so a
     * later call does not reach adapters already built.
     */
    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
        gridMode = false;
    }

    /**
     * The grid and list adapters receive the dataList held at this moment, so setDataList should
     * come first. applyData later reassigns the field without handing the new list to them.
     */
    public void setupAdapters() {
        emptyAdapter = new EmptyDataAdapter(hostActivity, emptyDataList);
        emptyAdapter.setClickListener(clickListener);
        emptyAdapter.setEmptyType(itemSize);
        emptyAdapter.setBgBitmap(coverBitmap);
        gridAdapter = new YuChuanGridAdapter(hostActivity, dataList);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadListener(loadListener);
        gridAdapter.setActivity(hostActivity);
        gridAdapter.setItemSize(itemSize);
        listAdapter = new YuChuanListAdapter(hostActivity, dataList);
        listAdapter.setLoadListener(loadListener);
        listAdapter.setActivity(hostActivity);
        listAdapter.setItemSize(itemSize);
        gridLayoutManager = new GridLayoutManager(hostActivity, spanCount);
        linearLayoutManager = new LinearLayoutManager(hostActivity);

        updateLayoutAndAdapter();
    }

    /**
     * Any exception thrown during the refresh is caught and ignored.
     */
    public void refreshData() {
        try {
            updateLayoutAndAdapter();
            if (ListUtil.isEmptyOrNull(dataList)) {
                emptyDataList.clear();
                // 显示空列表
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The controller keeps this reference, and updatePageData changes the caller's list in place.
     */
    public void setDataList(ArrayList<YuChuanItem> dataList) {
        this.dataList = dataList;
    }

    /**
     * Also updates an existing placeholder adapter, so a bitmap set after setupAdapters still
     * shows.
     */
    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgBitmap(coverBitmap);
        }
    }

    /**
     * Only swaps the layout and adapter without notifying them. With no data the placeholder
     * stays, and the mode applies once items arrive.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateLayoutAndAdapter();
    }

    public void setLoadListener(AdapterStub loadListener) {
        this.loadListener = loadListener;
    }

    public void setClickListener(NoOpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Reattaches before the footer null is appended, then clears the loading flag on whichever
     * data adapter is visible.
     */
    private void applyData(ArrayList<YuChuanItem> myList, boolean showMore) {
        dataList = myList;
        updateLayoutAndAdapter();
        if (!ListUtil.isEmptyOrNull(dataList)) {
            if (showMore) {
                // a trailing null item stands for the load-more footer
                dataList.add(null);
            }
            if (gridMode) {
                gridAdapter.setLoading(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoading(false);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            emptyDataList.clear();
            // 显示空列表
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        }
    }

    public void updatePage(PullLayout pullLayout, ArrayList<YuChuanItem> myList, int pageOffset, int pageSize, int startIndex, ArrayList<YuChuanItem> resultList) {
        updatePageData(pullLayout, myList, pageOffset, pageSize, startIndex, resultList, 0);

    }

    /**
     * Example with pageSize 10: a refresh (pageOffset == startIndex) clears myList. A later page
     * with myList [10 items, null] first drops the null, then appends the new items.
     * isBoatFullPage on the merged list decides whether a footer or pull-up follows.
     */
    public void updatePageData(PullLayout pullLayout, ArrayList<YuChuanItem> myList, int pageOffset, int pageSize, int startIndex, ArrayList<YuChuanItem> resultList, int groupSize) {
        if (pageOffset == startIndex) {
            myList.clear();
        } else {
            //首先去掉最后一个为null的
            YuChuanItem lastItem = myList.get(myList.size() - 1);
            if (lastItem == null) {
                myList.remove(myList.size() - 1);
            }
        }
        if (!ListUtil.isEmptyOrNull(resultList)) {
            // Pull-up is turned off whenever items arrive; further loading depends on the footer
            // entry applyData may add.
            pullLayout.setCanPullFoot(false);
            myList.addAll(resultList);
            applyData(myList, YuShangProductApi.isBoatFullPage(myList, pageSize, groupSize));
        } else {
            // An empty page adds no footer. Pull-up stays enabled only if the list already counts
            // as full under isBoatFullPage.
            pullLayout.setCanPullFoot(YuShangProductApi.isBoatFullPage(myList, pageSize, groupSize));
            applyData(myList, false);
        }
        // Ends the pull gesture on both paths, including an empty result.
        pullLayout.finishPull();
    }

}
