/*
 * Shows a pull-to-refresh list of users fetched page by page through
 * UserListLoader.loadOnlineUsers and rendered by a SearchUserList. Loads start from refreshData
 * (first page) or loadNextPage (offset derived from the users already held), and both funnel into
 * requestData, which lazily builds the search view, the shared users list and the loader. Results
 * arrive as PersonOnlineUsers events on the EventBus and are merged by applyPage. Loads are
 * triggered by posted LocationResult or SearchSubmitData events, pull gestures and the footer
 * adapter's clear callback; the location-permission request made at startup feeds the first of
 * these.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import android.Manifest;
import android.os.Bundle;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.module.search.SearchUserList;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineFragment extends CallbackActivity {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * Starts true, but onCreate overwrites it from the "is_grid" argument, which reads as false
     * when the key is absent.
     */
    private boolean isGrid = true;
    private SearchUserList searchView;
    private UserListLoader dataLoader;

    /**
     * One list object shared by the search view (handed over in initSearchView) and by applyPage;
     * it is null until the first request creates it.
     */
    private ArrayList<User> users;

    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Every load and every applyPage call receives this offset; refreshData resets it to pageStart
     * (0) and loadNextPage recomputes it from the users held and pageSize (100).
     */
    private int offset = 0;

    private SearchParams searchParams;
    private RxPermissions permissions;
    private AdapterStub adapter;

    public OnlineFragment() {
    }

    private void initSearchView() {
        if (users == null) {
            users = new ArrayList<>();
        }
        // Built once; it needs findViews to have set recyclerView, and it receives the same users
        // list object that onSearchResult later passes to applyPage.
        if (searchView == null) {
            searchView = new SearchUserList(getActivity());
            searchView.setViewMode(44);
            searchView.setUsers(users);
            searchView.setRecyclerView(recyclerView);
            searchView.setFooterHelper(getAdapter());
            searchView.setGridMode(isGrid);
            searchView.initAdapters();
        }
    }

    /**
     * Returns without loading until some request has run, because dataLoader is created only in
     * requestData, so paging waits for a first refresh.
     */
    final void loadNextPage() {
        if (dataLoader == null) {
            return;
        }
        // The offset comes from UserListLoader.countPages over the users already held, not from a
        // counter kept in this class.
        offset = UserListLoader.countPages(users, pageSize);
        requestData();
    }

    /**
     * Creates one OnlineAdapterListener lazily; its clear callback calls loadNextPage, so the
     * footer helper can drive paging.
     */
    private AdapterStub getAdapter() {
        if (adapter == null) {
            adapter = new OnlineAdapterListener(this);
        }
        return adapter;
    }


    /**
     * Single path for every load: it builds the views and the loader on first use, then asks for
     * pageSize online users from offset with the current searchParams, which stay null until a
     * setter or event supplies them.
     */
    private void requestData() {
        initSearchView();
        if (dataLoader == null) {
            dataLoader = new UserListLoader(getActivity().getApplication());
        }
        dataLoader.loadOnlineUsers(offset, pageSize, searchParams);
    }

    /**
     * Restarts from pageStart (0); pulls to refresh, location results and changed search
     * parameters all come through here.
     */
    final void refreshData() {
        offset = pageStart;
        requestData();
    }

    private void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // RxPermissions emits true only when both location permissions are granted, and the
        // observer then asks LocationHelper to post the location status.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new OnlineLocationObserver(this));

    }

    // ---------override start--------

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        requestLocationPermission();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // initViews and initListeners dereference these two views, so they depend on this having
        // run first.
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setDelayDist(150.0F);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_onlinelist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new OnlinePullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must stay paired with the unregister in onDestroy, or the bus keeps
        // delivering events to a destroyed fragment and holding a reference to it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        isGrid = getArguments().getBoolean("is_grid");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReusult(LocationResult result) {
        // Any LocationResult posted on the bus reloads the list from the first page.
        refreshData();
    }

    /**
     * Runs on the main thread, so initSearchView and the load start on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsChange(SearchSubmitData data) {
        // New parameters replace the old ones and restart from the first page, dropping the
        // current paging position.
        searchParams = data.searchParams;
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(PersonOnlineUsers onlineUsers) {
        // EventBus dispatches by event class, so only PersonOnlineUsers results reach here, never
        // the new-user pages; it passes the offset set by the latest refreshData or loadNextPage
        // with the shared users list.
        searchView.applyPage(pullLayout, this.users, offset, pageSize, pageStart, onlineUsers.list);
    }


    /**
     * Stores the parameters without loading anything; they take effect on the next refresh or page
     * request.
     */
    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListModeChanged(String event) {
        // Every String event posted on the bus arrives here, but only "change_list_mode" acts, and
        // it is ignored until the first request has built the search view.
        switch (event) {
            case "change_list_mode":
                if (searchView != null) {
                    searchView.toggleGridMode();
                }
                break;
        }
    }
}
