/*
 * Keeps the state behind a search results RecyclerView of anchors. It swaps between an empty-state
 * adapter, used while anchors is null or empty, and a grid or linear anchor adapter otherwise. The
 * setters must run before initAdapters, which builds the adapters and layout managers and then
 * installs the matching pair through updateLayoutManager. applyPage merges a loaded page into a
 * caller-owned list and appends a null entry as a load-more footer when a whole page came back.
 * SearchAnchorSpanLookup reads anchors and spanCount so that footer spans a full grid row.
 */
package com.bratetix.commonapp.module.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.people.network.adapter.AnchorGridAdapter;
import com.bratetix.commonapp.people.network.adapter.AnchorListAdapter;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 搜索页主播列表状态。
 * <p>
 * 管理列表/网格切换、横向列表、空布局和分页刷新。
 */
public class SearchAnchorList {
    /**
     * Records which adapter and layout pair is installed, so updateLayoutManager can skip
     * reinstalling the same pair.
     */
    private static final int mode_empty = 0;
    private static final int mode_linear = 1;
    private static final int mode_grid = 2;

    private int currentMode = mode_empty;
    /**
     * Passed unchanged to all three adapters. The value 66 also changes how initAdapters builds
     * the linear layout manager.
     */
    private int viewMode = 5;
    private boolean gridMode = false;
    /**
     * Column count of the grid, and also the span a null footer item takes so it fills one row. It
     * is package-private for SearchAnchorSpanLookup.
     */
    int spanCount = 3;

    private Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * Handed to both anchor adapters in initAdapters. Reassigning this field afterwards does not
     * change the list reference those adapters were built with. It is package-private for the span
     * lookup.
     */
    ArrayList<AnchorResponse> anchors;

    private AnchorGridAdapter anchorGridAdapter;
    private AnchorListAdapter anchorListAdapter;
    private EmptyDataAdapter emptyAdapter;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private View emptyView;
    private AdapterStub footerHelper;
    /**
     * Backing list of the empty adapter. It starts with one default EmptyData and is replaced by a
     * single EmptyData(1) each time an empty result is shown.
     */
    private ArrayList<EmptyData> emptyItems;
    private Bitmap placeholder;
    private NoOpClickListener adapterListener;
    private RoomUserListener onlineUserListener;
    /**
     * Holds the merged list from the latest applyPage call, including any trailing null footer.
     */
    private ArrayList<AnchorResponse> pendingAnchors;

    public SearchAnchorList(Activity activity) {
        this.activity = activity;
        emptyItems = new ArrayList<>();
        emptyItems.add(new EmptyData());
    }

    /**
     * Created once on first use, so the grid manager gets a lookup bound to this object.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new SearchAnchorSpanLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * An empty or null anchors list always reinstalls the empty adapter with the linear manager.
     * The grid and linear branches reinstall only when the mode changes, so a repeated call in the
     * same mode only sets currentMode. It needs recyclerView and the adapters, so it cannot run
     * before initAdapters.
     */
    private void updateLayoutManager() {
        if (ListUtil.isEmptyOrNull(anchors)) {
            emptyAdapter.setSizeView(recyclerView);
            emptyAdapter.setBottomView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = mode_empty;
        } else if (gridMode) {
            if (currentMode != mode_grid) {
                anchorGridAdapter.setSizeView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(anchorGridAdapter);
            }
            currentMode = mode_grid;
        } else {
            if (currentMode != mode_linear) {
                anchorListAdapter.setSizeView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(anchorListAdapter);
            }
            currentMode = mode_linear;
        }
    }

    public boolean isGridMode() {
        return gridMode;
    }

