/*
 * Lists the FanFavItem entries for one user, 100 per page, through FollowListService, with refresh
 * reloading page 0 and load-more asking for the next page. Requests go out through
 * loader.loadFavList, and results come back later as FavListData events on the EventBus.
 * onUserResult passes each result, the page last requested and the shared items list to
 * FriendListAdapterHelper.onDataLoaded; the adapter got the same list through setList.
 * FollowUserData events update the follow flag of a listed user in place. When the view is
 * destroyed, loader and adapter are dropped and rebuilt by the next request.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FollowListService;
import com.bratetix.commonapp.module.user.friend.FriendListAdapterHelper;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FavListFragment extends CallbackActivity {

    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private ArrayList<FanFavItem> items;
    /**
     * Page numbers start at 0; reloadFirstPage also resets to this value.
     */
    private final int firstPage = 0;
    private int page = firstPage;
    private FriendListAdapterHelper adapter;

    /**
     * Passed both to the service and to onDataLoaded, and used by getNextPage to derive the next
     * page from the items already held.
     */
    private final int pageSize = 100;
    private FollowListService loader;
    private String userId;
    private AdapterStub emptyListener;

    public FavListFragment() {
    }

    /**
     * The user id is kept in the arguments, so a page recreated by the system lists the same
     * user's follows.
     */
    public FavListFragment(String userid) {
        super();
        userId = userid;
        Bundle arguments = new Bundle();
        arguments.putString("USERID", userid);
        setArguments(arguments);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        userId = arguments.getString("USERID");
    }

    /**
     * Builds the list and adapter only once per view; requestData calls this first, so they exist
     * before any result event can reach onUserResult.
     */
    private void initAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new FriendListAdapterHelper(getActivity());
            adapter.setListType(30);
            adapter.setList(items);
            adapter.setRecyclerView(recyclerView);
            // The adapter calls this listener's clear() to trigger the next page.
            adapter.setLoadMoreListener(getEmptyListener());
            adapter.initRecyclerView();
        }
    }


    /**
     * Does nothing until requestData has created the loader, or after onDestroyView has dropped
     * it. Otherwise it gets the page number from FollowListService.getNextPage, based on the
     * current items and page size, then requests it.
     */
    final void loadNextPage() {
        if (loader == null) {
            return;
        }
        page = FollowListService.getNextPage(items, pageSize);
        requestData();
    }


    private AdapterStub getEmptyListener() {
        if (emptyListener == null) {
            emptyListener = new FavEmptyListener(this);
        }
        return emptyListener;
    }


    private void requestData() {
        initAdapter();
        if (loader == null) {
            // Created lazily with the application context; onDestroyView sets it to null, so the
            // next request creates a new one.
            loader = new FollowListService(getActivity().getApplication());
        }
        // Only starts the request; the result arrives through onUserResult, which reads the page
        // field, so page must not change before the result comes in.
        loader.loadFavList(page, pageSize, userId);
    }


    final void reloadFirstPage() {
        page = 0;
        requestData();
    }

    @Override
    protected void onLoadData(Bundle bundle) {
        // The first load and every pull-to-refresh go through reloadFirstPage.
        reloadFirstPage();
    }

    @Override
    protected void findViews(Bundle bundle) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        pullLayout.setPullableView(recyclerView);
        // Pulling the footer is turned off, so paging in this list comes from the adapter's
        // load-more listener.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150.0F);
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_friend_list);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        pullLayout.setPullListener(new FavPullListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registers for FollowUserData and FavListData events; onDestroy undoes this.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Releases loader and adapter with the view. Until requestData runs again, loadNextPage is
     * ignored and the adapter is rebuilt for the new RecyclerView.
     */
    @Override
    public void onDestroyView() {
        if (loader != null) {
            loader = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    /**
     * Finds the first listed item whose user id matches the event, sets its follow flag and
     * redraws; later matches are not checked. An item whose user is null throws on user.id, and
     * the exception is swallowed, so that item is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (FanFavItem item : items) {
            try {
                User user = item.getUser();
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    adapter.notifyDataSetChanged();
                    break;
                }
            } catch (Exception e) {
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FavListData data) {
        // Results that arrive while no view exists are dropped, not queued.
        if (!this.viewCreated) {
            return;
        }
        // Only results for this fragment's user are applied; if several fragments show other
        // users, each ignores the rest.
        if (data.userid.equals(userId)) {
            adapter.onDataLoaded(this.pullLayout, items, page, pageSize, 0, data.list);
        }
    }
}
