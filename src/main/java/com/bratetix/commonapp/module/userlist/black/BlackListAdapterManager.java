/*
 * Chooses the RecyclerView adapter for the blacklist: an empty placeholder when there are no
 * items, otherwise a linear or grid adapter over the shared item list. mode records which adapter
 * is installed, so applyAdapter swaps adapters and layout managers only when the needed kind
 * changes. A trailing null item in the list stands for the load-more footer. onPageLoaded strips
 * it before merging a page, and showItems adds it back when another page may exist. Setters must
 * run before init, which passes most of their values into the adapters and needs listView set.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.userlist.black.adapter.BlackListGridAdapter;
import com.bratetix.commonapp.module.userlist.black.adapter.BlackListLinearAdapter;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 黑名单列表
 */
public class BlackListAdapterManager {

    /**
     * Values of mode. typeNone means the placeholder is showing or nothing has been installed yet.
     */
    private final int typeNone = 0;
    private final int typeLinear = 1;
    private final int typeGrid = 2;
    private Activity activity;
    /**
     * Package-visible so BlackSpanSizeLookup can read it. It may end with a null footer item.
     */
    ArrayList<BlackUserItem> items;
    private ArrayList<EmptyData> emptyItems;
    private EmptyDataAdapter emptyAdapter;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerView listView;
    private int mode = typeNone;
    private BlackListLinearAdapter linearAdapter;
    private BlackListGridAdapter gridAdapter;
    private Bitmap background;
    private int pageSize = 16;
    private String roomId;
    private boolean gridMode = false;
    private NoOpClickListener itemListener;
    private View emptyView;

    public BlackListAdapterManager(Activity activity) {
        this.activity = activity;
        // Seeded with one entry so the placeholder adapter has a row to draw.
        emptyItems = new ArrayList<>();
        EmptyData temp = new EmptyData();
        emptyItems.add(temp);
    }

    private AdapterStub adapterListener;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Number of columns in grid mode, and also the span given to the footer row.
     */
    int spanCount = 2;

    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new BlackSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }


    private void applyAdapter() {
        // The empty branch always reinstalls the placeholder and resets mode. The next non-empty
        // call then reinstalls the linear or grid adapter even if that was the last one used.
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setSizeView(listView);
            emptyAdapter.setBottomView(emptyView);
            listView.setLayoutManager(linearLayoutManager);
            listView.setAdapter(emptyAdapter);
            mode = typeNone;
        } else {
            if (gridMode) {
                // When the kind is unchanged, the existing adapter and layout manager stay in
                // place.
                if (mode != typeGrid) {
                    gridAdapter.setRecyclerView(listView);
                    listView.setLayoutManager(gridLayoutManager);
                    listView.setAdapter(gridAdapter);
                }
                mode = typeGrid;
            } else {
                if (mode != typeLinear) {
                    linearAdapter.setRecyclerView(listView);
                    listView.setLayoutManager(linearLayoutManager);
                    listView.setAdapter(linearAdapter);
                }
                mode = typeLinear;
            }
        }
    }

    public void refresh() {
        // Any exception, such as a call before init has created the adapters, is swallowed and
        // leaves the view as it was.
        try {
            applyAdapter();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyItems.clear();
                // Replaces the placeholder entry with a fresh EmptyData(1) each time the list is
                // empty.
                EmptyData temp = new EmptyData(1);
                emptyItems.add(temp);
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    linearAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // Also drops back to linear mode, so calling this after toggleGridMode undoes the toggle
        // at the next applyAdapter.
        this.gridMode = false;
    }

    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyItems);
        emptyAdapter.setClickListener(itemListener);
        // The page size is passed as the placeholder's empty type.
        emptyAdapter.setEmptyType(pageSize);
        emptyAdapter.setBgBitmap(background);
        gridAdapter = new BlackListGridAdapter(activity, items);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setAdapterListener(adapterListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);

        linearAdapter = new BlackListLinearAdapter(activity, items);
        linearAdapter.setAdapterListener(adapterListener);
        linearAdapter.setActivity(activity);
        linearAdapter.setRoomId(roomId);
        linearAdapter.setPageSize(pageSize);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);
        applyAdapter();
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setListView(MyRecyclerView listView) {
        this.listView = listView;
    }

    public void setItems(ArrayList<BlackUserItem> items) {
        this.items = items;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        // Before init the bitmap is only stored, and init applies it when it creates the
        // placeholder adapter.
        if (emptyAdapter != null) {
            emptyAdapter.setBgBitmap(background);
        }
    }

    public void toggleGridMode() {
        gridMode = !gridMode;
        // Only swaps adapters. It does not notify them of data changes.
        applyAdapter();
    }

    public void setAdapterListener(AdapterStub adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setItemListener(NoOpClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void showItems(ArrayList<BlackUserItem> list, boolean canpagedown) {
        items = list;
        applyAdapter();
        if (ListUtil.isEmptyOrNull(items)) {
            emptyItems.clear();
            EmptyData temp = new EmptyData(1);
            emptyItems.add(temp);
            emptyAdapter.notifyDataSetChanged();
        } else {
            // a null item marks the load-more footer
            if (canpagedown) {
                items.add(null);
            }
            if (gridMode) {
                // Clears the adapter's loading-more state now that the page has been shown.
                gridAdapter.setLoadingMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.setLoadingMore(false);
                linearAdapter.notifyDataSetChanged();
            }
        }
    }


    public void onPageLoaded(PullLayout pullLayout, ArrayList<BlackUserItem> items, int pageIndex, int pageSize, int startPage, ArrayList<BlackUserItem> newList) {
        // The first page replaces the whole list. A later page first removes the trailing null
        // footer left by the previous showItems.
        if (pageIndex == startPage) {
            items.clear();
        } else {
            int lastposition = items.size() - 1;
            BlackUserItem lastItem = items.get(lastposition);
            if (lastItem == null) {
                items.remove(lastposition);
            }
        }
        if (!ListUtil.isEmptyOrNull(newList)) {
            // Footer pulling is turned off here. The null footer item is added only when the
            // merged list is an exact multiple of pageSize: with pageSize 100, 100 users get a
            // footer and 140 do not.
            pullLayout.setCanPullFoot(false);
            items.addAll(newList);
            showItems(items, BlackListController.hasFullPage(items, pageSize));
        } else {
            // An empty page after full pages turns footer pulling back on. For example, 100 users
            // followed by nothing gives 100 % 100 == 0. An empty first page leaves it off.
            pullLayout.setCanPullFoot(BlackListController.hasFullPage(items, pageSize));
            showItems(items, false);
        }
        // Ends the pull state in every case, whichever branch ran.
        pullLayout.finishPull();
    }
}