    /**
     * Exceptions are caught and dropped, so a call before initAdapters or setRecyclerView returns
     * quietly.
     */
    public void refreshAdapter() {
        try {
            updateLayoutManager();
            if (ListUtil.isEmptyOrNull(anchors)) {
                // Swaps in EmptyData(1) before notifying, the same swap the apply methods make.
                emptyItems.clear();
                emptyItems.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                anchorGridAdapter.notifyDataSetChanged();
            } else {
                anchorListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the mode for initAdapters to pass on, so call it first. Both branches leave gridMode
     * false, so the grid view comes only from setGridMode or toggleGridMode.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        if (this.viewMode == 5) {
            gridMode = false;
        } else {
            gridMode = false;
        }
    }

    /**
     * Reads viewMode, spanCount, footerHelper, adapterListener, onlineUserListener, placeholder
     * and anchors as they stand, so their setters must run first. It ends with
     * updateLayoutManager, which also needs recyclerView and emptyView.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setClickListener(adapterListener);
        emptyAdapter.setEmptyType(viewMode);
        emptyAdapter.setBgBitmap(placeholder);

        anchorGridAdapter = new AnchorGridAdapter(activity, anchors);
        anchorGridAdapter.setSpanCount(spanCount);
        anchorGridAdapter.setFooterHelper(footerHelper);
        anchorGridAdapter.setActivity(activity);
        anchorGridAdapter.setViewMode(viewMode);

        anchorListAdapter = new AnchorListAdapter(activity, anchors);
        anchorListAdapter.setFooterHelper(footerHelper);
        anchorListAdapter.setActivity(activity);
        anchorListAdapter.setOnlineUserListener(onlineUserListener);
        anchorListAdapter.setViewMode(viewMode);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        // With this lookup, null footer items span all spanCount columns.
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        // 模式 66 使用横向列表
        if (viewMode == 66) {
            linearLayoutManager = new LinearLayoutManager(activity, 0, false);
        } else {
            linearLayoutManager = new LinearLayoutManager(activity);
        }
        updateLayoutManager();
    }

    /**
     * Only stores the flag. The installed adapter follows on the next refreshAdapter or page load.
     */
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setAnchors(ArrayList<AnchorResponse> anchors) {
        this.anchors = anchors;
    }

    /**
     * Safe to call after initAdapters, since the bitmap is also pushed into an existing empty
     * adapter.
     */
    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        if (emptyAdapter != null) {
            emptyAdapter.setBgBitmap(placeholder);
        }
    }

    /**
     * Flips the mode and reinstalls the matching pair at once, without a data notify. With an
     * empty list the empty adapter stays.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateLayoutManager();
    }

    public void setFooterHelper(AdapterStub footerHelper) {
        this.footerHelper = footerHelper;
    }

    public void setAdapterListener(NoOpClickListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * An adapter that already exists also gets the new listener, so this may be called after
     * initAdapters.
     */
    public void setOnlineUserListener(RoomUserListener onlineUserListener) {
        this.onlineUserListener = onlineUserListener;
        if (anchorListAdapter != null) {
            anchorListAdapter.setOnlineUserListener(onlineUserListener);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Makes the given list current, then shows the empty state or appends a null footer when
     * canLoadMore holds. The null goes into the caller's list itself. setLoadingMore(false) runs
     * before the current mode's adapter is notified.
     */
    private void applyAnchors(ArrayList<AnchorResponse> array, boolean canLoadMore) {
        anchors = array;
        updateLayoutManager();
        if (ListUtil.isEmptyOrNull(anchors)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canLoadMore) {
                anchors.add(null);
            }
            if (gridMode) {
                anchorGridAdapter.setLoadingMore(false);
                anchorGridAdapter.notifyDataSetChanged();
            } else {
                anchorListAdapter.setLoadingMore(false);
                anchorListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same steps as applyAnchors, but the list is stored in pendingAnchors. The empty-or-not
     * choice here is made on that list, while updateLayoutManager decides on anchors.
     */
    private void applyPendingAnchors(ArrayList<AnchorResponse> array, boolean canLoadMore) {
        pendingAnchors = array;
        updateLayoutManager();
        if (ListUtil.isEmptyOrNull(pendingAnchors)) {
            emptyItems.clear();
            emptyItems.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canLoadMore) {
                pendingAnchors.add(null);
            }
            if (gridMode) {
                anchorGridAdapter.setLoadingMore(false);
                anchorGridAdapter.notifyDataSetChanged();
            } else {
                anchorListAdapter.setLoadingMore(false);
                anchorListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * viewList is changed in place. Comparing current with firstPage tells a refresh from a
     * load-more.
     */
    public void applyPage(PullLayout pullLayout, ArrayList<AnchorResponse> viewList, int current, int pageSize, int firstPage,
                          ArrayList<AnchorResponse> result) {
        // Example: with pageSize 20 and a first page of 20 results, the list is cleared and filled
        // with 20 rows. If isWholeAnchorPageCount reports a whole page, a trailing null is added.
        // The next page drops that null before adding its rows.
        if (current == firstPage) {
            viewList.clear();
        } else if (viewList.get(viewList.size() - 1) == null) {
            // 删除分页假数据
            viewList.remove(viewList.size() - 1);
        }
        if (!ListUtil.isEmptyOrNull(result)) {
            pullLayout.setCanPullFoot(false); // 先不允许马上上拉
            viewList.addAll(result);
            applyPendingAnchors(viewList, UserListLoader.isWholeAnchorPageCount(viewList, pageSize));
        } else {
            // With no new rows, the foot pull stays enabled only if the list still counts as a
            // whole page, and no footer is appended.
            pullLayout.setCanPullFoot(UserListLoader.isWholeAnchorPageCount(viewList, pageSize));
            applyPendingAnchors(viewList, false);
        }
        // Reached on both paths, so the pull always finishes.
        pullLayout.finishPull();
    }
}
