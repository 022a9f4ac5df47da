/*
 * Shows the current user's blacklist as a pull-to-refresh list. A refresh or a load-more sets
 * pageIndex and asks BlackListController for that page. The reply arrives later on the main thread
 * as a BlackListData event, and onPageLoaded merges it into userItems, the list shared with
 * BlackListAdapterManager. A successful unblacklist arrives as a BlackUserRemoveData event and
 * drops the matching row locally without refetching. The controller and the adapter manager are
 * created lazily on the first request.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseTitleActivity {

    private ImageView backView;
    private PullLayout pullLayout;
    private MyRecyclerView listView;
    private final int startPage = 0;
    /**
     * Page size sent to the server and used for page arithmetic. The adapter manager gets its own
     * page size of 16 separately.
     */
    private final int pageSize = 100;
    private int pageIndex = startPage;
    private ArrayList<BlackUserItem> userItems;
    private BlackListController controller;
    private BlackListAdapterManager adapterManager;
    private AdapterStub listAdapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        refresh();
    }

    final void refresh() {
        pageIndex = startPage;
        requestPage();
    }

    final void loadNextPage() {
        if (controller == null) {
            return;
        }
        // Derives the next page from what is loaded. After a first page of 100 users the list
        // holds 100 items plus the null footer, and 101 / 100 gives page 1.
        pageIndex = BlackListController.pageCount(userItems, pageSize);
        requestPage();
    }

    private void requestPage() {
        // The adapters must exist before the reply event arrives, because onUserResult calls
        // straight into adapterManager.
        initAdapters();
        if (controller == null) {
            controller = new BlackListController(getApplication());
        }
        controller.requestBlackList(pageIndex, pageSize);
    }

    private void initAdapters() {
        if (userItems == null) {
            userItems = new ArrayList<>();
        }
        if (adapterManager == null) {
            adapterManager = new BlackListAdapterManager(this);
            UserCache userCache = UserCache.getInstance().getCache();
            // The user's own number is handed to the manager as its room id.
            adapterManager.setRoomId(userCache.usernumber);
            adapterManager.setPageSize(16);
            // This is the same list instance the activity later changes in onPageLoaded and
            // onUserRemove, so the adapters see those changes once they refresh.
            adapterManager.setItems(userItems);
            adapterManager.setListView(listView);
            adapterManager.setAdapterListener(getListAdapter());
            adapterManager.init();
        }
    }

    private AdapterStub getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new BlackListAdapter(this);
        }
        return listAdapter;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        pullLayout = findViewById(R.id.pullView);
        listView = findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitRecycler(Bundle savedInstanceState) {
        super.onInitRecycler(savedInstanceState);
        pullLayout.setPullableView(listView);
        // Footer pulling starts off. onPageLoaded turns it on only when an empty page follows a
        // full one.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blacklist);
    }

    @Override
    protected void onInitSave(Bundle savedInstanceState) {
        super.onInitSave(savedInstanceState);
        backView.setOnClickListener(this);
        pullLayout.setPullListener(new BlackListPullListener(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is already in place if the base
        // class's creation hooks start the first request.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller = null;
        }
        if (adapterManager != null) {
            adapterManager = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(BlackListData data) {
        // Replies received while the activity is inactive are dropped, leaving the list as it was.
        if (!active) {
            return;
        }
        adapterManager.onPageLoaded(pullLayout, userItems, pageIndex, pageSize, startPage, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRemove(BlackUserRemoveData data) {
        // Only type 3 events, posted after a successful blacklist removal, are handled here. Kick
        // and ban removals are ignored.
        if (!ListUtil.isEmptyOrNull(userItems) && data.type == 3) {
            for (BlackUserItem item : userItems) {
                try {
                    // The null footer item throws here, and the catch skips it. break stops
                    // iteration right after the removal, which keeps the for-each from failing on
                    // the changed list.
                    if (item.user.id.equals(data.userid)) {
                        userItems.remove(item);
                        adapterManager.refresh();
                        pullLayout.setCanPullFoot(false);
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
