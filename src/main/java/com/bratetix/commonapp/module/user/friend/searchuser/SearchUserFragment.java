/*
 * Searches users by keyword and shows the results as a paged list in a pull-to-refresh layout.
 * setKeyword starts a search at once when views exist; otherwise onInitData starts it if the
 * keyword is not empty. refreshUsers resets to the first page and loadMore sets the offset from
 * the users held; both go through requestUsers. requestUsers builds the adapter and loader on
 * first use, counts the request and sends it. Replies arrive as KeySearchUsers events and are
 * applied only when no other request is still counted, while FollowUserData events update a shown
 * user's follow flag.
 */
package com.bratetix.commonapp.module.user.friend.searchuser;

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

public class SearchUserFragment extends CallbackActivity {

    private final int defaultOffset = 0;
    private final int pageSize = 100;
    /**
     * Offset of the latest request, read again when its reply is applied.
     */
    private int offset = 0;
    // searches still in flight; only the result of the last one is shown
    private int pendingRequests = 0;

    private MyRecyclerView recyclerView;
    private SearchUserList adapter;
    private ArrayList<User> users;
    private UserListLoader searchUserLoader;
    private PullLayout pullLayout;
    private AdapterStub adapterListener;
    private String keyword;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // With no keyword yet nothing is searched; setKeyword starts the search later.
        if (!StringUtil.isEmptyOrNull(keyword)) {
            refreshUsers();
        }
    }

    @Override
    protected void onFindViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_searchuser_friendlist);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new SearchUserPullListener(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered until onDestroy, so replies can arrive after the view and adapter are gone.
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
        // With the loader gone loadMore does nothing, and with the adapter gone replies are
        // dropped until a new request rebuilds both.
        if (searchUserLoader != null) {
            searchUserLoader = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {
        if (ListUtil.isEmptyOrNull(users)) {
            return;
        }
        for (User user : users) {
            try {
                // Only the first user with the followed id is updated and the list redrawn; an
                // exception for an item is swallowed and the loop goes on.
                if (!followUserData.userid.equals(user.id)) {
                    continue;
                }
                user.is_follow = followUserData.isfollow;
                adapter.refreshAdapter();
                break;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(KeySearchUsers keySearchUsers) {
        // Each reply uncounts one request. With two searches in flight, the first reply takes the
        // count from 2 to 1 and is dropped, and the second takes it to 0 and is applied. The count
        // still falls when the adapter is gone.
        pendingRequests--;
        if (pendingRequests > 0 || adapter == null) {
            return;
        }
        // offset must still hold the value used by the request being answered.
        adapter.applyPage(pullLayout, users, offset, pageSize, defaultOffset, keySearchUsers.list);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    private void initAdapter() {
        // users is created once, shared with the adapter and passed back with every page applied.
        if (users == null) {
            users = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new SearchUserList(getActivity());
            adapter.setViewMode(5);
            adapter.setUsers(users);
            adapter.setRecyclerView(recyclerView);
            adapter.setFooterHelper(getLoadMoreListener());
            adapter.initAdapters();
        }
    }

    // 上拉加载
    final void loadMore() {
        // No loader means no search since the view was created, so there is nothing to continue.
        if (searchUserLoader == null) {
            return;
        }
        // The loader derives the next offset from the number of users held and the page size.
        offset = UserListLoader.countPages(users, pageSize);
        requestUsers();
    }

    private AdapterStub getLoadMoreListener() {
        if (adapterListener == null) {
            adapterListener = new SearchUserAdapterListener(this);
        }
        return adapterListener;
    }

    private void requestUsers() {
        initAdapter();
        if (searchUserLoader == null) {
            searchUserLoader = new UserListLoader(getActivity().getApplication());
        }
        // Counted before sending, so a reply posted during the call still finds its request
        // counted.
        pendingRequests++;
        searchUserLoader.searchKeyUsers(offset, pageSize, this.keyword);
    }

    // 下拉刷新
    final void refreshUsers() {
        offset = defaultOffset;
        requestUsers();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Before views exist, onInitData starts the search; after that any keyword, even an empty
        // one, refreshes at once.
        if (recyclerView != null) {
            refreshUsers();
        }
    }
}
