/*
 * Binds a screen-owned list of LiveItem into a RecyclerView and drives paging. The screen calls
 * onListLoaded with each answer; the list is cleared or extended, the canLoadMore and loadingMore
 * flags are updated, and the item adapter is notified. LoadMoreScrollListener watches downward
 * scrolls and, once the last item is visible while canLoadMore holds, fires the load-more listener
 * once until the next onListLoaded. ItemAdapter picks a row or grid cell layout from listType and
 * binds only the views that layout has.
 */
package com.bratetix.commonapp.module.hot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.hot.holder.HotViewHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

/**
 * Shows a live list (LiveItem) in a RecyclerView and pages it. The screen owns the list and the
 * requests; this helper binds the items, opens a room on click (LiveListLoader.enterLiveRoom) and,
 * when the list is scrolled to its end while the last page was full, calls the load-more
 * listener's clear() so the screen asks for the next page.
 * <p>
 * Set up with setListType, setList, setRecyclerView, setLoadMoreListener, then init.
 */
public class LiveListAdapter {
    /**
     * List types the screens pass: one column of rows for the search page, two columns of covers
     * for the others.
     */
    public static final int TYPE_TAG = 1;
    public static final int TYPE_NEAR = 29;
    public static final int TYPE_SEARCH_HOT = 39;

    private final Activity activity;
    private int listType = TYPE_TAG;
    private ArrayList<LiveItem> list;
    private RecyclerView recyclerView;
    private AdapterStub loadMoreListener;
    private AppBarLayout appBarLayout;
    private Bitmap defaultCover;
    /**
     * Null until init, so notifyDataChanged does nothing before it.
     */
    private ItemAdapter adapter;
    /**
     * True while the last page came back full, so another page may follow.
     */
    private boolean canLoadMore = false;
    /**
     * Set when a load-more is fired and cleared by onListLoaded, so at most one load-more is
     * pending at a time.
     */
    private boolean loadingMore = false;

    public LiveListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setList(ArrayList<LiveItem> list) {
        this.list = list;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLoadMoreListener(AdapterStub loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * A first page expands the bar again so the list top shows.
     */
    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    /**
     * Cover shown before an item's own cover has loaded; null drops it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.defaultCover = bitmap;
    }

    /**
     * Must run after setRecyclerView and only once, because each call adds another scroll
     * listener.
     */
    public void init() {
        if (list == null) {
            // Without setList the adapter binds its own empty list; onListLoaded fills the list it
            // is passed, so callers must pass the same object they gave to setList.
            list = new ArrayList<>();
        }
        adapter = new ItemAdapter();
        if (listType == TYPE_SEARCH_HOT) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * Applies one page of results. A null result (failed request) keeps what is shown; page ==
     * pageStart replaces the list, a later page is appended. The pull layout is released either
     * way.
     */
    public void onListLoaded(PullLayout pullLayout, ArrayList<LiveItem> list, int page, int pageSize,
                             int pageStart, ArrayList<LiveItem> result) {
        // Cleared before the null check, so a failed request also ends the pending load-more.
        loadingMore = false;
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
        if (result == null) {
            // After a failure no more pages are fired by scrolling until a later answer succeeds.
            canLoadMore = false;
            return;
        }
        if (page == pageStart) {
            // This is the parameter list, not the field.
            list.clear();
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
        }
        list.addAll(result);
        // An empty result, for example zero items for the next page, always stops further paging,
        // whatever isFullPage says about the list.
        canLoadMore = result.size() > 0 && LiveListLoader.isFullPage(list, pageSize);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            // Layout passes report dy 0, so a list too short to scroll never asks for more.
            if (!canLoadMore || loadingMore || loadMoreListener == null || dy <= 0) {
                return;
            }
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so the check covers both layouts. For
            // example, with 20 items a last visible position of 19 reaches 20 - 1 and fires.
            if (lm instanceof LinearLayoutManager
                    && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                loadingMore = true;
                loadMoreListener.clear();
            }
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<HotViewHolder> {

        @NonNull
        @Override
        public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only the search type uses the one-line row layout; every other type gets the grid
            // cell.
            int layout = listType == TYPE_SEARCH_HOT ? R.layout.item_live_list_row : R.layout.item_live_list;
            return new HotViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
            LiveItem item = list.get(position);
            User anchor = item.getAnchor();
            // The placeholder goes in first, before the anchor's cover is requested into the same
            // view.
            if (defaultCover != null) {
                holder.coverImage.setImageBitmap(defaultCover);
            }
            if (anchor != null) {
                ImageLoader.loadImage(activity, holder.coverImage, ApiUrl.absoluteUrl(anchor.live_banner));
                holder.name.setText(anchor.nickname);
            }
            // These views are null-checked because the row and grid layouts do not share all of
            // them.
            if (holder.status != null) {
                holder.status.setData(item);
            }
            if (holder.liveTitle != null) {
                // With no anchor the fallback is an empty string.
                holder.liveTitle.setTitleWithFallback(item.showtitle, anchor == null ? "" : anchor.nickname);
            }
            if (holder.num != null) {
                holder.num.setText(item.getPeople_num());
            }
            if (holder.location != null) {
                holder.location.setText(item.location);
            }
            if (holder.coverIcons != null) {
                holder.coverIcons.updateIcons(0, item.img1, item.img2, item.img3, item.img4);
            }
            // A new listener per bind captures this position's item, because holders are reused
            // for other items.
            holder.itemView.setOnClickListener(new ItemClickListener(item));
        }

        @Override
        public int getItemCount() {
            return ListUtil.isEmptyOrNull(list) ? 0 : list.size();
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private final LiveItem item;

        ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Items without an anchor ignore taps.
            if (item.anchor != null) {
                LiveListLoader.enterLiveRoom(activity, item);
            }
        }
    }
}
