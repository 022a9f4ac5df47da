/*
 * Shows one user's fans as a paged list inside a pull-to-refresh layout. Data init and a pull on
 * the head call refreshFans, which resets offset to the first page. loadMore is called by the pull
 * listener or the adapter's load-more listener, and sets offset from the fans already held. Both
 * go through requestFans, which builds the adapter and service on first use and asks for one page.
 * Pages arrive as FanListData events and are merged using the offset still held, while
 * FollowUserData events update the follow flag of a shown fan.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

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
public class FanFragment extends CallbackActivity {

    private final int defaultOffset = 0;
    /**
     * Number of fans asked for in each request, also passed with each reply to the adapter helper.
     */
    private final int pageSize = 100;
    /**
     * Offset of the latest request; onUserResult reads it when the reply arrives, so sending and
     * merging a page share it.
     */
    private int offset = 0;

    private MyRecyclerView recyclerView;
    private FriendListAdapterHelper adapter;
    private ArrayList<FanFavItem> fans;
    private FollowListService userLoader;
    private PullLayout pullLayout;
    private String userId;
    private AdapterStub adapterListener;

    /**
     * Used when the system recreates the screen; userId then comes only from the arguments, in
     * initArguments.
     */
    public FanFragment() {
    }

    /**
     * The user id set here is compared with each result, so only that user's fans are shown; it is
     * kept in the arguments, so a page recreated by the system shows the same user's fans.
     */
    public FanFragment(String userId) {
        this.userId = userId;
        Bundle arguments = new Bundle();
        arguments.putString("USERID", userId);
        setArguments(arguments);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The key must match the one written by the one-argument constructor, or userId stays
        // null.
        userId = arguments.getString("USERID");
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        refreshFans();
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
        // The foot is made unpullable; paging is also wired to the adapter's load-more listener in
        // initAdapter.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150f);
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_friend_list);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        pullLayout.setPullListener(new FanPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole lifetime up to onDestroy, so events can arrive while no view
        // exists; onUserResult checks for that.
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
        // Dropping the loader and adapter with the view makes loadMore a no-op until the next
        // refresh, and lets the next view get a fresh adapter bound to its own RecyclerView.
        if (userLoader != null) {
            userLoader = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {
        if (ListUtil.isEmptyOrNull(fans)) {
            return;
        }

        for (FanFavItem item : fans) {
            try {
                User user = item.getUser();
                // Only the first fan whose user id matches is updated and redrawn; an exception
                // for an item, such as a null user, is swallowed and the loop moves on.
                if (!followUserData.userid.equals(user.id)) {
                    continue;
                }
                user.is_follow = followUserData.isfollow;
                adapter.notifyDataSetChanged();
                break;
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FanListData userListData) {
        // Replies that arrive while no view exists are dropped.
        if (!viewCreated) {
            return;
        }
        // Every registered fan screen receives every fan list, so pages for other users are
        // ignored here.
        if (!userListData.userid.equals(userId)) {
            return;
        }
        // offset must still hold the value used for this request; the helper gets it with the page
        // size, the first-page offset and the shared fans list to merge the new items into.
        adapter.onDataLoaded(pullLayout, fans, offset, pageSize, defaultOffset, userListData.list);
    }

    private void initAdapter() {
        // The same fans list is handed to the adapter once, so it is never replaced afterwards.
        if (fans == null) {
            fans = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new FriendListAdapterHelper(getActivity());
            adapter.setListType(14);
            adapter.setList(fans);
            adapter.setRecyclerView(recyclerView);
            adapter.setLoadMoreListener(getLoadMoreListener());
            adapter.initRecyclerView();
        }
    }

    // 上拉加载
    final void loadMore() {
        // A null loader means no request was made since the view was created, so there is no page
        // to continue.
        if (userLoader == null) {
            return;
        }
        // The service derives the next offset from how many fans are held and the page size.
        offset = FollowListService.getNextPage(fans, pageSize);
        requestFans();
    }

    private AdapterStub getLoadMoreListener() {
        if (adapterListener == null) {
            adapterListener = new FanAdapterListener(this);
        }
        return adapterListener;
    }

    private void requestFans() {
        // The adapter is built before the request so that a reply has an adapter to merge into.
        initAdapter();
        if (userLoader == null) {
            userLoader = new FollowListService(getActivity().getApplication());
        }
        userLoader.loadFanList(offset, pageSize, userId);
    }

    // 下拉刷新
    final void refreshFans() {
        // A refresh restarts at the first page, dropping the paging position.
        offset = defaultOffset;
        requestFans();
    }

}
