/*
 * Binds a shared list of room users to a RecyclerView. It swaps between an empty-state adapter, a
 * linear RoomUserAdapter and a two-column grid OnlineUserAdapter. Setter values reach the adapters
 * through init; only listener and bgBitmap are also forwarded afterwards. loadPage merges each
 * fetched page into the list, marking that more pages exist with a null entry at the tail.
 * applyUsers then repaints whichever adapter updateLayout chose.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserDataLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter.RoomUserAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter.OnlineUserAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 房间或直播间成员列表的数据控制和UI控制
 */

public class RoomUserListController {

    private ArrayList<RoomUser> users;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerView recyclerView;
    private EmptyDataAdapter listAdapter;
    private RoomUserAdapter userAdapter;
    private OnlineUserAdapter gridAdapter;
    /**
     * Single-item backing list for the empty-state adapter; it is replaced by EmptyData(1)
     * whenever there are no users.
     */
    private ArrayList<EmptyData> emptyData;

    private Activity activity;
    private Bitmap bgBitmap;
    private RoomUserListener listener;
    /**
     * Passed to all three adapters in init, so it has to be set before init.
     */
    private int spanSize = 20;
    private boolean gridMode = false;
    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeGrid = 2;
    /**
     * Holds modeEmpty, modeList or modeGrid, which lets updateLayout skip re-attaching an adapter
     * that is already in place.
     */
    private int currentMode = 0;
    private int gridColumns = 2;
    private AdapterStub adapterCallback;
    private NoOpClickListener itemListener;
    private String roomUserid;
    private View emptyView;

    public RoomUserListController(Activity activity) {
        this.activity = activity;

        emptyData = new ArrayList<EmptyData>();
        emptyData.add(new EmptyData());
    }

    private void updateLayout() {
        // The empty state is re-attached on every call, with emptyView as its bottom view, so a
        // later setEmptyView takes effect.
        if (ListUtil.isEmptyOrNull(users)) {
            listAdapter.setSizeView(recyclerView);
            listAdapter.setBottomView(emptyView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(listAdapter);
            currentMode = modeEmpty;
        } else {
            if (gridMode) {
                // The adapter and layout manager are swapped only when the mode changes, for
                // example after toggleGridMode or once users appear.
                if (currentMode != modeGrid) {
                    gridAdapter.setRecyclerView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentMode = modeGrid;
            } else {
                if (currentMode != modeList) {
                    userAdapter.setRecyclerView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(userAdapter);
                }
                currentMode = modeList;
            }
        }
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        if (this.spanSize == 20) {
            gridMode = false;
        } else {
            gridMode = false;
        }
    }

    public void init() {
        // Reads the values set so far, so the setters for users, recyclerView, callbacks and
        // roomUserid belong before this call; updateLayout uses recyclerView at once.
        listAdapter = new EmptyDataAdapter(activity, emptyData);
        listAdapter.setClickListener(itemListener);
        listAdapter.setEmptyType(spanSize);
        listAdapter.setBgBitmap(bgBitmap);

        gridAdapter = new OnlineUserAdapter(activity, users);
        gridAdapter.setMinCount(gridColumns);
        gridAdapter.setCallback(adapterCallback);
        gridAdapter.setActivity(activity);
        gridAdapter.setCountLimit(spanSize);

        userAdapter = new RoomUserAdapter(activity, users);
        userAdapter.setCallback(adapterCallback);
        userAdapter.setActivity(activity);
        userAdapter.setLayoutType(spanSize);
        userAdapter.setClickCallback(listener);
        userAdapter.setAnchorId(roomUserid);

        gridLayoutManager = new GridLayoutManager(activity, gridColumns);
        linearLayoutManager = new LinearLayoutManager(activity);
        updateLayout();
    }

    /**
     * Repaints without changing the list; the empty state is rebuilt each time the list is empty.
     */
    public void refresh() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(users)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                listAdapter.notifyDataSetChanged();
                return;
            }
            if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                userAdapter.notifyDataSetChanged();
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

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (listAdapter != null) {
            listAdapter.setBgBitmap(bgBitmap);
        }
    }

    public void setListener(RoomUserListener listener) {
        this.listener = listener;
        // Forwarded at once if init has already run; roomUserid and itemListener are read only in
        // init.
        if (userAdapter !=null) {
            userAdapter.setClickCallback(listener);
        }
    }

    public void setRoomUserid(String roomUserid) {
        this.roomUserid = roomUserid;
    }

    /**
     * Flips between list and grid; while there are no users, the empty state stays in place.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateLayout();
    }

    public void setAdapterCallback(AdapterStub adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setItemListener(NoOpClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    private void applyUsers(ArrayList<RoomUser> users, boolean expectMore) {
        this.users = users;
        updateLayout();
        if (ListUtil.isEmptyOrNull(this.users)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            listAdapter.notifyDataSetChanged();
        } else {
            // The appended null entry marks that more pages exist; loadPage strips it before
            // adding the next page.
            if (expectMore) {
                this.users.add(null);
            }
            if (gridMode) {
                gridAdapter.setLoadMoreShown(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                userAdapter.setLoadMoreShown(false);
                userAdapter.notifyDataSetChanged();
            }
        }
    }

    public void loadPage(PullLayout pullLayout, ArrayList<RoomUser> allUsers, int page, int pageSize, int firstPage, ArrayList<RoomUser> pageUsers) {
        if (page == firstPage) {
            // Page 1 replaces everything, including any null tail entry.
            allUsers.clear();
        } else {
            int tail = allUsers.size() - 1;
            // On later pages, the null tail entry from the previous load is removed so new users
            // follow the real ones. For example, 100 users plus null becomes 100, and page 2 then
            // brings the list to as many as 200.
            if (allUsers.get(tail) == null) {
                allUsers.remove(tail);
            }
        }
        // A non-empty page turns footer pulling off, leaving the null tail entry as the only sign
        // of more pages.
        if (!ListUtil.isEmptyOrNull(pageUsers)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            allUsers.addAll(pageUsers);
            boolean expectMore = RoomUserDataLoader.hasMorePage(allUsers, pageSize);
            applyUsers(allUsers, expectMore);
        } else {
            // An empty page leaves footer pulling on only when the loader reports more pages.
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(RoomUserDataLoader.hasMorePage(allUsers, pageSize));
            }
            applyUsers(allUsers, false);
        }
        // The pull animation is ended whether or not data arrived.
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }
}
