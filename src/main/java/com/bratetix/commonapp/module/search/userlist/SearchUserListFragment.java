/*
 * Runs a keyword user search and shows the results in a pull-to-refresh list. setKeyword or
 * initData start the first page. Pull gestures and the footer retry hook call reloadFirstPage or
 * loadNextPage, which set offset and send a request through UserListLoader. Results come back as
 * KeySearchUsers events on the main thread, and a count of requests in flight means only the last
 * answer is applied. Follow events patch the is_follow flag of a listed user in place.
 */
package com.bratetix.commonapp.module.search.userlist;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.search.SearchUserList;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.userlist.search.KeySearchUsers;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserListFragment extends CallbackActivity {

    private String keyword;

    /**
     * Raised in requestPage and lowered in onSearchResult. Only a result that brings it back to
     * zero is applied: with two searches in flight, the first answer (2 to 1) is dropped and the
     * second (1 to 0) is shown.
     */
    private int pendingRequests = 0;//正在请求的数量

    private AdapterStub retryListener;

    /**
     * One list shared with searchHelper, which fills it in applyPage; it is created lazily in
     * ensureHelper.
     */
    private ArrayList<User> users;
    private SearchUserList searchHelper;
    private UserListLoader searchRequest;
    private final int startIndex = 0;
    private final int pageSize = 100;///每页数量
    private int offset = 0;///起始位置
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setLayout(R.layout.fragment_searchuser_userlist);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        pullLayout.setPullListener(new SearchUserPullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a keyword nothing is requested here, and setKeyword starts the search later.
        if (!StringUtil.isEmptyOrNull(keyword)) {
            reloadFirstPage();
        }
    }

    final void loadNextPage() {
        // No search has been issued yet, so there is no page to continue from.
        if (searchRequest == null) {
            return;
        }
        // The new offset is whatever countPages derives from the users already loaded and the page
        // size, and it replaces the earlier offset.
        int nextPage = UserListLoader.countPages(users, pageSize);
        offset = nextPage;
        requestPage();
    }

    final void reloadFirstPage() {
        offset = startIndex;
        requestPage();
    }

    private AdapterStub getRetryListener() {
        if (retryListener == null) {
            retryListener = new SearchUserRetryListener(this);
        }
        return retryListener;
    }

    /**
     * Builds the list and its helper once and reuses them afterwards, so the helper keeps pointing
     * at the same users list and recycler view.
     */
    private void ensureHelper() {
        if (users == null) {
            users = new ArrayList<>();
        }

        if (searchHelper == null) {
            searchHelper = new SearchUserList(getActivity());
            searchHelper.setViewMode(5);
            searchHelper.setUsers(users);
            searchHelper.setRecyclerView(recyclerView);
            searchHelper.setFooterHelper(getRetryListener());
            searchHelper.initAdapters();
        }
    }

    private void requestPage() {
        ensureHelper();

        if (searchRequest == null) {
            searchRequest = new UserListLoader(getActivity().getApplication());
        }
        // Counted before sending, so onSearchResult can tell whether newer requests are still
        // pending.
        pendingRequests ++;
        searchRequest.searchKeyUsers(offset, pageSize, keyword);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // With the loader and helper dropped, loadNextPage does nothing and onSearchResult ignores
        // late answers until requestPage rebuilds them.
        if (searchRequest != null) {
            searchRequest = null;
        }
        if (searchHelper != null) {
            searchHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(users)) {
            return;
        }
        // Stops at the first user whose id matches and refreshes the adapter once; any exception
        // while matching an entry is ignored and the scan moves on.
        for (User u : users) {
            try {
                if (data.userid.equals(u.id)) {
                    u.is_follow = data.isfollow;
                    searchHelper.refreshAdapter();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(KeySearchUsers data) {
        pendingRequests--;
        if (pendingRequests > 0 || searchHelper == null) {
            return;
        }
        // Passes the current offset and page size, which belong to the latest request because
        // earlier answers were skipped.
        searchHelper.applyPage(pullLayout, users, this.offset, this.pageSize, 0, data.list);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // A non-null recycler view means the views exist, so the search restarts from the first
        // page right away.
        if (recyclerView != null) {
            reloadFirstPage();
        }
    }
}
