/*
 * Screen listing avatar frames a page at a time, with pull-to-refresh and pull-to-load-more, and a
 * preview of the user's avatar with the chosen frame. reload and refreshList set pageIndex and
 * call loadPage, which creates the page helper and AvatarListManager on first use and sends the
 * request. AvatarListCallback posts AvatarListData on the EventBus, and onHotLiveResult passes it
 * to the page helper together with the shared items list. The subscriptions live from onCreate to
 * onDestroy.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.shop.fragment.avatar.adapter.AvatarPreviewData;
import com.bratetix.commonapp.module.shop.fragment.avatar.buy.AvatarBuyResult;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class AvatarListFragment extends CallbackActivity {
    /**
     * Passed to the page helper with each result, along with pageSize.
     */
    private final int startIndex = 0;
    /**
     * 102 items per page. The same value is sent as the request's "num" and used to work out the
     * next page index.
     */
    private final int pageSize = 6 * 17;
    private View rootView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private int pageIndex = 0;
    private AvatarPageHelper pageHelper;
    private ArrayList<AvatarItem> items;
    private AvatarView avatarView;
    private AvatarListManager listLoader;
    private AdapterStub adapter;
    private int topPadding;

    public AvatarListFragment(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * Creates the items list and the page helper once. The helper is given that items list, the
     * recycler view and the adapter stub, and is then initialised. The recycler view must already
     * be found.
     */
    private void initPageHelper() {
        if (items == null) {
            items = new ArrayList<AvatarItem>();
        }
        if (pageHelper == null) {
            pageHelper = new AvatarPageHelper(getActivity());
            pageHelper.setMode(72);
            pageHelper.setList(items);
            pageHelper.setRecyclerView(recyclerView);
            pageHelper.setAdapterStub(getAdapter());
            pageHelper.init();
        }
    }

    /**
     * Loads the page after the items already held. With 204 items the index is 204 / 102 = 2. With
     * 150 items it is 1, so the partly filled page is requested again. Does nothing until loadPage
     * has created the loader.
     */
    final void refreshList() {
        if (listLoader == null) {
            return;
        }

        pageIndex = AvatarListManager.pageCount(items, pageSize);

        loadPage();
    }

    private AdapterStub getAdapter() {
        if (adapter == null) {
            adapter = new AvatarRefreshCallback(this);
        }
        return adapter;
    }

    private void loadPage() {
        initPageHelper();
        if (listLoader == null) {
            listLoader = new AvatarListManager(getActivity().getApplication());
        }
        listLoader.loadPage(pageIndex, pageSize);

    }

    /**
     * Starts again from page 0, as on a pull-to-refresh and on first load.
     */
    final void reload() {
        pageIndex = 0;
        loadPage();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load, which also creates the page helper and loader.
        reload();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rootView = findView(R.id.rl_parent);
        pullLayout = findView(R.id.pullView);
        recyclerView = findView(R.id.rv_list);
        avatarView = findView(R.id.avatarView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (rootView != null) {
            rootView.setPadding(0, topPadding, 0, 0);
        }

        if (pullLayout != null) {
            pullLayout.setPullableView(recyclerView);
            // Loading more is driven by AvatarPullListener.onLoadMore, not by a footer pull.
            pullLayout.setCanPullFoot(false);
            pullLayout.setDelayDist(150);
        }

        // Shows the current user's own avatar and current frame before any preview.
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        avatarView.setLotId(UserCache.getInstance().getCache().avatar_frame);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setLayout(R.layout.fragment_avatar_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (pullLayout != null) {
            pullLayout.setPullListener(new AvatarPullListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarPreview(AvatarPreviewData previewData) {
        // A preview only changes the frame shown. It buys and saves nothing.
        AvatarItem item = previewData.avatarData;
        if (item != null) {
            avatarView.setLotId(item.id);
        }
    }

    /**
     * A frame bought from this list: AvatarBuyCallback posts this on "200" and shows the server's
     * message for any other code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarBuyResult(AvatarBuyResult result) {
        ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.shop_buy_success_tip));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so events posted during the rest of creation are
        // already received.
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
        super.onDestroyView();

        if (listLoader != null) {
            listLoader = null;
        }
        if (pageHelper != null) {
            pageHelper = null;
        }
    }

    /**
     * Runs on the main thread; pageHelper is null after onDestroyView, and an event arriving then
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(AvatarListData listData) {
        if (pageHelper == null) {
            return;
        }
        pageHelper.onDataResult(pullLayout, items, pageIndex, pageSize, startIndex, listData.list);
    }

}
