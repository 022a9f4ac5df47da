/*
 * Shows a paged list of live items for one tag inside a pull-to-refresh layout, with an optional
 * ad banner above it. The lifecycle hooks find the views and bind the app bar and pull listeners,
 * then onLoadData calls refreshTags. Both refreshTags and loadMore set pageIndex and then call
 * requestTags. requestTags builds the adapter and loader lazily and sends either the follow-list
 * request or the tag request. Results come back as EventBus events on the main thread and go to
 * the adapter with the pageIndex current at that moment. onDestroyView drops the loader, ad helper
 * and adapter, so loadMore calls and result events do nothing until requestTags runs again.
 */
package com.bratetix.commonapp.module.taglive.ui;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.livelist.request.follow.FollowLiveList;
import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.module.adv.LiveAdvStatus;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.hot.LiveListAdapter;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagLiveFragment extends CallbackActivity implements AppBarLayout.OnOffsetChangedListener {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private AppBarLayout appBar;
    private HotBannerView bannerView;

    private ArrayList<LiveItem> liveItems;
    private LiveListAdapter liveAdapter;
    private LiveListLoader request;
    private String tag;
    private AdapterStub loadMoreAdapter;
    /**
     * First page index. refreshTags resets pageIndex to it, and each result handler passes it to
     * the adapter.
     */
    private final int pageStart = 0;
    private int pageIndex = 0;
    /**
     * Number of items asked for per page, for both the tag request and the follow request.
     */
    private final int pageSize = 100;
    private AdvStatusManager advHelper;

    /**
     * Creates liveItems and the adapter only when they are missing. After onDestroyView nulls the
     * adapter, the next call builds a new adapter over the liveItems list already held, because
     * that list is never cleared here.
     */
    private void initAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveAdapter == null) {
            liveAdapter = new LiveListAdapter(getActivity());
            liveAdapter.setListType(1);
            liveAdapter.setList(liveItems);
            liveAdapter.setRecyclerView(recyclerView);
            liveAdapter.setLoadMoreListener(getLoadMoreAdapter());
            liveAdapter.setAppBarLayout(appBar);
            liveAdapter.init();
        }
    }

    /**
     * Does nothing until requestTags has created the loader, and again after onDestroyView clears
     * it. The next page index is derived from the items already held rather than incremented from
     * the last value.
     */
    final void loadMore() {
        if (request == null) {
            return;
        }
        pageIndex = LiveListLoader.countPages(liveItems, pageSize);
        requestTags();
    }

    private AdapterStub getLoadMoreAdapter() {
        if (loadMoreAdapter == null) {
            loadMoreAdapter = new TagLiveAdapterListener(this);
        }
        return loadMoreAdapter;
    }

    /**
     * Gives the banner an ad helper, which is created only once. A live ad request goes out only
     * for tags that are not the follow tag, and its answer arrives through onHotAdvResult.
     */
    private void setupBanner() {
        if (bannerView == null) {
            return;
        }
        bannerView.setActivity(getActivity());
        if (advHelper == null) {
            advHelper = new AdvStatusManager(getActivity().getApplication());
        }
        bannerView.setAdvHelper(advHelper);
        if (!TagItem.isFollowTag(tag)) {
            advHelper.requestLiveAdv(tag);
        }

    }

    /**
     * The adapter must exist before any result event arrives, because both result handlers drop
     * results while liveAdapter is null.
     */
    private void requestTags() {
        initAdapter();

        // The loader is kept across calls, so refresh and load-more both go through the same
        // instance until onDestroyView clears it.
        if (request == null) {
            request = new LiveListLoader(getActivity().getApplication());
        }
        if (TagItem.isFollowTag(tag)) {
            request.loadFollowList(pageIndex, pageSize);
        } else {
            request.loadAnchorTag(pageIndex, pageSize, tag);
        }
    }

    final void refreshTags() {
        if (bannerView != null) {
            if (!bannerView.hasAdv()) {//有数据了，就不再联网了
                setupBanner();
            }
        }
        // Because pageIndex is reset before requestTags, the result handlers pass pageStart to the
        // adapter for this load.
        pageIndex = pageStart;
        requestTags();
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        refreshTags();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        appBar = findView(R.id.appbar);
        pullLayout = findView(R.id.pullView);
        bannerView = findView(R.id.advbanner);
        recyclerView = findView(R.id.rv_list);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    protected void onInitLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_taglive);
    }

    @Override
    protected void onBindListener(Bundle savedInstanceState) {
        super.onBindListener(savedInstanceState);
        appBar.addOnOffsetChangedListener(this);
        pullLayout.setPullListener(new TagLivePullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscriber is registered before super.onCreate and stays registered until onDestroy,
        // which outlives the view. The handlers below therefore check for a missing adapter or
        // banner.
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
        // Clearing these turns loadMore into a no-op and makes result events drop until
        // refreshTags rebuilds the adapter and loader.
        request = null;
        advHelper = null;
        liveAdapter = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(LiveAdvStatus status) {
        if (bannerView == null) {
            return;
        }
        // Ad results for other tags are ignored. tag must be set through setTag before any such
        // event arrives.
        if (tag.equals(status.tag)) {
            AdvResponse advResponse = status.advResponse;
            bannerView.setAdv(advResponse);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Head pulling is allowed only at offset 0, when the app bar is fully expanded; an offset
        // of -40 during a collapse, for example, disables it.
        pullLayout.setCanPullHead(i == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(TagListStatus status) {
        // Results for other tags are dropped. The adapter receives the pageIndex current now, not
        // the value the request was sent with.
        if (tag.equals(status.tag) && liveAdapter != null) {
            liveAdapter.onListLoaded(pullLayout, liveItems, pageIndex, pageSize, pageStart, status.livelist);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(FollowLiveList status) {
        // Follow results carry no tag, so they are accepted whenever this fragment is showing the
        // follow tag.
        if (TagItem.isFollowTag(tag) && liveAdapter != null) {
            liveAdapter.onListLoaded(pullLayout, liveItems, pageIndex, pageSize, pageStart, status.livelist);
        }
    }

    public void scrollToTopAndRefresh() {
        // Expanding the app bar brings the offset back to 0, so head pulling works again after the
        // refresh.
        appBar.setExpanded(true);
        recyclerView.scrollToPosition(0);
        refreshTags();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        if (bannerView != null) {
            // Sets the banner width to the full screen width in pixels.
            bannerView.setBannerWidth(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        pullLayout.setDelayDist(150);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (bannerView != null) {
            bannerView.onInvisible();
        }
    }

}
