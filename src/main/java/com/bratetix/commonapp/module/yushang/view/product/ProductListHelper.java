/*
 * Switches a MyRecyclerView between three states, each with its own layout manager: a placeholder
 * adapter when there are no products, a grid adapter, or a list adapter. Callers set the activity,
 * products, view, callbacks and layout type first, then call initAdapters once. Later data arrives
 * through notifyDataChanged or applyPageResult. The product list is shared with the caller and
 * changed in place, and a trailing null entry in it marks the load-more footer. updateAdapter
 * attaches the grid or list adapter only when currentState changes, but it re-attaches the
 * placeholder on every call with no data.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.yushang.YuShangProductApi;
import com.bratetix.commonapp.module.yushang.view.product.adapter.GridProductAdapter;
import com.bratetix.commonapp.module.yushang.view.product.adapter.ListProductAdapter;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ProductListHelper {

    private Activity activity;

    private EmptyDataAdapter emptyAdapter;
    private GridProductAdapter gridAdapter;
    private ListProductAdapter listAdapter;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private MyRecyclerView recyclerView;
    /**
     * This is the same list object the caller passes in. applyPageResult clears it and appends to
     * it, and a null last element stands for the load-more footer row.
     */
    private ArrayList<ProductItem> products;
    /**
     * Backing data of the placeholder adapter. It starts with one EmptyData entry so the
     * placeholder row shows before any result arrives.
     */
    private ArrayList<EmptyData> emptyList;
    private View emptyView;//无数据时底部显示的View
    private Bitmap coverBitmap;//无数据时使用的图片

    /**
     * In setLayoutType only 54 selects grid mode and any other value selects the list.
     * initAdapters also hands the value to all three adapters.
     */
    private int layoutType = 54;//显示方式,默认显示样式
    private boolean gridMode = false;//true 网格显示 false 列表显示
    private int spanCount = 2;

    private final int stateEmpty = 0, stateList = 1, stateGrid = 2;
    /**
     * Starts as empty, so the first non-empty updateAdapter always attaches an adapter and a
     * layout manager.
     */
    private int currentState = stateEmpty;

    private AdapterStub loadMoreCallback;
    private NoOpClickListener itemClickListener;

    public ProductListHelper(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        emptyList.add(new EmptyData());
    }

    /**
     * Must run before initAdapters, which copies layoutType into the adapters. Calling it later
     * changes only gridMode, which the next updateAdapter uses.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        if (this.layoutType == 54) {
            gridMode = true;
        } else {
            gridMode = false;
        }
    }

    /**
     * 在{@link ProductListHelper#setRecyclerView(MyRecyclerView)}之后调用
     */
    public void initAdapters() {
        // The click listener, load-more callback, span count and layout type are read here only
        // once, so setting them afterwards does not reach these adapters.
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setClickListener(itemClickListener);
        emptyAdapter.setEmptyType(layoutType);
        emptyAdapter.setBgBitmap(coverBitmap);

        gridAdapter = new GridProductAdapter(activity, products);
        gridAdapter.setLoadMoreCallback(loadMoreCallback);
        gridAdapter.setSpanCount(spanCount);//每行展示几个
        gridAdapter.setActivity(activity);//设置 给item添加点击事件
        gridAdapter.setLayoutType(layoutType);//设置 决定item使用哪种样式

        listAdapter = new ListProductAdapter(activity, products);
        listAdapter.setLoadMoreCallback(loadMoreCallback);
        listAdapter.setActivity(activity);//设置 给item添加点击事件
        listAdapter.setLayoutType(layoutType);//设置 决定item使用哪种样式

        // The grid manager uses the same spanCount as the grid adapter, so the adapter's position
        // % spanCount matches the real column.
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);

        // Attaches the first adapter: the placeholder if products is null or empty, otherwise grid
        // or list according to gridMode.
        updateAdapter();
    }

    /**
     * 供外部调用的更新通知
     */
    public void notifyDataChanged() {
        // Any exception thrown during the refresh is swallowed.
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(products)) {
                emptyList.clear();
                // Replaces the initial placeholder entry with EmptyData(1) once a refresh finds no
                // products.
                emptyList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                // updateAdapter attaches only the adapter that matches gridMode, so only that
                // adapter is notified.
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /** 设置 绑定的RecyclerView */
    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** 设置 展示的数据 */
    public void setProducts(ArrayList<ProductItem> products) {
        this.products = products;
    }

    /** 设置无数据时使用的图片 */
    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
        // Before initAdapters the bitmap is only stored; it is applied when the placeholder
        // adapter is built.
        if (emptyAdapter != null) {
            emptyAdapter.setBgBitmap(coverBitmap);
        }
    }

    /**
     * 切换 网格显示 或者 列表显示
     */
    public void toggleGridMode() {
        // After the flip, currentState no longer matches gridMode, so updateAdapter swaps both
        // adapter and layout manager at once. With no products the placeholder stays.
        gridMode = !gridMode;
        updateAdapter();
    }

    /**
     * 设置加载更多回调
     *
     * @param callback 回调
     */
    public void setLoadMoreCallback(AdapterStub callback) {
        this.loadMoreCallback = callback;
    }

    /**
     * 设置无数据时展示View的点击事件
     *
     * @see EmptyDataAdapter
     */
    public void setItemClickListener(NoOpClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置无数据时底部显示的View
     *
     * @see EmptyDataAdapter
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * 根据数据和显示方式切换 Adapter 及 LayoutManager
     *
     * @see ProductListHelper#initAdapters()
     * @see ProductListHelper#notifyDataChanged()
     */
    private void updateAdapter() {
        // Requires initAdapters to have run and a RecyclerView to be set, because every branch
        // uses the adapters and recyclerView.
        if (ListUtil.isEmptyOrNull(products)) {
            // 无数据时每次都重新设置
            emptyAdapter.setSizeView(recyclerView);
            emptyAdapter.setBottomView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = stateEmpty;
        } else if (gridMode) {
            // 仅在状态发生变化时更新 LayoutManager（避免重复设置）
            if (currentState != stateGrid) {
                gridAdapter.setParentView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentState = stateGrid;
        } else {
            if (currentState != stateList) {
                listAdapter.setParentView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentState = stateList;
        }
    }

    /**
     * 更新数据并通知刷新，autoadd 为 true 时在末尾加入加载更多项
     */
    private void updateProducts(ArrayList<ProductItem> list, boolean autoadd) {
        // Replaces the held reference; through applyPageResult this is the list the caller already
        // shares.
        this.products = list;

        updateAdapter();

        if (ListUtil.isEmptyOrNull(this.products)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            // The null entry becomes the footer row. Binding it calls loadMoreCallback once, which
            // requests the next page.
            if (autoadd) {
                products.add(null);
            }
            if (gridMode) {
                // Re-arms the footer so the newly added one can fire the load-more callback again.
                // Only the attached adapter is re-armed.
                gridAdapter.setLoadMoreNotified(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setLoadMoreNotified(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 处理分页结果：
     * 页码等于起始页时清空列表，否则移除末尾的加载更多项；
     * 再追加新数据并刷新，满页时在末尾加入加载更多项。
     *
     * @see ProductListHelper#updateProducts(ArrayList, boolean)
     */
    public void applyPageResult(PullLayout layout, ArrayList<ProductItem> pProducts, int page, int pageSize, int startPage, ArrayList<ProductItem> list) {
        applyPageResult(layout, pProducts, page, pageSize, startPage, list, 0);
    }

    /**
     * 同{@link ProductListHelper#applyPageResult(PullLayout, ArrayList, int, int, int, ArrayList)}，
     * itemExtraSize 用于判断是否满页
     *
     * @see ProductListHelper#updateProducts(ArrayList, boolean)
     */
    public void applyPageResult(PullLayout layout, ArrayList<ProductItem> list, int page, int pageSize, int startPage,
                                ArrayList<ProductItem> newList, int itemExtraSize) {
        // On the first page everything held is dropped. On a later page the last entry is read, so
        // the list must not be empty; a null there is the previous footer and is removed before
        // new items are appended.
        if (page == startPage) {
            list.clear();
        } else {
            int last = list.size() - 1;
            ProductItem pItem = list.get(last);
            if (pItem == null) {
                list.remove(last);
            }
        }
        if (ListUtil.isEmptyOrNull(newList)) {
            // 无新数据时根据是否满页决定能否上拉加载
            if (layout != null) {
                layout.setCanPullFoot(YuShangProductApi.isFullPage(list, pageSize, itemExtraSize));
            }
            // No footer is added on an empty result, so footer-driven loading stops here.
            updateProducts(list, false);
        } else {

            if (layout != null) {
                // With new data, pull-up stays off; further pages come from the footer that
                // updateProducts adds when isFullPage is true.
                layout.setCanPullFoot(false);
            }
            // Example: page 0 returns 100 items, so the list holds 100, plus a null footer if
            // isFullPage reports it full. The next page removes that null and appends, say, 40
            // items, giving 140. If that is not full, no footer is added and loading stops.
            list.addAll(newList);
            // 满页时在末尾加入加载更多项
            updateProducts(list, YuShangProductApi.isFullPage(list, pageSize, itemExtraSize));
        }
        if (layout != null) {
            // Ends the pull state on every path; RoomProductListView passes null and skips this.
            layout.finishPull();
        }
    }
}
