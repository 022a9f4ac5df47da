/*
 * Drives a RecyclerView that shows number items in one of three states: an empty placeholder, a
 * linear list or a grid. Callers set the recycler view, listeners, bitmap and items first, then
 * call initAdapters, which builds all the adapters and both layout managers. refreshLayout swaps
 * the manager and adapter only when the state actually changes. onPageLoaded merges each loaded
 * page into the caller's list and drives the PullLayout footer. When the total suggests more data,
 * it appends a trailing null entry as a load-more marker.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LianghaoGridAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LianghaoListAdapter;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 列表视图控制器<br>
 * 封装列表显示、空白状态、网格/列表布局切换
 */
public class LiangHaoListView {
    private MyRecyclerView recyclerView;
    private LinearLayoutManager linearManager;
    private GridLayoutManager gridManager;
    private LianghaoListAdapter filterAdapter;
    private LianghaoGridAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;
    private ArrayList<LianghaoItem> items;
    /**
     * Holds exactly one EmptyData at all times; applyItems replaces it with EmptyData(1) when a
     * loaded list turns out to be empty.
     */
    private ArrayList<EmptyData> emptyItems;
    private Activity activity;
    private Bitmap bitmap;

    private AdapterStub adapterListener;
    private NoOpClickListener itemClickListener;
    private View emptyView;

    private boolean gridMode = false;
    /**
     * Defaults apply to linear mode; setPageSize changes them to grid mode with three columns.
     */
    private int pageSize = 12;
    private int spanCount = 2;

    // 当前显示状态
    private final int STATE_EMPTY = 0;
    private final int STATE_LINEAR = 1;
    private final int STATE_GRID = 2;
    /**
     * Starts as STATE_EMPTY so the first non-empty refresh always installs an item adapter.
     */
    private int currentState = STATE_EMPTY;

    public LiangHaoListView(Activity activity) {
        this.activity = activity;
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }

    /**
     * Uses the adapters and managers unconditionally, so initAdapters must have run first. The
     * empty branch reinstalls the empty adapter on every call; the other two branches act only
     * when the state changes.
     */
    private void refreshLayout() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setSizeView(recyclerView);
            emptyAdapter.setBottomView(emptyView);
            recyclerView.setLayoutManager(linearManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = STATE_EMPTY;
            return;
        }
        if (gridMode) {
            if (currentState != STATE_GRID) {
                gridAdapter.setAnchorView(recyclerView);
                recyclerView.setLayoutManager(gridManager);
                recyclerView.setAdapter(gridAdapter);
                currentState = STATE_GRID;
            }
        } else {
            if (currentState != STATE_LINEAR) {
                filterAdapter.setAnchorView(recyclerView);
                recyclerView.setLayoutManager(linearManager);
                recyclerView.setAdapter(filterAdapter);
                currentState = STATE_LINEAR;
            }
        }
    }

    /**
     * This also switches on grid mode with 3 columns, so it must be called before initAdapters for
     * the grid adapter and manager to use those values.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.gridMode = true;
        this.spanCount = 3;
    }

    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setClickListener(itemClickListener);
        emptyAdapter.setEmptyType(pageSize);
        emptyAdapter.setBgBitmap(bitmap);

        gridAdapter = new LianghaoGridAdapter(activity, items);
        gridAdapter.setColumns(spanCount);
        gridAdapter.setListener(adapterListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);

        filterAdapter = new LianghaoListAdapter(activity, items);
        filterAdapter.setListener(adapterListener);
        filterAdapter.setActivity(activity);
        filterAdapter.setPageSize(pageSize);

        gridManager = new GridLayoutManager(activity, spanCount);
        linearManager = new LinearLayoutManager(activity);
        // Picks the starting state from whatever items was set beforehand; with none, the empty
        // adapter is shown.
        refreshLayout();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<LianghaoItem> items) {
        this.items = items;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Forwarded only once the adapters exist; before that, initAdapters picks the bitmap up
        // from the field.
        if (emptyAdapter != null) emptyAdapter.setBgBitmap(bitmap);
    }

    /**
     * Flipping the mode while the list is empty only changes the flag; the chosen adapter appears
     * on the next refresh that has items.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshLayout();
    }

    public void setAdapterListener(AdapterStub listener) {
        this.adapterListener = listener;
    }

    public void setItemClickListener(NoOpClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void applyItems(ArrayList<LianghaoItem> newItems, boolean showLoadMore) {
        // refreshLayout runs before the marker is appended, so the state is chosen from the real
        // items only.
        items = newItems;
        refreshLayout();
        if (ListUtil.isEmptyOrNull(items)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (showLoadMore) {
                // This null goes into the caller's own list, and onPageLoaded removes it before
                // the next page is merged.
                items.add(null);
            }
            if (gridMode) {
                gridAdapter.setLoadMoreTriggered(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                filterAdapter.setLoadMoreTriggered(false);
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 处理数据加载完成后的列表更新
     * @param pullLayout 下拉刷新/上拉加载布局
     * @param existingItems 已有的列表数据
     * @param pageNum 当前页码
     * @param pageSize 每页大小
     * @param firstPageIndex 第一页索引
     * @param newItems 最新获取的数据
     */
    public void onPageLoaded(PullLayout pullLayout, ArrayList<LianghaoItem> existingItems,
            int pageNum, int pageSize, int firstPageIndex, ArrayList<LianghaoItem> newItems) {
        // The first page clears the old data, while later pages first drop the trailing null
        // marker. Example with pageSize 12: a first page of 12 items gives a total of 12, which is
        // a full page, so a marker is appended. A second page of 5 items then removes the marker
        // and brings the total to 17, so no new marker is added.
        if (pageNum == firstPageIndex) {
            existingItems.clear();
        } else {
            // 移除最后的加载更多占位
            int lastPos = existingItems.size() - 1;
            if (existingItems.get(lastPos) == null) {
                existingItems.remove(lastPos);
            }
        }
        if (!ListUtil.isEmptyOrNull(newItems)) {
            // A non-empty page disables pulling from the footer; the result of isFullPage decides
            // only whether the marker is appended.
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            existingItems.addAll(newItems);
            boolean hasMore = LiangHaoDataLoader.isFullPage(existingItems, pageSize);
            applyItems(existingItems, hasMore);
        } else {
            // An empty page adds nothing and appends no marker; the footer pull is re-enabled only
            // when the existing count is a whole multiple of pageSize.
            boolean hasMore = LiangHaoDataLoader.isFullPage(existingItems, pageSize);
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(hasMore);
            }
            applyItems(existingItems, false);
        }
        if (pullLayout != null) {
            // Runs on every path, so the pull state always ends, even when the page came back
            // empty.
            pullLayout.finishPull();
        }
    }

    /**
     * Only the adapter of the current mode receives the pay types; the other adapter keeps its
     * earlier values until this is called again in that mode.
     */
    public void setFilter(String wiFilter, String alFilter) {
        if (gridMode) {
            gridAdapter.setPayTypes(wiFilter, alFilter);
        } else {
            filterAdapter.setPayTypes(wiFilter, alFilter);
        }
    }
}
