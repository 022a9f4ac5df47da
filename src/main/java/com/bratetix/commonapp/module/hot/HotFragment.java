/*
 * Runs the hot or noble-recommendation live list page. refresh() requests the advert banner, the
 * first page of lives, the newest anchors, the 1v1 anchors and the live categories, and the
 * answers come back as EventBus events handled on the main thread. Events that carry a hashCode
 * are applied only when it equals this fragment's own, which the requests were tagged with. The
 * list, its adapter and the loader are built on the first request and then reused. pageIndex is
 * shared between the request side and showList, which uses it to decide whether an answer replaces
 * or extends the list.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.CommonConstants;
import com.bratetix.commonapp.livelist.request.LiveListLoader;
import com.bratetix.commonapp.module.adv.AdvStatusManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.common.adapter.AdapterStub;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.hot.news.HotNewsListView;
import com.bratetix.commonapp.module.hot.recommendview.GuiZuRecListData;
import com.bratetix.commonapp.module.hot.special.oto.SimpleOtoView;
import com.bratetix.commonapp.module.hot.spectag.SpecTagListView;
import com.bratetix.commonapp.module.hot.spectag.SpecTagLiveListData;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.livelist.hot.guide.HotFirstShowData;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.ui.CallbackActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab page of the hot list ("hot"), or of the noble recommendations ("guizu_tuijian"), with
 * the hot advert banner, the newest anchors, the 1v1 anchors and the live categories above it.
 * Results and adverts are told apart from other pages' by this fragment's hashCode.
 */
public class HotFragment extends CallbackActivity {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private HotBannerView bannerView;
    private HotNewsListView newsListView;
    private SimpleOtoView otoView;
    private SpecTagListView specTagListView;

