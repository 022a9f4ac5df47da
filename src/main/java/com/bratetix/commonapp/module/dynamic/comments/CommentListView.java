/*
 * Shows a dynamic's comments in a RecyclerView using three adapters: an empty-state adapter when
 * the list is null or empty, and a grid or a linear comment adapter otherwise. Setters store
 * settings, init builds the adapters and layout managers from them, and applyLayout picks the
 * adapter on each refresh, toggle or page load. Paging goes through onPageLoaded, which merges a
 * page into the caller's list. It strips the trailing null load-more row first and appends a new
 * one only when the list ends on a full page.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.dynamic.adapter.GridCommentAdapter;
import com.bratetix.commonapp.module.dynamic.adapter.LinearCommentAdapter;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 评论列表
 */
public class CommentListView {
    private MyRecyclerView recyclerView;

    ArrayList<CommentItem> items;
    private GridLayoutManager gridManager;
    private LinearLayoutManager linearManager;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Passed to both comment adapters and, as the empty type, to the empty adapter in init.
     * Changing it later does not reach adapters already built.
     */
    private int pageSize = 9;
    private boolean gridMode = false;//网格/线性列表模式 切换

    /**
     * Also the span count of the grid manager, and the width that CommentSpanLookup gives the
     * load-more row.
     */
    int spanCount = 2;  //一排2个
    private Bitmap background;
    private Activity activity;
    private GridCommentAdapter gridAdapter;
    private LinearCommentAdapter linearAdapter;
    private EmptyDataAdapter emptyAdapter;
    /**
     * Holds exactly one entry: the constructor adds a default one, and refresh and updateItems
     * replace it with EmptyData(1) when there are no comments.
     */
    private ArrayList<EmptyData> emptyData;

    private AdapterStub listener;
    private boolean headerShown;
    private NoOpClickListener clickListener;
    private View emptyView;//为空页脚布局

    public CommentListView(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private final int MODE_NONE = 0;
    private final int MODE_LIST = 1;
    private final int MODE_GRID = 2;

    /**
     * Starts at MODE_NONE, so the first non-empty layout always attaches its adapter. MODE_NONE
     * also marks the empty adapter as attached.
     */
    private int currentMode = MODE_NONE;

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new CommentSpanLookup(this);
        }
        return spanSizeLookup;
    }

    private void applyLayout() {
        // The empty branch reattaches on every call and resets currentMode. When comments return,
        // the chosen comment adapter is therefore attached again, while repeated calls with
        // comments leave it in place.
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setSizeView(recyclerView);
            emptyAdapter.setBottomView(emptyView);
            recyclerView.setLayoutManager(linearManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = MODE_NONE;
        } else if (gridMode) {
            if (currentMode != MODE_GRID) {
                gridAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(gridManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentMode = MODE_GRID;
        } else {
            if (currentMode != MODE_LIST) {
                linearAdapter.setRecyclerView(recyclerView);
                recyclerView.setLayoutManager(linearManager);
                recyclerView.setAdapter(linearAdapter);
            }
            currentMode = MODE_LIST;
        }
    }

    public void refresh() {
        try {
            // applyLayout runs before notifying, so the notification goes to whichever adapter is
            // now attached.
            applyLayout();

            if (ListUtil.isEmptyOrNull(items)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // Changing the page size also returns to linear mode. The layout only switches at the next
        // applyLayout, through refresh, toggle or a page load.
        this.gridMode = false;
    }

    /**
     * Call after setRecyclerView, because applyLayout at the end uses recyclerView. The listener,
     * header flag, click listener, pageSize, background and items must be set first, since the
     * adapters are built from their values at this moment.
     */
    public void init() {

        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setClickListener(clickListener);
        emptyAdapter.setEmptyType(pageSize);
        emptyAdapter.setBgBitmap(background);
        gridAdapter = new GridCommentAdapter(activity, items);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setListener(listener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);
        gridAdapter.setHeaderShown(headerShown);
        linearAdapter = new LinearCommentAdapter(activity, items);
        linearAdapter.setListener(listener);
        linearAdapter.setActivity(activity);
        linearAdapter.setPageSize(pageSize);
        linearAdapter.setHeaderShown(headerShown);
        gridManager = new GridLayoutManager(activity, spanCount);
        gridManager.setSpanSizeLookup(getSpanSizeLookup());
        linearManager = new LinearLayoutManager(activity);
        applyLayout();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 连接到外部数据对象
     *
     * @param items
     */
    public void setItems(ArrayList<CommentItem> items) {
        // Only stores the reference. Nothing is redrawn until refresh or a page load.
        this.items = items;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        // Before init the bitmap is only stored; init then hands it to the empty adapter when
        // building it.
        if (emptyAdapter != null) {
            emptyAdapter.setBgBitmap(background);
        }
    }

    public void toggleGridMode() {
        gridMode = !gridMode;
        // Only swaps the adapter and layout manager and sends no data notification. With no
        // comments the empty adapter stays attached, and the flag applies once comments arrive.
        applyLayout();
    }

    public void setListener(AdapterStub listener) {
        this.listener = listener;
    }

    public void setHeaderShown(boolean headerShown) {
        this.headerShown = headerShown;
    }

    public void setClickListener(NoOpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * The layout is chosen before the null load-more row is appended. setLoading(false) is called
     * on the adapter now showing.
     */
    private void updateItems(ArrayList<CommentItem> items, boolean canpull) {
        this.items = items;
        applyLayout();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canpull) {
                // This writes into the caller's list, so the next onPageLoaded must remove this
                // null before appending a new page.
                this.items.add(null);
            }
            if (gridMode) {
                gridAdapter.setLoading(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setLoading(false);
                linearAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Trace with num 10: page one returns 10 comments, the list is cleared and filled to 10, a
     * full page, so a null row follows (11 entries). Page two returns 10 more, the null is
     * removed, 20 is full and a new null follows. If page three returns 4, the null is removed, 24
     * is not full and no row is added.
     */
    public void onPageLoaded(PullLayout layoutpull, ArrayList<CommentItem> originItems, int currentPage, int currentNum, int firstPage, ArrayList<CommentItem> resultItems) {

        if (currentPage == firstPage) {
            originItems.clear();
        } else {
            // Later pages expect the list from earlier pages. On an empty list, get(-1) throws
            // IndexOutOfBoundsException.
            int lastIndex = originItems.size() - 1;
            CommentItem last = originItems.get(lastIndex);
            if (last == null) {
                originItems.remove(lastIndex);
            }
        }

        if (!ListUtil.isEmptyOrNull(resultItems)) {
            // Foot pulling is turned off whenever a page brings comments, and the null row from
            // updateItems marks that more may follow.
            layoutpull.setCanPullFoot(false);
            originItems.addAll(resultItems);
            updateItems(originItems, CommentManager.isFullPage(originItems, currentNum));
        } else {
            // With an empty page, foot pulling stays on only if the list already ends on a full
            // page, and no load-more row is added.
            layoutpull.setCanPullFoot(CommentManager.isFullPage(originItems, currentNum));
            updateItems(originItems, false);
        }
        // Reached on both branches, so the pull indicator always finishes.
        layoutpull.finishPull();

    }
}
