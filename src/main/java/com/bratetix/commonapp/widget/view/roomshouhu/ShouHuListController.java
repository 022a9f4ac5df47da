/*
 * Drives a recycler view that shows room users in a grid or a linear list, and falls back to a
 * one-row empty adapter when there are no users. Callers set the recycler view, the users and the
 * listeners, then call init, which builds all three adapters and both layout managers before
 * applyLayout installs one of them. loadData and replaceUsers merge results into the caller's
 * list, and updateUsers may append a null entry that the adapters draw as a load-more footer.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.NoOpClickListener;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserDataLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomshouhu.adapter.ShouHuGridAdapter;
import com.bratetix.commonapp.widget.view.roomshouhu.adapter.ShouHuMixAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ShouHuListController {
    private View footerView;

    /**
     * Null or empty means the empty adapter is shown; a trailing null entry marks the load-more
     * footer row.
     */
    private ArrayList<RoomUser> users;

    private Activity activity;
    private ArrayList<EmptyData> emptyList;
    private EmptyDataAdapter emptyAdapter;
    private AdapterStub loadMoreListener;
    private MyRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private ShouHuMixAdapter mixAdapter;
    private ShouHuGridAdapter gridAdapter;

    private RoomUserListener onlineListener;
    private Bitmap bitmap;

    private int pageSize = 25;

    private boolean grid = false;
    /**
     * Column count for the grid layout manager; the grid adapter divides the width by it to size
     * cells.
     */
    private int spanCount = 4;

    private final int typeLoading = 0;
    private final int typeNormal = 1;
    private final int typeGrid = 2;

    /**
     * Remembers which adapter applyLayout installed last; the empty adapter also counts as
     * typeLoading, so the first non-empty layout after it reinstalls its adapter.
     */
    private int currentType = typeLoading;

    private NoOpClickListener emptyListener;

    public ShouHuListController(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        emptyList.add(new EmptyData());
    }

    /**
     * Must run after init, since it uses the adapters and layout managers built there. An empty
     * list installs the empty adapter every time, while the grid and list adapters are only
     * reattached when currentType differs.
     */
    private void applyLayout() {
        if (ListUtil.isEmptyOrNull(users)) {
            emptyAdapter.setSizeView(recyclerView);
            emptyAdapter.setBottomView(footerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentType = typeLoading;
            return;
        }

        if (grid) {
            if (currentType != typeGrid) {
                // The recycler view itself is passed as the footer view; the adapters read its
                // width.
                gridAdapter.setFooterView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentType = typeGrid;
        } else {
            if (currentType != typeNormal) {
                mixAdapter.setFooterView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(mixAdapter);
            }
            currentType = typeNormal;
        }
    }

    /**
     * init passes pageSize to all three adapters, so it must be set before init to reach them.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        if (this.pageSize == 25) {
            grid = true;
        } else {
            grid = true;
        }
    }

    /**
     * Needs the recycler view set first. Users and all listeners set before this call are copied
     * into the new adapters; afterwards only setBitmap and setOnlineListener push changes to them.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setClickListener(emptyListener);
        emptyAdapter.setEmptyType(pageSize);
        emptyAdapter.setBgBitmap(bitmap);

        gridAdapter = new ShouHuGridAdapter(activity, users);
        gridAdapter.setSpanCount(spanCount);
        gridAdapter.setListener(onlineListener);
        gridAdapter.setFooterView(recyclerView);
        gridAdapter.setLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setPageSize(pageSize);


        mixAdapter = new ShouHuMixAdapter(activity, users);
        mixAdapter.setLoadMoreListener(loadMoreListener);
        mixAdapter.setActivity(activity);
        mixAdapter.setListener(onlineListener);
        mixAdapter.setPageSize(pageSize);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);

        applyLayout();
    }

    public void refresh() {
        try {
            applyLayout();
            if (ListUtil.isEmptyOrNull(users)) {
                emptyList.clear();
                emptyList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (grid) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    mixAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only records the mode; the layout changes at the next applyLayout.
     */
    public void setGridMode(boolean grid) {
        this.grid = grid;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setUsers(ArrayList<RoomUser> users) {
        this.users = users;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgBitmap(bitmap);
        }
    }

    public void setOnlineListener(RoomUserListener onlineListener) {
        this.onlineListener = onlineListener;
        if (mixAdapter != null) {
            mixAdapter.setListener(onlineListener);
        }
        if (gridAdapter != null) {
            gridAdapter.setListener(onlineListener);
        }
    }

    public void toggleGrid() {
        grid = !grid;
        applyLayout();
    }

    public void setLoadMoreListener(AdapterStub loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEmptyClickListener(NoOpClickListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * canIn appends a null placeholder that shows a loading footer, and clearing loadMoreDone lets
     * that footer fire its callback again. The adapters are not handed list here, so callers pass
     * the list object given to setUsers.
     */
    private void updateUsers(ArrayList<RoomUser> list, boolean canIn) {
        users = list;

        applyLayout();
        if (ListUtil.isEmptyOrNull(users)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canIn) {
                users.add(null);
            }
            if (grid) {
                gridAdapter.setLoadMoreDone(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                mixAdapter.setLoadMoreDone(false);
                mixAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The first page clears pageUsers; a later page first drops a trailing null and requires
     * pageUsers to be non-empty. Example: page 2, pageUsers [a, b, null], results [c] gives [a, b,
     * c], plus a new null if canLoadMore allows it. With no results, no null is added and foot
     * pulling follows canLoadMore instead.
     */
    public void loadData(PullLayout parent, ArrayList<RoomUser> pageUsers, int page, int pageSize, int firstPage, ArrayList<RoomUser> results) {
        if (page == firstPage) {
            pageUsers.clear();
        } else {
            int delindex = pageUsers.size() - 1;
            if (pageUsers.get(delindex) == null) {
                pageUsers.remove(delindex);
            }
        }
        if (!ListUtil.isEmptyOrNull(results)) {
            if (parent != null) {
                parent.setCanPullFoot(false);
            }
            pageUsers.addAll(results);
            updateUsers(pageUsers, RoomUserDataLoader.canLoadMore(pageUsers, pageSize));
        } else {
            if (parent != null) {
                parent.setCanPullFoot(RoomUserDataLoader.canLoadMore(pageUsers, pageSize));
            }
            updateUsers(pageUsers, false);
        }
        if (parent != null) {
            parent.finishPull();
        }
    }

    /**
     * Replaces the whole list and never adds a load-more placeholder, whether or not results is
     * empty.
     */
    public void replaceUsers(ArrayList<RoomUser> pageUsers, ArrayList<RoomUser> results) {
        pageUsers.clear();
        if (!ListUtil.isEmptyOrNull(results)) {
            pageUsers.addAll(results);
            updateUsers(pageUsers, false);
        } else {
            updateUsers(pageUsers, false);
        }
    }
}
