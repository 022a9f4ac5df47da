/*
 * Switches one RecyclerView between an empty-state adapter, a linear SkillEditAdapter and a grid
 * SkillListAdapter. Callers first set the RecyclerView, items, keyword, listeners, header view and
 * limit, then call init. init builds the adapters and layout managers once and installs the right
 * one, and refresh, toggleGridMode and onLoadResult all depend on it having run. Paged results go
 * through onLoadResult, which clears or trims the list, appends the page and ends it with a null
 * entry when more can load. The adapters render that null as a loading row, and
 * SkillSpanSizeLookup widens it to a full grid row.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.user.skill.SkillRequester;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class SkillListController {
    private MyRecyclerView recyclerView;
    private SkillEditAdapter singleAdapter;
    private SkillListAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;
    private GridLayoutManager gridManager;
    private com.bratetix.commonapp.module.common.adapter.AdapterStub loadMoreListener;
    private com.bratetix.commonapp.module.common.adapter.NoOpClickListener adapterCallback;
    private View headerView;
    private boolean gridMode = false;
    /**
     * Package-private so SkillSpanSizeLookup can read it. It may end with a null entry that stands
     * for the loading row.
     */
    ArrayList<SkillEditItem> items;
    /**
     * Number of columns in grid mode. It is read once in init for the grid manager and on every
     * lookup by SkillSpanSizeLookup.
     */
    int spanCount = 2;
    private LinearLayoutManager linearManager;
    private final int VIEW_EMPTY = 0, VIEW_LINEAR = 1, VIEW_GRID = 2;
    /**
     * Records which adapter is installed; applyLayoutAndAdapter skips reinstalling the linear or
     * grid adapter when it is already current.
     */
    private int currentView = VIEW_EMPTY;
    private String keyword;
    private int limit = 49;
    private Bitmap placeholder;
    private Activity activity;
    private SkillRequester userSkillHelper;
    /**
     * Backing list of the empty adapter. It starts with one default EmptyData and is replaced by
     * EmptyData(1) whenever the item list is found empty.
     */
    private ArrayList<EmptyData> emptyData;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public SkillListController(Activity activity) {
        this.activity = activity;

        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new SkillSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * Requires init, because the adapters and managers it uses are null before then. The empty
     * branch reinstalls on every call; the other two reinstall only when currentView changes.
     */
    private void applyLayoutAndAdapter() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setSizeView(recyclerView);
            emptyAdapter.setBottomView(headerView);
            recyclerView.setLayoutManager(linearManager);
            recyclerView.setAdapter(emptyAdapter);
            currentView = VIEW_EMPTY;
        } else if (gridMode) {
            if (currentView != VIEW_GRID) {
                // The footer takes its width from this view rather than from the screen.
                gridAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(gridManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentView = VIEW_GRID;
        } else {
            if (currentView != VIEW_LINEAR) {
                singleAdapter.setHeaderView(recyclerView);
                recyclerView.setLayoutManager(linearManager);
                recyclerView.setAdapter(singleAdapter);
            }
            currentView = VIEW_LINEAR;
        }
    }

    /**
     * Any exception is caught and ignored, including one from calling this before init.
     */
    public void refresh() {
        try {
            applyLayoutAndAdapter();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                singleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }


    public void setLimit(int limit) {
        this.limit = limit;
        // A limit change drops back to linear mode, but nothing is reinstalled until the next
        // applyLayoutAndAdapter, for example through init.
        gridMode = false;
    }

    /**
     * Can be called again: existing adapters and managers are kept, and only their settings are
     * refreshed. The adapters are built with the items list that is current at the first call.
     */
    public void init() {
        if (emptyAdapter == null) {
            emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        }
        emptyAdapter.setClickListener(adapterCallback);
        emptyAdapter.setEmptyType(limit);
        emptyAdapter.setBgBitmap(placeholder);

        if (gridAdapter == null) {
            gridAdapter = new SkillListAdapter(activity, items);
        }
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setKeyword(keyword);
        gridAdapter.setActivity(activity);
        gridAdapter.setLimit(limit);

        if (singleAdapter == null) {
            singleAdapter = new SkillEditAdapter(activity, items);
        }
        singleAdapter.setLoadMoreListener(loadMoreListener);
        singleAdapter.setActivity(activity);
        singleAdapter.setKeyword(keyword);
        singleAdapter.setLimit(limit);
        if (gridManager == null) {
            // The span count is taken only when the manager is first created.
            gridManager = new GridLayoutManager(activity, spanCount);
        }
        gridManager.setSpanSizeLookup(getSpanSizeLookup());

        if (linearManager == null) {
            linearManager = new LinearLayoutManager(activity);
        }
        applyLayoutAndAdapter();
    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<SkillEditItem> items) {
        this.items = items;
    }

    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        if (emptyAdapter != null) {
            emptyAdapter.setBgBitmap(placeholder);
        }
    }

    public void setUserSkillHelper(SkillRequester userSkillHelper) {
        this.userSkillHelper = userSkillHelper;
    }

    /**
     * Takes effect at once after init; with an empty list the empty adapter stays installed either
     * way.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        applyLayoutAndAdapter();
    }

    public void setLoadMoreListener(com.bratetix.commonapp.module.common.adapter.AdapterStub loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setAdapterCallback(com.bratetix.commonapp.module.common.adapter.NoOpClickListener adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Installs the matching adapter first, then notifies it. For a non-empty list it re-arms the
     * footer flag of the active adapter only.
     */
    private void updateItems(ArrayList<SkillEditItem> list, boolean canLoadMore) {
        items = list;

        applyLayoutAndAdapter();
        if (ListUtil.isEmptyOrNull(items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            // a null entry marks the loading footer
            if (canLoadMore) {
                // This changes the list passed in, and onLoadResult removes this null again before
                // adding the next page.
                items.add(null);
            }
            if (gridMode) {
                gridAdapter.setFooterLoaded(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                singleAdapter.setFooterLoaded(false);
                singleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An index equal to firstLimit means the first page, and the list is cleared. Any other index
     * is a follow-up page: a trailing null loading row from the previous call is removed first, so
     * the list must not be empty then. Example: [a, b, null] plus page [c] becomes [a, b, c], then
     * [a, b, c, null] if isSkillPageFull(list, limit) is true.
     */
    public void onLoadResult(PullLayout pullLayout, ArrayList<SkillEditItem> list, int firstLimit, int limit, int index, ArrayList<SkillEditItem> data) {
        if (index == firstLimit) {
            list.clear();
        } else {
            int lastIndex = list.size() - 1;
            SkillEditItem lastItem = list.get(lastIndex);
            if (lastItem == null) {
                list.remove(lastIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(data)) {
            // While pages keep arriving, pull-up loading is off and the loading row triggers the
            // next page instead.
            pullLayout.setCanPullFoot(false);
            list.addAll(data);
            boolean canLoadMore = SkillRequester.isSkillPageFull(list, limit);
            updateItems(list, canLoadMore);
        } else {
            // An empty page adds no loading row; pull-up stays enabled only if
            // isSkillPageFull(list, limit) still holds.
            boolean canLoadMore = SkillRequester.isSkillPageFull(list, limit);
            pullLayout.setCanPullFoot(canLoadMore);
            updateItems(list, false);
        }
        // Called on both paths to end the pull in progress.
        pullLayout.finishPull();


    }
}
