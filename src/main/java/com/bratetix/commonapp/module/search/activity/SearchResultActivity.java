/*
 * Shows paged user results for a filter passed in the launching intent. handleIntent reads the
 * SearchParams, and initData closes the screen if none arrived or otherwise calls refresh. refresh
 * resets to page 0 and goes through requestData to UserListLoader.loadFilteredUsers. Results come
 * back as ParamSearchUsers events on the main thread, and SearchUserList.applyPage merges them
 * into the shared users list. FollowUserData events update the follow flag of a matching user
 * already shown.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchUserList;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.userlist.search.ParamSearchUsers;
import com.bratetix.commonapp.people.network.UserListLoader;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseTitleActivity {


    private SearchParams searchParams;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;

    /**
     * refresh always restarts from this page, and each request asks for at most 100 users.
     */
    private final int startPage = 0;
    private final int pageSize = 100;
    /**
     * Page of the latest request; onSearchResult passes the current value to applyPage together
     * with the results.
     */
    private int page = 0;
    /**
     * Created once and shared with resultHelper, so applyPage and the adapter work on the same
     * list.
     */
    private ArrayList<User> users;
    private ImageView backButton;
    private SearchUserList resultHelper;
    private AdapterStub adapter;
    private UserListLoader searchLoader;

    /**
     * Builds the list and helper only on the first call; later calls leave them as they are, so
     * the list keeps its contents across pages.
     */
    private void initHelper() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (resultHelper == null) {
            resultHelper = new SearchUserList(this);
            resultHelper.setViewMode(5);
            resultHelper.setUsers(users);
            resultHelper.setRecyclerView(recyclerView);
            resultHelper.setFooterHelper(getAdapter());
            resultHelper.initAdapters();
        }
    }

    /**
     * Does nothing until a first request has created searchLoader. After that, the page is
     * recomputed from the users already held instead of being incremented.
     */
    final void loadNextPage() {
        if (searchLoader == null) {
            return;
        }
        page = UserListLoader.countPages(users, pageSize);
        requestData();
    }

    /**
     * Creates the footer listener for the helper lazily and reuses one instance.
     */
    private AdapterStub getAdapter() {
        if (adapter == null) {
            adapter = new SearchResultRefreshListener(this);
        }
        return adapter;
    }

    private void requestData() {
        // initHelper runs first, so the list and helper exist before any result event can reach
        // onSearchResult.
        initHelper();
        if (searchLoader == null) {
            searchLoader = new UserListLoader(getApplication());
        }
        searchLoader.loadFilteredUsers(page, pageSize, searchParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without search parameters there is nothing to query, so the screen closes; this depends
        // on handleIntent having run before initData.
        if (searchParams == null) {
            finish();
            return;
        }
        refresh();
    }

    final void refresh() {
        page = startPage;
        requestData();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The key matches the extra that SearchUserActivity uses for its SearchParams in
        // openResult.
        searchParams = (SearchParams) intent.getSerializableExtra("SEARCHKEY");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Only the header can be pulled; pulling the footer is turned off.
        pullLayout.setCanPullFoot(false);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchresult);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backButton.setOnClickListener(this);
        pullLayout.setPullListener(new SearchResultPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        switch (vid) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity registers before super.onCreate, so the subscriber is active during any
        // base-class setup that runs from there.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // With the loader dropped, any later loadNextPage call returns early.
        if (searchLoader != null) {
            searchLoader = null;
        }
        if (resultHelper != null) {
            resultHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {

        // There is nothing to update when no users are loaded.
        if (ListUtil.isEmptyOrNull(users)) {
            return;
        }
        for (User u : users) {
            // An exception for one user, such as one caused by a null userid, is caught and the
            // loop moves on to the next user.
            try {
                if (followUserData.userid.equals(u.id)) {//找到当前userid的用户
                    u.is_follow = followUserData.isfollow;
                    // Only the first user with a matching id is changed, and the adapter is
                    // refreshed once before the loop stops.
                    resultHelper.refreshAdapter();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(ParamSearchUsers searchUsers) {
        // resultHelper exists here because requestData builds it before asking the loader for
        // data.
        resultHelper.applyPage(pullLayout, users, page, pageSize, 0, searchUsers.list);
    }
}