    /**
     * Read by every requestList call and by onTopItemClick, so a setType call takes effect from
     * the next request.
     */
    private String type = HomeTopItem.TYPE_HOT;
    private ArrayList<LiveItem> liveItems;
    private LiveListAdapter liveAdapter;
    /**
     * Null until the first requestList; loadMore treats null as "no page requested yet" and does
     * nothing.
     */
    private LiveListLoader request;
    private AdvStatusManager advHelper;
    private AdapterStub loadMoreListener;
    private final int pageStart = 0;
    private final int pageSize = 20;
    /**
     * Index of the page last asked for; pageStart (0) marks the first page, whose answer replaces
     * the list.
     */
    private int pageIndex = 0;
    /**
     * The first page with items is announced once (HotFirstShowData), for the home guide.
     */
    private boolean firstShown = false;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void onInitLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hot);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        pullLayout = findView(R.id.pullView);
        bannerView = findView(R.id.advbanner);
        newsListView = findView(R.id.hotNewsView);
        otoView = findView(R.id.simpleOtoView);
        specTagListView = findView(R.id.specTagListView);
        recyclerView = findView(R.id.rv_list);
    }

    @Override
    protected void onBindListener(Bundle savedInstanceState) {
        super.onBindListener(savedInstanceState);
        pullLayout.setPullListener(new HotPullListener());
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        bannerView.setActivity(getActivity());
        bannerView.setBannerWidth(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        newsListView.attach(getActivity());
        otoView.register(getActivity());
        specTagListView.setActivity(getActivity());
        pullLayout.setPullableView(recyclerView);
        // Foot pulling is off, so further pages come only through the adapter's scroll listener.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered first thing in onDestroy, so subscriber methods only
        // run between these two points.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pairs with attach and register in onViewCreated.
        newsListView.detach();
        otoView.unregister();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's automatic paging; it restarts only when setAdv next receives two or
        // more adverts.
        bannerView.onPause();
    }

    final void refresh() {
        // Adverts are asked for only while the banner shows none, so a pull keeps adverts already
        // on screen.
        if (!bannerView.hasAdv()) {
            if (advHelper == null) {
                // Built once and handed to the banner, which uses it to open a tapped advert.
                advHelper = new AdvStatusManager(getActivity().getApplication());
                bannerView.setAdvHelper(advHelper);
            }
            // Ties the advert answer to this fragment; onHotAdv checks the same hashCode.
            advHelper.setPosition(hashCode());
            advHelper.refreshHotAdv();
        }
        pageIndex = pageStart;
        // Must run before request.loadCateList, because on the first refresh requestList is what
        // creates request.
        requestList();
        newsListView.loadList();
        otoView.requestData();
        request.loadCateList();
    }

    final void loadMore() {
        if (request == null) {
            return;
        }
        // The next page index is derived from the items already held, not from a separate counter.
        pageIndex = LiveListLoader.countPages(liveItems, pageSize);
        requestList();
    }

    private void requestList() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveAdapter == null) {
            liveAdapter = new LiveListAdapter(getActivity());
            liveAdapter.setListType(LiveListAdapter.TYPE_TAG);
            // The adapter is given the same liveItems object that showList later passes to
            // onListLoaded, so both work on one list.
            liveAdapter.setList(liveItems);
            liveAdapter.setRecyclerView(recyclerView);
            liveAdapter.setLoadMoreListener(getLoadMoreListener());
            liveAdapter.init();
        }
        if (request == null) {
            request = new LiveListLoader(getActivity().getApplication());
            // Tags this loader's answers with this fragment's hashCode, which onHotList and
            // onGuiZuList compare against.
            request.setRequestHashCode(hashCode());
        }
        // The noble-recommendation type uses its own endpoint; any other type falls back to the
        // hot list.
        if (HomeTopItem.TYPE_GUIZU_TUIJIAN.equals(type)) {
            request.loadGuizhuRecommend(pageIndex, pageSize);
        } else {
            request.loadLiveHot(pageIndex, pageSize);
        }
    }

    private AdapterStub getLoadMoreListener() {
        if (loadMoreListener == null) {
            // AdapterStub.clear() serves as the load-more hook: LiveListAdapter calls it when the
            // list is scrolled to its end. One cached instance is reused.
            loadMoreListener = new AdapterStub() {
                @Override
                public void clear() {
                    loadMore();
                }
            };
        }
        return loadMoreListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotList(HotLiveStatus status) {
        if (status.hashCode == hashCode()) {
            showList(status.livelist);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuList(GuiZuRecListData status) {
        if (status.hashCode == hashCode()) {
            showList(status.livelist);
        }
    }

    /**
     * The live categories carry no hashCode: every hot page shows the latest answer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCateList(SpecTagLiveListData data) {
        specTagListView.showTags(data.list, CommonConstants.LIVE_CATE_LIST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdv(HotAdvStatus status) {
        if (status.hashCode == hashCode()) {
            bannerView.setAdv(status.advResponse);
        }
    }

    /**
     * A tap on this page's tab while it shows scrolls back to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // The tap is ignored when it carries no item, belongs to another tab's type, or comes
        // before the views are bound.
        if (data.item != null && type.equals(data.item.type) && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void showList(ArrayList<LiveItem> result) {
        // pageIndex is read as it is when the answer arrives: equal to pageStart replaces the
        // list, anything else appends.
        liveAdapter.onListLoaded(pullLayout, liveItems, pageIndex, pageSize, pageStart, result);
        if (!firstShown && !ListUtil.isEmptyOrNull(liveItems)) {
            firstShown = true;
            HotFirstShowData data = new HotFirstShowData();
            // If the RecyclerView has not laid out a child yet, the guide gets the RecyclerView
            // itself instead of the first item view.
            data.firstItemView = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : recyclerView;
            EventBus.getDefault().post(data);
        }
    }

    private class HotPullListener extends PullLayout.PullListener {
        @Override
        public void onRefresh(PullLayout pullLayout) {
            // A pull always restarts from pageStart through refresh.
            refresh();
        }
    }
}
