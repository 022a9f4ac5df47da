/*
 * Shows one paged list of a user's friends, fans or followed users, chosen by the FRIENDINDEX
 * extra, with pull-to-refresh. handleIntent reads the user id, nickname and list type, initViews
 * sets the title and page size, and afterOnCreate calls refresh(). requestList() builds the
 * FriendListAdapterHelper and FollowListService on first use and asks for the page that matches
 * friendType. The reply comes back as a FriendListData, FanListData or FavListData EventBus event,
 * which is passed to the helper together with the shared items list. Follow changes posted as
 * FollowUserData update the matching item in place.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FollowListService;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.module.user.friend.FriendListAdapterHelper;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListSingleActivity extends BaseTitleActivity {
    private TextView titleView;
    private ImageView backIcon;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private ArrayList<FanFavItem> items;
    private FriendListAdapterHelper listHelper;
    private AdapterStub adapter;
    private FollowListService requestApi;
    private String userId;
    private String nickName;
    private int friendType;//-1:friend 0:fan 1:fav
    /**
     * Page index that refresh() restarts from.
     */
    private final int baseIndex = 0;
    /**
     * Replaced in initViews by the size for the list type: 1000 for friends, 100 for fans and
     * followed users. It stays 1000 for any other friendType.
     */
    private int pageSize = 1000;
    /**
     * Index of the page last requested; the result handlers pass it to the helper, so it describes
     * the latest request when a result arrives.
     */
    private int pageIndex = 0;

    /**
     * Runs its setup only once. The helper shares the items list that the event handlers later
     * pass back to it. It gets a list type code chosen by friendType, and none for other values.
     * The FriendSingleAdapter, whose clear() calls loadMore(), becomes its load-more listener.
     */
    private void initListHelper() {
        if (items == null) {
            items = new ArrayList<FanFavItem>();
        }
        if (listHelper == null) {
            listHelper = new FriendListAdapterHelper(this);
            if (friendType == -1) {
                listHelper.setListType(34);
            } else if (friendType == 0) {
                listHelper.setListType(14);
            } else if (friendType == 1) {
                listHelper.setListType(30);
            }

            listHelper.setList(items);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setLoadMoreListener(getAdapter());
            listHelper.initRecyclerView();
        }
    }


    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        userId = intent.getStringExtra("USERID");
        nickName = intent.getStringExtra("NICKNAME");
        // A missing extra gives 0, so the fan list is the default.
        friendType = intent.getIntExtra("FRIENDINDEX", 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        backIcon = findViewById(R.id.iv_back);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Footer pulling is switched off; further pages are requested through loadMore().
        pullLayout.setCanPullFoot(false);
        String title = "";
        if (friendType == -1) {
            title = getResources().getString(R.string.friend_activity_title);
            pageSize = 1000;
        } else if (friendType == 0) {
            title = getResources().getString(R.string.fan_activity_title);
            pageSize = 100;
        } else if (friendType == 1) {
            title = getResources().getString(R.string.fav_activity_title);
            pageSize = 100;
        }
        // The type title is kept when no nickname was passed or when userId equals the cached
        // user's id, so only another user's list is titled with the nickname.
        if (!StringUtil.isEmptyOrNull(nickName) && !UserCache.getInstance().getCache().userid.equals(userId)) {
            title = nickName;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friendlist_single);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backIcon.setOnClickListener(this);

        pullLayout.setPullListener(new FriendPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so result and follow events
        // reach this instance while it exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Updates the first item whose user id equals the event's userid, copies its follow flag and
     * redraws the list. For example, an event for user 7 changes only user 7's item. Items whose
     * lookup or comparison throws are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (FanFavItem item : items) {
            try {
                User user = item.getUser();
                if (!data.userid.equals(user.id)) {
                    continue;
                }
                user.is_follow = data.isfollow;
                listHelper.notifyDataSetChanged();
                break;
            } catch (Exception e) {
                continue;
            }
        }
    }
    /**
     * Each result handler gives the helper the shared items list and the page index and size of
     * the latest request. Results are dropped while isActive is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FriendListData data) {
        if (!isActive) {
            return;
        }
        listHelper.onDataLoaded(pullLayout, items, pageIndex, pageSize, 0, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FanListData data) {
        if (!isActive) {
            return;
        }
        listHelper.onDataLoaded(pullLayout, items, pageIndex, pageSize, 0, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FavListData data) {
        if (!isActive) {
            return;
        }
        listHelper.onDataLoaded(pullLayout, items, pageIndex, pageSize, 0, data.list);
    }


    /**
     * Does nothing until the first requestList() has created the service. Otherwise
     * FollowListService.getNextPage computes the next index from the items already held and the
     * page size.
     */
    final void loadMore() {
        if (requestApi == null) {
            return;
        }
        pageIndex = FollowListService.getNextPage(items, pageSize);
        requestList();
    }

    final void refresh() {
        pageIndex = baseIndex;
        requestList();
    }

    private AdapterStub getAdapter() {
        if (adapter == null) {
            adapter = new FriendSingleAdapter(this);
        }
        return adapter;
    }

    /**
     * The helper is built first so the items list exists before any result event arrives.
     * friendType values other than -1, 0 and 1 send no request.
     */
    private void requestList() {
        initListHelper();
        if (requestApi == null) {
            requestApi = new FollowListService(getApplication());
        }
        if (friendType == -1) {
            requestApi.loadFriendList(pageIndex, pageSize, userId);
        } else if (friendType == 0) {
            requestApi.loadFanList(pageIndex, pageSize, userId);
        } else if (friendType == 1) {
            requestApi.loadFavList(pageIndex, pageSize, userId);
        }
    }
}
