/*
 * Shows a pull-to-refresh list of users, filled page by page through
 * UserListLoader.loadVisitedUsers. Loads start from events or gestures. A LocationResult or
 * SearchSubmitData event calls reload, which goes back to page 0. VisitedPullListener maps refresh
 * to reload and load-more to loadMore, and VisitedRefreshListener, installed as the list's footer
 * helper, also calls loadMore. Results arrive as PersonVisitedUsers events and are handed to
 * SearchAnchorList.applyPage together with the users list both classes share.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import android.os.Bundle;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.search.SearchAnchorList;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitedFragment extends CallbackActivity {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * Never reassigned, so setGridMode below always receives false.
     */
    private boolean loading = false;

    private UserListLoader userLoader;
    /**
     * Shared by reference with searchHelper through setAnchors and passed again to applyPage;
     * created once, on the first load.
     */
    private ArrayList<AnchorResponse> users;
    private SearchAnchorList searchHelper;
    private SearchParams searchParams;
    private final int offset = 0;
    private final int pageSize = 100;
    /**
     * Page being requested: 0 after reload, otherwise what UserListLoader.countAnchorPages derives
     * from the users already held.
     */
    private int page = 0;
    private AdapterStub refreshListener;//分页监听

    private RxPermissions permissions;

    @Override
    protected void findViews(Bundle savedInstanceState) {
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
    protected void initLayout(Bundle savedInstanceState) {
        setLayout(R.layout.fragment_check_visitor);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new VisitedPullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestLocationPermission();
    }

    /**
     * Creates the users list and the SearchAnchorList only once, so the list given to setAnchors
     * stays the same one applyPage later receives.
     */
    private void initSearchHelper() {
        if (users == null) {
            users = new ArrayList<>();
        }

        if (searchHelper == null) {
            searchHelper = new SearchAnchorList(getActivity());
            searchHelper.setViewMode(45);
            searchHelper.setAnchors(users);
            searchHelper.setRecyclerView(recyclerView);
            searchHelper.setFooterHelper(getRefreshListener());
            searchHelper.setGridMode(loading);
            searchHelper.initAdapters();
        }
    }


    /**
     * Returns early while userLoader is null, that is before any load has run, so a load-more
     * before the first reload does nothing.
     */
    final void loadMore() {
        if (userLoader == null) {
            return;
        }

        page = UserListLoader.countAnchorPages(users, pageSize);

        loadUsers();
    }

    private AdapterStub getRefreshListener() {
        if (refreshListener == null) {
            refreshListener = new VisitedRefreshListener(this);
        }
        return refreshListener;
    }

    private void loadUsers() {
        initSearchHelper();
        if (userLoader == null) {
            userLoader = new UserListLoader(getActivity().getApplication());
        }
        userLoader.loadVisitedUsers(page, pageSize, searchParams, "mine");
    }

    /**
     * Restarts from page 0; used by pull-to-refresh, location results and search-parameter
     * changes.
     */
    final void reload() {
        page = 0;
        loadUsers();
    }

    /**
     * RxPermissions emits one Boolean for both permissions, true only if both are granted;
     * VisitedPermissionObserver handles it.
     */
    private void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        //获取权限
        permissions.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new VisitedPermissionObserver(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is in place before any setup
        // that super.onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReusult(LocationResult event) {
        reload();
    }

    /**
     * Runs on the main thread, since loadUsers may create the helper, which touches the
     * RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsChange(SearchSubmitData data) {
        searchParams = data.searchParams;
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(PersonVisitedUsers event) {
        // searchHelper is created in loadUsers before the request goes out, so a result answering
        // this screen's request finds it set.
        searchHelper.applyPage(pullLayout, users, page, pageSize, offset, event.list);
    }

    /**
     * Only stores the parameters; they take effect on the next loadUsers call.
     */
    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }
}
