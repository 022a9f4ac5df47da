/*
 * Drives one RecyclerView that swaps between three adapters: an empty-state adapter, a linear user
 * adapter and a grid placeholder adapter. The setters store the recycler, users, listeners, bitmap
 * and views. initAdapters must then run once to build the adapters and both layout managers,
 * because applyLayout and every show or notify call use them without null checks. applyLayout
 * picks the adapter from whether users is empty and from gridMode. updateUsers and replaceUsers
 * merge results into a list owned by the caller and refresh the bound adapter.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserDataLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomguizu.list.GuiZuListAdapter;
import com.bratetix.commonapp.widget.view.roomguizu.list.GuiZuPlaceholderAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class GuiZuListAdapterManager {

    private MyRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private EmptyDataAdapter emptyAdapter;
    private GuiZuListAdapter linearAdapter;
    private GuiZuPlaceholderAdapter gridAdapter;
    private Activity activity;
    private AdapterStub refreshCallback;
    private View emptyView;
    private Bitmap bitmap;
    private NoOpClickListener itemListener;
    private ArrayList<EmptyData> emptyData;
    private ArrayList<RoomUser> users;
    private RoomUserListener onlineListener;
    /**
     * Read only inside initAdapters, where it becomes the empty adapter's type and both user
     * adapters' page size, so changing it later does not reach adapters that already exist.
     */
    private int pageSize = 24;
    /**
     * Column count of the grid layout manager, also passed to the grid adapter through setRoomId.
     */
    private int spanCount = 2;
    /**
     * Chooses the grid adapter over the linear one whenever users is non-empty; flipped by
     * toggleGridMode.
     */
    private boolean gridMode = false;
    private final int modeEmpty = 0;
    private final int modeLinear = 1;
    private final int modeGrid = 2;
    /**
     * Remembers which adapter is bound, so a non-empty refresh in the same mode does not reattach
     * the adapter and layout manager again.
     */
    private int currentMode = modeEmpty;

    public GuiZuListAdapterManager(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        // One placeholder item, so the empty adapter has something to draw before any result
        // arrives.
        emptyData.add(new EmptyData());
    }

    /**
     * Example: with users empty the empty adapter is bound and the mode becomes 0; when users
     * arrive with gridMode false, the linear adapter is bound and the mode becomes 1; a later
     * toggle binds the grid and the mode becomes 2.
     */
    private void applyLayout() {
        if (ListUtil.isEmptyOrNull(users)) {
            // The empty branch rebinds on every call, even when already shown, and resets
            // currentMode, so the next non-empty call always reattaches a user adapter.
            emptyAdapter.setSizeView(recyclerView);
            emptyAdapter.setBottomView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = modeEmpty;
        } else {
            if (gridMode) {
                if (currentMode != modeGrid) {
                    // The header view is set again each time this adapter is reattached.
                    gridAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentMode = modeGrid;
            } else {
                if (currentMode != modeLinear) {
                    linearAdapter.setHeaderView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(linearAdapter);
                }
                currentMode = modeLinear;
            }
        }

    }


    /**
     * Stores the size for initAdapters and also turns grid mode off.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        if (pageSize == 5) {
            gridMode = false;
        } else {
            gridMode = false;
        }
    }


    /**
     * Call after setRecyclerView, setUsers and the listener, bitmap and refresh callback setters:
     * the adapters take these values now, and setItemListener and setRefreshCallback do not reach
     * adapters built earlier.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setClickListener(itemListener);
        emptyAdapter.setEmptyType(pageSize);
        emptyAdapter.setBgBitmap(bitmap);


        // Both user adapters receive the same users reference held at this moment.
        gridAdapter = new GuiZuPlaceholderAdapter(activity, users);
        gridAdapter.setRoomId(spanCount);
        gridAdapter.setLoadMoreListener(refreshCallback);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);


        linearAdapter = new GuiZuListAdapter(activity, users);
        linearAdapter.setLoadMoreListener(refreshCallback);
        linearAdapter.setActivity(activity);
        linearAdapter.setOnItemClickListener(onlineListener);
        linearAdapter.setPageSize(pageSize);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);

        // Binds the first adapter; with no users yet this is the empty adapter.
        applyLayout();
    }


    /**
     * Rebinds if needed, then refreshes the bound adapter; for an empty list the placeholder is
     * replaced by EmptyData(1) first. Any exception, including the one thrown when initAdapters
     * has not run, is swallowed, so the call then does nothing.
     */
    public void notifyDataChanged() {
        try {
            applyLayout();
            if (ListUtil.isEmptyOrNull(users)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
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

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setUsers(ArrayList<RoomUser> users) {
        this.users = users;
    }

    /**
     * Works before initAdapters, which reads the stored bitmap, and after it, by passing the
     * bitmap to the existing empty adapter.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgBitmap(bitmap);
        }
    }

    /**
     * Like setBitmap, this also reaches a linear adapter that already exists.
     */
    public void setOnlineListener(RoomUserListener listener) {
        this.onlineListener = listener;
        if (linearAdapter != null) {
            linearAdapter.setOnItemClickListener(onlineListener);
        }
    }

    /**
     * Only rebinds and does not notify the newly bound adapter; with an empty list the empty view
     * stays and only the flag changes.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        applyLayout();
    }

    public void setRefreshCallback(AdapterStub refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setItemListener(NoOpClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


    /**
     * Adopts the given list as users, rebinds, then refreshes the bound adapter. The footer null
     * is added to that same list object, so the caller's list carries it until updateUsers removes
     * it when the next page arrives.
     */
    private void showUsers(ArrayList<RoomUser> users, boolean canLoadMore) {
        this.users = users;
        applyLayout();
        if (ListUtil.isEmptyOrNull(this.users)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            // a trailing null item stands for the load-more footer
            if (canLoadMore) {
                this.users.add(null);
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
     * Merges one result page into allList. The first page (page equal to startPage) clears the
     * list, and a later page first drops a trailing null footer. Example: with startPage 1, 24
     * users held plus a footer, and page 2 bringing 24 more, the footer is removed, 48 users
     * remain, and RoomUserDataLoader.canLoadMore decides from those 48 and pageSize whether a new
     * footer is added.
     */
    public void updateUsers(PullLayout pullLayoutView, ArrayList<RoomUser> allList, int page, int pageSize, int startPage, ArrayList<RoomUser> newList) {
        if (page == startPage) {
            allList.clear();
        } else {
            // drop the load-more footer left from the previous page
            int last = allList.size() - 1;
            RoomUser item = allList.get(last);
            if (item == null) {
                allList.remove(last);
            }
        }
        if (!ListUtil.isEmptyOrNull(newList)) {
            if (pullLayoutView != null) {
                // A page that brings users turns the foot pull off, and further loading then
                // depends on the footer item that showUsers adds.
                pullLayoutView.setCanPullFoot(false);
            }

            allList.addAll(newList);
            boolean canLoadMore = RoomUserDataLoader.canLoadMore(allList, pageSize);
            showUsers(allList, canLoadMore);
        } else {
            if (pullLayoutView != null) {
                // An empty page turns the foot pull back on only if RoomUserDataLoader still
                // reports more to load, and it never adds a footer.
                boolean canLoadMore = RoomUserDataLoader.canLoadMore(allList, pageSize);
                pullLayoutView.setCanPullFoot(canLoadMore);
            }
            showUsers(allList, false);
        }

        if (pullLayoutView != null) {
            // Runs on both paths, so the pull gesture ends even when nothing new arrived.
            pullLayoutView.finishPull();
        }
    }

    /**
     * Replaces the whole contents of allList and never adds a footer; a null or empty newList
     * leaves allList empty, so the empty state is shown.
     */
    public void replaceUsers(ArrayList<RoomUser> allList, ArrayList<RoomUser> newList) {
        allList.clear();
        if (!ListUtil.isEmptyOrNull(newList)) {
            allList.addAll(newList);
            showUsers(allList, false);
        } else {
            showUsers(allList, false);
        }
    }

}
